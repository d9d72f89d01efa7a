/*
 * Draws an already laid-out Compose text result onto a raw Canvas, moved to an offset and scaled
 * the same amount on both axes. Style arguments left as null or NaN fall back to the layout's own
 * text style, and the canvas transforms sit between save and restore.
 */
package business.community.editpic.internal

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow

fun Canvas.drawText(
    textLayoutResult: TextLayoutResult,
    brush: Brush,
    topLeft: Offset = Offset.Zero,
    alpha: Float = Float.NaN,
    shadow: Shadow? = null,
    textDecoration: TextDecoration? = null,
    drawStyle: DrawStyle? = null,
    blendMode: BlendMode = DrawScope.DefaultBlendMode,
    scale: Float = 1.0f
) {
    // A null argument falls back to the value stored in the text style the layout was built with.
    val _shadow = shadow ?: textLayoutResult.layoutInput.style.shadow
    val _textDecoration = textDecoration ?: textLayoutResult.layoutInput.style.textDecoration
    val _drawStyle = drawStyle ?: textLayoutResult.layoutInput.style.drawStyle

    try {
        // The restore in finally pairs with this save, so the translate, scale and clip never
        // carry over into later drawing, even if painting throws.
        save()
        translate(topLeft.x, topLeft.y)
        // Scaling after translating makes the scale pivot at topLeft: with topLeft (10, 20) and
        // scale 2, layout point (5, 0) lands at (20, 20).
        scale(scale, scale)
        if (textLayoutResult.hasVisualOverflow && textLayoutResult.layoutInput.overflow != TextOverflow.Visible) {
            // The clip uses the layout's unscaled size because it is applied inside the scaled
            // space.
            clipRect(0f, 0f, textLayoutResult.size.width.toFloat(), textLayoutResult.size.height.toFloat())
        }
        textLayoutResult.multiParagraph.paint(
            this,
            brush,
            if (alpha.isNaN()) textLayoutResult.layoutInput.style.alpha else alpha,
            _shadow,
            _textDecoration,
            _drawStyle,
            blendMode
        )
    } finally {
        restore()
    }
}
