/*
 * Stand-in for korlibs-io's launchUnscoped (korlibs.io.async, part of KorGE), which no registry
 * here serves: starts a coroutine in the given context.
 */
package korlibs.io.async

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

fun CoroutineContext.launchUnscoped(block: suspend CoroutineScope.() -> Unit): Job =
    CoroutineScope(this).launch(block = block)

@JvmName("launchUnscopedIn")
fun launchUnscoped(context: CoroutineContext, block: suspend CoroutineScope.() -> Unit): Job =
    context.launchUnscoped(block)
