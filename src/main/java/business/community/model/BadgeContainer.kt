/*
 * Serializable open holder of three nullable badge lists and an integer count defaulting to zero,
 * mostly bound to snake_case JSON names.
 */
package business.community.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
open class BadgeContainer {
    @SerialName("bag_badges")
    var bagBadges: List<BagBadgeModel>? = null
    var badges: List<BadgeModel>? = null
    @SerialName("have_count")
    var haveCount: Int = 0
    @SerialName("wear_badges")
    var wearBadges: List<WearBadgeItem>? = null
}
