/*
 * Holds a channel record decoded from protobuf, with every field optional and keyed by a fixed
 * field number, and converts it into a Room.
 */
package imlib.model.proto

import business.model.bean.Room
import kotlinx.serialization.Serializable
import kotlinx.serialization.protobuf.ProtoNumber

@Serializable
class ChannelProto(@ProtoNumber(1) val id: String?,
                   @ProtoNumber(2) val type: Int?,
                   @ProtoNumber(3) val name: String?,
                   @ProtoNumber(4) val lastMsgId: ULong?,
                   @ProtoNumber(5) val silenced: Boolean?,
                   @ProtoNumber(6) val roomId: String?,
                   @ProtoNumber(7) val avatar: String?,
                   @ProtoNumber(8) val channelTagId: String?,
                   @ProtoNumber(9) val roomTopTime: Long?,
                   @ProtoNumber(10) val closed: Boolean?) {

    /**
     * Copies only id, name, avatar and type; a missing id or name becomes an empty string, a
     * missing type becomes 0, and avatar stays null.
     */
    fun toRoom(): Room {

        val room = Room()
        room.id = id ?: ""
        room.name = name ?: ""
        room.avatar = avatar
        room.type = type ?: 0
        return room
    }
}
