/*
 * Withdrawal record decoded with kotlinx.serialization that also implements JavaSerializable;
 * SerialName maps the snake_case keys to camelCase properties.
 */
package business.me.model.bean

import business.model.bean.Time
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import platform.JavaSerializable

@Serializable
class WithdrawDetailBean : JavaSerializable{
    var id: String = ""
    var wealth = 0
    var time: Time? = null

    @SerialName("tax_wealth")
    var taxWealth = 0

    @SerialName("actual_wealth")
    var actualWealth = 0
    var status = 0

    @SerialName("ali_pay_account")
    var aliPayAccount = ""
    var reason = ""

    /**
     * A plain integer, unlike time, which uses the nullable Time type.
     */
    @SerialName("pay_time")
    var payTime = 0
}
