package imlib

import imlib.core.database.message.entity.MessageColumns
import imlib.model.bean.Conversation
import imlib.model.bean.Message
import imlib.model.enumerate.MessageDirection
import imlib.model.packet.Packet
import imlib.model.proto.Reply
import imlib.model.proto.reply.ListHistoryMessagesReplyProto
import imlib.model.proto.reply.ListHistoryRoomMessagesReplyProto
import imlib.model.proto.request.ListHistoryMessagesRequestProto
import imlib.model.proto.request.ListHistoryRoomMessagesRequestProto
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import library.extension.orZero

class IMClient {

    /**
     * Returns an already completed Deferred that always holds success. The reply supplies only
     * message ids; the returned messages are read from the local message table, not from the
     * reply.
     */
    suspend fun getHistoryMessages(
        conversation: Conversation,
        pageId: ULong,
        pageSize: Int
    ): Deferred<Result<List<Message>>> {
        val requestProto = ListHistoryMessagesRequestProto(
            conversation.targetType,
            conversation.targetId,
            conversation.senderId,
            pageId,
            pageSize
        )
        val v3Packet = Packet.create(129, requestProto)
        // A failed or unexpected reply falls back to an empty id list instead of a failure.
        val replyPacket = sendPacket(v3Packet).await().getOrNull() as Packet?
        val replyProto = replyPacket?.body as? Reply
        val replyPayloadProto = replyProto?.data as ListHistoryMessagesReplyProto?
        val messageIds = replyPayloadProto?.msgs?.map { message -> message.id.orZero() } ?: emptyList()
        // A null lookup result is treated as no messages.
        val messages = config.messageDB.getByIds(messageIds) ?: emptyList()
        return CompletableDeferred(Result.success(messages))
    }

    /**
     * Works like getHistoryMessages, but looks the ids up in the room message table.
     */
    suspend fun getHistoryRoomMessages(
        roomId: String,
        pageId: ULong,
        pageSize: Int
    ): Deferred<Result<List<Message>>> {
        val requestProto = ListHistoryRoomMessagesRequestProto(
            roomId,
            roomId,
            pageId,
            pageSize,
            true
        )
        val v3Packet = Packet.create(125, requestProto)
        // A failed or unexpected reply falls back to an empty id list instead of a failure.
        val replyPacket = sendPacket(v3Packet).await().getOrNull() as Packet?
        val replyProto = replyPacket?.body as? Reply
        val replyPayloadProto = replyProto?.data as ListHistoryRoomMessagesReplyProto?
        val messageIds = replyPayloadProto?.msgs?.map { message -> message.id.orZero() } ?: emptyList()
        val roomMessages = config.roomMessageDB.getByIds(messageIds) ?: emptyList()
        return CompletableDeferred(Result.success(roomMessages))
    }

    /**
     * The write comes before the dispatch, so the stored value already matches what is dispatched.
     * With dispatchChange false, only the write happens.
     */
    suspend fun updateMessageReadSync(
        messageId: ULong,
        direction: MessageDirection,
        read: Boolean,
        dispatchChange: Boolean = true
    ) {
        config.messageDB.updateRead(messageId, direction, read)
        if (dispatchChange) {
            dispatchMessageColumnValues(
                messageId, direction,
                MessageColumns.read(read)
            )
        }
    }

    /**
     * Hands the update to work instead of suspending; callers that must wait for the write should
     * call updateMessageReadSync.
     */
    fun updateMessageRead(
        messageId: ULong,
        direction: MessageDirection,
        read: Boolean,
        dispatchChange: Boolean = true
    ) {
        work {
            updateMessageReadSync(messageId, direction, read, dispatchChange)
        }
    }

    companion object
}
