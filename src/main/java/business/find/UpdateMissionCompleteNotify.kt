/*
 * Turns the mission-complete notification on or off for a mate. It reads the six other
 * notification states and passes them, with the new value, to updateMatePermissions. It writes the
 * new value into missionCompleteNotify only when that call returns true, so the other flags are
 * re-sent at their current values.
 */
package business.find

import androidx.compose.runtime.MutableState
import business.find.bean.MateBean
import business.model.api.updateMatePermissions

class UpdateMissionCompleteNotify(
    private val mateBean: MateBean?,
    private val enabled: Boolean,
    private val screenTimeNotify: MutableState<Boolean>,
    private val unlockCountNotify: MutableState<Boolean>,
    private val appTimeNotify: MutableState<Boolean>,
    private val wakeUpNotify: MutableState<Boolean>,
    private val missionPublishNotify: MutableState<Boolean>,
    private val damieNotify: MutableState<Boolean>,
    private val missionCompleteNotify: MutableState<Boolean>,
) {
    /**
     * Suspends on updateMatePermissions; an exception there propagates and leaves
     * missionCompleteNotify unchanged.
     */
    suspend operator fun invoke() {
        val userId = mateBean?.id.orEmpty()
        val currentScreenTime = screenTimeNotify.value
        val currentUnlockCount = unlockCountNotify.value
        val currentAppTime = appTimeNotify.value
        val currentWakeUp = wakeUpNotify.value
        val currentMissionPublish = missionPublishNotify.value
        val currentDamie = damieNotify.value

        // enabled takes the sixth flag slot, after wake-up and before mission publish; e.g.
        // enabled=true with the rest false sends false,false,false,false,true,false,false.
        if (updateMatePermissions(
                userId,
                currentScreenTime,
                currentUnlockCount,
                currentAppTime,
                currentWakeUp,
                enabled,
                currentMissionPublish,
                currentDamie
            )
        ) {
            // Updating only on success keeps the UI state matching what the call accepted.
            missionCompleteNotify.value = enabled
        }
    }
}
