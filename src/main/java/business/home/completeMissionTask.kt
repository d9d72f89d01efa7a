/*
 * Reports completion of missions 8 and 11 to the server when their timer text equals the 30-minute
 * resource string and the task is still at status 1, then marks the task done locally on the main
 * thread.
 */
package business.home

import androidx.compose.runtime.MutableState
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.home_task_30_minute
import business.model.api.UserApi
import business.model.bean.Task
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.jetbrains.compose.resources.getString

suspend fun completeMissionTask(
    task: Task,
    time: String,
    voiceRoomTime: String,
    localStatus: MutableState<Int>
) {
    // 完成第一个任务
    if (task.missionType == 8 && time == getString(Res.string.home_task_30_minute) && task.status == 1) {
        // Sends mission type 8 with target status 2; a null response leaves the local status at 1.
        val data = UserApi.updateTask(8, 2, 0)
        if (data != null) {
            withContext(Dispatchers.Main) {
                markTaskDone(task, localStatus)
            }
        }
    }

    // 完成第二个任务（语音房间）
    if (task.missionType == 11 && voiceRoomTime == getString(Res.string.home_task_30_minute) && task.status == 1) {
        // Checked on its own, but a task has one mission type, so at most one block runs.
        val data = UserApi.updateTask(11, 2, 0)
        if (data != null) {
            withContext(Dispatchers.Main) {
                markVoiceTaskDone(task, localStatus)
            }
        }
    }
}
