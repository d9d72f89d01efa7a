/*
 * Badge wear entry, serializable via kotlinx.serialization and JavaSerializable, and open for
 * subclassing.
 */
package business.community.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import platform.JavaSerializable

@Serializable
open class WearBadgeItem : JavaSerializable {
    @SerialName("product_id")
    var productId: String = ""

    var scene: Int = 0

    var slot: Int = 0

    var level: Int = 0

    @SerialName("prop_type")
    var propType: Int = 0

    /** 是否占位 */
    @SerialName("occupy_slot")
    var occupySlot: Boolean = true
}
