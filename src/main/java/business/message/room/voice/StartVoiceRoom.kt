/*
 * Opens an already loaded chat room through VoiceRoomIMPage.startInner, passing the floating and
 * create flags on unchanged.
 */
package business.message.room.voice

import business.message.room.voice.model.singleton.VoiceRoomManager
import business.model.bean.ChatRoom
import imlib.IMClient

internal class StartVoiceRoom(
    private val chatRoom: ChatRoom,
    private val fromFloating: Boolean,
    private val isFromCreate: Boolean
) : suspend (IMClient) -> Unit {

    override suspend fun invoke(client: IMClient) {
        try {
            with(VoiceRoomIMPage) { client.startInner(chatRoom, fromFloating, isFromCreate) }
        } catch (e: Throwable) {
            VoiceRoomManager.finishPendingEnter(chatRoom.id)
            throw e
        }
    }
}
