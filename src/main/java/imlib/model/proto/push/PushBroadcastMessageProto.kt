package imlib.model.proto.push

import imlib.model.proto.BroadcastMessageProto
import kotlinx.serialization.Serializable
import kotlinx.serialization.protobuf.ProtoNumber

/**
 * 自定义推送的广播消息
 */
@Serializable
class PushBroadcastMessageProto(
    @ProtoNumber(1)
    val broadcastMsg: BroadcastMessageProto
)
