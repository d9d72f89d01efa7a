/*
 * Holds one emoji entry of a pack, serialized with snake_case keys for pack id and delete flag.
 * Equality compares packId, name, url and sort but ignores id, order, isDelete and time. The
 * helper checks classify the entry by its url suffix or by pack "1" with an empty or "Dice" name.
 */
package business.emoji.model.bean

import business.model.bean.Time
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import platform.JavaSerializable

@Serializable
data class PackedEmoji(
    var id: String? = "",
    @SerialName("pack_id")
    var packId: String = "",
    var name: String? = "",
    var url: String? = "",
    var sort: Int = 0,
    var order: Float = 0f,
    @SerialName("is_delete")
    var isDelete: Boolean = false,
    var time: Time? = null
) : Emoji, JavaSerializable {
    // The stored value is ignored on read: 2 when deleted, 1 otherwise
    var status: Int = 0
        get() {
            if (isDelete) {
                return 2
            }
            return 1
        }

    override fun hashCode(): Int {
        // For sort 3, url "a.gif" and name "x" this hashes "3_a.gif_x". packId is left out, so
        // entries that are equal still get the same hash.
        return ("$sort" + "_" + url + "_" + name).hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false
        other as PackedEmoji
        if (packId != other.packId) return false
        if (name != other.name) return false
        if (url != other.url) return false
        if (sort != other.sort) return false
        return true
    }

    fun isGif(): Boolean {
        // endsWith is case-sensitive here, so a url ending in ".GIF" returns false.
        return !url.isNullOrEmpty() && url!!.endsWith(".gif")
    }

    fun isFavorite(): Boolean {
        return "1" == packId
    }

    fun isFavoriteAdd(): Boolean {
        return isFavorite() && url.isNullOrEmpty() && name.isNullOrEmpty()
    }

    fun isFavoriteDice(): Boolean {
        return isFavorite() && url.isNullOrEmpty() && "Dice" == name
    }
}
