/*
 * Holds one decoded draw record whose snake_case JSON keys map through SerialName, with product
 * and account left writable for attaching lookups after decoding.
 */
package business.game.dollMachine.model.bean

import business.model.bean.AccountDetail
import business.model.bean.ProductModel
import business.model.bean.Time
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class DollMachineRewardItem {

    val id: String? = null

    val time: Time? = null

    @SerialName("biz_type")
    val bizType: String? = null

    @SerialName("account_id")
    val accountId: String? = null

    val status: Int = 0

    val code: String? = null

    val level: Int = 0

    var product: ProductModel? = null

    var account: AccountDetail? = null
}
