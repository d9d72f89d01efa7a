/*
 * Decodes a list of draw records alongside two lookup maps, then joins them so each record carries
 * the product and account found under its own code and accountId.
 */
package business.game.dollMachine.model.bean

import business.model.bean.AccountDetail
import business.model.bean.ProductModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class DollMachineRewardsData {

    @SerialName("draw_dots")
    val drawDots: List<DollMachineRewardItem>? = null

    @SerialName("product_code_map")
    val productCodeMap: Map<String, ProductModel>? = null

    @SerialName("account_simple_info_map")
    val accountMap: Map<String, AccountDetail>? = null

    /**
     * Sets fields on the decoded records themselves rather than on copies, and returns an empty
     * list when drawDots is null or empty; a missing map or unmatched key leaves that field null.
     */
    fun transform(): List<DollMachineRewardItem> {
        val list = mutableListOf<DollMachineRewardItem>()
        if (!drawDots.isNullOrEmpty()) {
            drawDots.forEach {
                it.account = accountMap?.get(it.accountId)
                it.product = productCodeMap?.get(it.code)
                list.add(it)
            }
        }
        return list
    }

}
