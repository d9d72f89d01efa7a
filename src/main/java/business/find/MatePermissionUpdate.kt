/*
 * Sends a mate's notification permissions to the server, then clears three local toggles on the
 * main thread if the server reports success. Seven states come in: four are read into the request
 * and three are only written afterwards.
 */
package business.find

import androidx.compose.runtime.MutableState
import business.find.bean.MateBean
import business.model.api.updateMatePermissions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun updateMatePermissionsAndNotify(
    mateBean: MateBean?,
    wakeUpNotifyState: MutableState<Boolean>,
    missionCompleteNotifyState: MutableState<Boolean>,
    missionPublishNotifyState: MutableState<Boolean>,
    damieNotifyState: MutableState<Boolean>,
    screenTimeNotifyState: MutableState<Boolean>,
    unlockCountNotifyState: MutableState<Boolean>,
    appTimeNotifyState: MutableState<Boolean>
) {
    val id = mateBean?.id ?: ""
    // Four toggle values are read once here, so later changes are not sent; the three leading
    // flags always go out as false.
    val success = updateMatePermissions(
        id,
        false,
        false,
        false,
        wakeUpNotifyState.value,
        missionCompleteNotifyState.value,
        missionPublishNotifyState.value,
        damieNotifyState.value
    )
    // On failure nothing local changes and the toggles keep their values.
    if (success) {
        // The state writes are switched to the Main dispatcher, whatever dispatcher the caller
        // runs on.
        withContext(Dispatchers.Main) {
            updateTimeNotifyStates(
                screenTimeNotifyState,
                unlockCountNotifyState,
                appTimeNotifyState
            )
        }
    }
}

// The usage-based flags were sent as off, so the local toggles follow once the server accepts.
private fun updateTimeNotifyStates(
    screenTimeNotifyState: MutableState<Boolean>,
    unlockCountNotifyState: MutableState<Boolean>,
    appTimeNotifyState: MutableState<Boolean>,
) {
    screenTimeNotifyState.value = false
    unlockCountNotifyState.value = false
    appTimeNotifyState.value = false
}
