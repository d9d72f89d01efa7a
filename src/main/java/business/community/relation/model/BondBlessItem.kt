/*
 * Describes one blessing record, decoded by kotlinx.serialization from snake_case JSON keys.
 */
package business.community.relation.model

import business.model.bean.Account
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a missing key decodes to an empty string, zero or a null sender
 * rather than failing.
 */
@Serializable
class BondBlessItem(
    var id: String = "",
    var sender: Account? = null,
    @SerialName("product_id") var productId: String = "",
    @SerialName("product_name") var productName: String = "",
    @SerialName("product_icon") var productIcon: String = "",
    @SerialName("bless_value") var blessValue: Long = 0,
    @SerialName("coin_cost") var coinCost: Long = 0,
    var amount: Int = 0,
    @SerialName("created_at") var createdAt: Long = 0
)
