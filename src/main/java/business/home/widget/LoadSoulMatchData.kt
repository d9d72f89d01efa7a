/*
 * Fetches the match count and coin data, then up to four items from the recommended account's
 * personal feed that have a video or images. Each result is applied to its model on the main
 * dispatcher, and a failed request is applied as null.
 */
package business.home.widget

import business.home.HomePageModel
import business.message.model.bean.SoulMatchCountCoinsBean
import business.model.api.BaseAPI
import business.model.api.CommunityApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.extension.requestAsObjectResultSafe
import platform.util.log

internal suspend fun loadSoulMatchData(
    countCoins: HomePageModel,
    matchInfo: HomePageModel,
    showFeeds: HomePageModel
) {
    val url = BaseAPI.path("v1/relation/chat/constellation_match/limit")
    // Logs and toasts request failures, yielding null instead of throwing
    val data = url.requestAsObjectResultSafe<SoulMatchCountCoinsBean>()?.data
    "SoulMatchCorner::matchCountCoins=$data".log()
    withContext(Dispatchers.Main) { countCoins.applyCountCoins(data) }


    // With no recommended account, the feed is requested for an empty id rather than skipped.
    val account = matchInfo.matchRecommendAccount?.account?.id ?: ""
    val list = CommunityApi.accountFeedList(account, "", 30)
        ?.data
        ?.transform("PERSON")?.items
        ?.filter { it.video != null || !it.images.isNullOrEmpty() }
        ?.take(4)
    withContext(Dispatchers.Main) { showFeeds.applyFeeds(list) }
}
