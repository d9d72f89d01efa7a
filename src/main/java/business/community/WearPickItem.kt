/*
 * Describes one wear product for picking; only productId and name are required, and every other
 * field has a default.
 */
package business.community

import org.jetbrains.compose.resources.DrawableResource

data class WearPickItem(
    val productId: String,
    val name: String,
    val icon: String? = null,
    val drawable: DrawableResource? = null,
    val acquireAt: Long = 0L,
    val worn: Boolean = false,
    val subType: Int = -1,
    val badgeType: Int = 0,
    val selectable: Boolean = true,
    val code: String = "",
)
