/*
 * Suspending IMClient extension that leaves the current room by delegating to exitRoom.
 */
package business.message.room.voice.model.singleton

import imlib.IMClient

internal suspend fun IMClient.exitClientRoom() {
    exitRoom()
}
