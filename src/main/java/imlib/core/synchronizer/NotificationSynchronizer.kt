/*
 * Pages offline notifications from the server and keeps two cursors in the local id store, one for
 * offline notifications and one for pushed ones. Each request starts from the stored offline
 * cursor and follows the previous reply's nextPageId, and paging stops when that value is zero. On
 * completion, both cursors are merged with the highest paged id. The merged offline cursor is then
 * acked and the misc conversation previews are refreshed. Pushes move the cursors forward in
 * between syncs.
 */
package imlib.core.synchronizer

import imlib.IMConfig
import imlib.core.database.main.ILocalIdDB
import imlib.model.enumerate.LocalIdType
import imlib.model.packet.Packet
import imlib.model.proto.Reply
import imlib.model.proto.push.PushNotificationProto
import imlib.model.proto.reply.ListOfflineNotificationsReplyProto
import imlib.model.proto.request.AckRequestProto
import imlib.model.proto.request.ListOfflineNotificationsRequestProto
import kotlin.comparisons.maxOf
import library.extension.orZero

class NotificationSynchronizer : Synchronizer<
        ListOfflineNotificationsReplyProto,
        PushNotificationProto>(true) {

    /**
     * A reply whose nextPageId comes out as zero is the last page.
     */
    override fun isSyncComplete(reply: ListOfflineNotificationsReplyProto) =
        reply.nextPageId.orZero() == 0uL

    override fun parseReply(body: Any?): ListOfflineNotificationsReplyProto =
        (body as Reply<*>).data as ListOfflineNotificationsReplyProto

    /**
     * This is the largest notification id in the page; maxOfOrNull returns null for an empty page,
     * which then goes through orZero.
     */
    override fun getReplyMaxId(reply: ListOfflineNotificationsReplyProto): ULong =
        reply.notifications.maxOfOrNull { it.id.orZero() }.orZero()

    /**
     * Every request starts from the stored offline cursor, and later requests add the previous
     * reply's nextPageId to fetch the following page.
     */
    override suspend fun makeSyncPacket(config: IMConfig, lastReply: ListOfflineNotificationsReplyProto?): Packet {
        val lastOfflineNotificationId = config.localIdDB.getIdByType(LocalIdType.OfflineNotification)
        return Packet.create(
            122,
            ListOfflineNotificationsRequestProto(
                lastOfflineNotificationId,
                lastReply?.nextPageId.orZero(),
                100
            )
        )
    }

    override suspend fun completeSync(config: IMConfig, syncMaxId: ULong) {
        val localIdDB = config.localIdDB

        val lastPushNotificationId = localIdDB.getIdByType(LocalIdType.PushNotification)
        var lastOfflineNotificationId = localIdDB.getIdByType(LocalIdType.OfflineNotification)

        // Both cursors are raised to the highest of the two stored ids and the sync result. For
        // example, offline 40, push 55 and syncMaxId 50 give 55, so the offline id is rewritten to
        // 55 and the push id is left as is.
        val maxId = maxOf(lastOfflineNotificationId, lastPushNotificationId, syncMaxId)
        // When all three are zero, nothing is written and the ack below carries 0.
        if (maxId != 0uL) {
            if (maxId != lastOfflineNotificationId) {
                localIdDB.setIdByType(LocalIdType.OfflineNotification, maxId)
                lastOfflineNotificationId = maxId
            }
            if (maxId != lastPushNotificationId) {
                localIdDB.setIdByType(LocalIdType.PushNotification, maxId)
            }
        }

        // When both 0x100 and 0x200 are set, clear bit 0x4
        if (config.status and 0x300 == 0x300) {
            config.status = config.status and 4.inv()
        }
        // The ack uses the merged offline cursor rather than syncMaxId.
        ack(config, AckRequestProto(msgId = null, notificationId = lastOfflineNotificationId, syncMsgId = null))
        config.notificationPersistence.refreshAllMiscConversationPreviews(config)
    }

    override suspend fun onReceivePush(config: IMConfig, push: PushNotificationProto) {
        super.onReceivePush(config, push)

        // Only the push id advances here; the offline id is updated in updateSyncIdByPush and completeSync
        val lastPushNotificationId = push.notification.id.orZero()
        // The cursor only moves forward, so an older or equal id leaves the stored push id
        // untouched.
        if (lastPushNotificationId > config.localIdDB.getIdByType(LocalIdType.PushNotification)) {
            config.localIdDB.setIdByType(LocalIdType.PushNotification, lastPushNotificationId)
        }
    }

    override suspend fun updateSyncIdByPush(localIdDB: ILocalIdDB, push: PushNotificationProto) {
        val lastStoredNotificationId = localIdDB.getIdByType(LocalIdType.OfflineNotification)
        val newNotificationId = push.notification.id.orZero()
        // Like the push cursor, the offline cursor only moves forward here.
        if (newNotificationId > lastStoredNotificationId) {
            localIdDB.setIdByType(LocalIdType.OfflineNotification, newNotificationId)
        }
    }
}
