/*
 * Pages offline sync messages using a single cursor in the local id store. Each request is built
 * from that cursor plus the previous reply's nextPageId, until a reply's nextPageId is zero. On
 * completion, the cursor becomes the highest paged id and is acked. Pushes write the cursor
 * directly between syncs.
 */
package imlib.core.synchronizer

import imlib.IMConfig
import imlib.core.database.main.ILocalIdDB
import imlib.model.enumerate.LocalIdType
import imlib.model.packet.Packet
import imlib.model.proto.Reply
import imlib.model.proto.push.PushSyncMessageProto
import imlib.model.proto.reply.ListOfflineSyncMessagesReplyProto
import imlib.model.proto.request.AckRequestProto
import imlib.model.proto.request.ListOfflineSyncMessagesRequestProto
import library.extension.orZero

class SyncMessageSynchronizer : Synchronizer<
        ListOfflineSyncMessagesReplyProto,
        PushSyncMessageProto>() {

    override fun isSyncComplete(reply: ListOfflineSyncMessagesReplyProto) =
        reply.nextPageId.orZero() == 0uL

    override fun parseReply(body: Any?): ListOfflineSyncMessagesReplyProto =
        (body as Reply<*>).data as ListOfflineSyncMessagesReplyProto

    /**
     * This is the highest message id in the page, and an empty page passes its null maximum
     * through orZero.
     */
    override fun getReplyMaxId(reply: ListOfflineSyncMessagesReplyProto): ULong =
        reply.msgs.maxOfOrNull { it.id.orZero() }.orZero()

    override suspend fun makeSyncPacket(
        config: IMConfig,
        lastReply: ListOfflineSyncMessagesReplyProto?
    ): Packet {
        val lastOfflineSyncMessageId = config.localIdDB.getIdByType(LocalIdType.OfflineSyncMessage)
        return Packet.create(
            127,
            ListOfflineSyncMessagesRequestProto(
                lastOfflineSyncMessageId,
                lastReply?.nextPageId.orZero(),
                100
            )
        )
    }

    override suspend fun completeSync(config: IMConfig, syncMaxId: ULong) {
        val localIdDB = config.localIdDB

        // A nonzero result is stored and acked as is, even when it is below the stored cursor. A
        // zero result leaves the stored cursor in place and acks that value instead.
        var lastOfflineSyncMessageId = syncMaxId
        if (lastOfflineSyncMessageId != 0uL) {
            localIdDB.setIdByType(LocalIdType.OfflineSyncMessage, lastOfflineSyncMessageId)
        } else {
            lastOfflineSyncMessageId = localIdDB.getIdByType(LocalIdType.OfflineSyncMessage)
        }
        ack(config, AckRequestProto(msgId = null, notificationId = null, syncMsgId = lastOfflineSyncMessageId))
    }

    override suspend fun updateSyncIdByPush(localIdDB: ILocalIdDB, push: PushSyncMessageProto) {
        // The pushed id is stored without being compared to the current cursor.
        localIdDB.setIdByType(LocalIdType.OfflineSyncMessage, push.msg.id.orZero())
    }
}
