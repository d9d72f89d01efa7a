/*
 * Carries a team decoded from protobuf fields one to five and converts it into a Team bean.
 */
package imlib.model.proto

import business.model.bean.Team
import kotlinx.serialization.Serializable
import kotlinx.serialization.protobuf.ProtoNumber

@Serializable
class TeamProto (
    @ProtoNumber(1) val id: String?,
    @ProtoNumber(2) val type: Int?,
    @ProtoNumber(3) val name:String?,
    @ProtoNumber(4) val avatar:String?,
    @ProtoNumber(5) val extras:Map<String,String>
){
    fun toTeam():Team{
        val team = Team()
        // Null id and name become empty strings and a null type becomes 0, while avatar is passed
        // on as it is.
        team.id = id ?: ""
        team.name = name ?: ""
        team.avatar = avatar
        team.type = type ?: 0
        return team
    }
}
