/*
 * Sends community growth analytics events through thinkingTrackDataParam, one public method per
 * event, each pairing a fixed event name with a parameter map built from its arguments. Every
 * level field (current, old, new and target level) goes through levelLabel, so each one carries
 * the same "Lv" prefix. trackActiveUpgradeFloatIfSelf is the only stateful path: it keeps only
 * incoming upgrade messages that belong to the signed-in account, sends them on to levelUpgrade,
 * and uses lastActiveUpgradeTrackKey to skip a repeat of the last report.
 */
package business.me

import business.account.model.singleton.AccountManager
import imlib.model.content.message.VoiceRoomRichUpgradeContent
import kotlin.ranges.coerceAtLeast
import platform.util.thinkingTrackDataParam

/** 社群成长值相关埋点 */
object CommunityGrowthTrack {
    const val ENTRY_PROFILE = "profile"
    const val ENTRY_TAB_SWITCH = "tab_switch"
    const val ENTRY_OTHER = "other"

    const val TASK_DAILY = "daily"
    const val TASK_WEEKLY = "weekly"
    const val TASK_ACHIEVEMENT = "achievement"

    /**
     * Holds "<level>_<name>" for the last upgrade that was reported. Only one key is kept, so
     * levels 5, 5, 6, 5 report 5, 6, 5: only back-to-back duplicates are dropped. It lives only in
     * memory, so it starts again at null when the process restarts.
     */
    private var lastActiveUpgradeTrackKey: String? = null

    /**
     * Example: 3 becomes "Lv3". Negative levels are not clamped, so -1 becomes "Lv-1".
     */
    fun levelLabel(level: Int): String = "Lv$level"

    fun pageView(entrySource: String, level: Int, growthValue: Int) {
        thinkingTrackDataParam(
            "community_level_page_view",
            mapOf(
                "entry_source" to entrySource,
                "current_level" to levelLabel(level),
                "current_growth_value" to growthValue
            )
        )
    }

    /** 福利列表行点击 */
    fun benefitClick(level: Int) {
        thinkingTrackDataParam(
            "community_benefit_click",
            mapOf("current_level" to levelLabel(level))
        )
    }

    fun ruleClick() {
        // This event carries no properties, so the parameter map is null.
        thinkingTrackDataParam("community_rule_click", null)
    }

    fun taskDialogShow(dailyCompletedCount: Int, weeklyCompletedCount: Int) {
        thinkingTrackDataParam(
            "community_task_dialog_show",
            mapOf(
                "daily_completed_count" to dailyCompletedCount,
                "weekly_completed_count" to weeklyCompletedCount
            )
        )
    }

    fun taskGoClick(taskType: String, taskName: String, taskGrowthValue: Long) {
        thinkingTrackDataParam(
            "community_task_go_click",
            mapOf(
                "task_type" to taskType,
                "task_name" to taskName,
                "task_growth_value" to taskGrowthValue
            )
        )
    }

    fun taskComplete(taskType: String, taskName: String, growthValueEarned: Long) {
        thinkingTrackDataParam(
            "community_task_complete",
            mapOf(
                "task_type" to taskType,
                "task_name" to taskName,
                "growth_value_earned" to growthValueEarned
            )
        )
    }

    fun levelUpgrade(oldLevel: Int, newLevel: Int, currentGrowthValue: Int) {
        thinkingTrackDataParam(
            "community_level_upgrade",
            mapOf(
                "old_level" to levelLabel(oldLevel),
                "new_level" to levelLabel(newLevel),
                "current_growth_value" to currentGrowthValue
            )
        )
    }

    /** 自己的活跃升级飘屏（type 3），上报 community_level_upgrade；同一等级只上报一次 */
    fun trackActiveUpgradeFloatIfSelf(content: VoiceRoomRichUpgradeContent) {
        if (content.type != 3) return
        val myName = AccountManager.account.name
        // An empty account name returns early, so messages with an empty name can never count as
        // the user's own.
        if (myName.isEmpty()) return
        if (content.name != myName) return
        // The key combines level and name, so a new level or a different account always gets past
        // the duplicate check below.
        val key = "${content.level}_$myName"
        if (key == lastActiveUpgradeTrackKey) return
        lastActiveUpgradeTrackKey = key
        // Old level is taken as one below the new one, clamped at zero. Examples: level 4 gives 3
        // to 4, level 0 gives 0 to 0, and level -2 gives 0 to 0.
        val to = content.level.coerceAtLeast(0)
        val from = (to - 1).coerceAtLeast(0)
        // The growth value comes from the account's active_value, not from the message.
        levelUpgrade(
            oldLevel = from,
            newLevel = to,
            currentGrowthValue = AccountManager.account.active_value
        )
    }

    fun friendRankClick(targetRank: Int, targetLevel: Int) {
        thinkingTrackDataParam(
            "community_friend_rank_click",
            mapOf(
                "target_rank" to targetRank,
                "target_level" to levelLabel(targetLevel)
            )
        )
    }
}
