/*
 * Carries a user's phone number and whether WeChat, QQ and Apple accounts are bound, with a name
 * for each, decoded from snake_case JSON keys.
 */
package business.account.model.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import platform.JavaSerializable

@Serializable
class SocialBindStatus : JavaSerializable {
    /**
     * Every field has a default, so kotlinx serialization treats each key as optional and keeps
     * the empty value or false when it is absent.
     */
    var phone: String = ""

    @SerialName("phone_area_code")
    var phoneAreaCode: String = ""

    @SerialName("need_bind_phone")
    var needBindPhone: Boolean = false

    @SerialName("wechat_bound")
    var wechatBound: Boolean = false

    @SerialName("wechat_name")
    var wechatName: String = ""

    @SerialName("qq_bound")
    var qqBound: Boolean = false

    @SerialName("qq_name")
    var qqName: String = ""

    @SerialName("apple_bound")
    var appleBound: Boolean = false

    @SerialName("apple_name")
    var appleName: String = ""
}
