package business.message.room.voice

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import library.extension.OnLaunch

// Backdrop of the voice room seats: fades in to 45% opacity, using the page bitmap
// when there is one and plain black otherwise.
@Composable
fun BlurMask(model: VoiceRoomIMPageModel) {
    // Remembered so recomposition keeps the animation's progress instead of restarting from zero.
    val animation = remember { Animatable(0f) }
    OnLaunch(null) {
        // Runs linearly from 0 to 1 over 500 ms; scaled by 0.45, so alpha is 0.225 at 250 ms.
        animation.animateTo(1f, tween(500, easing = LinearEasing))
    }
    // Copied to a local so the null check smart-casts it for Image.
    val bitmap = model.bitmap
    if (bitmap != null) Image(
        bitmap = bitmap,
        contentDescription = null,
        modifier = Modifier.fillMaxSize().alpha(animation.value * 0.45f),
    ) else Box(modifier = Modifier.fillMaxSize().background(Color.Black.copy(alpha = animation.value * 0.45f)))
}
