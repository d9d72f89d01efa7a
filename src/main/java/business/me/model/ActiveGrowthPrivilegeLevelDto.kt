/*
 * Serializable level number with optional plain-text benefits, defaulting to zero and null.
 */
package business.me.model

import kotlinx.serialization.Serializable

@Serializable
class ActiveGrowthPrivilegeLevelDto(
    var level: Int = 0,
    var benefits: MutableList<String>? = null
) {

}
