package imlib

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.im_addFriend_message
import and.composeapp.generated.resources.im_fengkong_message
import imlib.extension.getTargetType
import imlib.model.bean.IMember
import imlib.model.bean.ITarget
import imlib.model.bean.Message
import imlib.model.bean.setExtra
import imlib.model.content.message.SystemContent
import imlib.model.enumerate.MessageDirection
import imlib.model.enumerate.MessageStatus
import imlib.model.packet.Packet
import imlib.model.proto.request.SubscribeRoomRequestProto
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.jetbrains.compose.resources.getString
import platform.util.log

class IMClient(private val config: IMConfig) {

    private var mSubscribeRoomMutext: Mutex = Mutex()

    companion object

    /**
     * Each mock builds a system message locally, marked as sent and delivered, and hands it to
     * mockMessageSync; none of them calls sendPacket.
     */
    suspend fun mockFengkongMessage(
        target: ITarget,
        sender: IMember,
        createTime: Long,
        prefix: String? = null,
        hideOnCreate: Boolean? = null,
        hideOnUpdate: Boolean? = null
    ) {
        val fengkong = getString(Res.string.im_fengkong_message)
        val message = Message.create(
            target.getTargetType(),
            target,
            sender,
            0,
            content = SystemContent.create(fengkong),
            status = MessageStatus.SendSuccess,
            direction = MessageDirection.Send
        ) {
            this.createTime = createTime
            // An empty prefix counts as null, so no "prefix" extra is stored.
            if (!prefix.isNullOrEmpty()) {
                this.setExtra("prefix", prefix)
            }
        }
        mockMessageSync(message, hideOnCreate = hideOnCreate)
    }

    suspend fun mockAddFriendMessage(
        target: IMember,
        sender: IMember,
        prefix: String? = null,
        hideOnCreate: Boolean? = null
    ) {
        val fengkong = getString(Res.string.im_addFriend_message)
        // The target type is a literal 0 here, where the other mock methods take it from the
        // target.
        val message = Message.create(
            0,
            target,
            sender,
            0,
            content = SystemContent.create(fengkong),
            status = MessageStatus.SendSuccess,
            direction = MessageDirection.Send
        ) {
            if (!prefix.isNullOrEmpty()) {
                this.setExtra("prefix", prefix)
            }
        }
        mockMessageSync(message, hideOnCreate = hideOnCreate)
    }

    suspend fun mockSystemMessage(
        text: String,
        target: ITarget,
        sender: IMember,
        prefix: String? = null,
        hideOnCreate: Boolean? = null,
        hideOnUpdate: Boolean? = null
    ) {
        val message = Message.create(
            target.getTargetType(),
            target,
            sender,
            0,
            content = SystemContent.create(text),
            status = MessageStatus.SendSuccess,
            direction = MessageDirection.Send
        ) {
            if (!prefix.isNullOrEmpty()) {
                this.setExtra("prefix", prefix)
            }
        }
        mockMessageSync(message, hideOnCreate = hideOnCreate)
    }

    suspend fun subscribeRoom(roomIds: Array<String>): Boolean {
        log("subscribe room ${roomIds.joinToString()}")
        val subscribed = config.subscribedRoomIds
        // only rooms that are not subscribed yet are sent
        val list = roomIds.filter { !subscribed.contains(it) }
        // False means either that every room was already subscribed or that the send failed;
        // callers cannot tell which.
        if (list.isEmpty()) {
            return false
        }
        log("real subscribe room ${list.joinToString()}")
        val packet = Packet.create(8, SubscribeRoomRequestProto(list))
        if (!sendPacket(packet = packet).await().isSuccess) {
            return false
        }
        // Rooms are recorded only after the server accepts the packet, so rooms from a failed send
        // stay unrecorded and are sent again on a later call.
        mSubscribeRoomMutext.withLock {
            config.subscribedRoomIds.addAll(list)
        }
        return true
    }

    // re-subscribes all remembered rooms after a reconnect
    suspend fun autoSubscribeRooms() {
        val list = config.subscribedRoomIds
        if (list.isEmpty()) {
            return
        }
        log("reconnect auto subscribe room ${list.joinToString()}")
        // toList() takes a new list of the remembered rooms, so every one of them is sent again.
        val packet = Packet.create(8, SubscribeRoomRequestProto(list.toList()))
        // The remembered set is left unchanged either way; a failure is simply not logged.
        if (sendPacket(packet = packet).await().isSuccess) {
            log("auto subscribe room success")
        }
    }

}
