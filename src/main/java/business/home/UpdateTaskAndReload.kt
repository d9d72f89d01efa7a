/*
 * Sends a task update through UserApi and handles any response on the main thread. Code 0 shows a
 * toast and updates the model, code 163 asks the caller to reload counts, and any other code shows
 * the server message if there is one.
 */
package business.home

import platform.util.toast
import androidx.compose.runtime.MutableState

import business.model.api.UserApi
import business.model.bean.Task

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun updateTaskAndReload(
    task: Task, homePageModel: HomePageModel,
    reloadTaskCount: () -> Unit,
    localStatus: MutableState<Int>,
) {
    UserApi.updateTask(
        task.missionType, 3, task.award, 2
    )?.let {
        withContext(Dispatchers.Main) {
            // This runs on the main thread
            if (it.code == 0) {
                toast("领取成功~")
                homePageModel.updateTaskStatus(task)
            } else {
                if (it.code == 163) {
                    reloadTaskCount.invoke()
                } else {
                    it.message?.let { message -> toast(message) }
                }
            }
            // Runs for every non-null response, whatever its code.
            localStatus.value = task.status
        }
    }
}
