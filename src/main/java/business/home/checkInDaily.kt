/*
 * Runs the daily check-in request and, when it returns a result, marks the task done and counts
 * one more active day.
 */
package business.home

import androidx.compose.runtime.MutableState
import business.model.api.UserApi
import business.model.bean.Task
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import platform.util.thinkingUserAdd

suspend fun checkInDaily(
    task: Task,
    localStatus: MutableState<Int>
) {
// 每日签到
    val resultCheck = UserApi.checkIn()
    if (resultCheck != null) {
        // Task and Compose state are written on the main dispatcher, while the counter update runs
        // in the caller's context.
        withContext(Dispatchers.Main) {
            markTaskDoneLocalFirst(task, localStatus)
        }
        thinkingUserAdd("total_active_day", 1)
    }
}
