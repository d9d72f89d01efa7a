/*
 * Login request body carrying app id, version, token and extra signalling data as protobuf fields
 * 1 to 4, serialized by toProto.
 */
package imlib.model.proto.request

import kotlinx.serialization.Serializable
import kotlinx.serialization.protobuf.ProtoBuf
import kotlinx.serialization.protobuf.ProtoNumber

/**
 * 系统登录 请求体
 */
@Serializable
class LoginRequestProto(
    /** 接入的app id */
    @ProtoNumber(1)
    val appId: String,
    /** 登录版本号 */
    @ProtoNumber(2)
    val ver: Int,
    /** 用户登录token */
    @ProtoNumber(3)
    val token: String,
    /** 信令额外数据 */
    @ProtoNumber(4)
    val data: Map<String, String>,
) : IRequestBody {
    /**
     * The data map is written as repeated key-value entries under field 4, so an empty map adds
     * nothing for that field.
     */
    override fun toProto() = ProtoBuf.encodeToByteArray(serializer(), this)
}
