/*
 * Injects room notification content into the client as a type-101 message. For enter content with
 * a positive effect level, it also queues that content on the model's entrance list, on the main
 * thread.
 */
package business.message.room.voice

import androidx.lifecycle.viewModelScope
import imlib.IMClient
import imlib.model.bean.Conversation
import imlib.model.bean.Message
import imlib.model.content.IMessageContent
import imlib.model.content.IRoomNotificationContent
import imlib.model.content.roomnotification.RoomEnterContent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal fun mockRoomEnterMessage(
    model: VoiceRoomIMPageModel,
    client: IMClient,
    conversation: Conversation,
    content: IRoomNotificationContent,
) {
    val message = Message.Companion.create(
        conversation,
        101,
        content as IMessageContent
    )
    // When creation fails, nothing is injected or queued.
    if (message == null) return
    client.mockRoomMessage(message)
    if (content is RoomEnterContent) {
        model.viewModelScope.launch(Dispatchers.Main) {
            if (content.enterRoomEffectLevel > 0) {
                model.entranceContent.add(content)
                // Advances the queue only when no entrance is visible; otherwise the content waits
                // in entranceContent.
                if (!model.entranceVisible) {
                    model.nextEntranceContent()
                }
            }
        }
    }
}
