/*
 * Bundles one pushed sync message with its sender and optional account, team, receiver, client and
 * reply data as a protobuf record.
 */
package imlib.model.proto.push

import imlib.model.proto.MemberProto
import imlib.model.proto.MessageProto
import imlib.model.proto.ReplyMessageProto
import imlib.model.proto.TeamProto

import kotlinx.serialization.Serializable
import kotlinx.serialization.protobuf.ProtoNumber

/**
 * Protobuf tags come from ProtoNumber, so changing a number breaks decoding of existing payloads.
 */
@Serializable
class PushSyncMessageProto(
    @ProtoNumber(1) val accountId: String?,
    @ProtoNumber(2) val msg: MessageProto,
    @ProtoNumber(3) val team: TeamProto?,
    @ProtoNumber(4) val sender: MemberProto,
    @ProtoNumber(5) val receiver: MemberProto?,
    @ProtoNumber(6) val client:String?,
    @ProtoNumber(7) val replyMsg: ReplyMessageProto?
)
