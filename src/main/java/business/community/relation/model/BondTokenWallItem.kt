/*
 * Holds one serializable entry of a bond token wall: the token product, how many are held, the
 * bond it belongs to, and both members' avatars and accounts. Fields without a SerialName use JSON
 * keys that match their Kotlin names.
 */
package business.community.relation.model

import business.model.bean.Account
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class BondTokenWallItem {
    /**
     * Every property has a default, so a key missing from the payload decodes to an empty string,
     * zero, false or null.
     */
    @SerialName("product_id")
    var productId: String = ""

    @SerialName("product_name")
    var productName: String = ""

    @SerialName("product_icon")
    var productIcon: String = ""

    // 代币数量
    var count: Int = 0

    @SerialName("bond_id")
    var bondId: String = ""

    // 关系类型，取值见 BondType
    @SerialName("bond_type")
    var bondType: Int = 0

    @SerialName("self_avatar")
    var selfAvatar: String = ""

    @SerialName("partner_avatar")
    var partnerAvatar: String = ""

    @SerialName("partner_id")
    var partnerId: String = ""

    // 自己的账号信息
    var self: Account? = null

    // 搭档的账号信息
    var partner: Account? = null

    // 是否已领取
    var obtained: Boolean = false

    // 是否佩戴
    var worn: Boolean = false

    // 已领取或持有数量大于 0 都视为已获得
    fun isObtained(): Boolean = obtained || count > 0
}
