/*
 * Sends the full mate permission set with the mission-publish flag replaced by the requested
 * value, and changes the local flag only after the server call returns true.
 */
package business.find

import androidx.compose.runtime.MutableState
import business.find.bean.MateBean
import business.model.api.updateMatePermissions

private suspend fun updateMissionPublishNotify(
    mateBean: MateBean?,
    open: Boolean,
    isOpenScreenTimeNotify: MutableState<Boolean>,
    isOpenUnlockCountNotify: MutableState<Boolean>,
    isOpenAppTimeNotify: MutableState<Boolean>,
    isOpenWakeUpNotify: MutableState<Boolean>,
    isOpenMissionCompleteNotify: MutableState<Boolean>,
    isOpenDamieNotify: MutableState<Boolean>,
    isOpenMissionPublishNotify: MutableState<Boolean>,
) {
    // The requested value takes the sixth flag slot, and the current Damie value keeps its place
    // last.
    if (
        updateMatePermissions(
            mateBean?.id ?: "",
            isOpenScreenTimeNotify.value,
            isOpenUnlockCountNotify.value,
            isOpenAppTimeNotify.value,
            isOpenWakeUpNotify.value,
            isOpenMissionCompleteNotify.value,
            open,
            isOpenDamieNotify.value
        )
    ) {
        // On a false result this flag keeps its old value.
        isOpenMissionPublishNotify.value = open
    }
}
