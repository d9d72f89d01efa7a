package library.widget

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.ColorA
import kotlin.math.pow
import kotlin.math.sqrt

private val redDotColor = ColorA(0xF85050)

/**
 * 可拖动红点
 */
@Composable
fun DraggableRedDot(
    modifier: Modifier,
    badge: String,
    backgroundColor: Color = redDotColor,
    drag: ((isDragging: Boolean) -> Unit)? = null,
    bigStyle: Boolean = false,
    clear: () -> Unit,
) {
    val density = LocalDensity.current
    val pt = 7.dp.value
    // The start position in pixels, the same on both axes. For example, 7 × 2.75 = 19.25px.
    val spt = pt * density.density
    val dragOffset = remember { mutableStateOf(Offset(spt, spt)) }
    val isDragging = remember { mutableStateOf(false) }
    val isExploding = remember { mutableStateOf(false) }
    val explosionStage = remember { mutableStateOf(0) } // 0: 不显示, 1: 显示
    val textWidth = remember { mutableStateOf(0) }  // 存储角标文字的宽度

    val startOffset = Offset(spt, spt)  // 固定初始偏移量
    // The drag limit is 100dp in pixels, for example 300px at density 3, compared with the pixel
    // distance below.
    val maxDragDistance = 100.dp.value * density.density

    // 重置拖动状态并回到初始位置
    fun resetDragState() {
        isDragging.value = false
        isExploding.value = false
        dragOffset.value = startOffset
        drag?.invoke(false)
    }

    val lifecycleOwner = LocalLifecycleOwner.current
    // startOffset is rebuilt on each recomposition but compares equal, so the effect restarts only
    // when the lifecycle owner or density changes.
    DisposableEffect(lifecycleOwner, startOffset) {
        dragEffect(lifecycleOwner, startOffset, drag, isDragging, isExploding, dragOffset, this)
    }

    val circlePadding =
        if (badge.length == 1) (if (bigStyle) 20f else 14f).dp
        else (if (bigStyle) 11.5f else 8f).dp + with(density) { textWidth.value.toDp() }
    val circleHeight = if (bigStyle) 20.dp else 14.dp
    val draggingHandler = PointerInputEventHandler { detectDragGestures { change, dragAmount ->
        if (!isDragging.value) isDragging.value = true

        // 计算总偏移量限制在 一定距离范围内
        val newOffset = Offset(
            x = dragOffset.value.x + dragAmount.x,
            y = dragOffset.value.y + dragAmount.y
        )

        // 计算初始位置和当前偏移量之间的距离
        val distance = sqrt((newOffset.x - startOffset.x).pow(2) + (newOffset.y - startOffset.y).pow(2))

        // 如果距离大于最大允许距离，直接设置爆炸状态，并且取消拖动
        if (distance> maxDragDistance) {
            isDragging.value = false
            isExploding.value = true
            explosionStage.value = 1
            drag?.invoke(false)
            return@detectDragGestures
        }

        change.consume()
        dragOffset.value = newOffset
    } }

    Box(
        modifier = Modifier
            .then(modifier)
            .size(width = circlePadding, height = circleHeight)
            .pointerInput(Unit, draggingHandler),
        contentAlignment = Alignment.TopStart
    ) {
        // Stage 1 replaces the dot with the explosion, and onExplosionDone runs once it finishes.
        if (explosionStage.value == 1) {
            ExplosionAnimation(dragOffset.value, 500, backgroundColor) {
                onExplosionDone(clear, explosionStage)
            }
        }
        if (explosionStage.value == 0) {
            Canvas(
                modifier = Modifier.fillMaxSize(),
                onDraw = {
                    drawDragCanvas(
                        startOffset, maxDragDistance, backgroundColor, bigStyle,
                        dragOffset, isDragging, isExploding, this
                    )
                }
            )

            val textOffset = dragOffset.value
            Text(
                text = badge,
                modifier = Modifier.offset(
                    (textOffset.x / density.density - if (bigStyle) 0.5f else 2.5f).dp,
                    (textOffset.y / density.density - if (bigStyle) 4.5f else 6.5f).dp
                ),
                fontSize = if (bigStyle) 11.sp else 9.sp,
                color = Color.White,
                onTextLayout = { textWidth.value = it.size.width }
            )
        }
    }
}
