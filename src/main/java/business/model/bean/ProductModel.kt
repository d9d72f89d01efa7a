/*
 * Describes a product record decoded with kotlinx.serialization, where SerialName maps snake_case
 * keys onto camelCase properties. Every property has a default, so missing keys decode to zero,
 * empty or null. Two nested classes hold optional extra blocks, and two Transient fields carry bag
 * data that kotlinx.serialization never reads or writes.
 */
package business.model.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import platform.JavaSerializable

@Serializable
open class ProductModel : JavaSerializable {
    var id = ""
    var time: Time? = null
    var name = ""
    var code = ""
    var price = 0
    var amount_sub = 0
    @SerialName("exchange_price")
    var exchangePrice = 0
    @SerialName("original_price")
    var originalPrice = 0
    var amount = 0
    var describe = ""
    /**
     * A missing status key decodes as 1, unlike the other integer fields, which default to 0.
     */
    var status = 1
    var identifier = ""
    @SerialName("data_card_extra")
    var dataCardExtra: Extra? = null
    var type = 0
    @SerialName("sub_type")
    var subType = 0
    var checked = false
    var icon = ""
    var cover = ""
    var level = 0
    var leftCount = 0
    @SerialName("gift_extra")
    var giftExtra: GiftExtra? = null
    var corners: MutableList<Corner>? = null
    var intro = ""
    var blind_url = ""
    var count = 0

    @SerialName("expire_at")
    var expireAt: Long = 0

    /**
     * Skipped by kotlinx.serialization, so it stays null after decoding until code sets it.
     */
    @Transient
    var bagStacks: MutableList<BagGiftModel<ProductModel>>? = null

    @Transient
    var bagId: String = ""

    @SerialName("source_url")
    var sourceUrl: String = ""
    @SerialName("source_type")
    var sourceType = 0

    @SerialName("activity_start")
    var activityStart: Long = 0
    @SerialName("activity_end")
    var activityEnd: Long = 0

    @SerialName("relation_extra")
    var relationExtra: RelationExtra? = null

    @SerialName("has_product")
    var hasProduct = false


    @Serializable
    class Extra : JavaSerializable {
        @SerialName("show_count")
        var showCount = 0
    }

    @Serializable
    class GiftExtra : JavaSerializable {
        var style = 0
        var effect: String? = null
        /**
         * A payload without this key decodes to an empty map rather than failing.
         */
        var animation: Map<String, String> = emptyMap()
        var intimacy = 0

        @SerialName("banner_url")
        var bannerUrl = ""

        @SerialName("bond_type")
        var bondType = 0
    }
}
