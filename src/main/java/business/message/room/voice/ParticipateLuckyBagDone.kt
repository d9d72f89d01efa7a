/*
 * Passes the lucky bag participation result to an optional callback and skips a null one.
 */
package business.message.room.voice

internal fun participateLuckyBagDone(onDone: ((Boolean) -> Unit)?, ok: Boolean) {
    if (onDone != null) {
        onDone(ok)
    }
}
