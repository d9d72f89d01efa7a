/*
 * Describes a rectangle by its top-left point and size, and works out the other corners from
 * these.
 */
package business.community.editpic.internal

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size

data class IRect(
    val topLeft : Offset = Offset.Zero,
    var size : Size = Size.Zero
) {
    /**
     * Size is mutable, so the corners are computed on each read and follow it; topLeft (2, 3) with
     * size 4 by 5 gives bottomRight (6, 8).
     */
    val topRight    : Offset  get() = Offset(x = topLeft.x + size.width, y = topLeft.y)
    val bottomLeft  : Offset  get() = Offset(x = topLeft.x, y = topLeft.y + size.height)
    val bottomRight : Offset  get() = Offset(x = topLeft.x + size.width, y = topLeft.y + size.height)
}
