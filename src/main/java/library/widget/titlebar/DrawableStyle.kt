/*
 * Describes how a titlebar icon is drawn: a drawable resource with an unspecified size, Fit
 * scaling and no color filter unless the caller overrides them.
 */
package library.widget.titlebar

import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.DpSize
import org.jetbrains.compose.resources.DrawableResource

class DrawableStyle(
    val drawable: DrawableResource,
    val size: DpSize = DpSize.Unspecified,
    val contentScale: ContentScale = ContentScale.Fit,
    val colorFilter: ColorFilter? = null,
)
