/*
 * Sends badge and decoration analytics events through thinkingTrackDataParam, each as an event
 * name plus a map of business fields. Entry-source codes are turned into display names before
 * sending, and the obtain type is derived from the jump URL.
 */
package business.community

import business.community.model.BadgeModel
import business.community.model.BagBadgeModel
import platform.util.thinkingTrackDataParam

/**
 * 勋章装扮相关埋点，只传业务字段。
 */
object DecorationTrack {

    // 挂载入口（entry_source 取值）
    const val SOURCE_PARTY_CARD = "party_profile"
    const val SOURCE_FEED = "feed"
    const val SOURCE_BADGE_WALL = "badge_wall"
    const val SOURCE_PARTY_SCREEN = "party_screen"

    // 装扮类型（decoration_type 取值）
    const val TYPE_BADGE = "勋章"

    // 装扮场景（wear_scene 取值）
    const val SCENE_PARTY = "派对房"
    const val SCENE_FEED_DIALOG = "动态"

    /** entry_source code -> 描述名，未知 code 返回空字符串。 */
    fun entrySourceName(code: String): String = when (code) {
        // Codes not listed here map to an empty string, which entryClick treats as "do not
        // report".
        SOURCE_PARTY_CARD -> "派对房资料页勋章区"
        SOURCE_FEED -> "社区动态"
        SOURCE_BADGE_WALL -> "勋章墙"
        SOURCE_PARTY_SCREEN -> "派对房公屏"
        else -> ""
    }

    // 1. 装扮入口点击 — entry_source 点击入口描述名，owned_badge_count 当前已拥有勋章数量；未知入口不上报
    fun entryClick(entrySource: String, ownedBadgeCount: Int) {
        val sourceName = entrySourceName(entrySource)
        // Unknown entry codes are dropped here, so a new entry point needs a case in
        // entrySourceName before it is tracked.
        if (sourceName.isEmpty()) return
        thinkingTrackDataParam(
            "decoration_entry_click",
            mapOf(
                "entry_source" to sourceName,
                "owned_badge_count" to ownedBadgeCount,
            )
        )
    }

    // 2. 背包勋章详情展示 — badge_name 勋章名称，series_max_level 勋章系列最高等级，owned_max_level 已拥有的最高等级，is_worn 是否佩戴
    fun badgeDetailView(badge: BadgeModel, bag: BagBadgeModel?, worn: Boolean) {
        // Null levels count as 0, and a null or empty level list gives 0; for example, levels 1, 2
        // and 3 give 3.
        val seriesMax = badge.levels?.maxOfOrNull { it.level ?: 0 } ?: 0
        // Only levels with have set count; a null bag or no owned level gives 0, so owning levels
        // 1 and 2 reports 2.
        val ownedMax = bag?.badgeLevel?.filter { it.have }?.maxOfOrNull { it.level } ?: 0
        thinkingTrackDataParam(
            "badge_detail_view",
            mapOf(
                "badge_name" to badge.name,
                "series_max_level" to seriesMax,
                "owned_max_level" to ownedMax,
                "is_worn" to worn,
            )
        )
    }

    // 3. 替换中场景弹窗曝光 — decoration_type 装扮类型（"勋章"），wear_scene 替换场景（"派对房" 或 "动态"）
    fun replaceDialogView(decorationType: String, wearScene: String) {
        thinkingTrackDataParam(
            "decoration_replace_dialog_view",
            mapOf(
                "decoration_type" to decorationType,
                "wear_scene" to wearScene,
            )
        )
    }

    // 4. 勋章系列等级展示 — badge_name 勋章名称，is_owned 当前用户是否拥有该等级
    fun seriesLevelView(badgeName: String, owned: Boolean) {
        thinkingTrackDataParam(
            "badge_series_level_view",
            mapOf(
                "badge_name" to badgeName,
                "is_owned" to owned,
            )
        )
    }

    // 5. 获取入口点击 — badge_name 勋章名称，obtain_type 获取类型（"活动" | "商城" | "任务" | "榜单"），jump_target 跳转 URL
    fun obtainEntryClick(badgeName: String, jumpUrl: String) {
        // obtain_type is computed from the same URL that is sent as jump_target.
        thinkingTrackDataParam(
            "badge_obtain_entry_click",
            mapOf(
                "badge_name" to badgeName,
                "obtain_type" to obtainType(jumpUrl),
                "jump_target" to jumpUrl,
            )
        )
    }

    // 根据跳转 URL 归因获取入口类型：活动 / 商城 / 任务 / 榜单
    fun obtainType(jumpUrl: String): String {
        // Matching is a case-insensitive substring search and the first match wins, so a URL
        // containing both "mall" and "rank" is classed as "商城", and "/Task/" matches "task". A URL
        // with none of the keywords falls back to "活动".
        val path = jumpUrl.lowercase()
        return when {
            "mall" in path -> "商城"
            "rank" in path -> "榜单"
            "mission" in path || "task" in path -> "任务"
            else -> "活动"
        }
    }
}
