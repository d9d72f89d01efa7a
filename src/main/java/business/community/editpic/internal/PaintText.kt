package business.community.editpic.internal

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextLayoutResult

/**
 * One text item drawn over the picture. rect is the text's box in canvas pixels, outRect the box
 * padded for the frame and its corner handles; textLayoutResult caches the measured layout and is
 * set back to null to force a re-measure. Only an enabled item shows its frame and takes touches.
 */
class PaintText {
    var text: String = ""
    var color: Color = Color.White
    var enable: Boolean = false
    var alignType: Int = 0
    var textSize: Float = 50f
    var textLayoutResult: TextLayoutResult? = null
    var rect: Rect = Rect.Zero
    var outRect: Rect = Rect.Zero
    var textScale: Float = 1f
    var rotateDegree: Float = 0f

    fun copy(): PaintText = PaintText().also {
        it.text = text
        it.color = color
        it.enable = enable
        it.alignType = alignType
        it.textSize = textSize
        it.textLayoutResult = textLayoutResult
        it.rect = rect
        it.outRect = outRect
        it.textScale = textScale
        it.rotateDegree = rotateDegree
    }
}
