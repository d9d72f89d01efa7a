/*
 * Sends the full mate permission set to the server, with the Damie flag replaced by the requested
 * value, and updates the local Damie flag only if the call returns true.
 */
package business.find

import androidx.compose.runtime.MutableState
import business.find.bean.MateBean
import business.model.api.updateMatePermissions

private suspend fun updateDamieNotify(
    mateBean: MateBean?,
    open: Boolean,
    isOpenScreenTimeNotify: MutableState<Boolean>,
    isOpenUnlockCountNotify: MutableState<Boolean>,
    isOpenAppTimeNotify: MutableState<Boolean>,
    isOpenWakeUpNotify: MutableState<Boolean>,
    isOpenMissionCompleteNotify: MutableState<Boolean>,
    isOpenMissionPublishNotify: MutableState<Boolean>,
    isOpenDamieNotify: MutableState<Boolean>,
) {
    // Argument order must match updateMatePermissions; the requested value goes in the last slot.
    if (
        updateMatePermissions(
            mateBean?.id ?: "",
            isOpenScreenTimeNotify.value,
            isOpenUnlockCountNotify.value,
            isOpenAppTimeNotify.value,
            isOpenWakeUpNotify.value,
            isOpenMissionCompleteNotify.value,
            isOpenMissionPublishNotify.value,
            open
        )
    ) {
        isOpenDamieNotify.value = open
    }
}
