package library.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.ColorA
import library.extension.noIndicationClickable
import library.extension.roundCornerShape
import platform.util.getScreenSizeDp

private val themeColorPurple: Color = ColorA(0xA078FF)
private val appButtonColorsPurple: List<Color> = listOf(themeColorPurple, themeColorPurple)

@Composable
fun BigButton(
    modifier: Modifier = Modifier, text: String, nextStepEnable: Boolean, onClick: () -> Unit
) {
    Text(
        text = text,
        modifier = modifier.alpha(if (nextStepEnable) 1.0f else 0.5f).fillMaxWidth().roundCornerShape(appButtonColorsPurple, 6.dp).noIndicationClickable(nextStepEnable, onClick).padding(vertical = 11.dp),
        color = Color.White,
        fontSize = 16.sp,

        textAlign = TextAlign.Center,
    )
}

// 水平方向滚动条
@Composable
fun ScrollBar(size: Int, lazyListState: LazyListState) {
    val screenWidthDp = getScreenSizeDp().width

    val scrollWidth = screenWidthDp - 16.dp

    val bulletWidth = scrollWidth / 5

    val totalWidth = bulletWidth * size
    // Five columns fit per screen, since each is a fifth of the usable width.
    val numBullets = (scrollWidth / bulletWidth).toInt()

    val barHeight = 2.dp * 8
    // barHeight serves as the 32dp track width. The thumb takes the visible share of it, five of
    // size columns, so size 10 gives 16dp.
    val barWidth = (scrollWidth / totalWidth) * barHeight

    Box(modifier = Modifier.padding(top = 8.dp, bottom = 6.dp).fillMaxWidth().height(4.dp)) {

        Box(modifier = Modifier.fillMaxHeight().align(Alignment.Center).width(barHeight).background(ColorA(0, 0.2f), RoundedCornerShape(2.dp))) {
            // Scroll position in items, as a float: the first visible index plus the share of that
            // item scrolled away. For example, index 3 with 40 of 160 px gone gives 3.25. It is
            // clamped to the last start index that still fills a page.
            val pp = remember { derivedStateOf { val firstIndex = Pair(lazyListState.firstVisibleItemIndex.toFloat(), lazyListState.firstVisibleItemScrollOffset.toFloat() / (lazyListState.layoutInfo.visibleItemsInfo.firstOrNull()?.size ?: 1)); (firstIndex.first + firstIndex.second).coerceIn(0f, (size - numBullets).toFloat()) } }
            Box(
                modifier = Modifier.fillMaxHeight().width(barWidth).offset(x = pp.value / (size - numBullets) * (barHeight - barWidth))
                    .background(themeColorPurple, RoundedCornerShape(2.dp))
            )
        }
    }
}

@Composable
fun CustomProgressBar(
    progress: Float, // 范围0f到1f代表百分比
    backgroundColor: Color = Color.Gray, // 默认进度条背景颜色
    progressColors: List<Color> = listOf(Color.Blue), // 进度条颜色列表，可以是一种颜色或渐变色
    modifier: Modifier = Modifier.fillMaxWidth().height(8.dp), // 默认宽度和高度
    radius: Dp = 4.dp // 默认边角半径
) {
    Box(modifier = modifier.background(backgroundColor, RoundedCornerShape(radius))) {
        // 进度条
        val progressBrush = when {
            // An empty list falls back to blue.
            progressColors.isEmpty() -> SolidColor(Color.Blue)
            // A single color goes through SolidColor because a gradient needs at least two stops.
            progressColors.size == 1 -> SolidColor(progressColors.first())
            else -> Brush.horizontalGradient(colors = progressColors)
        }

        Box(
            modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth(progress.coerceIn(0f, 1f)) // 宽度根据进度变化
                .background(progressBrush, RoundedCornerShape(radius))
        )
    }
}
