package imlib.model.proto.reply

import kotlinx.serialization.Serializable
import kotlinx.serialization.protobuf.ProtoNumber

/**
 * 发送房间消息回调
 */
@Serializable
class SendRoomMessageReplyProto(
    /**
     * 消息ID
     */
    @ProtoNumber(1)
    val msgId: ULong?,

    /**
     * 创建时间
     */
    @ProtoNumber(2)
    val createTime: Long?,

    /**
     * 消息扩展
     */
    @ProtoNumber(3)
    val extras: Map<String, String>?,

    /**
     * 发送者管理/身份
     */
    @ProtoNumber(4)
    val senderAdmin: Int?,

    /**
     * 发送者群头衔
     */
    @ProtoNumber(5)
    val senderTitle: String?,

    /**
     * 发送者群昵称
     */
    @ProtoNumber(6)
    val senderNickname: String?
)
