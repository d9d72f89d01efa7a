/*
 * Pages offline messages from the server, 100 per request, starting from the stored offline
 * message id and following nextPageId until it is zero. On completion it picks the newer of the
 * push id and the synced maximum, stores it, clears a status bit and acknowledges that id. Each
 * push also records its id as the latest push id, which completeSync compares against.
 */
package imlib.core.synchronizer

import imlib.IMConfig
import imlib.core.database.main.ILocalIdDB
import imlib.model.enumerate.LocalIdType
import imlib.model.packet.Packet
import imlib.model.proto.Reply
import imlib.model.proto.push.PushMessageProto
import imlib.model.proto.reply.ListOfflineMessagesReplyProto
import imlib.model.proto.request.AckRequestProto
import imlib.model.proto.request.ListOfflineMessagesRequestProto
import library.extension.orZero

/**
 * 同步离线消息
 */
class MessageSynchronizer : Synchronizer<ListOfflineMessagesReplyProto, PushMessageProto>(
    syncDelay = true
) {
    override fun isSyncComplete(reply: ListOfflineMessagesReplyProto): Boolean {
        return reply.nextPageId.orZero() == 0uL
    }

    override fun parseReply(body: Any?): ListOfflineMessagesReplyProto {
        return (body as Reply<*>).data as ListOfflineMessagesReplyProto
    }

    override fun getReplyMaxId(reply: ListOfflineMessagesReplyProto): ULong {
        val msgs = reply.msgs
        // This guard is needed because maxBy throws on an empty list.
        if (msgs.isEmpty()) {
            return 0uL
        }
        return msgs
            .map { it.id.orZero() }
            .maxBy { it }
    }

    override suspend fun makeSyncPacket(
        config: IMConfig,
        lastReply: ListOfflineMessagesReplyProto?
    ): Packet {
        val messageId = config.localIdDB.getIdByType(LocalIdType.OfflineMessage)
        // The first page has no earlier reply, so the page id is zero.
        val pageId = lastReply?.nextPageId.orZero()
        return Packet.create(
            operation = 121,
            body = ListOfflineMessagesRequestProto(messageId, pageId, 100)
        )
    }

    override suspend fun completeSync(config: IMConfig, syncMaxId: ULong) {
        /**
         *  消息id比较规则
         *  1. 推送消息的id > 同步消息的id， 使用推送消息的id
         *  2. 否则如果同步的最大id > 0， 使用同步的最大id
         *  3. 如果都为 0 , 使用本地已保存的id
         *
         *  使用已同步的最后一条消息回复Ack
         */
        val idDB = config.localIdDB
        val pushId = idDB.getIdByType(LocalIdType.PushMessage)
        val messageId = idDB.getIdByType(LocalIdType.OfflineMessage)
        // Example: push 50, stored 40 and synced 45 store and ack 50; push 0 with synced 45 stores
        // and acks 45; push 0 with synced 0 acks the stored 40 without writing anything.
        val ackId = when {
            (pushId != 0uL && pushId > messageId && pushId > syncMaxId) -> {
                idDB.setIdByType(LocalIdType.OfflineMessage, pushId)
                pushId
            }
            (syncMaxId != 0uL) -> {
                idDB.setIdByType(LocalIdType.OfflineMessage, syncMaxId)
                syncMaxId
            }
            else -> messageId
        }
        // 移除正在执行同步离线消息的标记位
        val syncFlags = config.status and 0x300
        if (syncFlags == 0x300) {
            // The value-2 bit is cleared only when both bits of the 0x300 mask are set.
            config.status = config.status and 2.inv()
        }
        // The ack goes out only after the id has been stored and the flag cleared.
        ack(config, AckRequestProto(ackId, null, null))
    }

    override suspend fun onReceivePush(config: IMConfig, push: PushMessageProto) {
        // The base handling runs before the push id is stored.
        super.onReceivePush(config, push)
        // 把最新的推送消息id更新到表中
        config.localIdDB.setIdByType(LocalIdType.PushMessage, push.msg.id.orZero())
    }

    override suspend fun updateSyncIdByPush(localIdDB: ILocalIdDB, push: PushMessageProto) {
        // Overwrites the stored offline message id with the push's id, or with zero when the push
        // has none.
        localIdDB.setIdByType(LocalIdType.OfflineMessage, push.msg.id.orZero())
    }
}
