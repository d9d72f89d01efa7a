/*
 * Draws a whole bitmap scaled to a given pixel size and centred in a canvas whose size comes from
 * the caller's modifier; the draw lambda is remembered per bitmap and target size.
 */
package library.widget.cropper.draw

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import kotlin.math.roundToInt

@Composable
fun ImageDrawCanvas(
    modifier: Modifier,
    imageBitmap: ImageBitmap,
    imageWidth: Int,
    imageHeight: Int,
) {
    val onDraw: DrawScope.() -> Unit = remember(imageBitmap, imageWidth, imageHeight) {
        {
            val canvasWidth = size.width.roundToInt()
            val canvasHeight = size.height.roundToInt()

            // Integer division truncates: a 1081 px canvas and 1000 px image give x 40; an image
            // larger than the canvas yields a negative offset, so it overflows both sides equally.
            val imageDstOffset = IntOffset(
                x = ((canvasWidth - imageWidth) / 2),
                y = ((canvasHeight - imageHeight) / 2)
            )

            drawImage(
                image = imageBitmap,
                srcOffset = IntOffset.Zero,
                srcSize = IntSize(imageBitmap.width, imageBitmap.height),
                dstOffset = imageDstOffset,
                dstSize = IntSize(imageWidth, imageHeight)
            )
        }
    }

    Canvas(
        modifier = modifier,
        onDraw = onDraw
    )
}
