/*
 * Logout request body with no fields, encoded to protobuf bytes by toProto.
 */
package imlib.model.proto.request

import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToByteArray
import kotlinx.serialization.protobuf.ProtoBuf

@Serializable
class LogoutRequestProto : IRequestBody {
    override fun toProto(): ByteArray {
        // With no fields to write, the encoded array is empty.
        return ProtoBuf.encodeToByteArray(this)
    }
}
