/*
 * Immutable pairing of a Compose Dp width with a Color for a border.
 */
package library.extension

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

class BorderStyle(val width: Dp, val color: Color)
