/*
 * Pages conversation lists from the server for the base Synchronizer and records the highest
 * message id seen in the local id store. Each request starts from the larger stored id and follows
 * nextPageId until it is zero. On completion, the stored conversation id takes the push id only
 * when it is newer than both the stored id and the synced id.
 */
package imlib.core.synchronizer

import imlib.IMConfig
import imlib.core.database.main.ILocalIdDB
import imlib.model.enumerate.LocalIdType
import imlib.model.packet.Packet
import imlib.model.proto.Reply
import imlib.model.proto.push.PushMessageProto
import imlib.model.proto.reply.ListConversationsReplyProto
import imlib.model.proto.request.ListConversationsRequestProto
import library.extension.orZero

class ConversationSynchronizer : Synchronizer<ListConversationsReplyProto, PushMessageProto>() {
    override fun isSyncComplete(reply: ListConversationsReplyProto): Boolean {
        // A missing nextPageId counts as zero, so a reply without one ends paging.
        return reply.nextPageId.orZero() == 0uL
    }

    override fun parseReply(body: Any?): ListConversationsReplyProto {
        return (body as Reply<*>).data as ListConversationsReplyProto
    }

    override fun getReplyMaxId(reply: ListConversationsReplyProto): ULong {
        val conversations = reply.conversations
        // Example: conversations holding messages 5, 9 and 7 give 9, and a reply with no messages
        // gives 0.
        return conversations.flatMap { it.msgs }
            .map { it.id.orZero() }
            .maxOrNull() ?: 0uL
    }

    override suspend fun makeSyncPacket(config: IMConfig, lastReply: ListConversationsReplyProto?): Packet {
        val idDB = config.localIdDB
        val messageId = idDB.getIdByType(LocalIdType.OfflineMessage)
        val conversationId = idDB.getIdByType(LocalIdType.Conversation)
        // Example: conversation id 40 and message id 30 start at 40, while a conversation id of 0
        // falls back to the message id.
        val startId = if (conversationId != 0uL && conversationId >= messageId) conversationId else messageId
        // The first request has no earlier reply, so it asks for page 0.
        val pageId = lastReply?.nextPageId.orZero()
        return Packet.create(
            120, ListConversationsRequestProto(
            minId = startId,
            pageId = pageId,
            pageSize = 1000
        )
        )
    }

    override suspend fun completeSync(config: IMConfig, syncMaxId: ULong) {
        val idDB = config.localIdDB
        val pushId = idDB.getIdByType(LocalIdType.PushMessage)
        val syncId = idDB.getIdByType(LocalIdType.Conversation)
        // 1. 推送消息的id > 同步的id，使用推送消息的id
        // 2. 如果同步的id > 0，使用同步的id
        if (pushId != 0uL && pushId > syncId && pushId > syncMaxId) {
            idDB.setIdByType(LocalIdType.Conversation, pushId)
        } else if (syncMaxId != 0uL) {
            idDB.setIdByType(LocalIdType.Conversation, syncMaxId)
        }
        // 移除会话正在同步的标志
        val syncFlags = config.status and 0x300
        // The value-1 bit is cleared only when both bits of the 0x300 mask are set.
        if (syncFlags == 0x300) {
            config.status = config.status and 1.inv()
        }
    }

    override suspend fun updateSyncIdByPush(localIdDB: ILocalIdDB, push: PushMessageProto) {
        localIdDB.setIdByType(LocalIdType.Conversation, push.msg.id.orZero())
    }
}
