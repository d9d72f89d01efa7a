/*
 * Groups a titlebar title's text style and line count, its optional start and end icons, and a
 * click callback that defaults to emptyBlock.
 */
package library.widget.titlebar

import androidx.compose.ui.text.TextStyle
import library.extension.emptyBlock

class TitleStyle(
    val textStyle: TextStyle = TextStyle.Default,
    val textLines: Int = 1,
    val drawableStartStyle: DrawableStyle? = null,
    val drawableEndStyle: DrawableStyle? = null,
    val onClick: () -> Unit = emptyBlock,
)
