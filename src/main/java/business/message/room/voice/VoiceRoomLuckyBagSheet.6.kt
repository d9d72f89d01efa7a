package business.message.room.voice

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_common_help
import and.composeapp.generated.resources.ic_lucky_chat
import and.composeapp.generated.resources.ic_lucky_gift
import and.composeapp.generated.resources.ic_lucky_mic
import and.composeapp.generated.resources.ic_lucky_stay
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.HeightSpace
import library.extension.noIndicationClickable
import library.widget.image.ResImage

// Compose UI for the lucky bag progress panel.
@Composable
private fun LuckyBagProgressSheetContent(
    title: String = "金秋福袋",
    pool: Long,
    threshold: Long,
    tasks: List<LuckyBagTaskUi>,
    onHelp: () -> Unit,
    onViewDetail: () -> Unit,
) {
    // The parameter default applies only when the argument is omitted, so a blank or whitespace
    // title passed in also falls back here.
    val displayTitle = title.ifBlank { "金秋福袋" }
    // A negative threshold counts as 0, which switches the bar off.
    val safeThreshold = threshold.coerceAtLeast(0L)
    // With a positive threshold the pool is clamped into 0..threshold, so pool 150 against
    // threshold 100 shows 100/100. With threshold 0 only negatives are clamped, and the raw pool
    // is shown.
    val safeProgress = if (safeThreshold > 0) pool.coerceAtLeast(0L).coerceAtMost(safeThreshold) else pool.coerceAtLeast(0L)
    // A zero threshold gives an empty bar rather than dividing by zero. For example, 30 of 120
    // gives 0.25.
    val progressFraction = if (safeThreshold > 0) (safeProgress.toFloat() / safeThreshold.toFloat()).coerceIn(0f, 1f) else 0f
    // Fallback task list shown when no tasks are supplied
    val displayTasks = if (tasks.isEmpty()) {
        // The fallback list order is the order the rows are drawn in.
        listOf(
            LuckyBagTaskUi(
                id = "mic",
                title = "开麦满10分钟",
                reward = "+20福气值",
                iconRes = Res.drawable.ic_lucky_mic,

            ),
            LuckyBagTaskUi(
                id = "chat",
                title = "公屏有效互动 ≥ 5条",
                reward = "+5福气值",
                iconRes = Res.drawable.ic_lucky_chat,

            ),
            LuckyBagTaskUi(
                id = "gift",
                title = "送礼每10咩币",
                reward = "+1福气值",
                iconRes = Res.drawable.ic_lucky_gift,

            ),
            LuckyBagTaskUi(
                id = "stay",
                title = "房内停留满10分钟",
                reward = "+5福气值",
                iconRes = Res.drawable.ic_lucky_stay,

            ),
        )
    } else {
        tasks
    }
    // The orange top fades to white by 55% of the height, and the rest stays flat white.
    val panelBg = Brush.verticalGradient(
        0f to SheetBgOrange,
        0.28f to SheetBgCream,
        0.55f to SheetBgWhite,
        1f to SheetBgWhite,
    )

    // The background comes before navigationBarsPadding, so the gradient reaches under the
    // navigation bar while the content stays above it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(panelBg, RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
            .navigationBarsPadding()
            .padding(bottom = 16.dp),
    ) {
        // The title is centred across the full width, and the help icon is pinned to the end
        // without shifting it.
        Box(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 14.dp)) {
            Text(displayTitle, Modifier.align(Alignment.Center), TitleColor, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
            ResImage(
                res = Res.drawable.ic_common_help,
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .size(22.dp)
                    .noIndicationClickable(onClick = onHelp),
                contentScale = ContentScale.Fit,
                colorFilter = ColorFilter.tint(Color(0xFFEE8F13)),
            )
        }

        Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
            Text("距离下一次福袋掉落：", color = TitleColor, fontSize = 13.sp)
            // This shows the clamped progress, not the raw pool.
            Text("$safeProgress/$safeThreshold", color = Color(0xFFE57C13), fontSize = 13.sp, fontWeight = FontWeight.Medium)
        }
        HeightSpace(10.dp)
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .height(8.dp)
                .background(Color(0xFFFFE0B8), RoundedCornerShape(4.dp)),
        ) {
            // The fill width is a fraction of the track after its 16dp inset, and a fraction of 0
            // draws nothing.
            Box(
                modifier = Modifier
                    .fillMaxWidth(fraction = progressFraction)
                    .height(8.dp)
                    .background(ButtonOrange, RoundedCornerShape(4.dp)),
            )
        }

        HeightSpace(18.dp)
        Text("如何增加福气值？", Modifier.padding(horizontal = 16.dp), color = TitleColor, fontSize = 15.sp, fontWeight = FontWeight.Medium)
        HeightSpace(12.dp)
        Column(
            modifier = Modifier.padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            displayTasks.forEach { item ->
                LuckyBagTaskRow(item)
            }
        }

        HeightSpace(24.dp)
        // The padding precedes the background and the click handler, so only the rounded pill
        // responds to taps.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .height(40.dp)
                .background(ButtonOrange, RoundedCornerShape(24.dp))
                .noIndicationClickable(onClick = onViewDetail),
            contentAlignment = Alignment.Center,
        ) {
            Text("查看活动详情", color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Center)
        }
    }
}

private val SheetBgOrange = Color(0xFFFFE8CD)
private val SheetBgCream = Color(0xFFFFFAF2)
private val SheetBgWhite = Color(0xFFFFFFFF)
private val TitleColor = Color(0xFF333333)
private val ButtonOrange = Color(0xFFFFA939)
