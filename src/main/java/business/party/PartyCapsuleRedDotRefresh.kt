/*
 * Shows the capsule red dot only when the free-draw check reports isFreeToday true; a missing
 * reply hides it.
 */
package business.party

import androidx.compose.runtime.MutableState
import business.game.capsuleMachine.CapsuleApi

internal suspend fun refreshCapsuleRedDot(showCapsuleRedDot: MutableState<Boolean>) {
    val reply = CapsuleApi.checkFreeDraw()?.data
    showCapsuleRedDot.value = reply?.isFreeToday == true
}
