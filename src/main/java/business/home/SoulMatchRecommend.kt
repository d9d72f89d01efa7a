/*
 * Clears shown feeds, resets display state (time 12, lastShowTime now, countCoins null), and
 * stores the recommended account with its target as SoulMatchInfo.
 */
package business.home

import business.home.model.SoulMatchInfo
import business.model.bean.AccountDetail
import platform.util.syncCurrentTime

suspend fun HomePageModel.onSoulMatchRecommended(account: AccountDetail, target: Int) {
    showFeeds.clear()
    enter = false
    foldMatchAccount = true
    time = 12
    countCoins = null
    lastShowTime = syncCurrentTime()
    matchRecommendAccount = SoulMatchInfo().apply {
        this.account = account
        this.target = target
    }
}
