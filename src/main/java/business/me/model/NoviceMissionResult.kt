/*
 * Holds a novice-mission response decoded with kotlinx.serialization, where snake_case JSON keys
 * map onto these properties through SerialName. It carries the task list, completed and total
 * counts, and flags for unlock and finish state.
 */
package business.me.model

import business.model.bean.Task
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 新人任务响应结果
 */
@Serializable
class NoviceMissionResult {
    /**
     * Stays null when the payload has no missions key.
     */
    var missions: List<Task>? = null

    @SerialName("completed_count")
    var completedCount: Int = 0

    @SerialName("total_count")
    var totalCount: Int = 0

    /**
     * 日/周常是否已解锁。
     */
    @SerialName("daily_weekly_unlocked")
    var dailyWeeklyUnlocked: Boolean = false

    /**
     * 是否为旧账号（legacy）返回的任务数据。
     */
    @SerialName("is_legacy")
    var isLegacy: Boolean = false

    /**
     * 新手引导是否已完成。
     */
    @SerialName("novice_finished")
    var noviceFinished: Boolean = false

    /**
     * 解锁日/周常所需的新手任务数，默认为 5。
     */
    @SerialName("unlock_need")
    var unlockNeed: Int = 5
}
