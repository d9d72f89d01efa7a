/*
 * Quits the game first, then exits the IM client from its room.
 */
package business.message.room.voice.model.singleton

import imlib.IMClient
import platform.quitGame

suspend fun terminateAndQuitClient(client: IMClient) {
    quitGame()
    client.exitRoom()
}
