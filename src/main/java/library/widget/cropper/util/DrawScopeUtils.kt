package library.widget.cropper.util

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.DrawScope

/**
 * Draws using the provided [block] within a new layer.
 * This can be used to ensure subsequent draw operations are separated
 */
inline fun DrawScope.drawWithLayer(
    rect: Rect,
    paint: Paint,
    block: DrawScope.() -> Unit
) {
    val canvas = drawContext.canvas
    canvas.saveLayer(rect, paint)
    block()
    // Restore composites the layer through paint; without it, later draws would stay inside this
    // layer.
    canvas.restore()
}
