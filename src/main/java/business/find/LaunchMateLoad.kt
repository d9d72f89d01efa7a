/*
 * Loads the selected mate's two task lists and notification permission flags on the IO dispatcher,
 * then checks the message red dot on the main thread. The mate is looked up in model.mates by
 * selectedMateIndex. Results go into model.tasks, model.myTasks and the three caller-owned
 * MutableState flags. The function returns as soon as the coroutine is launched in viewModelScope,
 * before any loading finishes.
 */
package business.find

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import business.model.api.getMatePermission
import business.model.api.getMateTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun launchMateLoad(
    model: MateCenterViewModel,
    selectedMateIndex: MutableState<Int>,
    isScreenPermissionGranted: MutableState<Boolean>,
    isLockPermissionGranted: MutableState<Boolean>,
    isAppPermissionGranted: MutableState<Boolean>
) {
    // Runs in model.viewModelScope, so the work ends if the view model is cleared.
    model.viewModelScope.launch(Dispatchers.IO) {
        // Skipped when no mate or partner id is available; the red dot check still runs.
        run {
            val mate = model.mates.getOrNull(selectedMateIndex.value) ?: return@run
            val userId = mate.partnerAccount?.id ?: return@run
            // The boolean argument decides the target list: false fills model.tasks, and true
            // fills model.myTasks.
            val taskRes = getMateTask(userId, false)
            var temp = taskRes?.data
                    ?.missions
                    ?.items
            // A list is replaced only when the response has items, so a failed request keeps its
            // old contents.
            if (temp != null) {
                model.tasks.clear()
                model.tasks.addAll(temp)
            }
            val myTaskRes = getMateTask(userId, true)
            temp = myTaskRes?.data?.missions?.items
            if (temp != null) {
                model.myTasks.clear()
                model.myTasks.addAll(temp)
            }
            val permissionRes = getMatePermission(userId)
            val permission = permissionRes?.data
            // A missing response or missing data resets all three flags to false.
            if (permissionRes != null && permission != null) {
                isScreenPermissionGranted.value = permission.is_open_screen_time_notify
                isLockPermissionGranted.value = permission.is_open_unlock_count_notify
                isAppPermissionGranted.value = permission.is_open_app_time_notify
            } else {
                isScreenPermissionGranted.value = false
                isLockPermissionGranted.value = false
                isAppPermissionGranted.value = false
            }
        }
        // The mate is read again after loading, and an out-of-range index gives an empty id.
        val mateId = model.mates.getOrNull(selectedMateIndex.value)?.id ?: ""
        withContext(Dispatchers.Main) { model.checkMsgRedDot(mateId) }
    }
}
