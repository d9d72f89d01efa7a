/*
 * Opens the voice room page for a chat room's conversation, hiding the floating icon first. A join
 * event is tracked only when the room is not the user's own.
 */
package business.message.room.voice

import business.message.room.voice.model.singleton.VoiceRoomManager
import business.model.bean.ChatRoom
import imlib.model.bean.Conversation
import kotlinx.coroutines.CoroutineScope
import platform.navigate
import platform.util.thinkingTrackDataParam

internal class StartInnerVoiceRoom(
    private val chatRoom: ChatRoom,
    private val conversation: Conversation,
    private val fromFloating: Boolean,
    private val isFromCreate: Boolean
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (!chatRoom.mine) {
            thinkingTrackDataParam("voice_room_joined")
        }
        VoiceRoomManager.showFloatingIcon = false
        // A missing background URL is passed as an empty string.
        navigate(VoiceRoomIMPage(conversation.id, fromFloating, isFromCreate, chatRoom.backgroundUrl ?: ""))
    }
}
