/*
 * Holds one doll machine record decoded with kotlinx.serialization; id, time, account, product
 * name and code stay null when their keys are absent.
 */
package business.game.dollMachine.model.bean

import business.model.bean.Time
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class DollMachineRecordModel {
    val id: String? = null
    val time: Time? = null
    @SerialName("account_id")
    val accountId: String? = null
    @SerialName("source_type")
    val sourceType: Int = 0 // 来源类型
    @SerialName("product_name")
    var productName: String? = null
    /**
     * Read from the product_amount key but stored as a count.
     */
    @SerialName("product_amount")
    var productCount: Int = 0 // 商品数量
    @SerialName("product_code")
    var productCode: String? = null // 商品编码
}
