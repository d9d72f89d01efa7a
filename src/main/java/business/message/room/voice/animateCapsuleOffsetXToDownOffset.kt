/*
 * Animates model.isCapsuleLeft from its current value to the x captured in capsuleDownOffsetX,
 * writing each frame back to the state.
 */
package business.message.room.voice

import androidx.compose.animation.core.animate
import kotlin.jvm.internal.Ref

// 胶囊吸附到触摸按下时的位置
suspend fun animateCapsuleOffsetXToDownOffset(
    model: VoiceRoomIMPageModel,
    capsuleDownOffsetX: Ref.FloatRef
) {
    animate(
        initialValue = model.isCapsuleLeft.value,
        targetValue = capsuleDownOffsetX.element,
    ) { value, velocity ->
        model.isCapsuleLeft.value = value
    }
}
