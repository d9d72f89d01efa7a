/*
 * Renders a voice-recording panel with an elapsed-time label, an 80dp round button, a progress arc
 * over the button and two hint lines. RecordPanel holds no state: the caller passes time,
 * recording and recordTime, and handles clickButton, so the panel changes only when it is
 * recomposed with new arguments. The label uses formatMillisToTime, and the arc uses myDrawArc.
 */
package business.find

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.voice_record
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.ColorA
import library.extension.noIndicationClickable
import library.widget.darkTextColor
import library.widget.lightTextColor
import library.widget.themeColorPurple
import library.widget.image.ResImage

const val KEY_IS_FIRST_ENTER_VOICE = "key_is_first_enter_voice"
const val KEY_SOUND_NEW_MSG = "KEY_SOUND_NEW_MSG"

/**
 * Draws an open arc with round ends, centred in the draw area, sweeping clockwise from startAngel
 * degrees, where -90 is twelve o'clock.
 */
internal fun DrawScope.myDrawArc(
    radius: Float,
    strokeWidth: Dp,
    startAngel: Float,
    sweepAngle: Float,
    color: Color
) {
    val stroke = Stroke(width = strokeWidth.toPx(), cap = StrokeCap.Round)
    val diameter = radius * 2
    // This offset centres the circle: in a 64x64 area, radius 32 gives left and top 0, and radius
    // 20 gives 12.
    val left: Float = (this.size.width - diameter) / 2
    val top: Float = (this.size.height - diameter) / 2
    drawArc(
        color = color,
        startAngle = startAngel,
        sweepAngle = sweepAngle,
        useCenter = false,
        topLeft = Offset(left, top),
        size = Size(diameter, diameter),
        style = stroke
    )
}

/**
 * Treats the argument as seconds and returns zero-padded mm:ss. For example, 125 gives 02:05, and
 * 6000 gives 100:00 because minutes never roll into hours.
 */
fun formatMillisToTime(totalSeconds: Long): String {
    val minutes = totalSeconds / 60
    val remainingSeconds = totalSeconds % 60
    val formattedMinutes = if (minutes < 10) "0$minutes" else "$minutes"
    val formattedSeconds = if (remainingSeconds < 10) "0$remainingSeconds" else "$remainingSeconds"
    return "$formattedMinutes:$formattedSeconds"
}

/**
 * Returns a compact form of the same seconds count: 125 gives 2m5s, and both 45 and 0 leave out
 * the minutes part (45s, 0s).
 */
fun formatMillisToTimeV2(totalSeconds: Long): String {
    val minutes = totalSeconds / 60
    val remainingSeconds = totalSeconds % 60
    return buildString {
        if (minutes > 0) {
            append("${minutes}m")
        }
        append("${remainingSeconds}s")
    }
}

/**
 * recordTime drives the arc, where 45000 makes a full circle, while time is shown as seconds.
 */
@Composable
fun RecordPanel(
    modifier: Modifier = Modifier
        .padding(16.dp)
        .fillMaxWidth()
        .background(Color.White, RoundedCornerShape(12.dp))
        .padding(vertical = 20.dp),
    time: Long,
    recording: Boolean,
    recordTime: Long,
    text: String = "录制一段5-45s的录音",
    clickButton: () -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = formatMillisToTime(time),
            fontSize = 15.sp,
            fontWeight = FontWeight.Medium,
            color = darkTextColor,
        )
        Box(
            modifier = Modifier
                .padding(top = 12.dp, bottom = 16.dp)
                .size(80.dp)
        ) {
            // While recording, the paddings total 30dp per side, leaving a 20dp rounded square.
            // The border and click handler come before the paddings, so the ring covers the outer
            // 8dp and the whole 80dp area stays clickable.
            val buttonModifier = if (recording) {
                Modifier
                    .fillMaxSize()
                    .border(8.dp, ColorA(0x966AFE, 0.3f), CircleShape)
                    .noIndicationClickable { clickButton() }
                    .padding(8.dp)
                    .padding(22.dp)
                    .background(themeColorPurple, RoundedCornerShape(4.dp))
            } else {
                Modifier
                    .fillMaxSize()
                    .border(8.dp, ColorA(0x966AFE, 0.3f), CircleShape)
                    .noIndicationClickable { clickButton() }
                    .background(themeColorPurple, CircleShape)
            }
            Box(
                modifier = buttonModifier
            ) {
                if (!recording) {
                    ResImage(
                        modifier = Modifier
                            .size(32.dp)
                            .align(Alignment.Center),
                        res = Res.drawable.voice_record
                    )
                }
            }
            // The canvas is drawn after the button so the arc lies on top. Its 8dp padding leaves
            // 64dp, so the radius of 32 traces the inner edge of the ring. A recordTime of 22500
            // sweeps 180 degrees.
            Canvas(
                modifier = Modifier
                    .padding(8.dp)
                    .fillMaxSize(),
                onDraw = {
                    myDrawArc(
                        radius = this.size.minDimension / 2,
                        strokeWidth = 1.5.dp,
                        startAngel = -90f,
                        sweepAngle = recordTime / 45000f * 360f,
                        color = themeColorPurple
                    )
                }
            )
        }
        // The hint switches between a finish prompt and a start prompt, depending on recording.
        Text(
            modifier = Modifier.padding(bottom = 8.dp),
            text = if (recording) "点击完成" else "点击录音",
            fontSize = 15.sp,
            color = darkTextColor,
        )
        Text(
            text = text,
            fontSize = 14.sp,
            color = lightTextColor
        )
    }
}
