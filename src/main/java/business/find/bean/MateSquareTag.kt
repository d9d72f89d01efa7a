/*
 * Serializable tag holding text content and an is_create flag that defaults to false.
 */
package business.find.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class MateSquareTag {
    var content: String ?= null
    @SerialName("is_create")
    var isCreate: Boolean = false
}
