/*
 * Holds a kotlinx-serialized payload. Its SerialName keys map snake_case JSON fields onto a count,
 * a coin bean, a product and two flags, and any key missing from the JSON falls back to the
 * default shown.
 */
package business.me

import business.model.bean.ProductModel
import business.vip.model.CoinBean
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ChangeNameCardInfo (
    @SerialName("change_name_card_limit")
    var nums:Int? = 0,
    @SerialName("account_coin")
    var accountCoins: CoinBean? = null,
    @SerialName("product")
    var card: ProductModel? = null,
    @SerialName("is_auditing")
    var isAuditing: Boolean = false,
    @SerialName("is_first_change")
    var isFirstChange: Boolean = false
)
