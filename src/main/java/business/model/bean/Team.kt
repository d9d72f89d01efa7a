/*
 * Team is a serializable ITeam that can be built in one call through create or overwritten from
 * another ITeam through fillIn; its avatar is stored under the JSON key avatar_url.
 */
package business.model.bean

import imlib.model.bean.ITeam
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import library.extension.combine
import platform.JavaSerializable

@Serializable
class Team : ITeam,JavaSerializable {
    companion object{
        fun create(
            id:String,
            name:String,
            avatar:String?,
            type:Int = 0,
            extras:Map<String, String>?=null
        ):Team{
            return Team().apply {
                this.id = id
                this.name = name
                this.avatar = avatar
                this.type = type
                // Copies the given map into a new HashMap, so later changes to the caller's map do
                // not reach this team.
                this.extras = extras?.let { HashMap(it) }
            }
        }
    }
    override var id:String = ""
    override var name: String = ""
    @SerialName("avatar_url")
    override var avatar: String? = null
    override var type: Int = 0

    override var extras: MutableMap<String, String>? = null
    override fun fillIn(other:ITeam, combineExtras:Boolean){
        this.id = other.id
        this.name = other.name
        this.avatar = other.avatar
        this.type = other.type
        // Without combining, this team holds the other team's own extras map rather than a copy.
        this.extras= if (combineExtras) this.extras.combine(
                other.extras)?.toMutableMap()
        else other.extras
    }
}
