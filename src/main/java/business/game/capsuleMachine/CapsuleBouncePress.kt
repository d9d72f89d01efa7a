/*
 * Sets the shared pressed flag to true while a pointer is held down and back to false once the
 * press ends.
 */
package business.game.capsuleMachine

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

internal class CapsuleBouncePress(
    private val pressed: MutableState<Boolean>
) : suspend (PressGestureScope, Offset) -> Unit {
    override suspend fun invoke(scope: PressGestureScope, offset: Offset) {
        pressed.value = true
        // tryAwaitRelease returns on release or when the gesture is cancelled, so the flag is
        // cleared in both cases.
        scope.tryAwaitRelease()
        pressed.value = false
    }
}
