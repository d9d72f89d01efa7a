/*
 * Groups a bond privilege summary, its privilege entries and product code strings, for
 * serialization; each property has a default.
 */
package business.community.relation.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class BondPrivilegeSummary {
    @SerialName("exclusive_count")
    var exclusiveCount: Int = 0
    @SerialName("badge_style_name")
    var badgeStyleName: String = ""
    /**
     * An absent key leaves this as an empty list rather than null.
     */
    var items: List<BondPrivilegeItem> = emptyList()
    @SerialName("product_codes")
    var productCodes: List<String> = emptyList()
}
