/*
 * Holds a paged history-message query and encodes it as protobuf bytes, each field keyed by its
 * ProtoNumber tag.
 */
package imlib.model.proto.request

import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToByteArray
import kotlinx.serialization.protobuf.ProtoBuf
import kotlinx.serialization.protobuf.ProtoNumber

@Serializable
class ListHistoryMessagesRequestProto(
    @ProtoNumber(1) val targetType: Int,
    @ProtoNumber(2) val targetId: String,
    @ProtoNumber(3) val senderId: String?,
    @ProtoNumber(4) val pageId: ULong,
    @ProtoNumber(5) val pageSize: Int,
    ) : IRequestBody {

    override fun toProto(): ByteArray {
        // Uses the serializer generated by @Serializable, so the ProtoNumber tags, not parameter
        // order, fix the field numbers.
        return ProtoBuf.encodeToByteArray(this)
    }
}
