/*
 * A private wrapper that calls uploadRoomMessage once and does nothing else.
 */
package business.message.room.voice

import business.model.api.uploadRoomMessage

private suspend fun uploadRoomMessageAgain() {
    uploadRoomMessage()
}
