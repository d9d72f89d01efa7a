/*
 * Holds one city entry decoded with kotlinx.serialization, whose SerialName annotations map
 * snake_case JSON keys.
 */
package business.message.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class TavernGuessCity {
    var name: String = ""

    @SerialName("city_id")  // json注解，用于解决json字段与对象字段的差异
    var cityId: String = ""

    @SerialName("is_hot")
    var isHot: Boolean = false

}
