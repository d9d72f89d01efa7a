/*
 * Closes the current room in two phases: the client-side exit first, then a local state reset with
 * the room id.
 */
package business.message.room.voice.model.singleton

import business.im.WelbelioClient

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun closeFloatingRoom(closedRoomId: String) {
    WelbelioClient.work { client ->
        exitRoomAfterQuit(client)
    }
    // resetAfterRoomClosed shows a dialog, so it runs on Dispatchers.Main.
    withContext(Dispatchers.Main) {
        resetAfterRoomClosed(closedRoomId)
    }
}
