/*
 * Serializable pair of title and icon strings; both default to empty when absent.
 */
package business.me.model

import kotlinx.serialization.Serializable

@Serializable
class ActiveGrowthPrivilegeItemDto(var title: String = "", var icon: String = "")
