/*
 * Holds values decoded by kotlinx.serialization, where SerialName maps snake_case payload keys;
 * each property has a default, so an absent key keeps it.
 */
package business.me.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import platform.JavaSerializable

@Serializable
class ProfitBean : JavaSerializable {
    var credits : Int = 0
    @SerialName("free_diamond")
    var freeDiamond : Int = 0
    @SerialName("charge_diamond")
    var chargeDiamond : Int = 0
    @SerialName("withdraw_time")
    var withdrawTime : Int = 0
    @SerialName("is_bind_alipay_user")
    var isBindAlipayUser : Boolean = false
    /**
     * The key is matched exactly as written, so editing this string breaks decoding.
     */
    @SerialName("tax_tate")
    var taxTate : Float = 0F
    var name : String = ""
    @SerialName("agreement_url")
    var agreementUrl : String = ""
}
