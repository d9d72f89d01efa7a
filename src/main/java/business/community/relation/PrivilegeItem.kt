/*
 * Pairs a drawable icon with a title for one privilege entry.
 */
package business.community.relation

import org.jetbrains.compose.resources.DrawableResource

data class PrivilegeItem(
    val icon: DrawableResource,
    val title: String,
)
