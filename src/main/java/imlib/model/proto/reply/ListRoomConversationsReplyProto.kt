/*
 * Decodes a protobuf reply that lists room conversations and turns each entry into a Conversation
 * bean. The outer reply holds the conversation entries, members keyed by string, reply messages
 * keyed by id and an optional lastMsgId. Each ConversationProto becomes a Conversation through
 * toConversation, with the room target, last message, summary and reminder supplied by the caller.
 */
package imlib.model.proto.reply

import imlib.model.bean.Conversation
import imlib.model.bean.IRoom
import imlib.model.bean.ITarget
import imlib.model.bean.Message
import imlib.model.bean.Reminder
import imlib.model.enumerate.ReceiveMode
import imlib.model.proto.ChannelProto
import imlib.model.proto.MemberProto
import imlib.model.proto.ReplyMessageProto
import imlib.model.proto.RoomMessageProto
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import kotlinx.serialization.protobuf.ProtoNumber
import library.extension.orZero
import platform.util.currentTimeMillis

@Serializable
class ListRoomConversationsReplyProto private constructor(
    @ProtoNumber(1) val conversations: List<ConversationProto>,
    @ProtoNumber(2) override val members: Map<String, MemberProto>,
    @ProtoNumber(3) val lastMsgId: ULong?,
    @ProtoNumber(4) override val replyMsgs: Map<ULong, ReplyMessageProto>,
) : IMessagesReplyProto<RoomMessageProto> {
    /**
     * Being Transient, decoding never fills this, so it stays an empty list until something
     * assigns it.
     */
    @Transient override var msgs: List<RoomMessageProto> = listOf()

    @Serializable
    class ConversationProto(
        @ProtoNumber(1) val channelId: String?,
        @ProtoNumber(2) val unreadCount: Int?,
        @ProtoNumber(3) val roomMsgs: List<RoomMessageProto>,
        @ProtoNumber(4) val atMsgIds: List<Long>,
        @ProtoNumber(5) val channel: ChannelProto,
    ) {
        // These three fields are outside the wire format and keep their defaults after decoding;
        // toConversation does not read them.
        @Transient var targetName: String = ""
        @Transient var targetAvatar: String? = null
        @Transient var targetSubType: Int = -1

        fun toConversation(target: IRoom, lastMessage: Message?, summary: String?, lastReminder: Reminder?): Conversation {
            return Conversation(target as ITarget, null).also {
                // A null channelId is passed to makeRoomId as an empty string.
                it.id = Conversation.makeRoomId(channelId.orEmpty())
                it.targetType = 2
                it.receiveMode = ReceiveMode.SaveAndNotify
                // A missing unread count falls back to zero, as does the message id below when
                // there is no last message.
                it.unreadCount = unreadCount ?: 0
                it.lastReminder = lastReminder
                it.lastMessageId = lastMessage?.id.orZero()
                it.summary = summary
                // Without a last message, the time is the moment of conversion rather than a
                // message time.
                it.time = lastMessage?.createTime ?: currentTimeMillis()
            }
        }
    }
}
