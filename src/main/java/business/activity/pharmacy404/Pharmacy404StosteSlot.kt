/*
 * Immutable stoste slot: its identifier, display name, icon, count and whether it is selected.
 */
package business.activity.pharmacy404

import org.jetbrains.compose.resources.DrawableResource

data class Pharmacy404StosteSlot(
    val id: Pharmacy404StosteId,
    val name: String,
    val icon: DrawableResource,
    val count: Int,
    val selected: Boolean,
)
