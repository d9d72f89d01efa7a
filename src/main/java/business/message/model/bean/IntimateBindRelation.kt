/*
 * Holds one relation record decoded by kotlinx.serialization, mapping snake_case JSON keys onto
 * camelCase properties, and is also JavaSerializable.
 */
package business.message.model.bean

import business.model.bean.Time
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import platform.JavaSerializable

@Serializable
class IntimateBindRelation : JavaSerializable {
    var id: String? = null
    var time: Time? = null

    /**
     * A missing key yields an empty list, but an explicit JSON null still decodes to null.
     */
    @SerialName("account_ids")
    var accountIds: List<String>? = emptyList()

    @SerialName("relation_type")
    var relationType = 0

    @SerialName("relation_name")
    var relationName: String = ""

    @SerialName("product_id")
    var productId: String? = null

    @SerialName("apply_id")
    var applyId: String? = null
}
