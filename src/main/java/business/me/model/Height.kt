/*
 * Serializable height in centimeters, defaulting to 0 and printed like "170 cm".
 */
package business.me.model

import kotlinx.serialization.Serializable

@Serializable
class Height {
    var height: Int = 0

    override fun toString(): String {
        return "$height cm"
    }
}
