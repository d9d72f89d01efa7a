package business.community.relation

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.community.relation.model.BondCpRankSummary
import library.extension.HeightSpace
import library.extension.color333
import library.extension.color999
import library.extension.noIndicationClickable
import library.widget.middleTextColor
import platform.widget.CircleNetImage

/**
 * Shared by the rank number and the highlighted gap value so both read as one accent.
 */
private val RankAccent = Color(0xFFE85A8B)

// Bottom bar that shows the user's rank and the intimacy gap, with both avatars and a boost button.
@Composable
private fun CpRankBottomBar(
    summary: BondCpRankSummary,
    selfAvatar: String,
    partnerAvatar: String,
    onBoost: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(
                brush = Brush.verticalGradient(listOf(Color(0xFFFFC1CE), Color(0xFFFFC3C9))),
                shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp),
            )
            .navigationBarsPadding()
            .padding(start = 22.dp, top = 16.dp, end = 14.dp, bottom = 33.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A rank is shown only when on the board with a positive rank; a zero or negative rank
        // shows "-" even when on the board. The fixed width keeps the avatars in place whatever
        // the digit count.
        Text(
            text = if (summary.onBoard && summary.rank > 0) summary.rank.toString() else "-",
            modifier = Modifier.width(36.dp),
            color = RankAccent,
            fontSize = 28.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
        )
        // Two 36dp avatars pinned to opposite ends of a 56dp box overlap by 16dp, or 18dp with the
        // partner's -2dp offset.
        Box(
            modifier = Modifier
                .padding(start = 4.dp)
                .width(56.dp)
                .height(40.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            CircleNetImage(
                selfAvatar,
                36.dp,
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .border(1.5.dp, Color.White, CircleShape),
            )
            // Drawn second, so the partner avatar sits on top of the overlap, and its white border
            // separates the two.
            CircleNetImage(
                partnerAvatar,
                36.dp,
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .offset(x = (-2).dp)
                    .border(1.5.dp, Color.White, CircleShape),
            )
        }
        // Weight gives the text the remaining width, so the boost button keeps its natural size
        // and long text ellipsizes instead.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(start = 10.dp, end = 8.dp),
        ) {
            Text(
                text = "本期亲密值：${summary.intimacyDisplay}",
                color = color333,
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            HeightSpace(2.dp)
            // Checked before onBoard, so the top entry never shows a gap line.
            if (summary.isTop) {
                Text(
                    text = "当前第一名",
                    color = color999,
                    fontSize = 11.sp,
                    maxLines = 1,
                )
            } else {
                // On the board, the gap is to the next rank up; off the board, it is to getting on
                // the board.
                val prefix = if (summary.onBoard) "距离上一名还差 " else "距离上榜还差 "
                val suffix = "${summary.gapIntimacy}亲密值"
                Text(
                    text = buildAnnotatedString {
                        withStyle(SpanStyle(color = middleTextColor, fontSize = 11.sp)) {
                            append(prefix)
                        }
                        withStyle(SpanStyle(color = RankAccent, fontSize = 11.sp, fontWeight = FontWeight.SemiBold)) {
                            append(suffix)
                        }
                    },
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }
        Box(
            modifier = Modifier
                .background(
                    brush = Brush.verticalGradient(listOf(Color(0xFFFF9EC0), Color(0xFFFF7AA2))),
                    shape = RoundedCornerShape(20.dp),
                )
                .border(
                    width = 1.dp,
                    color = Color.White.copy(alpha = 0.85f),
                    shape = RoundedCornerShape(20.dp),
                )
                .noIndicationClickable(onClick = onBoost)
                .padding(horizontal = 12.dp, vertical = 8.dp),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = "提升亲密值",
                color = Color.White,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
            )
        }
    }
}
