package business.community.widget

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.have_select
import and.composeapp.generated.resources.users_have_participate
import and.composeapp.generated.resources.vote_title

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.community.model.FeedPk
import business.community.model.FeedPkInfo
import kotlin.math.max
import library.extension.HeightSpace
import library.extension.WidthSpace
import library.extension.color333
import library.extension.color999
import library.extension.noIndicationClickable
import library.widget.themeColorPurple
import org.jetbrains.compose.resources.stringResource

@Composable
private fun FeedMultiPkPanel(
    info: FeedPkInfo,
    list: List<FeedPk>,
    modifier: Modifier,
    function: (String) -> Unit,
) {
    val scope = rememberCoroutineScope()
    // Negative vote counts are treated as zero, and the total is kept at least 1 so the division
    // below never divides by zero when every option has no votes. For example, votes 3 and 1 give
    // a total of 4.
    val totalVote = list.sumOf { max(it.voteNum, 0) }.coerceAtLeast(1)
    val colorPairs = listOf(
        Color(0xFFFF627D) to Color(0x26FF627D),
        Color(0xFF60A2FE) to Color(0x2660A2FE),
        Color(0xFFFB9C21) to Color(0x26FB9C21),
        Color(0xFFA078FF) to Color(0x26A078FF),
        Color(0xFF20C6ED) to Color(0x2620C6ED)
    )

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.fillMaxWidth().height(0.5.dp).background(color = Color(0xFFE9E9E9)))
        HeightSpace(12.dp)
        var s = ""
        // Colour pairs cycle by index, so the sixth option reuses the first option's colours.
        list.forEachIndexed { index, pk ->
            val selectPair = colorPairs[index % colorPairs.size]
            // Percentage of votes for this option; -1 while the user has not voted yet
            val rate = if (info.isVote == true) {
                // With a total of 4, an option with 3 votes gives 75f. The label later truncates
                // with toInt, so three options with 1 vote each show 33% and the shown values can
                // add up to less than 100.
                max(pk.voteNum, 0).toFloat() / totalVote.toFloat() * 100f
            } else {
                -1f
            }
            // Tapping votes only when isVote is exactly false, so a null state leaves the options
            // inert, just like after voting.
            Row(
                modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp).noIndicationClickable(
                        info.isVote == false
                ) {
                    feedMultiPkPanelVote(info, scope, function, pk.id.orEmpty())
                },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier.background(color = selectPair.second, shape = RoundedCornerShape(4.dp)).padding(
                            horizontal = 8.dp, vertical = 3.dp
                        ), contentAlignment = Alignment.TopStart
                ) {
                    Text(text = "观点${index + 1}", fontSize = 12.sp, color = selectPair.first)
                }
                WidthSpace(8.dp)
                s = pk.content.orEmpty() // 初始化文案内容
                Text(
                    text = s,
                    modifier = Modifier.weight(1f),
                    color = if (pk.isVote) { themeColorPurple } else { color333 },
                    fontSize = 14.sp
                )
                if (info.isVote == true) {
                    Text(
                        text = "${rate.toInt()}%",
                        fontSize = 12.sp,
                        color = color999
                    )
                }
            }
        }
        // A null isVote falls to the else branch and shows the vote prompt, even though the rows
        // are not clickable.
        if (info.isVote == true) {
            var voteContent = ""
            // Only the first option marked as voted is named. If none is marked, the placeholder
            // gets empty content.
            val selectPk = list.firstOrNull { it.isVote }
            voteContent = selectPk?.content.orEmpty()
            Row(modifier = Modifier.fillMaxWidth().padding(top = 10.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top) {
                Text(
                    text = stringResource(Res.string.have_select, voteContent),
                    fontSize = 12.sp,
                    color = color999,
                    maxLines = 1
                )
                // This count comes from info.totalVote, not from the clamped sum used for the
                // percentages above.
                Text(text = stringResource(Res.string.users_have_participate, info.totalVote),
                    fontSize = 12.sp,
                    color = color999,
                    maxLines = 1)
            }
        } else {
            Text(
                text = stringResource(Res.string.vote_title),
                modifier = Modifier.padding(top = 10.dp),
                fontSize = 12.sp,
                color = color999
            )
        }
        HeightSpace(12.dp)
        Spacer(modifier = Modifier.fillMaxWidth().height(0.5.dp).background(color = Color(0xFFE9E9E9)))
    }
}
