/*
 * Subscribe request body listing room IDs, encoded to protobuf bytes by toProto.
 */
package imlib.model.proto.request

import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToByteArray
import kotlinx.serialization.protobuf.ProtoBuf
import kotlinx.serialization.protobuf.ProtoNumber

@Serializable
class SubscribeRoomRequestProto(
    @ProtoNumber(1) val roomIds: List<String>,
) : IRequestBody {
    override fun toProto(): ByteArray {
        // Writes roomIds as repeated field 1, one entry per room ID.
        return ProtoBuf.encodeToByteArray(this)
    }
}
