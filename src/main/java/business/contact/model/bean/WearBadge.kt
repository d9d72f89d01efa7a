/*
 * Holds a worn badge prop decoded from JSON, where propSubType picks one of the attached badge's
 * levels.
 */
package business.contact.model.bean

import business.community.model.BadgeModel
import business.community.model.BadgeModelLevel
import business.model.bean.Time
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import platform.JavaSerializable

@Serializable
class WearBadge : JavaSerializable {
    var id: String = ""

    var time: Time? = null

    @SerialName("account_id")
    var accountId: String? = null

    @SerialName("product_id")
    var productId: String? = null

    @SerialName("prop_type")
    var propType = 0

    @SerialName("prop_sub_type")
    var propSubType = 0//等级

    var badge: BadgeModel? = null

    /**
     * Returns the first BadgeModelLevel in badge.levels whose level equals propSubType, skipping
     * entries of other types. It returns null when badge or levels is null or nothing matches, so
     * propSubType 3 yields the level-3 entry.
     */
    fun getBadgeLevelModel(): BadgeModelLevel? {
        badge?.levels?.forEach {
            if (it is BadgeModelLevel && it.level == propSubType) return it
        }
        return null
    }

}
