/*
 * Holds one tail-light decoration entry read from JSON, with ownership, expiry, source type and
 * count, plus a selection flag used by the list screen.
 */
package business.model.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TailLightDecoration(
    @SerialName("tail_light") var tailLight: TailLightDress? = null,
    @SerialName("have")  var have: Boolean = false,
    @SerialName("expire_at") var expireAt: Long = 0,
    @SerialName("bag_source_type") var bagSourceType: Int = 0,
    @SerialName("count") var count: Int = 0
) {
    /**
     * Declared outside the constructor, so data-class equals, hashCode and copy ignore it.
     */
    var selected: Boolean = false
}
