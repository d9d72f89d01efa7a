/*
 * Holds a room's id, name, avatar, type and string extras as a serializable IRoom, built by create
 * and refreshed in place from another IRoom by fillIn.
 */
package business.model.bean

import imlib.model.bean.IRoom
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import library.extension.combine
import platform.JavaSerializable

@Serializable
class Room : IRoom, JavaSerializable {
    companion object {
        fun create(
            id: String, name: String, avatar: String?, type: Int = 0,
            extras: Map<String, String>? = null
        ): Room {
            return Room().apply {
                this.id = id
                this.name = name
                this.avatar = avatar
                this.type = type
                // Copying keeps later edits to this room's extras from reaching the caller's map,
                // while null extras stay null.
                this.extras = extras?.let { HashMap(it) }
            }
        }
    }

    override var id = ""
    override var name = ""

    @SerialName("avatar_url")
    override var avatar: String? = null
    override var type = 0
    override var extras: MutableMap<String, String>? = null

    override fun fillIn(other: IRoom, combineExtras: Boolean) {
        id = other.id
        name = other.name
        avatar = other.avatar
        type = other.type
        // Without combining, the other room's extras map is assigned by reference, so both rooms
        // then share one map.
        extras = if (combineExtras) extras.combine(other.extras)?.toMutableMap() else other.extras
    }
}
