/*
 * Same shape as the string version, but each benefit carries a title and icon.
 */
package business.me.model

import kotlinx.serialization.Serializable

@Serializable
class ActiveGrowthPrivilegeLevelV2Dto(
    var level: Int = 0,
    var benefits: MutableList<ActiveGrowthPrivilegeItemDto>? = null
)
