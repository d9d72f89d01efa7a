package imlib.model.proto

import imlib.model.bean.Conversation
import imlib.model.bean.IMember
import imlib.model.bean.ITarget
import imlib.model.bean.Message
import imlib.model.bean.Reminder
import imlib.model.enumerate.ReceiveMode
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import kotlinx.serialization.protobuf.ProtoNumber
import library.extension.orZero
import platform.util.currentTimeMillis

/**
 * One conversation of a conversation list reply (member or team), with its latest messages and the
 * ids of messages that @ the user. The ProtoNumber tags fix the wire layout.
 */
@Serializable
class ConversationProto(
    @ProtoNumber(1) val id: String?,
    @ProtoNumber(2) val targetType: Int?,
    @ProtoNumber(3) val targetId: String?,
    @ProtoNumber(4) val senderId: String?,
    @ProtoNumber(5) val unreadCount: Int?,
    @ProtoNumber(6) val msgs: List<MessageProto> = emptyList(),
    @ProtoNumber(7) val atMsgIds: List<Long> = emptyList(),
) {
    // Never decoded; persistence fills them from the resolved target before the row is stored.
    @Transient var targetName: String = ""
    @Transient var targetAvatar: String? = null
    @Transient var targetSubType: Int = -1

    fun toConversation(
        target: ITarget,
        sender: IMember?,
        lastMessage: Message?,
        summary: String?,
        lastReminder: Reminder?
    ): Conversation {
        return Conversation(target, sender).also {
            it.id = id.orEmpty()
            it.targetType = targetType ?: 0
            it.receiveMode = ReceiveMode.SaveAndNotify
            it.unreadCount = unreadCount ?: 0
            it.lastReminder = lastReminder
            it.lastMessageId = lastMessage?.id.orZero()
            it.summary = summary
            // With no last message the time falls back to now.
            it.time = lastMessage?.createTime ?: currentTimeMillis()
        }
    }
}
