/*
 * Handles pinch and pan on a photo. Each zoom multiplies the scale, which is then kept between 1
 * and 4; for example, a scale of 3 zoomed by 1.5 gives 4.5, which is capped at 4. Pan moves the
 * offset only while touchState is at least 2. When more than one pointer has changed, every change
 * is consumed.
 */
package business.meet

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.util.fastForEach

import business.common.detectCustomTransformGestures

class PhotoImageTransformHandler(
    private val scale: MutableState<Float>,
    private val touchState: MutableState<Int>,
    private val offset: MutableState<Offset>
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        detectCustomTransformGestures(
            panZoomLock = false,
            onGesture = { _, pan, zoom, _, _, changes ->
                // 更新缩放比例
                scale.value = (scale.value * zoom).coerceAtLeast(1f)
                scale.value = if (scale.value > 4f) 4f else scale.value

                // 更新偏移量
                if (touchState.value >= 2) {
                    offset.value += pan
                }

                // 多点触控时消耗所有触摸事件
                if (changes.size>1) {
                    changes.fastForEach { it.consume() }
                }
            }
        )
    }
}
