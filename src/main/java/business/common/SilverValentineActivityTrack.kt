/*
 * Maps activity links to the landing page and records page entries as tracking events.
 * isActivityUrl matches a keyword without regard to case. resolveOpenUrl replaces matching links
 * with the page URL. trackEnterPage sends the activity name together with an entry source chosen
 * by the caller.
 */
package business.common

import library.util.getCompleteUrl
import platform.util.thinkingTrackDataParam

object SilverValentineActivityTrack {
    const val ACTIVITY_NAME = "银色情人节"

    private const val ACTIVITY_PATH = "mp_activities/landing.html#/valentines_day_2026_07"
    private const val URL_KEYWORD = "valentines_day_2026_07"

    const val ENTRY_SOURCE_BANNER = "banner"
    const val ENTRY_SOURCE_FEED = "信息流"
    const val ENTRY_SOURCE_DIALOG = "活动弹窗"
    const val ENTRY_SOURCE_COMMUNITY_FLOAT = "社区浮窗"
    const val ENTRY_SOURCE_PUSH = "Push推送"
    const val ENTRY_SOURCE_PARTY_ROOM_MSG = "派对房公屏"
    const val ENTRY_SOURCE_PARTY_ROOM_BANNER = "派对房banner"

    /**
     * Null, empty and whitespace-only URLs return false before the keyword is checked.
     */
    fun isActivityUrl(url: String?): Boolean {
        return !url.isNullOrBlank() && url.contains(URL_KEYWORD, ignoreCase = true)
    }

    fun activityPageUrl(): String = getCompleteUrl(ACTIVITY_PATH)

    /** 将跳转链接解析为可打开 URL。活动链接统一替换为活动页地址。 */
    fun resolveOpenUrl(rawUrl: String): String {
        return if (isActivityUrl(rawUrl)) activityPageUrl() else rawUrl
    }

    fun trackEnterPage(entrySource: String) {
        // A blank source means no event is sent.
        if (entrySource.isBlank()) return
        thinkingTrackDataParam(
            setKey = "enter_activity_page",
            param = mapOf(
                "activity_name" to ACTIVITY_NAME,
                "entry_source" to entrySource
            )
        )
    }
}
