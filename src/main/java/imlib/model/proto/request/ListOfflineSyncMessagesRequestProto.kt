/*
 * Request body for listing offline sync messages a page at a time; its fields and numbering match
 * the notifications request exactly.
 */
package imlib.model.proto.request

import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToByteArray
import kotlinx.serialization.protobuf.ProtoBuf
import kotlinx.serialization.protobuf.ProtoNumber

@Serializable
class ListOfflineSyncMessagesRequestProto(
    @ProtoNumber(1) val minId: ULong,
    @ProtoNumber(2) val pageId: ULong,
    @ProtoNumber(3) val pageSize: Int
): IRequestBody {
    override fun toProto(): ByteArray {
        // Encodes with the default ProtoBuf configuration, so minId, pageId and pageSize are
        // written as fields 1 to 3.
        return ProtoBuf.encodeToByteArray(this)
    }
}
