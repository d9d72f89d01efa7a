/*
 * Serializable wrapper for a nullable list of growth privilege levels.
 */
package business.me.model

import kotlinx.serialization.Serializable

@Serializable
class ActiveGrowthPrivilegesResult {
    var levels: List<ActiveGrowthPrivilegeLevelDto>? = null
}
