/*
 * Serializable record of a gift pack's product, its received flag and products keyed by string,
 * sent under snake_case JSON names.
 */
package business.model.bean

import kotlinx.serialization.Serializable
import platform.JavaSerializable

@Serializable
class GiftPack : JavaSerializable {
    @kotlinx.serialization.SerialName("pack")
    var giftPack: ProductModel? = null

    @kotlinx.serialization.SerialName("is_received")
    var isReceived: Boolean = false

    @kotlinx.serialization.SerialName("product_map")
    var productMap: Map<String, ProductModel>? = null
}
