package library.widget

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.ColorA

val redDotColor = ColorA(0xF85050)

/** 小红点 */
@Composable
fun RedDotBadge(
    modifier: Modifier = Modifier,
    badge: String,
    backgroundColor: Color = redDotColor,
    bigStyle: Boolean = false,
) {
    val density = LocalDensity.current
    // Measured width of the badge text, used to widen the badge for longer labels
    var textWidth by remember { mutableStateOf(0) }
    val size = if (bigStyle) 16.dp else 14.dp
    val extraSize = if (bigStyle) 9.dp else 8.dp
    // A one-character badge is square; longer text takes its measured width plus padding, e.g. 8dp
    // + 12dp = 20dp. textWidth starts at 0, so the first frame is only the padding wide and widens
    // after onTextLayout reports.
    val badgeWidth = if (badge.length == 1) size else extraSize + with(density) { textWidth.toDp() }
    // These radii are pixels, not dp, so the badge looks more or less round depending on screen
    // density.
    val cornerRadius = if (bigStyle) 30f else 24f
    // lineHeight is set equal to fontSize so one line fits the 14dp or 16dp height.
    val fontSize = if (bigStyle) 11.sp else 9.sp
    Box(
        modifier.size(badgeWidth, size),
        contentAlignment = Alignment.Center
    ) {
        Canvas(Modifier.matchParentSize()) {
            drawRoundRect(backgroundColor, topLeft = Offset.Zero, size = this.size, cornerRadius = CornerRadius(cornerRadius))
        }

        Text(
            badge, color = Color.White, fontSize = fontSize, lineHeight = fontSize,
            textAlign = TextAlign.Center,
            maxLines = 1,
            onTextLayout = {
                textWidth = it.size.width
            }
        )
    }
}
