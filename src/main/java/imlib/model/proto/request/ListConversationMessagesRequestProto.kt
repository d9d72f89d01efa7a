/*
 * Describes a paged request for one conversation's messages and encodes it as protobuf bytes
 * through kotlinx.serialization.
 */
package imlib.model.proto.request

import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToByteArray
import kotlinx.serialization.protobuf.ProtoBuf
import kotlinx.serialization.protobuf.ProtoNumber

@Deprecated("Use ListHistoryMessagesRequestProto instead")
@Serializable
class ListConversationMessagesRequestProto(
    @ProtoNumber(1)
    val conversationId: String,
    @ProtoNumber(2)
    val pageId: ULong,
    @ProtoNumber(3)
    val pageSize: Int,
) : IRequestBody {
    /**
     * Field numbers on the wire come from the ProtoNumber tags, not from the order of declaration.
     */
    override fun toProto(): ByteArray {
        return ProtoBuf.encodeToByteArray(this)
    }
}
