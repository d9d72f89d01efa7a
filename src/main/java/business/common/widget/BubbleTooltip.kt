/*
 * Shows a rounded bubble with a triangular tail pointing at an anchor rectangle, hosted either in
 * a separate popup window or offset inside the current layout. BubbleTooltip picks the host. Both
 * paths ask calculateOffset to turn the anchor rectangle, the measured bubble size and the window
 * size into a clamped top-left position. Both render BubbleContent, which draws the tail above or
 * below the body. The offset math and the tail padding share tailOffsetFromRight, so the tail tip
 * lands under or over the anchor's horizontal center.
 */
package business.common.widget

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupPositionProvider
import androidx.compose.ui.window.PopupProperties
import platform.util.getScreenSize

/**
 * 气泡提示组件，支持自定义主题色，自动避让屏幕边界。
 *
 * @param show 是否显示
 * @param anchorRect 锚点的矩形区域
 * @param onDismiss 点击关闭回调；当 [passThroughClicks] 为 true 时外部使用全屏透明遮罩关闭，本回调可留空
 * @param modifier 外层修饰符
 * @param showBelowAnchor true 时显示在锚点下方（默认 false，显示在上方）
 * @param alignTailStart 三角箭头对齐方式：false(默认)=右对齐，true=左对齐
 * @param tailOffsetFromRight 箭头中心距气泡[右/左]边缘的偏移量（dp），默认24。更大值会更靠近中间
 * @param tailWidth 箭头宽度（dp），默认12
 * @param tailHeight 箭头高度（dp），默认7
 * @param cornerRadius 气泡圆角半径（dp），默认8
 * @param backgroundColor 背景填充色，默认 0xE6333333
 * @param passThroughClicks true 时 Popup 不拦截点击（可穿透到下方内容），调用方应在外层提供全屏透明遮罩关闭
 * @param useWindowPopup true 时使用 [Popup] 显示在独立窗口；false 时使用 Box 内 offset 定位。默认 true
 */
@Composable
fun BubbleTooltip(
    show: Boolean,
    anchorRect: Rect?,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    showBelowAnchor: Boolean = false,
    alignTailStart: Boolean = false,
    tailOffsetFromRight: Dp = 24.dp,
    tailWidth: Dp = 12.dp,
    tailHeight: Dp = 7.dp,
    cornerRadius: Dp = 8.dp,
    backgroundColor: Color = Color(0xE6333333),
    passThroughClicks: Boolean = false,
    useWindowPopup: Boolean = true,
    content: @Composable () -> Unit,
) {
    // While hidden or without an anchor nothing is composed, so an existing popup or box leaves
    // composition.
    if (!show || anchorRect == null) return

    val density = LocalDensity.current
    // Converted once to pixels so calculateOffset can combine it with the pixel values of the
    // anchor rectangle and the sizes.
    val tailEdgeOffset = with(density) { tailOffsetFromRight.toPx() }
    // The bubble is always kept 4dp away from the anchor's top or bottom edge.
    val popupGap = with(density) { 4.dp.toPx() }
    if (useWindowPopup) {
        Popup(
            popupPositionProvider = object : PopupPositionProvider {
                // The anchorBounds and layoutDirection supplied by Popup are ignored, so the
                // position comes only from the anchorRect parameter, read in window pixel
                // coordinates.
                override fun calculatePosition(
                    anchorBounds: IntRect,
                    windowSize: IntSize,
                    layoutDirection: LayoutDirection,
                    popupContentSize: IntSize,
                ): IntOffset = calculateOffset(
                    alignTailStart, anchorRect, tailEdgeOffset, showBelowAnchor,
                    popupGap, popupContentSize, windowSize
                )
            },
            onDismissRequest = onDismiss,
            properties = PopupProperties(
                focusable = !passThroughClicks,
                dismissOnBackPress = !passThroughClicks,
                dismissOnClickOutside = !passThroughClicks,
            ),
        ) {
            BubbleContent(
                tailOffsetFromRight = tailOffsetFromRight,
                tailWidth = tailWidth,
                tailHeight = tailHeight,
                cornerRadius = cornerRadius,
                backgroundColor = backgroundColor,
                modifier = modifier,
                tailAtBottom = !showBelowAnchor,
                alignTailStart = alignTailStart,
                content = content
            )
        }
    } else {
        // 使用 Box 内 offset 定位，内容在当前 Window 内绘制
        var contentSize by remember { mutableStateOf(IntSize.Zero) }
        // In this mode the bubble is clamped against the screen size rather than against the
        // parent's bounds.
        val windowSize = getScreenSize()
        // Unbounded wrapContentSize lets the bubble measure at its natural size even inside a
        // smaller parent, and offset runs at placement time using the latest measured size.
        Box(
            modifier = Modifier
                .wrapContentSize(Alignment.TopStart, unbounded = true)
                .offset {
                    // On the first pass contentSize is still zero, so the bubble is placed as if
                    // empty; onSizeChanged then writes the real size, which re-runs this lambda
                    // with the correct offset.
                    calculateOffset(
                        alignTailStart, anchorRect, tailEdgeOffset, showBelowAnchor,
                        popupGap, contentSize, windowSize
                    )
                }
                .onSizeChanged { contentSize = it }
        ) {
            BubbleContent(
                tailOffsetFromRight = tailOffsetFromRight,
                tailWidth = tailWidth,
                tailHeight = tailHeight,
                cornerRadius = cornerRadius,
                backgroundColor = backgroundColor,
                modifier = modifier,
                tailAtBottom = !showBelowAnchor,
                alignTailStart = alignTailStart,
                content = content
            )
        }
    }
}

/**
 * Example at density 2 with an anchor from x 300 to 340 and y 500, and a 200x80 px bubble: center
 * is 320 and tailEdgeOffset is 48. With the tail on the right, x = 320 - 200 + 48 = 168, so the
 * tail sits at 368 - 48 = 320. Above the anchor, y = 500 - 80 - 8 = 412.
 */
private fun calculateOffset(
    alignTailStart: Boolean, anchorRect: Rect, tailEdgeOffset: Float,
    showBelowAnchor: Boolean, popupGap: Float, popupContentSize: IntSize, windowSize: IntSize,
): IntOffset {
    val anchorCenterX = anchorRect.left + (anchorRect.right - anchorRect.left) / 2
    val popupX = if (alignTailStart) {
        (anchorCenterX - tailEdgeOffset).toInt()
    } else {
        (anchorCenterX - popupContentSize.width + tailEdgeOffset).toInt()
    }
    val popupY = if (showBelowAnchor) {
        (anchorRect.bottom + popupGap).toInt()
    } else {
        (anchorRect.top - popupContentSize.height - popupGap).toInt()
    }
    // 限制在窗口内，避免被截断（高度不足时强制贴上边，保证完整显示）
    val maxX = (windowSize.width - popupContentSize.width).coerceAtLeast(0)
    // When the bubble is larger than the window the maximum becomes 0, which keeps the coerceIn
    // range valid and pins the bubble to the left or top edge. Clamping moves the whole bubble,
    // tail included, so after clamping the tail may no longer sit over the anchor center.
    val maxY = (windowSize.height - popupContentSize.height).coerceAtLeast(0)
    return IntOffset(
        x = popupX.coerceIn(0, maxX),
        y = popupY.coerceIn(0, maxY),
    )
}

@Composable
fun BubbleContent(
    tailOffsetFromRight: Dp,
    tailWidth: Dp,
    tailHeight: Dp,
    cornerRadius: Dp,
    backgroundColor: Color,
    modifier: Modifier,
    tailAtBottom: Boolean = false,
    alignTailStart: Boolean = false,
    content: @Composable () -> Unit
) {
    // The padding reaches only the tail's near edge. With the default 24dp offset and 12dp width
    // it is 18dp, which puts the tail center 24dp from the body edge.
    val tailOffset = tailOffsetFromRight - tailWidth / 2
    val tailModifier =
        if (alignTailStart) Modifier.padding(start = tailOffset) else Modifier.padding(end = tailOffset)
    // The tail and body align to the same side, so the padding counts from that side of the body,
    // matching the side that calculateOffset aligns.
    val crossAlignment = if (alignTailStart) Alignment.Start else Alignment.End
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = crossAlignment
    ) {
        // A bubble below the anchor gets its tail on top, pointing up toward the anchor.
        if (!tailAtBottom) {
            Canvas(modifier = tailModifier.size(tailWidth, tailHeight)) {
                val w = size.width
                val h = size.height
                val path = Path().apply {
                    moveTo(w / 2, 0f) // 顶尖
                    lineTo(0f, h) // 下方左点
                    lineTo(w, h) // 下方右点
                    close()
                }
                drawPath(path, backgroundColor)
            }
        }
        // Because drawBehind comes after clip, the fill is cut to the rounded corners. The body is
        // capped at 260dp wide with 12dp inner padding.
        Box(
            modifier = Modifier
                .widthIn(max = 260.dp)
                .clip(RoundedCornerShape(cornerRadius))
                .drawBehind { drawRect(backgroundColor) }
                .padding(12.dp)
        ) {
            content()
        }
        // A bubble above the anchor gets its tail underneath, with the tip at the bottom center
        // pointing down.
        if (tailAtBottom) {
            Canvas(modifier = tailModifier.size(tailWidth, tailHeight)) {
                val w = size.width
                val h = size.height
                val path = Path().apply {
                    moveTo(w / 2, h) // 底尖
                    lineTo(0f, 0f) // 上方左点
                    lineTo(w, 0f) // 上方右点
                    close()
                }
                drawPath(path, backgroundColor)
            }
        }
    }
}
