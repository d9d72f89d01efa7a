/*
 * Wraps a callback so it can be started as a suspending job; run calls it once.
 */
package business.message.conversation

internal class EnsureTempRemovalCallbackJob(private val callback: () -> Unit) {
    suspend fun run() {
        callback()
    }
}
