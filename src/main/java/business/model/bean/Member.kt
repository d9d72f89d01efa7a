/*
 * Serializable member record implementing IMember, also usable with Java serialization. Instances
 * are built from raw values through the companion factory or updated from another IMember through
 * fillIn, which overwrites every field.
 */
package business.model.bean

import imlib.model.bean.IMember
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import library.extension.combine
import platform.JavaSerializable

@Serializable
class Member : IMember, JavaSerializable {

    override var id: String = ""
    override var number: Long = 0
    override var name: String = ""
    /**
     * Serialized under the key avatar_url rather than the property name.
     */
    @SerialName("avatar_url")
    override var avatar: String? = null
    override var frame: String? = null
    override var uniqueId: String = ""
    override var mine: Boolean = false
    override var extras: MutableMap<String, String>? = null

    override fun fillIn(other: IMember, combineExtras: Boolean) {
        id = other.id
        number = other.number
        name = other.name
        avatar = other.avatar
        uniqueId = other.uniqueId
        frame = other.frame
        mine = other.mine
        // With combineExtras, the result of combining this member's extras with the other's is
        // copied into a new mutable map; otherwise this member takes the other's map reference
        // directly.
        extras = if (combineExtras) extras.combine(other.extras)?.toMutableMap() else other.extras
    }

    companion object {
        fun create(
            id: String,
            number: Long,
            name: String,
            avatar: String?,
            frame: String?,
            uniqueId: String,
            mine: Boolean,
            extras: Map<String, String>? = null
        ) = Member().apply {
            this.id = id
            this.number = number
            this.name = name
            this.avatar = avatar
            this.frame = frame
            this.uniqueId = uniqueId
            this.mine = mine
            // Copies the given map into a new HashMap, so later changes to the caller's map do not
            // reach this member; null stays null.
            this.extras = extras?.let { HashMap(it) }
        }
    }
}
