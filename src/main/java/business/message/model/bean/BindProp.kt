/*
 * Serializable record of string identifiers plus optional Time and RingProduct values, where
 * snake_case serial names map onto camelCase properties.
 */
package business.message.model.bean

import business.model.bean.Time
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import platform.JavaSerializable

@Serializable
class BindProp : JavaSerializable {
    /**
     * When absent from input, id stays an empty string rather than null, unlike the other fields.
     */
    var id: String? = ""

    var time: Time? = null

    @SerialName("relation_bind_id")
    var relationBindId: String? = null

    @SerialName("prop_id")
    var propId: String? = null

    @SerialName("creator_id")
    var creatorId: String? = null

    var ring: RingProduct? = null
}
