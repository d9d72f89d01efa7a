/*
 * Describes a protobuf message of six nullable fields, which kotlinx.serialization encodes and
 * decodes by their ProtoNumber tags.
 */
package imlib.model.proto.reply

import kotlinx.serialization.Serializable
import kotlinx.serialization.protobuf.ProtoNumber

/**
 * Each field is matched on the wire by its tag number, not its name, so changing a ProtoNumber
 * breaks compatibility with existing data.
 */
@Serializable
class SendMessageReplyProto(
    @ProtoNumber(1) val msgId: ULong?,
    @ProtoNumber(2) val createTime: Long?,
    @ProtoNumber(3) val extras: Map<String, String>?,
    @ProtoNumber(4)val senderAdmin: Int?,
    @ProtoNumber(5) val senderTitle: String?,
    @ProtoNumber(6) val senderNickname: String?,
)
