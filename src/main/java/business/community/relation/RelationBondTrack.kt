/*
 * Sends relationship analytics events through thinkingTrackDataParam, each under a fixed event
 * name with a property map. trackTypeCode turns bond types into text codes before they are
 * attached, and the object holds only constants.
 */
package business.community.relation

import platform.util.currentTimeMillis
import platform.util.thinkingTrackDataParam

/** 维度 & 事件埋点工具 */
object RelationBondTrack {
    /**
     * The string private_chat appears in both the channel set and the entry set, so the value
     * alone doesn't show which set it came from.
     */
    const val CHANNEL_PRIVATE_CHAT = "private_chat"
    const val CHANNEL_PARTY_ROOM = "party_room"
    const val CHANNEL_RELATION_SPACE = "relation_space"

    const val ENTRY_PROFILE = "profile"
    const val ENTRY_PRIVATE_CHAT = "private_chat"
    const val ENTRY_OTHER = "other"

    /**
     * The codes don't follow numeric order: 2 is bestie and 4 is brother.
     */
    fun trackTypeCode(bondType: Int): String = when (bondType) {
        1 -> "cp"
        4 -> "brother"
        2 -> "bestie"
        3 -> "company"
        else -> ""
    }

    /**
     * view_time is read from currentTimeMillis at call time.
     */
    fun trackPageView(entrySource: String, hasCpRelation: Boolean, totalRelations: Int) {
        thinkingTrackDataParam("relation_page_view", mapOf(
            "entry_source" to entrySource,
            "has_cp_relation" to hasCpRelation,
            "total_relations" to totalRelations,
            "view_time" to currentTimeMillis(),
        ))
    }

    /**
     * The level is sent as text, so level 3 becomes Lv3.
     */
    fun trackSpaceEnter(bondType: Int, currentLevel: Int, currentIntimacy: Double) {
        thinkingTrackDataParam("relation_space_enter", mapOf(
            "relation_type" to trackTypeCode(bondType),
            "current_level" to "Lv$currentLevel",
            "current_intimacy" to currentIntimacy,
        ))
    }

    fun trackHistoryView(historyRelationCount: Int) {
        thinkingTrackDataParam("relation_history_view", mapOf(
            "history_relation_count" to historyRelationCount,
        ))
    }

    fun trackDiaryView(bondType: Int, diaryEntryCount: Int) {
        thinkingTrackDataParam("relation_diary_view", mapOf(
            "relation_type" to trackTypeCode(bondType),
            "diary_entry_count" to diaryEntryCount,
        ))
    }

    /**
     * This event and the task page event pass null instead of a property map.
     */
    fun trackTokenWallView() {
        thinkingTrackDataParam("relation_token_wall_view", null)
    }

    fun trackTaskPageView() {
        thinkingTrackDataParam("relation_task_page_view", null)
    }
}
