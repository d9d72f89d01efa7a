/*
 * Cursor-paged room conversation list request whose cursor id, page id and page size become
 * protobuf fields 1 to 3 in toProto.
 */
package imlib.model.proto.request

import kotlinx.serialization.Serializable
import kotlinx.serialization.protobuf.ProtoBuf
import kotlinx.serialization.protobuf.ProtoNumber

/**
 * 获取房间会话列表 请求体
 *
 * 会话分页 使用游标分页
 */
@Serializable
class ListRoomConversationsRequestProto(
    /** 分页id 下一页的id */
    @ProtoNumber(1)
    val minId: ULong,
    /** 当前页的id */
    @ProtoNumber(2)
    val pageId: ULong,
    /** 当前页的大小 */
    @ProtoNumber(3)
    val pageSize: Int
) : IRequestBody {
    /**
     * Encodes with the default ProtoBuf instance and the generated serializer, so the wire field
     * numbers come from the ProtoNumber annotations.
     */
    override fun toProto() = ProtoBuf.encodeToByteArray(serializer(), this)
}
