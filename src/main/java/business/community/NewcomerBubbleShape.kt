/*
 * Supplies a Compose Shape whose outline is the path from newcomerBubblePath, built from the
 * layout size, a corner radius, a tail length, a tail base width and a NewcomerTailDirection.
 */
package business.community

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection

internal class NewcomerBubbleShape(
    private val cornerRadius: Dp,
    private val tailLength: Dp,
    private val tailBase: Dp,
    private val direction: NewcomerTailDirection,
) : androidx.compose.ui.graphics.Shape {

    /**
     * Converts each Dp setting to pixels with the given density before building the path.
     * layoutDirection is ignored, so right-to-left layouts do not change the outline.
     */
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density,
    ): androidx.compose.ui.graphics.Outline {
        val radius = with(density) {
            cornerRadius.toPx()
        }
        val tailLen = with(density) {
            tailLength.toPx()
        }
        val tailWidth = with(density) {
            tailBase.toPx()
        }
        return Outline.Generic(
            path = newcomerBubblePath(
                size = size,
                corner = radius,
                tailLength = tailLen,
                tailBase = tailWidth,
                direction = direction,
            )
        )
    }
}
