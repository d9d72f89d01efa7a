package business.community.widget

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.PaintingStyle
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.math.PI
import kotlin.math.sin

@Composable
fun LeftFeedPkBg(color: Color, modifier: Modifier, angle: Float = 15f, roundedSize: Dp = 4.dp) = Canvas(
    modifier
) {
    val width = size.width
    val height = size.height
    //绘制左边内容
    drawIntoCanvas {
        val pain = Paint().apply {
            this.color = color
            this.style = PaintingStyle.Fill
        }
        val path = Path()
        path.moveTo(height / 2f, 0f)
        path.lineTo(width - roundedSize.toPx(), 0f)
        // The sweep runs angle degrees past 3 o'clock, so the corner ends already turned along the
        // slanted edge.
        path.arcTo(
            Rect(
                width - 2 * roundedSize.toPx(),
                0f,
                width,
                2 * roundedSize.toPx()
            ),
            270f,
            90f + angle,
            false
        )
        // The bottom-right corner is pulled left by height * sin(angle) so the right edge slants.
        // With height 40px and angle 15, that is about 40 * 0.259 ≈ 10.4px.
        path.arcTo(
            Rect(
                width - height * sin(angleToDegree(angle)) - 2 * roundedSize.toPx(),
                height - 2 * roundedSize.toPx(),
                width - height * sin(angleToDegree(angle)),
                height
            ),
            angle,
            90f - angle,
            false
        )
        path.lineTo(height / 2f, height)
        // This arc starts at (height / 2, height), where the line above ends, and sweeps clockwise
        // through the left side to the top.
        path.arcTo(
            Rect(
                0f,
                0f,
                height,
                height
            ),
            90f,
            180f,
            true
        )
        path.close()
        it.drawPath(path, pain)
    }
}


@Composable
fun RightFeedPkBg(color: Color, modifier: Modifier, angle: Float = 15f, roundedSize: Dp = 4.dp) = Canvas(
    modifier
) {
    //绘制右边内容
    drawIntoCanvas {
        val path = Path()
        val width = size.width
        val height = size.height
        //圆角处理
        path.moveTo(width - height / 2f, 0f)
        // The slant is on the top-left here, so the slanted edge runs the same way as the right
        // edge of LeftFeedPkBg.
        path.lineTo(height * sin(angleToDegree(angle)) + roundedSize.toPx(), 0f)
        path.arcTo(
            Rect(
                height * sin(angleToDegree(angle)),
                0f,
                height * sin(angleToDegree(angle)) + 2 * roundedSize.toPx(),
                2 * roundedSize.toPx()
            ),
            270f,
            angle - 90f,
            false
        )
        path.arcTo(
            Rect(
                0f,
                height - 2 * roundedSize.toPx(),
                2 * roundedSize.toPx(),
                height,
            ),
            angle + 180f,
            -90f - angle,
            false
        )
        path.lineTo(width - height / 2f, height)
        // A negative sweep goes counter-clockwise from the bottom through the right side to the
        // top.
        path.arcTo(
            Rect(
                width - height,
                0f,
                width,
                height,
            ),
            90f,
            -180f,
            true
        )
        path.close()
        val pain = Paint().apply {
            this.color = color
            this.style = PaintingStyle.Fill
        }
        it.drawPath(path, pain)
    }
}

//角度转弧度
fun angleToDegree(angle: Float): Float {
    // For example, 15 gives about 0.2618, and 375 gives the same value. Negative input stays
    // negative.
    return ((angle % 360) * PI / 180).toFloat()
}

@Composable
inline fun <T> rememberUpdatedState(newValue: T): MutableState<T> = remember { mutableStateOf(newValue) }.also{ it.value = newValue}

@Composable
inline fun <T> rememberSaveableUpdatedState(newValue: T): MutableState<T> = rememberSaveable { mutableStateOf(newValue) }.also{ it.value = newValue}
