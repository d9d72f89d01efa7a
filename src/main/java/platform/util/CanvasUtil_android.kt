package platform.util

import android.graphics.PorterDuff
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb

/**
 * Replaces every pixel of the canvas with color; the default leaves it fully transparent.
 */
fun Canvas.clear(color: Color = Color.Transparent) {
    nativeCanvas.drawColor(color.toArgb(), PorterDuff.Mode.SRC)
}
