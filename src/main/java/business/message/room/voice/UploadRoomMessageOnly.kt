/*
 * Delegates straight to uploadRoomMessage, with the same body as uploadRoomMessageAgain.
 */
package business.message.room.voice

import business.model.api.uploadRoomMessage

private suspend fun uploadRoomMessageOnly() {
    uploadRoomMessage()
}
