/*
 * Deletes a conversation's stored messages whose content type is not 100, then deletes each listed
 * notice separately.
 */
package business.message.room.voice

import imlib.core.database.message.RoomMessageDB
import imlib.model.bean.Message

internal fun clearPublicScreenNotices(
    db: RoomMessageDB,
    model: VoiceRoomIMPageModel,
    removedNotices: List<Message>,
) {
    db.deleteAllByConversationIdExceptContentType(model.conversationId, 100)
    // The listed notices are removed even when their type is 100.
    removedNotices.forEach {
        db.delete(it)
    }
}
