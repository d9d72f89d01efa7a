/*
 * The common shape of message replies: a list of messages plus member and reply-message maps keyed
 * by String and ULong.
 */
package imlib.model.proto.reply

import imlib.model.proto.MemberProto
import imlib.model.proto.ReplyMessageProto

interface IMessagesReplyProto<out T> {
    val msgs: List<T>
    val members: Map<String, MemberProto>
    val replyMsgs: Map<ULong, ReplyMessageProto>
}
