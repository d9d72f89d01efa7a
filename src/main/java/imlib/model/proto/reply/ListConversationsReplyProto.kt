/*
 * Holds one page of a conversation-list reply decoded from protobuf, with members, teams and
 * replied-to messages kept in maps beside the conversations.
 */
package imlib.model.proto.reply

import imlib.model.proto.ConversationProto
import imlib.model.proto.MemberProto
import imlib.model.proto.MessageProto
import imlib.model.proto.ReplyMessageProto
import imlib.model.proto.TeamProto
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import kotlinx.serialization.protobuf.ProtoNumber

/**
 * The ProtoNumber values fix the protobuf tags, so renumbering a field breaks decoding of existing
 * replies.
 */
@Serializable
class ListConversationsReplyProto(
    @ProtoNumber(1) val conversations: List<ConversationProto>,
    @ProtoNumber(2) val nextPageId: ULong?,
    @ProtoNumber(3) override val members: Map<String, MemberProto>,
    @ProtoNumber(4) val teams: Map<String, TeamProto>,
    @ProtoNumber(5) override val replyMsgs: Map<ULong, ReplyMessageProto>,
) : IMessagesReplyProto<MessageProto> {
    /**
     * Skipped by serialization, so msgs is empty after decoding until code assigns it.
     */
    @Transient
    override var msgs: List<MessageProto> = emptyList()
}
