/*
 * Models one homepage background decoration entry for kotlinx.serialization, mapping snake_case
 * JSON keys such as expire_at onto camelCase properties.
 */
package business.model.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a missing JSON key decodes to null, false or 0 instead of
 * failing.
 */
@Serializable
data class HomepageBgDecorationItem(
    @SerialName("homepage_bg")
    var homepageBg: HomepageBgDecoration? = null,
    var have: Boolean = false,
    @SerialName("expire_at")
    var expireAt: Long = 0,
    @SerialName("bag_source_type")
    var bagSourceType: Int = 0,
    var count: Int = 0,
) {
    // Serialized, but kept out of equals/hashCode/toString/copy
    var selected: Boolean = false
}
