/*
 * Serializable per-account cache of board question items and barrage paging position, tagged with
 * a day string.
 */
package business.find.bean

import kotlinx.serialization.Serializable

@Serializable
class AskPlanetSessionCache {
    var accountId: String = ""
    var questions: ArrayList<AskPlanetBoardCacheItem> = arrayListOf()
    var barrageNextPageToken: String? = null
    var barragePageMore: Boolean = false
    var day: String = ""
}
