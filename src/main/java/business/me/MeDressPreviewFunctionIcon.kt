/*
 * Pairs a drawable resource with a text label for one preview icon.
 */
package business.me

import org.jetbrains.compose.resources.DrawableResource

data class MeDressPreviewFunctionIcon(
    val icon: DrawableResource,
    val label: String,
)
