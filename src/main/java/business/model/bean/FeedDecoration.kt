/*
 * Holds one serializable feed decoration entry, with a dress plus ownership, expiry, source and
 * count fields, and a selection flag kept outside the constructor.
 */
package business.model.bean

import business.community.model.FeedDress
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FeedDecoration(
    @SerialName("feed_dress")
    var feedDress: FeedDress? = null,
    @SerialName("have")
    var have: Boolean = false,
    @SerialName("expire_at")
    var expireAt: Long = 0,
    @SerialName("bag_source_type")
    var bagSourceType: Int = 0,
    @SerialName("count")
    var count: Int = 0,
) {
    /**
     * Declared in the body, so the generated equals, toString and copy leave it out, and copy
     * resets it to false.
     */
    @SerialName("selected")
    var selected: Boolean = false

    // Hash is built from the dress's displayed fields plus the selection state
    override fun hashCode(): Int {
        // Fields are joined with no separators, and a null dress contributes the text "null" for
        // each of its fields.
        return ("${feedDress?.id}${feedDress?.name}${feedDress?.code}${feedDress?.cover}${feedDress?.intro}" +
            "${feedDress?.sort}${feedDress?.rank}${feedDress?.sourceType}${feedDress?.sourceUrl}" +
            "${feedDress?.previewImg}$have$expireAt${feedDress?.fontColor}$bagSourceType$count" +
            "${feedDress?.activityStart}${feedDress?.activityEnd}$selected").hashCode()
    }
}
