/*
 * Holds one feed background decoration entry read from JSON, with ownership, expiry, source type
 * and count.
 */
package business.model.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FeedBgDecorationItem(
        @SerialName("feed_bg")
        var feedBg: FeedBgDecoration? = null,
        var have: Boolean = false,
        @SerialName("expire_at")
        var expireAt: Long = 0,
        @SerialName("bag_source_type")
        var bagSourceType: Int = 0,
        var count: Int = 0
) {
    /**
     * transform sets this flag when the entry's decoration id matches the worn id.
     */
    var selected: Boolean = false
}
