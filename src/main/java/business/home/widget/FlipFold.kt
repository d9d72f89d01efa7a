/*
 * Inverts the fold flag of the match account on the given model.
 */
package business.home.widget

import business.home.HomePageModel

internal suspend fun flipFold(fold: HomePageModel) {
    fold.foldMatchAccount = !fold.foldMatchAccount
}
