/*
 * Holds one decoded coin transaction, mapping snake_case keys such as trade_type and source_type
 * to properties; absent keys take the defaults shown.
 */
package business.vip.model

import business.model.bean.Time
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class CoinBillBean(
    /** 交易流水ID */
    var id: String? = null,
    var time: Time? = null,
    /** 收支类型 */
    @SerialName("trade_type") var type: Int = 0,
    /** 金额 */
    var amount: Int = 0,
    /** 变动金额 */
    var amount_sub: Int = 0,
    /** 来源类型id */
    @SerialName("source_type") var sourceType: Int = 0,
    /** 来源类型名字 */
    @SerialName("type_name") var typeName: String? = "",
    /** 流水备注 */
    var remark: String? = null,
    /** 状态 */
    var status: Int = 0,
)
