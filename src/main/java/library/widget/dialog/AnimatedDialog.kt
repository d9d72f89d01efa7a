/*
 * Shows a composable inside a platform dialog and animates it in and out, closing the dialog only
 * after the exit animation. showAnimatedDialog owns a three-valued showing state and hands it to
 * AnimatedContent, which flips it from null to true after the first composition so the enter
 * transition plays. Closing sets it to false, either through the callback given to content or
 * through an unhandled outside click. A launched wait then calls the dialog's dismiss.
 */
package library.widget.dialog

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.delay
import library.extension.OnLaunch
import library.extension.consumeClick
import library.extension.orFalse
import platform.util.showComposeDialog

/**
 * showing is created once per call, outside composition, and is captured by the dialog's lambdas,
 * so each dialog keeps its own state across recompositions.
 */
fun showAnimatedDialog(
    padding: PaddingValues = PaddingValues(),
    backgroundDimEnabled: Boolean = true,
    alignment: Alignment = Alignment.Center,
    enter: EnterTransition = fadeIn(),
    exit: ExitTransition = fadeOut(),
    onOutsideClick: () -> Boolean = { false },
    onBackPressed: () -> Boolean = { false },
    allowNavigationPopGesture: Boolean = false,
    onDismiss: () -> Unit = {},
    content: @Composable (() -> Unit) -> Unit
) {
    // null until first composition, so the enter transition runs once the dialog is shown
    val showing = mutableStateOf<Boolean?>(null)
    // When the onOutsideClick callback returns false, an outside click starts the exit animation
    // instead of closing at once, and the click is reported as handled either way; back presses
    // are passed straight through and never change showing.
    showComposeDialog(
        contentPadding = padding,
        alignment = alignment,
        backgroundDimEnabled = backgroundDimEnabled,
        onOutsideClick = { if (onOutsideClick()) true else { showing.value = false; true } },
        onBackPressed = onBackPressed,
        allowNavigationPopGesture = allowNavigationPopGesture,
        onDismiss = onDismiss
    ) { dismiss ->
        AnimatedContent(
            showing = showing.value,
            onShowingChange = { showing.value = it },
            enter = enter,
            exit = exit,
            dismiss = dismiss,
            content = content
        )
    }
}

@Composable
private fun AnimatedContent(
    showing: Boolean?,
    onShowingChange: (Boolean) -> Unit,
    enter: EnterTransition,
    exit: ExitTransition,
    dismiss: () -> Unit,
    content: @Composable (dismiss: () -> Unit) -> Unit
) {
    AnimatedVisibility(
        visible = showing.orFalse(),
        modifier = Modifier.fillMaxWidth().consumeClick(),
        enter = enter,
        exit = exit
    ) {
        // content receives a close action that only sets showing to false; the real dismiss
        // happens later in the launched block.
        content { onShowingChange(false) }
    }
    // Runs after the first composition has drawn the content hidden, so switching null to true is
    // seen as a change and animates in.
    SideEffect { if (showing == null) onShowingChange(true) }
    OnLaunch(showing) {
        // Null and true do nothing here, so only a close waits and then dismisses.
        if (showing == false) {
            // let the exit transition finish before closing the dialog
            delay(300L)
            dismiss()
        }
    }
}

@Composable
private fun Preview() {
    var showing: Boolean? by remember { mutableStateOf(null) }
    Box(
        Modifier.fillMaxSize().background(Color.Black),
        contentAlignment = Alignment.BottomCenter
    ) {
        // Slides vertically against the bottom-aligned box; dismiss is empty, so closing would
        // only slide the content out.
        AnimatedContent(
            showing = showing,
            onShowingChange = { showing = it },
            enter = slideInVertically { it },
            exit = slideOutVertically { it },
            dismiss = {}
        ) {

        }
    }
}
