/*
 * Models one decoded bag gift entry, with snake_case JSON keys mapped to its fields. The generic
 * productInfo stays null until a container fills it in.
 */
package business.model.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class BagGiftModel<T> {
    var id = ""
    var time: Time? = null
    @SerialName("account_id")
    var accountId = ""
    @SerialName("product_id")
    var productId = ""
    var productInfo: T? = null
    @SerialName("prop_type")
    var propType = 0
    var count = 0
    @SerialName("expire_at")
    var expireAt = 0L
    @SerialName("source_type")
    var sourceType = -1
}
