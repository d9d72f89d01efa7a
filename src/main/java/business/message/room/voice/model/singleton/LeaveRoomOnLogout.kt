/*
 * Stops the room's game according to ownership, then exits the room on the client.
 */
package business.message.room.voice.model.singleton

import business.model.bean.ChatRoom

import imlib.IMClient

import platform.quitGame
import platform.terminateGame

internal suspend fun leaveRoomOnLogout(client: IMClient, current: ChatRoom) {
    // A room with mine set terminates the game; any other room only quits it.
    if (current.mine) {
        terminateGame()
    } else {
        quitGame()
    }
    client.exitRoom()
}
