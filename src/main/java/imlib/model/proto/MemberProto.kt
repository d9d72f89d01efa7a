/*
 * Protobuf-serializable member record that converts into a Member, flagging whether it belongs to
 * the given master id.
 */
package imlib.model.proto

import business.model.bean.Member
import imlib.model.bean.IMember
import kotlinx.serialization.Serializable
import kotlinx.serialization.protobuf.ProtoNumber

@Serializable
class MemberProto(
    @ProtoNumber(1) val id: String?,
    @ProtoNumber(2) val name: String?,
    @ProtoNumber(3) val avatar: String?,
    @ProtoNumber(4) val uniqueId: String?,
    @ProtoNumber(5) val extras: Map<String, String>,
    @ProtoNumber(6) val frame: String?,
){
    /**
     * True only when uniqueId equals the key makeUniqueId builds from masterId and id, with a null
     * id passed as empty.
     */
    fun isMine(masterId: String) = uniqueId == IMember.makeUniqueId(masterId, id ?: "")

    /**
     * Null id, name and uniqueId become empty strings, while avatar and frame stay nullable.
     */
    fun toMember(masterId: String) = Member.create(
        id ?: "",
        0L,
        name = name ?: "",
        avatar = avatar,
        frame = frame,
        uniqueId = uniqueId ?: "",
        mine = isMine(masterId),
        extras = extras
    )
}
