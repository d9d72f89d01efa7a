/*
 * Defines a pointer handler that detects taps and long presses but does nothing with either.
 */
package business.login

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

private object TapHandler : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        detectTapGestures(
            onLongPress = {},

            onTap = {}
        )
    }
}
