/*
 * Holds a scope and a room; start() passes the room id to VoiceRoomManager.validateStart with a
 * callback that opens VoiceRoomIMPage for that room.
 */
package business.home

import business.message.room.voice.VoiceRoomIMPage
import business.message.room.voice.model.singleton.VoiceRoomManager
import business.model.bean.ChatRoom
import kotlinx.coroutines.CoroutineScope

internal class VoiceRoomEntry(private val scope: CoroutineScope, private val room: ChatRoom) {
    fun start() {
        VoiceRoomManager.validateStart(scope, room.id) {
            VoiceRoomIMPage.start(room)
        }
    }
}
