/*
 * Terminates the game first, then exits the IM client from its room.
 */
package business.message.room.voice.model.singleton

import imlib.IMClient
import platform.terminateGame

suspend fun terminateAndExitClient(client: IMClient) {
    terminateGame()
    client.exitRoom()
}
