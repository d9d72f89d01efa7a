/*
 * Draws a draggable floating icon for voice matching, but only while VoiceMatchManager allows it,
 * and keeps its position in that manager rather than in local state. Dragging moves the icon
 * within fixed screen bounds. Releasing it animates the icon to the nearer side edge, and a
 * cancelled drag animates X back to where the drag began. Tapping the icon opens VoiceMatchPage,
 * and its close action stops matching. The two previews set manager flags before composing the
 * layout.
 */
package business.message.voicematch.widget

import androidx.compose.animation.core.animate
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import business.message.voicematch.VoiceMatchPage
import business.message.voicematch.model.singleton.VoiceMatchManager
import kotlinx.coroutines.launch
import platform.navigate
import platform.util.getScreenSize
import kotlin.math.roundToInt

@Composable
fun VoiceMatchFloatingLayout() {
    // When the flag is false nothing is composed, so none of the remembered bounds below are
    // computed.
    if (!VoiceMatchManager.showFloatingIcon) return

    val density = LocalDensity.current
    val coroutineScope = rememberCoroutineScope()

    // The screen size and bounds are remembered once, so later size changes do not update them
    // while this stays composed.
    val screenSize = remember { getScreenSize() }
    val iconWidthPx = remember { with(density) { 120.dp.roundToPx() } } // 图标宽度
    // The largest X puts the icon's right edge at the screen edge: with a 1080px width and 120dp
    // at density 3 (360px), maxX is 720.
    val maxX = remember { (screenSize.width - iconWidthPx).toFloat() }
    val minY = remember { with(density) { 56.dp.toPx() } }
    val maxY = remember { screenSize.height - minY }

    // The position lives in VoiceMatchManager so it survives leaving the composition
    var offsetX by VoiceMatchManager::offsetX
    var offsetY by VoiceMatchManager::offsetY

    // 初始化：首次设置默认位置（右边居中）
    if (offsetX == -1f) offsetX = maxX
    // -1f marks an unset position, so the default is applied only on first display and later drags
    // are kept.
    if (offsetY == -1f) offsetY = screenSize.height / 2f

    var lastOffsetX = remember { 0f }
    val modifier = Modifier
        .offset {
            IntOffset(offsetX.roundToInt(), offsetY.roundToInt())
        }.pointerInput(null) {
            detectDragGestures(
                onDragStart = {
                    lastOffsetX = offsetX
                },
                onDragEnd =  {
                   coroutineScope.launch {
                       val start = offsetX
                       // Snaps to the nearer side by comparing the icon's centre with the
                       // screen middle: on a 1080px-wide screen with maxX 720, a release at x 500
                       // animates to 720.
                       val end = if (offsetX + iconWidthPx / 2f < screenSize.width / 2f) 0f else maxX
                       animate(start, end) { value, _ ->
                           offsetX = value
                       }
                   }
                },
                onDragCancel = {
                    coroutineScope.launch {
                        val start = offsetX
                        // Only X is restored on cancel, and Y stays where the drag left it.
                        val end = lastOffsetX
                        animate(start, end){ value, _ ->
                            offsetX = value
                        }
                    }

                },
                onDrag = { _, dragAmount ->
                    offsetX = (offsetX + dragAmount.x).coerceIn(0f, maxX)
                    offsetY = (offsetY + dragAmount.y).coerceIn(minY, maxY)
                }
            )
        }

    VoiceMatchFloatingIcon(modifier, onClick = {
        navigate(VoiceMatchPage())
    }, onCloseClick = {
        VoiceMatchManager.stopMatching()
    })

}

@Preview("匹配中")
@Composable
private fun Preview() {
    VoiceMatchManager.showFloatingIcon = true
    VoiceMatchManager.matching = true
    // TopStart alignment makes the offsets count from the top-left corner, as they do on screen.
    Box(Modifier.fillMaxSize().background(Color.Black), contentAlignment = Alignment.TopStart) {
        VoiceMatchFloatingLayout()
    }
}

@Preview("匹配成功")
@Composable
private fun PreviewSuccess() {
    VoiceMatchManager.showFloatingIcon = true
    VoiceMatchManager.matchSuccess = true
    Box(Modifier.fillMaxSize().background(Color.Black), contentAlignment = Alignment.TopStart) {
        VoiceMatchFloatingLayout()
    }
}
