/*
 * Animates model.isLeft back to the x stored in downOffsetX, writing each frame's value into the
 * state.
 */
package business.message.room.voice

import androidx.compose.animation.core.animate
import kotlin.jvm.internal.Ref

// 回到触摸按下时的位置
suspend fun animateOffsetXToDownOffset(
    model: VoiceRoomIMPageModel,
    downOffsetX: Ref.FloatRef
) {
    animate(
        initialValue = model.isLeft.value,
        targetValue = downOffsetX.element,
    ) { value, velocity ->
        model.isLeft.value = value
    }
}
