/*
 * Pairs a background color with a text color in one immutable value.
 */
package business.community

import androidx.compose.ui.graphics.Color

internal data class NewcomerBubbleStyle(
    val background: Color,
    val text: Color,
)
