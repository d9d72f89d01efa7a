/*
 * Helpers for running coroutines on a chosen dispatcher and for wiring coroutine scopes to Compose
 * snapshot state and to the EventBus. The scope factories create standalone scopes. The launch and
 * withContext wrappers fix the dispatcher so callers need not pass it. The event helpers start a
 * coroutine per call, so dispatching and observing never block the caller.
 */
package library.extension

import androidx.compose.runtime.snapshotFlow
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import library.eventbus.Event
import library.eventbus.EventBus

/**
 * Each call builds a new scope with its own SupervisorJob, so a failing child does not cancel its
 * siblings; nothing ends the scope unless the caller cancels it.
 */
fun mainCoroutine(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
fun ioCoroutine(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
fun defaultCoroutine(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
fun coroutine(context: CoroutineContext): CoroutineScope = CoroutineScope(SupervisorJob() + context)

fun CoroutineScope.launchMain(
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> Unit
) = launch(Dispatchers.Main, start, block)

fun CoroutineScope.launchIO(
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> Unit
) = launch(Dispatchers.IO, start, block)

fun CoroutineScope.launchDefault(
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> Unit
) = launch(Dispatchers.Default, start, block)

suspend fun <T> withMainDispatcher(block: suspend CoroutineScope.() -> T): T = withContext(Dispatchers.Main, block)
suspend fun <T> withIODispatcher(block: suspend CoroutineScope.() -> T): T = withContext(Dispatchers.IO, block)
suspend fun <T> withDefaultDispatcher(block: suspend CoroutineScope.() -> T): T = withContext(Dispatchers.Default, block)
suspend fun <T> withDispatcher(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T = withContext(context, block)

/**
 * snapshotFlow re-reads emitter whenever the snapshot state it reads changes and emits only
 * changed values; collection lasts until this scope is cancelled.
 */
fun <T : Any?> CoroutineScope.flow(emitter: () -> T, observer: suspend (T) -> Unit) {
    launch {
        snapshotFlow(emitter).collect { observer(it) }
    }
}

/**
 * The dispatch runs in a launched coroutine, so this returns before EventBus has handled the
 * event.
 */
fun CoroutineScope.dispatchEvent(event: Event) {
    launch {
        EventBus.dispatchEvent(event)
    }
}

fun CoroutineScope.dispatchEvent(command: String, data: Any? = null) = dispatchEvent(
    Event(command, data)
)

fun CoroutineScope.observeEvent(observer: suspend (event: Event) -> Unit) {
    launch {
        EventBus.observeEvent(observer)
    }
}

/**
 * Filters by exact command equality; for example, an observer for "save" ignores an event with
 * command "load".
 */
fun CoroutineScope.observeEvent(
    command: String,
    observer: suspend (data: Any?) -> Unit
) = observeEvent { event ->
    if (event.command == command) observer(event.data)
}

fun <T> CoroutineScope.observeEventAs(
    command: String,
    observer: suspend (data: T) -> Unit
) = observeEvent { event ->
    if (event.command == command) observer(event.data as T)
}
