/*
 * Request body acknowledging a message, a push notification and the highest synced message ID,
 * each optional.
 */
package imlib.model.proto.request

import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToByteArray
import kotlinx.serialization.protobuf.ProtoBuf
import kotlinx.serialization.protobuf.ProtoNumber

@Serializable
class AckRequestProto(
    @ProtoNumber(1) val msgId: ULong?,           //ACK 的消息ID
    @ProtoNumber(2) val notificationId: ULong?,  //推送通知ID
    @ProtoNumber(3) val syncMsgId: ULong?        //同步到的最大ID
) : IRequestBody {
    /**
     * Encodes itself with kotlinx ProtoBuf, using the ProtoNumber annotations as protobuf field
     * numbers.
     */
    override fun toProto(): ByteArray = ProtoBuf.encodeToByteArray(this)
}
