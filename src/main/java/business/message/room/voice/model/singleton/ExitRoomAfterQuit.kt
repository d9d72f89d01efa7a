/*
 * Quits the game first, then exits the room on the given IMClient.
 */
package business.message.room.voice.model.singleton

import imlib.IMClient

import platform.quitGame

internal suspend fun exitRoomAfterQuit(client: IMClient) {
    quitGame()
    client.exitRoom()
}
