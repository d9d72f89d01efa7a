/*
 * Holds gift pack data that is both kotlinx-deserializable and Java-serializable; a missing
 * is_hide key leaves the pack hidden, and missing pack, packs or product_map entries stay null.
 */
package business.model.bean

import business.home.model.PackGiftModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import platform.JavaSerializable

@Serializable
class LimitGiftPack : JavaSerializable {
    @SerialName("is_hide")
    var isHide = true

    @SerialName("pack")
    var giftPack: PackGiftModel? = null

    @SerialName("packs")
    var giftPacks: List<PackGiftModel>? = null

    @SerialName("product_map")
    var productMap: Map<String, ProductModel>? = null

    /**
     * Both start_at and end_at fall back to zero when absent.
     */
    @SerialName("start_at")
    var startAt: Long = 0

    @SerialName("end_at")
    var endAt: Long = 0

    @SerialName("is_buy_not_receive")
    var isBuyNotReceive: Boolean = false
}
