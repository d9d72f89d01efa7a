/*
 * Heartbeat request body carrying a single duration value as protobuf field 1.
 */
package imlib.model.proto.request

import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToByteArray
import kotlinx.serialization.protobuf.ProtoBuf
import kotlinx.serialization.protobuf.ProtoNumber

@Serializable
class HeartbeatRequestProto(
    @ProtoNumber(1) val duration: Long
) : IRequestBody {

    /**
     * Serializes this object's duration field to protobuf bytes via kotlinx ProtoBuf.
     */
    override fun toProto(): ByteArray = ProtoBuf.encodeToByteArray(this)

}
