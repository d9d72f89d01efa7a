/*
 * Immutable display data for one privilege grid cell; iconUrl defaults to empty.
 */
package business.community.relation

import org.jetbrains.compose.resources.DrawableResource

data class PrivilegeGridUiItem(
    val icon: DrawableResource,
    val category: String,
    val name: String,
    val unlockLevel: Int,
    val iconUrl: String = "",
)
