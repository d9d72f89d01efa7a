/*
 * Holds the offset, tail placement, color index and anchor of one floating newcomer tag; the
 * anchor defaults to center.
 */
package business.community

import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.Dp

internal data class NewcomerFloatingTagLayout(
    val x: Dp,
    val y: Dp,
    val tailOnEnd: Boolean,
    val colorIndex: Int,
    val anchor: Alignment = Alignment.Center,
    val tailDown: Boolean = false,
)
