/*
 * Protobuf login reply carrying the app id and account id, either of which may be null.
 */
package imlib.model.proto.reply

import kotlinx.serialization.Serializable
import kotlinx.serialization.protobuf.ProtoNumber

@Serializable
class LoginReplyProto(
    @ProtoNumber(1) val appId: String?,
    @ProtoNumber(2) val accountId: String?
)
