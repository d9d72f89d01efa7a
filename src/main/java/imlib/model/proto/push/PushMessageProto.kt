/*
 * Defines a protobuf-serializable record that bundles a message with its sender, optional team,
 * receiver and reply, plus notification flags, title, content and mention targets.
 */
package imlib.model.proto.push

import imlib.model.proto.MemberProto
import imlib.model.proto.MessageProto
import imlib.model.proto.ReplyMessageProto
import imlib.model.proto.TeamProto
import kotlinx.serialization.Serializable
import kotlinx.serialization.protobuf.ProtoNumber

/**
 * Each ProtoNumber fixes a field's wire tag, so changing a number breaks data encoded earlier,
 * while renaming a property does not. The properties msg and sender have no default values, so
 * kotlinx.serialization throws MissingFieldException when decoding input that lacks either field.
 */
@Serializable
class PushMessageProto(
    @ProtoNumber(1)
    val accountId: String?,
    @ProtoNumber(2)
    val msg: MessageProto,
    @ProtoNumber(3)
    val team: TeamProto?,
    @ProtoNumber(4)
    val sender: MemberProto,
    @ProtoNumber(5)
    val shouldNotify: Boolean?,
    @ProtoNumber(6)
    val pushTitle: String?,
    @ProtoNumber(7)
    val pushContent: String?,
    @ProtoNumber(8)
    val atAll: Boolean?,
    @ProtoNumber(9)
    val atIds: List<String>,
    @ProtoNumber(10)
    val persistent: Boolean?,
    @ProtoNumber(11)
    val receiver: MemberProto?,
    @ProtoNumber(12)
    val replyMsg: ReplyMessageProto?,
    @ProtoNumber(13)
    val scheme: String?,
)
