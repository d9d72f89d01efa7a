package business.community.thumbup

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.like_today
import and.composeapp.generated.resources.like_total
import and.composeapp.generated.resources.not_in_rank
import and.composeapp.generated.resources.rank_today
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.HeightSpace
import library.extension.color333
import library.extension.color666
import org.jetbrains.compose.resources.stringResource
import platform.util.getScreenSize

// Row of three columns with today's likes, total likes and today's rank.
@Composable
private fun BoxScope.StatsRow(
    model: PersonThumbupViewModel,
    density: Float
) {
    // Dividing the width by density treats it as pixels and yields dp. For example, 1080 px at
    // density 3 gives 360 dp, so the padding is 360 * 68 / 375 ≈ 65.3 dp.
    Row(
        modifier = Modifier
            .align(Alignment.BottomStart)
            // Bottom offset scales with the screen width (68 on a 375 wide design).
            .padding(bottom = (getScreenSize().width / density * 68f / 375f).dp)
            .fillMaxWidth(),
        verticalAlignment = Alignment.Bottom,
        horizontalArrangement = Arrangement.SpaceEvenly,
    ) {
        // The row and all three columns align to the bottom, so the three 14 sp labels stay on one
        // line even though the numbers above them differ in size (20, 36 and 18 sp).
        Column(
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            val statsTextSize = 20
            val statsTextWeight = FontWeight.Medium
            Text(
                modifier = Modifier,
                text = model.selfRankInfo.todayCount.toString(),
                color = color333,
                fontSize = statsTextSize.sp,
                fontWeight = statsTextWeight,
            )
            HeightSpace(7f.dp)
            Text(
                modifier = Modifier,
                text = stringResource(Res.string.like_today),
                color = color666,
                fontSize = 14.sp
            )
        }


        Column(
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            val statsTextSize = 36
            val statsTextWeight = FontWeight.Medium
            Text(
                modifier = Modifier,
                text = model.selfRankInfo.totalCount.toString(),
                color = color333,
                fontSize = statsTextSize.sp,
                fontWeight = statsTextWeight
            )
            // Only this column uses a 1 dp gap, below its 36 sp number. The other two columns use
            // 7 dp.
            HeightSpace(1f.dp)
            Text(
                modifier = Modifier,
                text = stringResource(Res.string.like_total),
                color = color666,
                fontSize = 14.sp
            )
        }

        Column(
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            val statsTextSize = 18
            val statsTextWeight = FontWeight.Medium
            // Only a positive rank is shown as a number. Zero or a negative value shows the
            // not_in_rank text instead.
            val rankText = if (model.selfRankInfo.todayRank > 0) {
                model.selfRankInfo.todayRank.toString()
            } else {
                stringResource(Res.string.not_in_rank)
            }
            Text(
                modifier = Modifier,
                text = rankText,
                color = color333,
                fontSize = statsTextSize.sp,
                fontWeight = statsTextWeight
            )
            HeightSpace(7f.dp)
            Text(
                modifier = Modifier,
                text = stringResource(Res.string.rank_today),
                color = color666,
                fontSize = 14.sp
            )
        }
    }
}
