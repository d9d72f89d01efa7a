/*
 * Applies a claimed task reward by storing the returned coin balance and activity growth,
 * refreshing the optional home model, moving the task to status 3 and reloading task counts, then
 * sending analytics events. Revenue tracking fires only for a positive award.
 */
package business.home

import androidx.compose.runtime.MutableState
import business.account.model.singleton.AccountManager
import business.me.applyClaimedActiveGrowth
import business.me.model.UpdateTaskResult
import business.model.bean.Task
import library.request.Result
import platform.util.baseEventParams
import platform.util.onEvent
import platform.util.thinkingTrackDataParam

// 领取每日任务奖励
suspend fun onTaskRewardClaimed(
    result: Result<UpdateTaskResult>,
    model: HomePageModel?,
    task: Task,
    reloadTaskCount: () -> Unit,
    localStatus: MutableState<Int>
) {
    val data = result.data
    if (data != null) {
        // A zero or negative balance is not stored, so the account keeps its previous coin count.
        if (data.balance > 0) {
            AccountManager.coins = data.balance
        }

        applyClaimedActiveGrowth(
            activeValue = data.activeValue,   // 返回的活跃值
            isUpgrade = data.isUpgrade,       // 是否升级
            nowLevel = data.nowLevel          // 升级后的等级
        )
    }
    model?.let {
        it.award = task.award
        // The model always takes a balance, falling back to 0 when data is null.
        it.totalCoin = result.data?.balance ?: 0
        it.refreshData()
    }

    task.status = 3

    localStatus.value = 3

    reloadTaskCount()

    // 事件统计
    val taskName = getTaskName(task.missionType)
    onEvent("get_task_reward", "领取每日任务奖励", baseEventParams {
        put("name", taskName)
    })

    if (task.award > 0) {
        thinkingTrackDataParam(
            "revenue_get_mb", mapOf(
                "get_mb_rough" to "完成任务", "get_mb_amount" to task.award
            )
        )
    }
}
