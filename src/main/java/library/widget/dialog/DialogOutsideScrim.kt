/*
 * Draws a full-screen layer with no background behind a dialog, and turns taps on it into a
 * dismissal unless onOutsideClick reports the tap as handled. When allowNavigationPopGesture is
 * true, the layer is a row: its start-edge strip takes no clicks and the rest of the width is
 * clickable. Otherwise the whole area is clickable.
 */
package library.widget.dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import library.extension.noIndicationClickable

@Composable
fun DialogOutsideScrim(
    allowNavigationPopGesture: Boolean,
    onOutsideClick: () -> Boolean,
    onDismiss: () -> Unit,
) {
    // Arrangement.Start puts the strip without a click handler on the left in left-to-right
    // layouts and on the right in right-to-left layouts.
    if (allowNavigationPopGesture) {
        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // A 24dp strip at the start edge is left without a click handler.
            Box(
                modifier = Modifier
                    .width(24.dp),
            )

            // onOutsideClick returns true when it has handled the click; otherwise the dialog is dismissed.
            val onClick = remember(onOutsideClick, onDismiss) {
                {
                    if (!onOutsideClick()) {
                        onDismiss()
                    }
                }
            }

            // weight(1f) gives this box all the width left after the 24dp strip, for example 336dp
            // on a 360dp-wide screen. fillMaxHeight stretches it over the full row height.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .noIndicationClickable(onClick = onClick),
            )
        }
    } else {
        // Keyed on both callbacks, so the handler is rebuilt only when either callback changes and
        // stays the same object across other recompositions, as in the row branch.
        val onClick = remember(onOutsideClick, onDismiss) {
            {
                if (!onOutsideClick()) {
                    onDismiss()
                }
            }
        }

        // With no gesture strip, a tap anywhere in this area runs the handler.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .noIndicationClickable(onClick = onClick),
        )
    }
}
