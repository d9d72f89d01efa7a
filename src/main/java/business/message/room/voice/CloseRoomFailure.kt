/*
 * Runs the supplied failure callback once, synchronously, on the calling thread.
 */
package business.message.room.voice

internal fun runCloseRoomFailure(onFailure: () -> Unit) {
    onFailure()
}
