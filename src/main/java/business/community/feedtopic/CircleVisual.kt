/*
 * Holds a circle's header color, an optional icon and a fallback intro text.
 */
package business.community.feedtopic

import androidx.compose.ui.graphics.Color
import org.jetbrains.compose.resources.DrawableResource

data class CircleVisual(
    val background: Color,
    val icon: DrawableResource?,
    val defaultIntro: String,
)
