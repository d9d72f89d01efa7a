/*
 * A fixed badge entry that pairs a title and icon with a tab index.
 */
package business.community

import org.jetbrains.compose.resources.DrawableResource

internal data class PersonBadgeFixedItem(
    val title: String,
    val icon: DrawableResource,
    val tabIndex: Int,
)
