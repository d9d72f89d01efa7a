/*
 * Holds one bond token record for kotlinx.serialization; each property has an empty or zero
 * default, so a key missing from the input keeps that default.
 */
package business.community.relation.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class BondTokenItem {
    /**
     * SerialName binds the snake_case key to this camelCase property.
     */
    @SerialName("product_id")
    var productId: String = ""
    var name: String = ""
    var icon: String = ""
    var price: Int = 0
    var level: Int = 0
    @SerialName("bond_type")
    var bondType: Int = 0
    var describe: String = ""
    @SerialName("own_count")
    var ownCount: Int = 0
    @SerialName("ring_small_bg_img")
    var ringSmallBgImg: String = ""
    @SerialName("ring_big_bg_img")
    var ringBigBgImg: String = ""
}
