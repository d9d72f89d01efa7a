/*
 * Holds a minimum id, page id and page size for a message-listing request, and encodes them as
 * protobuf bytes.
 */
package imlib.model.proto.request

import kotlinx.serialization.Serializable
import kotlinx.serialization.protobuf.ProtoBuf
import kotlinx.serialization.protobuf.ProtoNumber

@Serializable
class ListOfflineMessagesRequestProto(
    @ProtoNumber(1) val minId: ULong,
    @ProtoNumber(2) val pageId: ULong,
    @ProtoNumber(3) val pageSize: Int
) : IRequestBody {
    /**
     * Field numbers 1 to 3 come from the ProtoNumber annotations.
     */
    override fun toProto(): ByteArray {
        return ProtoBuf.encodeToByteArray(serializer(), this)
    }
}
