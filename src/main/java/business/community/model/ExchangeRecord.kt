/*
 * Models one exchange entry of coins for a product, decoded by kotlinx.serialization and also
 * Java-serializable through the platform interface.
 */
package business.community.model

import business.model.bean.Time
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import platform.JavaSerializable

/**
 * @param coinChange 金币变化
 * @param productAmount 物品数量
 */
@Serializable
open class ExchangeRecord: JavaSerializable {
    var id: String? = null
    var time: Time? = null
    /**
     * Each SerialName maps a snake_case wire key, and keys missing from the input keep their 0 or
     * null defaults.
     */
    @SerialName("coin_change")
    var coinChange: Int =0
    @SerialName("coin_balance")
    var coinBalance: Int =0
    @SerialName("product_id")
    var productId: String? = null
    @SerialName("product_amount")
    var productAmount: Int = 0
    @SerialName("product_name")
    var productName: String? = null
    @SerialName("source_type")
    var sourceType: Int = 0
    var status: Int = 0
}
