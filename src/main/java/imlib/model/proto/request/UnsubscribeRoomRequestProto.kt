/*
 * Unsubscribe request body listing room IDs, encoded to protobuf bytes by toProto.
 */
package imlib.model.proto.request

import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToByteArray
import kotlinx.serialization.protobuf.ProtoBuf
import kotlinx.serialization.protobuf.ProtoNumber

@Serializable
class UnsubscribeRoomRequestProto(
    @ProtoNumber(1) val roomIds: List<String>,
) : IRequestBody {
    override fun toProto(): ByteArray {
        // Writes roomIds as field 1, like the subscribe request, so both payloads share one wire
        // layout.
        return ProtoBuf.encodeToByteArray(this)
    }
}
