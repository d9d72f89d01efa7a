/*
 * Decodes a broadcast message from protobuf with kotlinx.serialization, every field nullable and
 * pinned to a fixed field number, and converts it to a BroadcastMessage using a content parser
 * supplied by the caller.
 */
package imlib.model.proto

import imlib.model.bean.BroadcastMessage
import imlib.model.parser.BroadcastMessageContentParser
import kotlinx.serialization.Serializable
import kotlinx.serialization.protobuf.ProtoNumber
import library.extension.orZero

@Serializable
class BroadcastMessageProto(
    @ProtoNumber(1) val id: ULong?,
    @ProtoNumber(2) val contentType: Int?,
    @ProtoNumber(3) val content: String?,
    @ProtoNumber(4) val createTime: Long?,
    @ProtoNumber(5) val defaultContent: String?,
    @ProtoNumber(6) val appId: String?
) {
    fun toBroadcastMessage(parser: BroadcastMessageContentParser): BroadcastMessage {
        // A missing contentType becomes 0 for both the bean and the parser, while defaultContent
        // is passed on still nullable.
        return BroadcastMessage.create(
            id.orZero(),
            contentType ?: 0,
            parser.create(contentType ?: 0, content ?: ""),
            createTime.orZero(),
            defaultContent
        )
    }
}
