/*
 * Shows a coloured guide bubble next to an anchor rectangle. Two public wrappers fix the text,
 * colour and offsets, then delegate to one private builder. The builder may first add a
 * full-screen dismiss layer in its own popup. It then converts dp offsets to pixels for a position
 * provider that places the bubble above or below the anchor. Both popups share one onDismiss
 * callback.
 */
package business.message.conversation.member

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupPositionProvider

import business.home.dialogs.GetMoreTimesHintDismissLayer

import library.widget.themeColorPurple

import platform.platform
import platform.util.getScreenSizeDp

@Composable
fun MoreAnswersGuidePopup(show: Boolean, anchorRect: Rect?, onDismiss: () -> Unit) = AIGuideBubblePopup(
    show = show,
    anchorRect = anchorRect,
    onDismiss = onDismiss,
    backgroundColor = themeColorPurple,
    tailOffsetFromRight = 15.dp,
    horizontalOffset = 50.dp,
    verticalOffset = if (platform.os == "iOS") 50.dp else 0.dp,
    contentText = "更多生成回答在这里哦~"
)

/**
 * No dismiss layer here, so closing relies on the bubble popup's own onDismissRequest.
 */
@Composable
fun RecommendContentGuidePopup(show: Boolean, anchorRect: Rect?, onDismiss: () -> Unit) = AIGuideBubblePopup(
    show = show,
    anchorRect = anchorRect,
    onDismiss = onDismiss,
    backgroundColor = themeColorPurple,
    tailOffsetFromRight = 120.dp,
    horizontalOffset = 0.dp,
    verticalOffset = if (platform.os == "iOS") 50.dp else 0.dp,
    showBelowAnchor = true,
    showDismissLayer = false,
    contentText = "试试点击推荐内容，直接回复吧！"
)

@Composable
private fun AIGuideBubblePopup(
    show: Boolean,
    anchorRect: Rect?,
    onDismiss: () -> Unit,
    backgroundColor: Color,
    tailOffsetFromRight: Dp,
    horizontalOffset: Dp = 0.dp,
    verticalOffset: Dp = 0.dp,
    showBelowAnchor: Boolean = false,
    showDismissLayer: Boolean = true,
    contentText: String
) {
    // A null anchor or show set to false composes nothing, not even the dismiss layer.
    val rect = anchorRect ?: return
    if (!show) return
    if (showDismissLayer) {
        Popup(onDismissRequest = onDismiss) {
            GetMoreTimesHintDismissLayer(modifier = Modifier.size(getScreenSizeDp().width, getScreenSizeDp().height), onDismiss = onDismiss)
        }
    }

    val density = LocalDensity.current
    // Converted once here because calculatePosition works in pixels; the 4dp gap keeps the bubble
    // off the anchor edge.
    val tailRightOffsetPx = with(density) { tailOffsetFromRight.toPx() }
    val horizontalOffsetPx = with(density) { horizontalOffset.toPx() }
    val verticalOffsetPx = with(density) { verticalOffset.toPx() }
    val popupGapPx = with(density) { 4.dp.toPx() }
    // Aligns the bubble's right part with the anchor's center and keeps it inside the window.
    val popupPositionProvider = object : PopupPositionProvider {
        override fun calculatePosition(
            anchorBounds: IntRect,
            windowSize: IntSize,
            layoutDirection: LayoutDirection,
            popupContentSize: IntSize
        ): IntOffset {
            // anchorBounds is never read; the position comes only from the captured rect, taken as
            // window pixels. For example, left 100 and right 200 give a centre of 150.
            val anchorCenterX = rect.left + (rect.right - rect.left) / 2
            // The bubble's right edge starts at the anchor centre and is then pushed right by both
            // offsets. For example, centre 150, width 200, tail 30px and offset 100px give 150 -
            // 200 + 30 + 100 = 80.
            val xForRightTail = (anchorCenterX - popupContentSize.width + tailRightOffsetPx + horizontalOffsetPx).toInt()
            // verticalOffset is subtracted in both branches, so it always lifts the bubble. Above
            // the anchor with top 500, height 60 and gap 8, the bubble's top is at 432.
            val yFromAnchorTop = if (showBelowAnchor) {
                rect.bottom + popupGapPx - verticalOffsetPx
            } else {
                rect.top - popupContentSize.height - popupGapPx - verticalOffsetPx
            }.toInt()
            // The upper bound is floored at 0, so a bubble larger than the window pins to 0
            // instead of giving coerceIn an empty range.
            return IntOffset(
                xForRightTail.coerceIn(0, (windowSize.width - popupContentSize.width).coerceAtLeast(0)),
                yFromAnchorTop.coerceIn(0, (windowSize.height - popupContentSize.height).coerceAtLeast(0))
            )
        }
    }

    Popup(popupPositionProvider = popupPositionProvider, onDismissRequest = onDismiss) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            if (showBelowAnchor) {
                GuideBubbleTail(backgroundColor = backgroundColor, pointingUp = true)
            }
            // The 260dp cap wraps long text instead of widening the bubble, which would also move
            // x, since x depends on popupContentSize.width.
            Row(
                modifier = Modifier
                    .widthIn(max = 260.dp)
                    .background(backgroundColor, RoundedCornerShape(8.dp))
                    .padding(horizontal = 12.dp, vertical = 10.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = contentText,
                    color = Color.White,
                    fontSize = 13.sp
                )
            }
            // The tail goes on the side facing the anchor: first when below, last when above.
            if (!showBelowAnchor) {
                GuideBubbleTail(backgroundColor = backgroundColor, pointingUp = false)
            }
        }
    }
}

@Composable
private fun GuideBubbleTail(backgroundColor: Color, pointingUp: Boolean) {
    // The column centres this 44dp-wide item, so the 12dp triangle sits 16dp right of the bubble's
    // centre line.
    Canvas(
        modifier = Modifier.padding(start = 32.dp).size(width = 12.dp, height = 7.dp)
    ) {
        // Each path puts the apex at the centre of the edge facing the anchor and the base along
        // the opposite edge.
        val tailPath = Path().apply {
            if (pointingUp) {
                moveTo(size.width / 2f, 0f)
                lineTo(0f, size.height)
                lineTo(size.width, size.height)
                close()
            } else {
                moveTo(size.width / 2f, size.height)
                lineTo(0f, 0f)
                lineTo(size.width, 0f)
                close()
            }
        }
        drawPath(path = tailPath, color = backgroundColor)
    }
}
