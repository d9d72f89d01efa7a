/*
 * Serializable wrapper like the first, but its levels list holds V2 level entries.
 */
package business.me.model

import kotlinx.serialization.Serializable

@Serializable
class ActiveGrowthPrivilegesV2Result {
    var levels: List<ActiveGrowthPrivilegeLevelV2Dto>? = null
}
