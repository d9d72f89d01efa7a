/*
 * Runs a suspending block so cancellation still propagates, while any other Exception is printed
 * and swallowed; the second form runs the block on its receiver.
 */
package imlib

import kotlin.coroutines.cancellation.CancellationException

suspend fun work(action: suspend () -> Unit) {
    try {
        action.invoke()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        e.printStackTrace()
    }
}


suspend fun <T> T.work(action: suspend T.() -> Unit) {
    try {
        action.invoke(this)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
