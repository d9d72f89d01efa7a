/*
 * Enters the IM room identified by the conversation's target id.
 */
package business.message.room.voice

import imlib.IMClient
import imlib.model.bean.Conversation

suspend fun VoiceRoomIMPageModel.enterIMRoom(client: IMClient, conversation: Conversation) {
    client.enterRoom(conversation.targetId)
}
