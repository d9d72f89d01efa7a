/*
 * Describes one wearable prop from a scene list; SerialName maps snake_case JSON keys, and absent
 * keys leave strings empty and numbers zero.
 */
package business.community.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import platform.JavaSerializable

@Serializable
class WearSceneItem : JavaSerializable {
    @SerialName("product_id") var productId: String = ""
    @SerialName("prop_type") var propType: Int = 0
    @SerialName("prop_sub_type") var propSubType: Int = 0
    var slot: Int = 0
    @SerialName("expire_at") var expireAt: Long = 0L
    var name: String = ""
    var icon: String = ""
}
