package business.home.widget

import business.home.HomePageModel

/**
 * Inverts the current fold state; calling it twice restores it.
 */
private suspend fun flipFold(fold: HomePageModel) {
    fold.setFold(!fold.getFold())
}
