package business.me

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.active_level_preview_current
import and.composeapp.generated.resources.active_level_preview_not_reached
import and.composeapp.generated.resources.active_level_preview_reached
import and.composeapp.generated.resources.task_center_growth_to_next
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import library.extension.ColorA
import library.widget.CustomProgressBar
import org.jetbrains.compose.resources.stringResource

private fun readMedalLevel(state: MutableIntState): Int = state.intValue

fun emitSelected(onLevelSelected: ((level: Int) -> Unit)?, selectedLevel: MutableIntState, level: Int
) {
    // Levels are clamped to 0..5. When a callback is given, selectedLevel is not written here.
    val safe = level.coerceIn(0, 5)
    if (onLevelSelected != null) {
        onLevelSelected(safe)
    } else {
        setMedalLevel(selectedLevel, safe)
    }
}

private fun selectLevel(scope: CoroutineScope, onLevelSelected: ((level: Int) -> Unit)?, selectedLevel: MutableIntState, pagerState: PagerState, level: Int
) {
    val safe = level.coerceIn(0, 5)
    emitSelected(onLevelSelected, selectedLevel, safe)
    // The selection is emitted at once. The page scroll is animated in a coroutine and finishes
    // later.
    scope.launch {
        pagerState.animateScrollToPage(safe)
    }
}

private fun selectLevelIfPageChanged(current: Int, pagerState: PagerState, fromPager: Int, scope: CoroutineScope, onLevelSelected: ((level: Int) -> Unit)?, selectedLevel: MutableIntState
) {
    // Only reacts when the given page differs from the pager's current page.
    if (current != pagerState.currentPage) {
        selectLevel(scope, onLevelSelected, selectedLevel, pagerState, fromPager)
    }
}

/** 根据当前预览等级返回状态文案。 */
@Composable
private fun activeLevelPreviewStatusText(previewLevel: Int, userLevel: Int, growthTotal: Int
): String {
    // Order matters: a preview above the user's level shows its requirement even when the user is
    // at 5. The max-level text only appears when previewing the user's own level.
    return when {
        previewLevel > userLevel ->
            stringResource(Res.string.active_level_preview_not_reached, activeLevelRequiredGrowth(previewLevel))
        previewLevel < userLevel -> stringResource(Res.string.active_level_preview_reached)
        userLevel >= 5 -> stringResource(Res.string.active_level_preview_current)
        else -> {
            // Clamped so growth already past the next requirement shows 0, not a negative number.
            val nextNeed = (activeLevelRequiredGrowth(userLevel + 1) - growthTotal).coerceAtLeast(0)
            "目前成长值${growthTotal}，距离下一级还差${nextNeed}成长值"
        }
    }
}

/**
 * 当前等级进度条 + 保级提示。
 */
@Composable
private fun ActiveLevelCurrentProgress(userLevel: Int, growthTotal: Int, threshold: Int, nextThreshold: Int, weeklyGrowthDelta: Long, weekStandard: Long, textSub: Color, isLight: Boolean
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 24.dp, top = 6.dp, end = 24.dp, bottom = 4.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        if (userLevel >= 5) {
            Text(
                text = stringResource(Res.string.active_level_preview_current),
                color = textSub,
                fontSize = 12.sp,
                textAlign = TextAlign.Center
            )
        } else {
            // A non-positive nextThreshold falls back to threshold + 1, so the bar still has a
            // one-point span instead of dividing by zero.
            val next = nextThreshold.takeIf { it > 0 } ?: (threshold + 1)
            // At least 1, so a next threshold at or below the current one cannot divide by zero or
            // give a negative span.
            val span = (next - threshold).coerceAtLeast(1)
            // Example: threshold 100, next 300, growth 150 gives 50 / 200 = 0.25; growth outside
            // the span is clamped to 0 or 1.
            val progress = ((growthTotal - threshold).toFloat() / span).coerceIn(0f, 1f)
            val toNext = (next - growthTotal).coerceAtLeast(0)
            CustomProgressBar(
                progress = progress,
                bgColor = ColorA(if (isLight) 0xECECEC else 0x262730),
                brush = listOf(ColorA(0xE2D6FF), ColorA(0xA078FF)),
                modifier = Modifier.fillMaxWidth().height(8.dp),
                diameterHeightPx = 4.dp
            )
            Spacer(Modifier.height(6.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(Res.string.task_center_growth_to_next, toNext),
                    color = textSub,
                    fontSize = 11.sp
                )
                Text(text = "$growthTotal/$next", color = textSub, fontSize = 12.sp)
            }
        }
        // A non-positive weekly standard hides the retention hint entirely.
        if (weekStandard > 0) {
            Spacer(Modifier.height(6.dp))
            val text = if (weeklyGrowthDelta >= weekStandard) {
                "本周保级 $weeklyGrowthDelta/$weekStandard 已达成，继续完成任务升级吧！"
            } else {
                "本周保级 $weeklyGrowthDelta/$weekStandard 未达成，尽快完成任务保级哦！"
            }
            Text(
                text = text,
                color = textSub,
                fontSize = 12.sp,
                textAlign = TextAlign.Center
            )
        }
    }
}
