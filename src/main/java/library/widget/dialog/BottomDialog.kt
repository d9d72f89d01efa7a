/*
 * Shows an animated dialog anchored at the bottom centre by forwarding every argument to
 * showAnimatedDialog. By default it dims the background, slides in from below by its full height
 * and out the same way, and uses outside-click and back-press handlers that return false.
 */
package library.widget.dialog

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

fun showBottomDialog(
    backgroundDimEnabled: Boolean = true,
    onOutsideClick: () -> Boolean = { false },
    onBackPressed: () -> Boolean = { false },
    allowNavigationPopGesture: Boolean = false,
    onDismiss: () -> Unit = {},
    enter: EnterTransition = slideInVertically(initialOffsetY = { it }),
    exit: ExitTransition = slideOutVertically(targetOffsetY = { it }),
    content: @Composable (onDismiss: () -> Unit) -> Unit,
) {
    // Alignment is the only value set here rather than passed through.
    showAnimatedDialog(
        backgroundDimEnabled = backgroundDimEnabled,
        alignment = Alignment.BottomCenter,
        enter = enter,
        exit = exit,
        onOutsideClick = onOutsideClick,
        onBackPressed = onBackPressed,
        allowNavigationPopGesture = allowNavigationPopGesture,
        onDismiss = onDismiss,
        content = content
    )
}
