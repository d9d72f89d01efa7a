package business.community.widget

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.have_select
import and.composeapp.generated.resources.ic_colored_middle_pk
import and.composeapp.generated.resources.ic_pk_left_top
import and.composeapp.generated.resources.ic_pk_right_bottom
import and.composeapp.generated.resources.users_have_participate
import and.composeapp.generated.resources.vote_title
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.community.model.FeedPk
import business.community.model.FeedPkInfo
import kotlin.math.max
import library.extension.HeightSpace
import library.extension.WidthSpace
import library.extension.color999
import library.widget.image.ResImage
import org.jetbrains.compose.resources.stringResource
import platform.util.log

@Composable
fun FeedPKPanel(info: FeedPkInfo?, modifier: Modifier, voteSuccess: (String) -> Unit) {
    // The scope is cancelled when this call leaves the composition, which also cancels any vote
    // still running in it.
    val scope = rememberCoroutineScope()
    info ?: return
    log("FeedPKPanel::$info")
    //规范数据
    val options = remember(info) { if (info.options.isEmpty()) listOfNotNull(info.pkOption1, info.pkOption2) else info.options }
    //多pk选项
    if (options.size >= 3) {
        FeedMultiPkPanel(info, options, modifier, voteSuccess); return
    }
    val option1 = info.pkOption1
    val option2 = info.pkOption2
    val option1Str = remember(option1) { option1?.content ?: "" }
    val option2Str = remember(option2) { option2?.content ?: "" }
    if (!info.isVote) { //未投票 显示投票界面
        Box(modifier = modifier, contentAlignment = Alignment.Center) {
            Column(Modifier, Arrangement.Top, Alignment.Start) {
                Spacer(modifier = Modifier.fillMaxWidth().height(0.5.dp).background(Color(0xffe9e9e9)))
                HeightSpace(12.dp)
                // Remembered on info, scope and voteSuccess so both items get the same lambda. op1
                // is the isSelect flag the item passes back: true for the left item, false for the
                // right.
                val vote = remember(info, scope, voteSuccess) { { op1: Boolean -> scope.vote(info, op1, voteSuccess) } }
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    FeedPkPanelItem(option1Str, -1f, true, onClick = vote)
                    ResImage(Res.drawable.ic_colored_middle_pk, Modifier.size(29.dp, 12.dp))
                    FeedPkPanelItem(option2Str, -1f, false, onClick = vote)
                }
                Text(
                    text = stringResource(Res.string.vote_title),
                    modifier = Modifier.padding(top = 10.dp),
                    color = color999,
                    fontSize = 12.sp
                )
                HeightSpace(12.dp)
                Spacer(modifier = Modifier.fillMaxWidth().height(0.5.dp).background(Color(0xffe9e9e9)))
            }
        }
    } else { //已投票 显示投票后结果
        val option1VoteNum = remember(option1) { option1?.voteNum ?: 0 }
        val option2VoteNum = remember(option2) { option2?.voteNum ?: 0 }
        // percentage of each option, 50/50 while nobody has voted
        val option1Rate = remember(option1VoteNum, option2VoteNum) {
            val totalVoteNum = option1VoteNum + option2VoteNum
            if (totalVoteNum == 0) 50f else 100f * (option1VoteNum.toFloat() / totalVoteNum)
        }
        val option2Rate = remember(option1VoteNum, option2VoteNum) {
            val totalVoteNum = option1VoteNum + option2VoteNum
            if (totalVoteNum == 0) 50f else 100f * (option2VoteNum.toFloat() / totalVoteNum)
        }
        // Option1 wins if both are flagged as voted. The text is empty when neither is.
        val haveSelectStr = remember(option1, option2) {
            if (option1?.isVote == true) option1?.content ?: ""
            else if (option2?.isVote == true) option2?.content ?: ""
            else ""
        }
        // The state is reassigned to info.totalVote on every composition, so the remembered
        // initial value never goes stale.
        val totalVote = remember { mutableStateOf(info.totalVote) }
        totalVote.value = info.totalVote
        Box(modifier = modifier, contentAlignment = Alignment.Center) {
            Column(Modifier, Arrangement.Top, Alignment.Start) {
                Spacer(modifier = Modifier.fillMaxWidth().height(0.5.dp).background(Color(0xffe9e9e9)))
                HeightSpace(12.dp)
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Each side is weighted by its percentage, with a floor of 33, so a small
                    // share keeps a readable bar. For example, 90/10 gives weights 90 and 33,
                    // about 73% and 27% of the row. widthIn(min = 68.dp) sets a further minimum.
                    FeedPkPanelItem(option1Str, option1Rate, true, Modifier.weight(max(option1Rate, 33f)).height(34.dp).widthIn(min = 68.dp), onClick = {})
                    FeedPkPanelItem(option2Str, option2Rate, false, Modifier.weight(max(option2Rate, 33f)).height(34.dp).widthIn(min = 68.dp), onClick = {})
                }
                Row(
                    modifier = Modifier.fillMaxWidth().padding(top = 10.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = stringResource(Res.string.have_select, haveSelectStr),
                        color = color999,
                        fontSize = 12.sp,
                        maxLines = 1
                    )
                    WidthSpace(10.dp)
                    Text(
                        text = stringResource(Res.string.users_have_participate, totalVote.value),
                        color = color999,
                        fontSize = 12.sp,
                        maxLines = 1
                    )
                }
                HeightSpace(12.dp)
                Spacer(modifier = Modifier.fillMaxWidth().height(0.5.dp).background(Color(0xffe9e9e9)))
            }
        }
    }
}

@Composable
private fun FeedMultiPkPanel(info: FeedPkInfo, options: List<FeedPk>, modifier: Modifier, voteSuccess: (String) -> Unit) {
    val scope = rememberCoroutineScope()
    if (!info.isVote) {
        Box(modifier = modifier, contentAlignment = Alignment.Center) {
            Column(Modifier, Arrangement.Top, Alignment.Start) {
                Text(
                    text = stringResource(Res.string.vote_title),
                    modifier = Modifier.padding(bottom = 8.dp),
                    color = B9B9B9,
                    fontSize = 12.sp
                )
                options.forEach { FeedPkPanelItem(it, false, -1f) { info.voteMulti(scope, it, voteSuccess) }; HeightSpace(8.dp) }
            }
        }
    } else {
        // Counts are keyed by option key and kept until the options list changes. associate keeps
        // the last count for a duplicate key.
        val voteNumMap: MutableMap<String, Int> = remember(options) { options.associate { it.key to it.voteNum }.toMutableMap() }
        val totalVoteNum = voteNumMap.values.sum()
        val totalVote = remember { mutableStateOf(info.totalVote) }
        totalVote.value = info.totalVote
        Box(modifier = modifier, contentAlignment = Alignment.Center) {
            Column(Modifier, Arrangement.Top, Alignment.Start) {
                options.forEach {
                    // An option with no entry in the map counts as 0 votes.
                    val point = getOptionRate(totalVoteNum, voteNumMap[it.key] ?: 0)
                    FeedPkPanelItem(it, false, point) {}
                    HeightSpace(8.dp)
                }
                Row(
                    modifier = Modifier.fillMaxWidth().padding(top = 10.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = stringResource(Res.string.have_select, info.voteOptions.joinToString("、") { it.content }),
                        color = B9B9B9,
                        fontSize = 12.sp
                    )
                    Text(
                        text = stringResource(Res.string.users_have_participate, totalVote.value),
                        color = B9B9B9,
                        fontSize = 12.sp
                    )
                }
            }
        }
    }
}

@Composable
fun RowScope.FeedPkPanelItem(s: String, point: Float, isSelect: Boolean, modifier: Modifier? = null, onClick: (Boolean) -> Unit) {
    Row {
        // The caller's modifier is applied after the background and before the padding and click,
        // so its size and weight take effect there.
        Row(
            modifier = Modifier.wrapContentWidth().height(34.dp).background(
                color = if (isSelect) 0xFFFFF0D7.ComposeColor else 0xFF48A3EA.ComposeColor
            ).applyIf(modifier != null) { modifier!! }.mulPad(9f slice 11f to 1)
                .smallClick { onClick.invoke(isSelect) },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            ResImage(res = Res.drawable.ic_pk_left_top, size = 5.dp x 5.dp)
            // Together with the matching spacer below, this centres the text between the two
            // corner icons.
            Spacer(
                modifier = Modifier.wrapContentWidth().weight(1f), //填充宽度
            )
            Text(
                modifier = Modifier,
                text = s,
                color = Color.White,
                fontSize = 12.sp,
                maxLines = 1, //超过一行自动省略
                overflow = TextOverflow.Ellipsis //超出时显示省略号
            )
            Spacer(
                modifier = Modifier.wrapContentWidth().weight(1f), //填充宽度
            )
            ResImage(res = Res.drawable.ic_pk_right_bottom, size = 5.dp x 5.dp)
        }
        // The percentage label shows only for points from 10 to 90 inclusive. Passing -1f, as the
        // unvoted panel does, always hides it.
        if (point in 10f..100f - 10f) {
            // toInt truncates rather than rounds, so 66.7 is shown as "66%".
            val pointText = ((point.coerceIn(0f, 100f).toInt()).toString()) + "%"
            Text(
                text = pointText,
                modifier = Modifier.padding(start = 2.dp),
                color = if (isSelect) 0xFFC1793B.ComposeColor else 0xFF48A3EA.ComposeColor,
                fontSize = 12.sp,
                maxLines = 1,
            )
        }
    }
}
