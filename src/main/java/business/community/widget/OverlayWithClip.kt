/*
 * Draws a full-size, semi-transparent dark overlay with a rounded-rectangle hole cut out at the
 * given offset, size and corner radius. The black image is drawn into an offscreen layer, clipped
 * to its own bounds, then wiped. The overlay colour is painted over the whole layer. Finally the
 * hole is cleared out of it. Because the layer is offscreen, each clear affects only this layer
 * and not what lies beneath it.
 */
package business.community.widget

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_pure_black

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale

import library.widget.image.ResImage

@Composable
fun OverlayWithClipRect(
    clipTopLeft: Offset,
    clipSize: Size,
    clipRadius: Float
) {

    val icPureBlack = Res.drawable.ic_pure_black
    val fillBounds = ContentScale.FillBounds
    ResImage(
        icPureBlack,
        Modifier.fillMaxSize()
            .graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }
            .drawWithCache {
                // The path covers the whole drawing area and is rebuilt only when the size
                // changes, since drawWithCache caches it.
                val path = Path().apply { addRect(Rect(Offset.Zero, size), Path.Direction.CounterClockwise) }
                onDrawWithContent {
                    val contentSize = this.drawContext.size

                    // Save and restore pair up in the finally block, so the clip cannot leak into
                    // the later drawing even if drawing the content throws.
                    drawContext.canvas.save()
                    try {
                        drawContext.transform.clipPath(path, ClipOp.Intersect)
                        this@onDrawWithContent.drawContent()
                    } finally {
                        drawContext.canvas.restore()
                        this.drawContext.size = contentSize
                    }

                    // Clear erases everything drawn so far in the offscreen layer, including the
                    // image, so the layer is transparent before the overlay colour goes on.
                    drawRect(
                        color = Color.Black,
                        topLeft = Offset.Zero,
                        size = size,
                        blendMode = BlendMode.Clear
                    )

                    // ARGB 0xCC333333 is dark grey at alpha 0xCC, which is 204 of 255 or about 80%
                    // opaque.
                    drawRect(
                        color = Color(0xCC333333),
                        topLeft = Offset.Zero,
                        size = size
                    )
                    // This checks the layer's size, not clipSize; the hole is cut only when the
                    // layer has a non-empty area.
                    if (size.width > 0 && size.height > 0) {
                        drawRoundRect(
                            color = Color.Black,
                            topLeft = clipTopLeft,
                            size = clipSize,
                            cornerRadius = CornerRadius(clipRadius),
                            blendMode = BlendMode.Clear
                        )
                    }
                }
            },
        contentScale = fillBounds
    )
}
