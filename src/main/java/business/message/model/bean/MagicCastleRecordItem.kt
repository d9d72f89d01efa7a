/*
 * Serializable record of one gift event: sender, receiver, time, total price and gifts; the
 * defaults let missing keys still decode.
 */
package business.message.model.bean

import business.model.bean.ProductModel
import business.model.bean.Time
import kotlinx.serialization.Serializable

@Serializable
class MagicCastleRecordItem {
    // 赠送记录id
    var id: String = ""
    // 赠送时间
    var time: Time? = null
    // 赠送人id
    var account_id: String = ""
    // 被赠送人id
    var receiver_id: String = ""
    // 礼物赠送类型
    var gift_type: Int = 0
    // 礼物层级类型
    var gift_level_type: Int = 0
    // 总价钱
    var price: Int = 0
    /**
     * Codes of the gifts in this record; empty when the key is absent.
     */
    var gift_codes: List<String> = emptyList()
    // 赠送的礼物
    var gifts: List<ProductModel?> = emptyList()

}
