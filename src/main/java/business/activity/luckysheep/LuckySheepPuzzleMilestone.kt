/*
 * Draws a milestone card with a background image, an instruction sentence, a progress track with
 * one node per ticket threshold, and a row of threshold numbers under the nodes. The card swaps an
 * empty threshold list for the default list and passes that one list to both the track and the
 * label row. Each of those computes node positions from luckySheepMilestoneNodeFractions, so the
 * labels line up with the nodes. The fill length comes from luckySheepMilestoneProgress, which
 * interpolates the ticket count between neighbouring thresholds using the same fractions.
 */
package business.activity.luckysheep

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.bg_puzzle_milestone
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.HeightSpace
import library.widget.image.ResImage

/** 背景图宽高比 */
const val PUZZLE_MILESTONE_ASPECT = 2.083799f

/** 默认购券档位 */
val DEFAULT_PUZZLE_TICKET_MILESTONES = listOf(1, 5, 50, 300, 900)

private val MilestoneTextNormal = Color.White
private val MilestoneTextHighlight = Color(0xFFFFD69D)
/**
 * Both rows give their left caption this width, so the track and the label row start at the same
 * x.
 */
private val MilestoneLabelWidth = 42.dp
/**
 * Sets the track height and the node diameter; the track is inset by half of it at each end, so
 * the first and last nodes stay fully inside.
 */
private val MilestoneNodeSize = 20.dp
/**
 * Each number label is centred in a slot of this width above its node's centre.
 */
private val MilestoneLabelSlotWidth = 36.dp

/** 默认档位的节点比例 */
private val DefaultMilestoneNodeFractions = floatArrayOf(0f, 0.184f, 0.368f, 0.649f, 1f)

/** 说明文字 + 进度轨 + 档位标签 */
@Composable
fun LuckySheepPuzzleMilestoneCard(
    ticketCount: Int,
    milestones: List<Int> = DEFAULT_PUZZLE_TICKET_MILESTONES,
    modifier: Modifier = Modifier,
) {
    // The same list goes to the track and the labels, so their node counts and positions match.
    val milestoneList = milestones.ifEmpty { DEFAULT_PUZZLE_TICKET_MILESTONES }
    // The height follows from the width, for example 375dp wide gives about 180dp high.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(PUZZLE_MILESTONE_ASPECT),
        contentAlignment = Alignment.TopStart,
    ) {
        // FillBounds stretches the image to the box, which already has the image's aspect ratio.
        ResImage(
            Res.drawable.bg_puzzle_milestone,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds,
        )
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(start = 34.dp, end = 34.dp, top = 33.dp, bottom = 33.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = buildAnnotatedString {
                    // The segments alternate between the normal and highlight colours to build one
                    // sentence.
                    withStyle(SpanStyle(color = MilestoneTextNormal)) { append("每周参与【咩咩幸运儿】达到") }
                    withStyle(SpanStyle(color = MilestoneTextHighlight)) { append("对应档位") }
                    withStyle(SpanStyle(color = MilestoneTextNormal)) { append("，即可") }
                    withStyle(SpanStyle(color = MilestoneTextHighlight)) { append("获得一次点亮次数") }
                },
                fontSize = 14.sp,
                lineHeight = 18.sp,
            )
            HeightSpace(16.dp)
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = "奖励",
                    modifier = Modifier.width(MilestoneLabelWidth),
                    color = Color(0xFFFFDCB3),
                    fontSize = 14.sp,
                )
                // The weight takes whatever width the 42dp caption leaves; the label row below
                // splits its width the same way, so both see the same maxWidth.
                LuckySheepPuzzleMilestoneTrack(
                    ticketCount = ticketCount,
                    milestones = milestoneList,
                    modifier = Modifier.weight(1f),
                )
            }
            HeightSpace(6.dp)
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    text = "购券数",
                    modifier = Modifier.width(MilestoneLabelWidth),
                    color = Color(0xFFFFDCB3),
                    fontSize = 12.sp,
                )
                LuckySheepPuzzleMilestoneLabels(
                    milestones = milestoneList,
                    modifier = Modifier.weight(1f),
                )
            }
        }
    }
}

/** 进度轨：每档节点、按购买数累计填充、达标打勾 */
@Composable
fun LuckySheepPuzzleMilestoneTrack(
    ticketCount: Int,
    milestones: List<Int> = DEFAULT_PUZZLE_TICKET_MILESTONES,
    modifier: Modifier = Modifier,
) {
    // The empty-list fallback is repeated here because this function is public and can be called
    // without the card.
    val milestoneList = milestones.ifEmpty { DEFAULT_PUZZLE_TICKET_MILESTONES }
    val nodeFractions = luckySheepMilestoneNodeFractions(milestoneList)
    // The fractions are passed in explicitly, so the fill end and the node positions come from one
    // array.
    val fillProgress = luckySheepMilestoneProgress(ticketCount, milestoneList, nodeFractions)
    val trackInactive = Color(0xFFB29996)
    val trackActive = Color(0xFFEE4535)
    val nodeInactive = Color(0xFFCEB7B4)
    val nodeActive = Color(0xFFEE4535)

    BoxWithConstraints(
        modifier = modifier.height(MilestoneNodeSize),
        contentAlignment = Alignment.CenterStart,
    ) {
        val nodeRadius = MilestoneNodeSize / 2
        // The track spans the width minus one node diameter, for example maxWidth 260dp gives a
        // 240dp track starting at 10dp.
        val trackWidthPx = maxWidth - MilestoneNodeSize
        val trackHeight = 8.dp
        val cornerRadius = trackHeight / 2

        // 底轨（整槽）
        Box(
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = nodeRadius)
                .width(trackWidthPx)
                .height(trackHeight)
                .clip(RoundedCornerShape(cornerRadius))
                .background(trackInactive),
        )

        // 已填充段（从 0 到 progress，随购买累计变长）
        if (fillProgress > 0f) {
            // For example, progress 0.5 on a 240dp track fills 120dp from the same 10dp start as
            // the base track.
            val fillWidth = trackWidthPx * fillProgress
            Box(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(start = nodeRadius)
                    .width(fillWidth)
                    .height(trackHeight)
                    .clip(RoundedCornerShape(cornerRadius))
                    .background(trackActive),
            )
        }

        // A node is active once the ticket count reaches its threshold, whether or not the fill
        // has passed it.
        milestoneList.forEachIndexed { index, value ->
            val active = ticketCount >= value
            // The two radius terms cancel, so this is the node's left edge and its centre sits on
            // the track at the fraction. For example, 0.368 of 240dp gives a left edge of 88.32dp
            // and a centre of 98.32dp.
            val nodeX = nodeRadius + trackWidthPx * (nodeFractions.getOrElse(index) { 0f }) - nodeRadius
            Box(
                modifier = Modifier
                    .offset(x = nodeX, y = 0.dp)
                    .size(MilestoneNodeSize)
                    .clip(CircleShape)
                    .background(if (active) nodeActive else nodeInactive),
                contentAlignment = Alignment.Center,
            ) {
                // Only reached thresholds get the check mark; unreached ones show a plain grey
                // circle.
                if (active) {
                    Text(
                        text = "✓",
                        color = Color.White,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold,
                    )
                }
            }
        }
    }
}

/** 档位数字标签，与轨道节点横坐标一一对应 */
@Composable
private fun LuckySheepPuzzleMilestoneLabels(
    milestones: List<Int> = DEFAULT_PUZZLE_TICKET_MILESTONES,
    modifier: Modifier = Modifier,
) {
    val milestoneList = milestones.ifEmpty { DEFAULT_PUZZLE_TICKET_MILESTONES }
    // The fractions are recomputed from the same list, so each label matches the x of its node.
    val nodeFractions = luckySheepMilestoneNodeFractions(milestoneList)
    BoxWithConstraints(
        modifier = modifier.height(16.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        val nodeRadius = MilestoneNodeSize / 2
        // This uses the same width rule as the track, so alignment holds only while both rows get
        // equal maxWidth.
        val trackWidthPx = maxWidth - MilestoneNodeSize
        milestoneList.forEachIndexed { index, value ->
            val fraction = nodeFractions.getOrElse(index) { 0f }
            // This uses the same left-edge formula as the track's nodes.
            val nodeX = nodeRadius + trackWidthPx * fraction - nodeRadius
            // The offset centres the 36dp slot on the node centre, for example at the first node 0
            // - 18 + 10 = -8dp, so the slot spans -8dp to 28dp around centre 10dp.
            Text(
                text = value.toString(),
                modifier = Modifier
                    .offset(x = nodeX - MilestoneLabelSlotWidth / 2 + nodeRadius)
                    .width(MilestoneLabelSlotWidth),
                color = Color.White.copy(alpha = 0.85f),
                fontSize = 11.sp,
                textAlign = TextAlign.Center,
            )
        }
    }
}

/**
 * 节点在轨道上的横向位置（0f..1f）。
 * 默认档位使用固定比例；其它档位均匀分布。
 */
fun luckySheepMilestoneNodeFractions(milestones: List<Int>): FloatArray {
    // List equality compares contents, so any list equal to the defaults gets the fixed fractions,
    // and the shared array is returned.
    if (milestones == DEFAULT_PUZZLE_TICKET_MILESTONES) return DefaultMilestoneNodeFractions
    if (milestones.isEmpty()) return FloatArray(0)
    if (milestones.size == 1) return floatArrayOf(0f)
    val span = (milestones.size - 1).toFloat()
    // Nodes are spaced evenly, for example four thresholds give 0, 1/3, 2/3 and 1.
    return FloatArray(milestones.size) { index -> index / span }
}

/**
 * 轨道填充进度（0f..1f）：在相邻档位节点间按购买数线性插值，达到最后一档即满轨。
 */
fun luckySheepMilestoneProgress(
    ticketCount: Int,
    milestones: List<Int> = DEFAULT_PUZZLE_TICKET_MILESTONES,
    fractions: FloatArray = luckySheepMilestoneNodeFractions(milestones),
): Float {
    // A count of zero or less, or an empty list, gives no fill.
    if (ticketCount <= 0 || milestones.isEmpty()) return 0f
    // At or above the last threshold the track is full, which also covers a single reached
    // threshold.
    if (ticketCount >= milestones.last()) return 1f
    // Below the first threshold, the fill scales toward the first node; the first fraction is 0
    // for both defaults and even spacing, so the result is 0.
    if (ticketCount < milestones.first()) {
        val startFraction = fractions.firstOrNull() ?: 0f
        return startFraction * (ticketCount.toFloat() / milestones.first())
    }
    // The loop finds the first pair whose upper threshold exceeds the count. For example, with the
    // defaults and count 20 it picks 5..50, giving inner 15/45 ≈ 0.333 and progress 0.184 + 0.184
    // × 0.333 ≈ 0.245.
    for (index in 0 until milestones.lastIndex) {
        val from = milestones[index]
        val to = milestones[index + 1]
        if (ticketCount < to) {
            val startFraction = fractions.getOrElse(index) { 0f }
            val endFraction = fractions.getOrElse(index + 1) { 1f }
            // Earlier checks and iterations leave the count at or above from, so inner is at least
            // 0.
            val inner = (ticketCount - from).toFloat() / (to - from)
            return startFraction + (endFraction - startFraction) * inner
        }
    }
    // This is reached only when no later threshold is above the count, and it returns a full
    // track.
    return 1f
}
