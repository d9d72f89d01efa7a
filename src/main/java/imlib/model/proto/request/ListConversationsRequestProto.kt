/*
 * Carries paging parameters for listing conversations and turns them into protobuf bytes with
 * kotlinx.serialization.
 */
package imlib.model.proto.request

import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToByteArray
import kotlinx.serialization.protobuf.ProtoBuf
import kotlinx.serialization.protobuf.ProtoNumber

@Serializable
class ListConversationsRequestProto(
    @ProtoNumber(1)
    val minId: ULong,
    @ProtoNumber(2)
    val pageId: ULong,
    @ProtoNumber(3)
    val pageSize: Int,
) : IRequestBody {
    /**
     * Encodes each constructor property under its ProtoNumber tag, using the default ProtoBuf
     * configuration.
     */
    override fun toProto(): ByteArray {
        return ProtoBuf.encodeToByteArray(this)
    }
}
