/*
 * Groups a string id, display name, Compose drawable icon and a count defaulting to zero.
 */
package business.activity.pharmacy404

import org.jetbrains.compose.resources.DrawableResource

internal data class StallPreviewGoods(
    val apiId: String,
    val name: String,
    val icon: DrawableResource,
    val count: Int = 0,
)
