/*
 * Just runs the supplied failure callback. ExitRoomTask calls it on the main dispatcher when the
 * exit request does not succeed.
 */
package business.message.room.voice

internal class ExitRoomFailureTask(
    private val onFailure: () -> Unit,
) {
    suspend operator fun invoke() {
        onFailure()
    }
}
