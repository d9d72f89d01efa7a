/*
 * Generic protobuf reply envelope with a status code, reason, typed payload and error message, any
 * of which may be absent.
 */
package imlib.model.proto

import kotlinx.serialization.Serializable
import kotlinx.serialization.protobuf.ProtoNumber

@Serializable
class Reply<T>(
        @ProtoNumber(1) val code: Int?,
        @ProtoNumber(2) val reason: String?,
        @ProtoNumber(3) val data: T?,
        @ProtoNumber(4) val errorMsg: String?)
