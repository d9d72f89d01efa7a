/*
 * Holds a serializable record of a chat bubble dress together with ownership, expiry, bag source
 * type and count, plus a selected flag kept outside the constructor. The custom equals, hashCode
 * and toString override the data-class versions, so each decides for itself which fields take
 * part.
 */
package business.model.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ChatBubbleDecoration(
    @SerialName("chat_bubble_dress")
    var chatBubbleDress: ChatBubbleDress? = null,
    var have:Boolean=false,
    @SerialName("expire_at")
    var expireAt:Long=0,
    @SerialName("bag_source_type")
    var bagSourceType:Int=0,
    var count:Int=0,
) {
    /**
     * Declared in the body rather than the constructor, so copy() does not carry it over and a
     * copied instance starts with false.
     */
    var selected:Boolean=false

    // Hashes the concatenated text of the dress fields and own state, including selected
    override fun hashCode(): Int {
        // When chatBubbleDress is null, each safe-call template renders the text "null", so twelve
        // "null" pieces come before the own fields.
        return ("${chatBubbleDress?.id}" +
            "${chatBubbleDress?.name}" +
            "${chatBubbleDress?.code}" +
            "${chatBubbleDress?.cover}" +
            "${chatBubbleDress?.intro}" +
            "${chatBubbleDress?.sort}" +
            "${chatBubbleDress?.sourceType}" +
            "${chatBubbleDress?.sourceUrl}" +
            "${chatBubbleDress?.previewImg}" +
            "${chatBubbleDress?.fontColor}" +
            "${chatBubbleDress?.activityStart}" +
            "${chatBubbleDress?.activityEnd}" +
            "$have" +
            "$expireAt" +
            "$bagSourceType$count$selected").hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if(this === other)return true
        if (other !is ChatBubbleDecoration) return false

        // Delegates to the dress type's own equals, which this class does not define.
        if (this.chatBubbleDress != other.chatBubbleDress) return false
        if (this.have != other.have) return false
        if (this.expireAt != other.expireAt) return false
        if (this.bagSourceType != other.bagSourceType) return false
        if (this.count != other.count) return false

        return true
    }

    override fun toString(): String {
        // Prints only the five constructor fields, leaving selected out.
        return "ChatBubbleDecoration(chatBubbleDress=$chatBubbleDress, have=$have, expireAt=$expireAt, bagSourceType=$bagSourceType, count=$count)"
    }
}
