/*
 * Holds one relation-binding record for kotlinx.serialization, mapping snake_case JSON keys to
 * camelCase properties; it is also marked JavaSerializable.
 */
package business.message.model.bean

import business.model.bean.Account
import business.model.bean.Time
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import platform.JavaSerializable

@Serializable
class RelationBind : JavaSerializable {
    var id: String? = null
    var time: Time? = null

    /**
     * Defaults to an empty list when the key is absent, but stays nullable, so a JSON null decodes
     * as null.
     */
    @SerialName("account_ids")
    var accountIds: List<String>? = emptyList()

    @SerialName("relation_type")
    var relationType = 0

    @SerialName("relation_name")
    var relationName = ""

    @SerialName("product_id")
    var productId: String? = null

    @SerialName("apply_id")
    var applyId: String? = null

    @SerialName("gift_value")
    var giftValue = 0

    @SerialName("product_value")
    var productValue = 0

    var status = 0
    /**
     * Has no SerialName, so its JSON key is accounts.
     */
    var accounts: MutableList<Account> = ArrayList()

    /**
     * The Kotlin name differs from the wire key, so renaming the property leaves the JSON format
     * unchanged.
     */
    @SerialName("background_url")
    var bgUrl: String? = null
    var product: RingProduct? = null
}
