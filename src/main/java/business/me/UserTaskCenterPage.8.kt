package business.me

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.task_center_growth_hint
import and.composeapp.generated.resources.task_center_growth_to_next
import and.composeapp.generated.resources.task_center_view_full_growth
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.message.room.voice.getActiveLevelCapsuleColors
import business.message.room.voice.getActiveTitle
import business.message.room.voice.getActiveUpgradeBg
import library.extension.ColorA
import library.extension.HeightSpace
import library.extension.background
import library.extension.noIndicationClickable
import library.widget.CustomProgressBar
import library.widget.DarkTextColor
import library.widget.LightTextColor
import library.widget.MiddleTextColor
import library.widget.ThemeColorPurple
import library.widget.image.ResImage
import org.jetbrains.compose.resources.stringResource
import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceAtMost
import kotlin.ranges.coerceIn

/**
 * Card showing the growth level badge, progress toward the next level and an optional weekly
 * keep-level line.
 */
@Composable
fun GrowthLevelProgressCard(
    level: Int,
    currentValue: Int,
    bottomValue: Int,
    topValue: Int,
    onViewFullLevels: (() -> Unit)? = null,
    weekEarned: Long = 0L,
    weekNeed: Long = 0L,
    modifier: Modifier = Modifier,
) {
    // Points still needed to reach topValue, never negative. With top 300 and current 150 it is
    // 150. Once current reaches or passes top, it shows 0.
    val remain = (topValue - currentValue).coerceAtLeast(0)
    // Progress is measured from bottomValue, not zero. With bottom 100, top 300 and current 150 it
    // is 50 / 200 = 0.25. The divisor is floored at 1, so top <= bottom never divides by zero. A
    // current value outside the range is clamped to 0 or 1.
    val progress = ((currentValue - bottomValue).toFloat() / (topValue - bottomValue).coerceAtLeast(1))
        .coerceIn(0f, 1f)
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(12.dp))
            .padding(horizontal = 14.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(
            modifier = Modifier.padding(end = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            ResImage(
                data = getActiveUpgradeBg(level),
                modifier = Modifier.size(74.dp)
            )
            // The negative offset lifts the level capsule 6dp so it overlaps the lower edge of the
            // badge image.
            Text(
                text = "${CommunityGrowthTrack.levelLabel(level)} ${getActiveTitle(level)}",
                fontSize = 10.sp,
                color = Color.White, // white
                fontWeight = FontWeight.Medium,
                modifier = Modifier
                    .offset(y = (-6).dp)
                    .background(
                        colors = getActiveLevelCapsuleColors(level),
                        shape = RoundedCornerShape(10.dp),
                    )
                    .padding(horizontal = 8.dp, vertical = 2.dp),
            )
        }
        Column(
            modifier = Modifier.weight(1f),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top
        ) {
            Text(
                text = stringResource(Res.string.task_center_growth_hint),
                fontSize = 13.sp,
                color = DarkTextColor,
                fontWeight = FontWeight.Medium,
            )
            8.dp.HeightSpace()
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically
            ) {
                // Shows the raw current and top values, while the bar below is relative to
                // bottomValue. The two can look different, for example 150/300 beside a bar a
                // quarter full.
                Text(
                    text = "${currentValue}/${topValue}",
                    fontSize = 12.sp,
                    color = LightTextColor,
                    fontWeight = FontWeight.Medium
                )
                Text(
                    text = stringResource(Res.string.task_center_growth_to_next, remain),
                    fontSize = 11.sp,
                    color = LightTextColor,
                )
            }
            6.dp.HeightSpace()
            CustomProgressBar(
                progress = progress,
                progressColor = 0xECECEC.ColorA(),
                backGroundColor = listOf(0xE2D6FF.ColorA(), 0xA078FF.ColorA()),
                modifier = Modifier
                    .fillMaxWidth()
                    .height(8.dp),
                cornerRadius = 4.dp
            )
            //每周保级
            if (weekNeed > 0) {
                6.dp.HeightSpace()
                // The earned count is capped at weekNeed, so 12 earned against a need of 10 reads
                // 10/10.
                Text(
                    text = "本周保级 ${weekEarned.coerceAtMost(weekNeed)}/${weekNeed}",
                    fontSize = 11.sp,
                    color = MiddleTextColor
                )
            }
            // The link and its spacer appear only when a callback is supplied. With the default
            // null, nothing is clickable.
            if (onViewFullLevels != null) {
                8.dp.HeightSpace()
                Text(
                    text = stringResource(Res.string.task_center_view_full_growth),
                    fontSize = 12.sp,
                    color = ThemeColorPurple,
                    modifier = Modifier
                        .align(Alignment.End)
                        .noIndicationClickable(onClick = onViewFullLevels)
                )
            }
        }
    }
}
