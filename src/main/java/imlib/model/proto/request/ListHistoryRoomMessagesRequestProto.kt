/*
 * Holds a room id, channel id, page id, page size and sort direction for a message-history
 * request, and encodes them as protobuf bytes.
 */
package imlib.model.proto.request

import kotlinx.serialization.Serializable
import kotlinx.serialization.protobuf.ProtoBuf
import kotlinx.serialization.protobuf.ProtoNumber

@Serializable
class ListHistoryRoomMessagesRequestProto(
    @ProtoNumber(1) val roomId: String,
    @ProtoNumber(2) val channelId: String,
    @ProtoNumber(3) val pageId: ULong,
    @ProtoNumber(4) val pageSize: Int,
    @ProtoNumber(5) val ascend: Boolean,
) : IRequestBody {
    /**
     * Encoding uses the ProtoNumber tags 1 to 5 as the wire field numbers.
     */
    override fun toProto(): ByteArray {
        return ProtoBuf.encodeToByteArray(serializer(), this)
    }
}
