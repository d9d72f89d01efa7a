/*
 * Builds Callback values from lambdas and wraps Compose effects for launch-time work, snapshot
 * observation and debug recomposition counting, so the effect helpers must be called during
 * composition.
 */
package library.extension

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.saveable.rememberSaveable

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

import platform.debugMode
import platform.util.log

fun Callback.call(command: String) {
    call(command, null)
}

fun emptyCallback(): Callback = Callback { _, _ -> }

fun callback(block: () -> Unit): Callback = Callback { _, _ -> block() }

// Only forwards the data when the incoming command matches.
fun callback(command: String, block: (Any?) -> Unit): Callback = Callback { callbackCommand, data ->
    if (command == callbackCommand) {
        block(data)
    }
}

fun Callback.click(command: String, data: Any? = null): () -> Unit = { call(command, data) }

// Runs the block once per saved state, after the given delay.
@Composable
fun OnFirstLaunch(delayTime: Long = 300L, block: suspend CoroutineScope.() -> Unit) {
    var firstLaunch by rememberSaveable { mutableStateOf(true) }
    // The null key starts this once each time the function enters composition, and the saved flag
    // stops reruns after recreation.
    LaunchedEffect(null) {
        if (firstLaunch) {
            // The flag is cleared before the delay, so leaving composition during the wait means
            // the block never runs for this saved state.
            firstLaunch = false
            delay(delayTime)
            block()
        }
    }
}

@Composable inline fun OnLaunch(key: Any? = null, crossinline block: suspend CoroutineScope.() -> Unit) {
    LaunchedEffect(key) { block() }
}

@Composable inline fun <T : Any?> OnLaunchFlow(
    key: Any? = null,
    noinline emitter: () -> T,
    noinline observer: suspend (T) -> Unit
) {
    // Collects each new value the emitter derives from snapshot state, and a new key cancels and
    // restarts collection.
    LaunchedEffect(key) { snapshotFlow(emitter).collect(observer) }
}

@Composable
inline fun LogCompositions(msg: String) {
    if (debugMode) {
        // Kept across recompositions and bumped only after each applied one, so the log shows the
        // count before this pass: 0 first, then 1.
        val recomposeMark = remember { Ref(0) }
        SideEffect {
            recomposeMark.value++
        }
        log("Compositions: $msg ${recomposeMark.value}")
    }
}
