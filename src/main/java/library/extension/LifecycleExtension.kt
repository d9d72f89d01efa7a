/*
 * Bridges the lifecycle of the composition's current LifecycleOwner into Compose. Both functions
 * add a LifecycleEventObserver inside a DisposableEffect keyed on that owner, so a new owner or
 * leaving composition removes the old observer.
 */
package library.extension

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner

/**
 * Forwards each lifecycle event to observer. The lambda captured when the effect starts stays in
 * use until the owner changes.
 */
@Composable
fun observeLifecycle(observer: (Lifecycle.Event) -> Unit) {
    val lifecycleOwner = LocalLifecycleOwner.current
    DisposableEffect(lifecycleOwner) {
        val lifecycleObserver = LifecycleEventObserver { _, event ->
            observer(event)
        }
        lifecycleOwner.lifecycle.addObserver(lifecycleObserver)
        onDispose { lifecycleOwner.lifecycle.removeObserver(lifecycleObserver) }
    }
}

/**
 * True while the lifecycle is at least STARTED. The state is seeded from the current state and
 * rewritten on every event, so callers recompose when the app moves between foreground and
 * background.
 */
@Composable
fun rememberIsAppForeground(): Boolean {
    val lifecycleOwner = LocalLifecycleOwner.current
    val isForeground = remember {
        mutableStateOf(
            lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED),
        )
    }
    DisposableEffect(lifecycleOwner) {
        val lifecycleObserver = LifecycleEventObserver { source, _ ->
            isForeground.value = source.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
        }
        lifecycleOwner.lifecycle.addObserver(lifecycleObserver)
        onDispose { lifecycleOwner.lifecycle.removeObserver(lifecycleObserver) }
    }
    return isForeground.value
}
