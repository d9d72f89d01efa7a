/*
 * Request body for listing offline notifications a page at a time, turned into protobuf bytes
 * through the IRequestBody contract.
 */
package imlib.model.proto.request

import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToByteArray
import kotlinx.serialization.protobuf.ProtoBuf
import kotlinx.serialization.protobuf.ProtoNumber

@Serializable
class ListOfflineNotificationsRequestProto(
    @ProtoNumber(1) val minId: ULong,
    @ProtoNumber(2) val pageId: ULong,
    @ProtoNumber(3) val pageSize: Int
): IRequestBody {
    override fun toProto(): ByteArray {
        // Uses the default ProtoBuf instance, so each value goes out under the field number from
        // its ProtoNumber annotation.
        return ProtoBuf.encodeToByteArray(this)
    }
}
