/*
 * Draws an add-robot button: a stretched background image with a centered label. When disabled, a
 * grey color filter is applied to the image, the label turns grey, and no click handler is
 * attached.
 */
package business.message.room.voice

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_add_robot
import and.composeapp.generated.resources.voice_room_add_robot
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import org.jetbrains.compose.resources.stringResource

/** 机器人背景图 + 居中文案，禁用时背景图灰阶显示且不可点击 */
@Composable
fun VoiceRoomAddRobotButton(
    enabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Each RGB channel becomes 0.33 × (R+G+B) + 40 and alpha is unchanged, so the image loses its
    // color and is lightened slightly. For example, pure red (255,0,0) gives about 124 on every
    // channel.
    val greyMatrix = if (enabled) null else ColorFilter.colorMatrix(ColorMatrix(floatArrayOf(
        0.33f, 0.33f, 0.33f, 0f, 40f,
        0.33f, 0.33f, 0.33f, 0f, 40f,
        0.33f, 0.33f, 0.33f, 0f, 40f,
        0f, 0f, 0f, 1f, 0f,
    )))
    // The clickable modifier is chained after the caller's modifier only when enabled, so taps on
    // a disabled button do nothing.
    Box(modifier = modifier.then(if (enabled) Modifier.noIndicationClickable(onClick = onClick) else Modifier), contentAlignment = Alignment.Center) {
        // FillBounds stretches the image to the box size and ignores aspect ratio. A null filter
        // draws the original colors.
        ResImage(Res.drawable.ic_add_robot, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.FillBounds, colorFilter = greyMatrix)
        // 文字颜色：可用白色，禁用 #FFBBBBBB
        Text(stringResource(Res.string.voice_room_add_robot), color = if (enabled) Color.White else Color(0xFFBBBBBB), fontSize = 14.sp, fontWeight = FontWeight.Medium)
    }
}
