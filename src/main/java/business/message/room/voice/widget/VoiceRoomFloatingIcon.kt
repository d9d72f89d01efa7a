/*
 * Draws a floating pill for a voice room, with the creator's round avatar spinning slowly and a
 * power icon beside it. One rotation Animatable links the launch effect, which drives the angle,
 * to the avatar's graphics layer, which reads it. The effect restarts each time the foreground
 * state changes, so spinning pauses in the background and resumes from the same angle. A tap on
 * the pill calls onClick, and a tap on the power icon calls onCloseClick.
 */
package business.message.room.voice.widget

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.chatRoom_cover_holder_2
import and.composeapp.generated.resources.empty_place_holder
import and.composeapp.generated.resources.ic_power_button
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import business.mall.getUrlBaseMemory
import business.model.bean.ChatRoom
import library.extension.OnLaunch
import library.extension.noIndicationClickable
import library.extension.rememberIsAppForeground
import library.extension.roundCornerShape
import library.widget.image.ResImage
import library.widget.themeColorPurple
import platform.widget.CircleNetImage

@Composable
fun VoiceRoomFloatingIcon(
    chatRoom: ChatRoom,
    modifier: Modifier,
    onClick: () -> Unit,
    onCloseClick: () -> Unit,
) {
    // Kept across recompositions, so the angle survives pauses. The value is read only inside
    // graphicsLayer, so each frame updates the layer without recomposing the row.
    val rotation = remember { Animatable(0f) }
    val isAppForeground = rememberIsAppForeground()
    // Spin the avatar only while the app is in the foreground
    OnLaunch(isAppForeground) {
        if (!isAppForeground) {
            // stop() keeps the current value, which is where the next foreground launch resumes.
            rotation.stop()
        } else {
            // Loops one full turn linearly from the current angle, restarting at the end, so one
            // full turn takes 5000 ms (72° per second).
            val startAngle = rotation.value % 360f
            // Snapping brings the angle back into 0–360 before the loop starts. For example, 725°
            // becomes 5°, which then animates to 365°. This gives no visible jump, and the value
            // does not keep growing.
            rotation.snapTo(startAngle)
            rotation.animateTo(
                targetValue = startAngle + 360f,
                animationSpec = infiniteRepeatable(
                    animation = tween(durationMillis = 5000, easing = LinearEasing),
                    repeatMode = RepeatMode.Restart
                )
            )
        }

    }
    // The clickable comes first, so the whole pill, including the 4.dp end padding, reacts to
    // taps.
    val rootModifier = modifier
        .noIndicationClickable(onClick = onClick)
        .padding(end = 4.dp)
        .shadow(8.dp, RoundedCornerShape(24.dp))
        .roundCornerShape(Color.White, 16.dp)
    Row(
        modifier = rootModifier.padding(start = 3.dp, top = 3.dp, bottom = 3.dp, end = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        val avatarSmallUrl = chatRoom.creator?.avatarSmallUrl
        val avatarStaticUrl = chatRoom.creator?.avatarStaticUrl
        val avatarRawUrl = chatRoom.creator?.avatar

        // Recomputed only when the creator or one of its URLs changes. A null result becomes an
        // empty string.
        val imageUrl = remember(chatRoom.creator?.id, avatarRawUrl, avatarSmallUrl, avatarStaticUrl) {
            getUrlBaseMemory(avatarRawUrl, avatarSmallUrl, avatarStaticUrl) ?: ""
        }
        val defaultImage = remember(imageUrl) {
            // An empty URL shows the room cover placeholder, and any other URL uses the empty
            // placeholder.
            if (imageUrl.isEmpty()) Res.drawable.chatRoom_cover_holder_2 else Res.drawable.empty_place_holder
        }
        CircleNetImage(
            imageUrl,
            44.dp,
            Modifier.border(1.5.dp, themeColorPurple, CircleShape)
                .graphicsLayer {
                    this.rotationZ = rotation.value
                },
            defaultImage,
        )
        // This icon's own clickable takes the tap, so pressing it calls onCloseClick and not the
        // pill's onClick.
        ResImage(
            res = Res.drawable.ic_power_button,
            modifier = Modifier.padding(start = 10.dp).size(18.dp)
                .noIndicationClickable(onClick = onCloseClick)
        )
    }
}
