package business.find

import androidx.compose.runtime.MutableState
import business.find.bean.MateBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import platform.checkUsagePermission

/**
 * Reacts only when usage access is missing: usage-based notifications are then switched off on the
 * server.
 */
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
    checkUsagePermission { hasPermission: Boolean ->
        hasPermissionState.value = hasPermission
        if (!hasPermissionState.value) {
            // No server call when every usage-based toggle is already off.
            if (screenTimeNotifyState.value ||
                unlockCountNotifyState.value ||
                appTimeNotifyState.value
            ) {
                // The request runs on IO; state writes return to Main inside the update.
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
