/*
 * Holds one account's fields for kotlinx serialization and JavaSerializable. @SerialName maps the
 * snake_case keys. Every property has a default, so absent keys decode to empty strings or zero.
 */
package business.account.model.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import platform.JavaSerializable

@Serializable
class MasterAccount : JavaSerializable {

    var id: String = ""
    var phone: String = ""
    @SerialName("phone_area_code")
    var phoneAreaCode: String = ""
    var status: Int = 0
    var gender: Int = 0
    @SerialName("ip_addr")
    var ipAddress: String = ""

    /**
     * 认证状态。
     */
    @SerialName("verify_status")
    var verifyStatus: Int = 0

    /**
     * 此设备最近使用的账号唯一标识
     */
    @SerialName("last_member_id")
    var lastMemberId: String = ""

    /**
     * 此账号注册以来的天数
     */
    @SerialName("register_days")
    var registerDays: Int = 0
}
