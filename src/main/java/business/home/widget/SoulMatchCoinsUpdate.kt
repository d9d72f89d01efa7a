/*
 * Replaces the home page model's count-and-coins value with the given bean.
 */
package business.home.widget

import business.home.HomePageModel
import business.message.model.bean.SoulMatchCountCoinsBean

internal fun SoulMatchCoinsUpdate(matchCountCoins: SoulMatchCountCoinsBean, countCoins: HomePageModel) {
    countCoins.countCoins = matchCountCoins
}
