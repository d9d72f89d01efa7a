/*
 * Shows Compose content in dialogs over the current top activity and tracks each one in a
 * module-level set so they can all be closed together. showComposeDialog puts a ComposeView in a
 * ComponentDialog and gives the composition its own ViewModelStore. It then layers the caller's
 * content over an outside-click scrim, and both close the dialog through safeDismiss. The dismiss
 * listener removes the dialog from the set before running onDismiss, so a dismissal by any route,
 * dismissAllComposeDialogs included, reaches the caller's callback.
 */
package platform.util

import android.view.ViewGroup
import androidx.activity.ComponentDialog
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.welbelio.and.MainApp
import com.welbelio.and.R
import library.widget.dialog.DialogOutsideScrim

// 记录已弹出的 Dialog 引用，便于统一关闭
private val activeDialogs = mutableSetOf<ComponentDialog>()

/**
 * Shows content in a full-screen dialog over the top activity. By default it is centred with a
 * dimmed backdrop, and a click outside or back closes it (the callbacks return true when they
 * handled it themselves).
 */
fun showComposeDialog(
    contentPadding: PaddingValues = PaddingValues(horizontal = 36.dp),
    alignment: Alignment = Alignment.Center,
    backgroundDimEnabled: Boolean = true,
    onOutsideClick: () -> Boolean = { false },
    onBackPressed: () -> Boolean = { false },
    allowNavigationPopGesture: Boolean = false,
    onDismiss: () -> Unit = {},
    content: @Composable BoxScope.(dismiss: () -> Unit) -> Unit,
) {
    // Nothing is shown without a top activity or when it is finishing or destroyed, which avoids
    // attaching a window to an activity that is going away.
    val activity = MainApp.topActivity ?: return
    if (activity.isFinishing || activity.isDestroyed) return

    val dialog = object : ComponentDialog(
        activity,
        if (backgroundDimEnabled) R.style.FullScreenDialog else R.style.FullScreenDialog_NoDim,
    ) {
        override fun onBackPressed() {
            // A true result from the caller's handler consumes the back press; otherwise the
            // default dialog handling runs.
            if (onBackPressed()) return
            super.onBackPressed()
        }
    }

    val composeView = ComposeView(activity).apply {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
        )
        setContent {
            // ViewModels created inside the content live in this store rather than the activity's,
            // and the DisposableEffect clears them when it leaves composition.
            val store = ViewModelStore()
            val viewModelStoreOwner = object : ViewModelStoreOwner {
                override val viewModelStore: ViewModelStore get() = store
            }
            DisposableEffect(null) {
                onDispose { store.clear() }
            }
            CompositionLocalProvider(
                LocalViewModelStoreOwner provides viewModelStoreOwner,
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(contentPadding),
                    contentAlignment = alignment,
                ) {
                    // The scrim comes first in the Box, so the content is drawn above it and takes
                    // clicks inside its own bounds.
                    DialogOutsideScrim(
                        allowNavigationPopGesture = allowNavigationPopGesture,
                        onOutsideClick = onOutsideClick,
                        onDismiss = { dialog.safeDismiss() },
                    )
                    content { dialog.safeDismiss() }
                }
            }
        }
    }

    dialog.setContentView(composeView)
    // Every dismissal passes through this listener, so the set is kept in step here instead of in
    // each caller.
    dialog.setOnDismissListener {
        activeDialogs.remove(dialog)
        onDismiss()
    }
    activeDialogs.add(dialog)
    dialog.create()
    dialog.show()
}

fun dismissAllComposeDialogs() {
    // Copying and clearing first means the listener's remove calls never change the set while it
    // is being iterated.
    val dialogs = activeDialogs.toList()
    activeDialogs.clear()
    dialogs.forEach { it.safeDismiss() }
}

private fun ComponentDialog.safeDismiss() {
    // Only a showing dialog is dismissed, and any exception from dismiss is swallowed so callers
    // never see a failure from closing.
    try {
        if (isShowing) dismiss()
    } catch (e: Exception) {
    }
}
