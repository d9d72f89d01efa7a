package business.activity.pharmacy404

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_404_ask_record
import and.composeapp.generated.resources.ic_404_btn_recipe
import and.composeapp.generated.resources.ic_404_btn_to_exchange
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay
import library.extension.ColorA
import library.extension.noIndicationClickable
import library.widget.image.ResImage

private val Pharmacy404AskTextBgColor = Color(0xFF402A2A)

private val Pharmacy404AskAnnounceTextColor = Color(0xFFFFE881)

private val GuideTextColor = ColorA(0xFFF7D8)

/**
 * Draws the dispense tab's overlay as a series of Columns emitted straight into the caller's
 * layout. How they sit relative to each other depends on that parent. With the default
 * nextMilestoneRefreshAt of 0, no countdown is shown and no ticker runs.
 */
@Composable
private fun Pharmacy404DispenseTabBg1Content(
    seekCount: Int,
    milestoneRewards: List<Pharmacy404TotalRewardUi>,
    nextMilestoneRefreshAt: Long = 0L,
    remainingMilestoneRefreshMs: () -> Long = { 0L },
    announceText: AnnotatedString,
    onAskOnce: () -> Unit,
    onAskTen: () -> Unit,
    onGoExchange: () -> Unit = {},
    askOnceModifier: Modifier = Modifier,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Each Column opens with a full-width spacer whose aspect ratio comes from
        // designTopAspectRatio, so its height scales with the screen width and not with fixed dp.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(designTopAspectRatio(524f)),
        )
        Text(
            text = "这是药房最厉害的药剂师，快向他求教，获取原液吧！ 有概率出特殊原液X哦",
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp),
            color = GuideTextColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
        )
    }
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(designTopAspectRatio(222f)),
        )
        // Clipping comes before background so the fill gets the rounded corners. clipToBounds
        // keeps the scrolling marquee inside the box, and the final padding insets the text within
        // the clipped area.
        Box(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth()
                .aspectRatio(15.590909f)
                .clip(RoundedCornerShape(7.dp))
                .background(Pharmacy404AskTextBgColor)
                .clipToBounds()
                .padding(horizontal = 8.dp),
            contentAlignment = Alignment.CenterStart,
        ) {
            // An empty announcement renders no Text, so no marquee animation runs over nothing.
            if (announceText.isNotEmpty()) {
                // Int.MAX_VALUE iterations keeps the marquee scrolling for as long as it is shown.
                Text(
                    text = announceText,
                    modifier = Modifier.basicMarquee(iterations = Int.MAX_VALUE),
                    color = Pharmacy404AskAnnounceTextColor,
                    fontSize = (12f).sp,
                    overflow = TextOverflow.Visible,
                    softWrap = false,
                    maxLines = 1,
                )
            }
        }
    }
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.End,
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(designTopAspectRatio(256f)),
        )
        ResImage(
            Res.drawable.ic_404_ask_record,
            modifier = Modifier
                .size(
                    width = 84.dp,
                    height = 44.dp,
                )
                .noIndicationClickable { showPharmacy404AskRecordDialog() },
            contentScale = ContentScale.Fit,
        )
    }
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(designTopAspectRatio(586f)),
        )
        Pharmacy404AskBtnRow(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp),
            onAskOnce = onAskOnce,
            onAskTen = onAskTen,
            askOnceModifier = askOnceModifier,
        )
    }
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(designTopAspectRatio(562f + 96f)),
        )
        var milestoneTick by remember { mutableIntStateOf(0) }
        // Ticks once a minute so the countdown text is recomputed.
        LaunchedEffect(nextMilestoneRefreshAt) {
            // A target of zero or less means no countdown, so the effect ends without ticking.
            if (nextMilestoneRefreshAt <= 0L) {
                return@LaunchedEffect
            }
            // The first tick waits a full minute because the initial text was already computed
            // when the composable first ran.
            delay(60_000L)
            while (true) {
                milestoneTick = milestoneTick + 1
                delay(60_000L)
            }
        }
        // remainingMilestoneRefreshMs is not a key, so the text refreshes only on a tick or a new
        // target, at most once a minute.
        val countdownText = remember(milestoneTick, nextMilestoneRefreshAt) {
            formatPharmacy404CountdownDh(remainingMilestoneRefreshMs())
        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Pharmacy404TotalAskPanel(
                seekCount = seekCount,
                milestoneRewards = milestoneRewards,
                modifier = Modifier.fillMaxWidth(),
            )
            // Same zero-or-less rule as the effect, so no countdown text is shown while no ticker
            // is running.
            if (nextMilestoneRefreshAt > 0L) {
                Pharmacy404MilestoneRefreshCountdown(
                    text = countdownText,
                    modifier = Modifier.padding(top = 6.dp),
                )
            }
        }
    }
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(designTopAspectRatio(620f + 137f)),
        )
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.End,
        ) {
            ResImage(
                Res.drawable.ic_404_btn_recipe,
                modifier = Modifier
                    .size(
                        width = 84.dp,
                        height = 44.dp,
                    )
                    .noIndicationClickable { showPharmacy404RecipeDialog() },
                contentScale = ContentScale.Fit,
            )
            // Leaves a 1 dp gap between the recipe and exchange buttons.
            Spacer(
                modifier = Modifier.height(1.dp),
            )
            ResImage(
                Res.drawable.ic_404_btn_to_exchange,
                modifier = Modifier
                    .size(
                        width = 84.dp,
                        height = 44.dp,
                    )
                    .noIndicationClickable { onGoExchange() },
                contentScale = ContentScale.Fit,
            )
        }
    }
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(designTopAspectRatio(811f)),
        )
        Text(
            text = "原液两两之间可配制成不同药水\nX可和任意一种原液可合成变异药水\n合成的药水可开启对应宝箱",
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 78.dp),
            color = GuideTextColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
        )
    }
}
