/*
 * Describes one need of a night guest as a text label plus an icon, which defaults to the potion A
 * drawable.
 */
package business.activity.pharmacy404

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_404_potion_A
import org.jetbrains.compose.resources.DrawableResource

internal data class Pharmacy404NightGuestNeed(
    val label: String,
    val icon: DrawableResource = Res.drawable.ic_404_potion_A
)
