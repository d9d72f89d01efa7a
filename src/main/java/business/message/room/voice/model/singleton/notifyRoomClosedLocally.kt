/*
 * Announces the party room closed by its id, then applies the local leave.
 */
package business.message.room.voice.model.singleton

import business.model.bean.ChatRoom
import business.party.notifyPartyRoomClosed

suspend fun notifyRoomClosedLocally(chatRoom: ChatRoom) {
    notifyPartyRoomClosed(chatRoom.id)
    VoiceRoomManager.applyLocalLeave()
}
