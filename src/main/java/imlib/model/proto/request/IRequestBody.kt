/*
 * Contract for request bodies that serialize themselves to protobuf bytes.
 */
package imlib.model.proto.request

interface IRequestBody {

    fun toProto(): ByteArray

}
