/*
 * Keeps the screen-time, unlock-count and app-time notify switches in line with whether usage
 * permission is granted. MatePermissionCheck asks checkUsagePermission for the current state. In
 * its callback it may launch an IO coroutine that calls updateMatePermissions with those three
 * flags forced to one value and the other four switches passed through unchanged. Only when that
 * call reports success are the three flags written back on the Main dispatcher.
 * checkUsagePermissionAndUpdate handles only the revoked case and hands the update to
 * updateMatePermissionsAndNotify.
 */
package business.find

import androidx.compose.runtime.MutableState
import business.find.bean.MateBean
import business.model.api.updateMatePermissions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import platform.checkUsagePermission
import platform.util.log

/**
 * Holds shared Compose states that the callback reads and writes, so callers observe the switch
 * changes directly.
 */
class MatePermissionCheck(private val scope: CoroutineScope,
                          private val isOpenScreenTimeNotify: MutableState<Boolean>,
                          private val isOpenUnlockCountNotify: MutableState<Boolean>,
                          private val isOpenAppTimeNotify: MutableState<Boolean>,
                          private val mateBean: MateBean?,
                          private val isOpenWakeUpNotify: MutableState<Boolean>,
                          private val isOpenMissionCompleteNotify: MutableState<Boolean>,
                          private val isOpenMissionPublishNotify: MutableState<Boolean>,
                          private val isOpenDamieNotify: MutableState<Boolean>,
                          private val hasPermission:MutableState<Boolean>
) {
    // Syncs the usage-based notify switches with the current usage permission state.
    suspend operator fun invoke(hasPermission: Boolean) {
        // When called with false, nothing is checked and no state is touched, including the
        // hasPermission field.
        if(hasPermission) {
            checkUsagePermission { isGranted ->
                if (isGranted) {
                    // Launches when at least one of the three switches is off. For example,
                    // on/off/on gives !(true && false && true), which is true, so all three are
                    // turned on.
                    if(!(isOpenScreenTimeNotify.value
                                && isOpenUnlockCountNotify.value
                                && isOpenAppTimeNotify.value)
                    ) {
                        scope.launch(Dispatchers.IO){
                            val id = mateBean?.id ?: ""
                            // The other four switches are read inside the coroutine and sent
                            // unchanged, so this update does not alter them.
                            val isOpenWakeUp = isOpenWakeUpNotify.value
                            val isOpenMissionComplete = isOpenMissionCompleteNotify.value
                            val isOpenMissionPublish = isOpenMissionPublishNotify.value
                            val isOpenDamie = isOpenDamieNotify.value
                            val isSuccess = updateMatePermissions(id,
                                true, true, true,
                                isOpenWakeUp, isOpenMissionComplete, isOpenMissionPublish, isOpenDamie)
                            // On failure the local switches keep their old values, so the UI still
                            // matches the last state that was stored.
                            if (isSuccess){
                                // Compose state is written back on Main rather than on the IO
                                // thread.
                                withContext(Dispatchers.Main){
                                    isOpenAppTimeNotify.value = true
                                    isOpenUnlockCountNotify.value = true
                                    isOpenScreenTimeNotify.value = true
                                }
                            }
                        }
                    }
                }else if (!isGranted){
                    // Runs if any one of the three switches is still on, so revoking permission
                    // turns all of them off together.
                    if(isOpenScreenTimeNotify.value
                        || isOpenUnlockCountNotify.value
                        || isOpenAppTimeNotify.value) {
                        scope.launch(Dispatchers.IO) {
                            val id = mateBean?.id ?: ""
                            val isOpenWakeUp = isOpenWakeUpNotify.value
                            val isOpenMissionComplete = isOpenMissionCompleteNotify.value
                            val isOpenMissionPublish = isOpenMissionPublishNotify.value
                            val isOpenDamie = isOpenDamieNotify.value
                            val isSuccess = updateMatePermissions(id,
                                false, false, false,
                                isOpenWakeUp, isOpenMissionComplete, isOpenMissionPublish, isOpenDamie)
                            if (isSuccess){
                                withContext(Dispatchers.Main){
                                    isOpenScreenTimeNotify.value = false
                                    isOpenUnlockCountNotify.value = false
                                    isOpenAppTimeNotify.value = false
                                    log("MatePermissionPage::updateMatePermissions:is_open_screen_time_notify=${isOpenScreenTimeNotify.value},is_open_unlock_count_notify=${isOpenUnlockCountNotify.value},is_open_app_time_notify=${isOpenAppTimeNotify.value}")
                                }
                            }
                        }
                    }
                }
                // The constructor field is qualified because the invoke parameter shadows it. This
                // runs right after the launch, before the update completes, and whatever that
                // update returns.
                this@MatePermissionCheck.hasPermission.value = isGranted
            }
        }
    }
}

fun checkUsagePermissionAndUpdate(
    scope: CoroutineScope,
    hasPermissionState: MutableState<Boolean>,
    screenTimeNotifyState: MutableState<Boolean>,
    unlockCountNotifyState: MutableState<Boolean>,
    appTimeNotifyState: MutableState<Boolean>,
    mateBean: MateBean?,
    wakeUpNotifyState: MutableState<Boolean>,
    missionCompleteNotifyState: MutableState<Boolean>,
    missionPublishNotifyState: MutableState<Boolean>,
    damieNotifyState: MutableState<Boolean>
) {
    // The permission state is set first and then read back, so the check below sees the fresh
    // value. A granted result causes no further work here.
    checkUsagePermission { hasPermission: Boolean ->
        hasPermissionState.value = hasPermission
        if (!hasPermissionState.value) {
            if (screenTimeNotifyState.value ||
                unlockCountNotifyState.value ||
                appTimeNotifyState.value
            ) {
                scope.launch(Dispatchers.IO) {
                    updateMatePermissionsAndNotify(
                        mateBean,
                        wakeUpNotifyState,
                        missionCompleteNotifyState,
                        missionPublishNotifyState,
                        damieNotifyState,
                        screenTimeNotifyState,
                        unlockCountNotifyState,
                        appTimeNotifyState
                    )
                }
            }
        }
    }
}
