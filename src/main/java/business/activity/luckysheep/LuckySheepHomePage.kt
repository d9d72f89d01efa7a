/*
 * Shows the lucky sheep home as a routed screen, with every figure read from LuckySheepPageModel.
 * On first composition it loads state and shows at most one pending dialog: the win dialog if
 * there is one, otherwise the missed-fragment dialog. A second effect, restarted whenever the
 * model's countdown target changes, refreshes the remaining time once a second until it reaches
 * zero. The model's phase decides which reward is shown and whether the middle card offers booking
 * or ticket purchase. Buttons call model actions or navigate to the puzzle and fragment shop
 * pages, and past rounds are listed only when there are any.
 */
package business.activity.luckysheep

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.bg_miemie_lucky_basic2
import and.composeapp.generated.resources.ic_btn_lucky_try
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlin.math.ceil
import kotlinx.coroutines.delay
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import platform.RouteScreen
import platform.navigate
import platform.pop
import platform.widget.NetImage

/**
 * Routed entry point; Content only delegates to LuckySheepHomePageContent.
 */
class LuckySheepHomePage : RouteScreen() {
    override val route = ROUTE

    @Composable
    override fun Content() {
        LuckySheepHomePageContent()
    }

    companion object {
        /**
         * Route key that the navigation layer matches for this screen.
         */
        const val ROUTE = "luckySheepHomePage"
    }
}

/**
 * Translucent white fill for every card on this page.
 */
private val HomeCard = Color(0xCCFFFFFF)
private val HomeTitle = Color(0xFF5C3A1F)
private val HomeText = Color(0xFF8A6A4A)
/**
 * Used for enabled buttons, the countdown and past-round results; disabled buttons use HomeText
 * instead.
 */
private val HomeAccent = Color(0xFFA884FF)

/** Coins per lucky ticket (the purchase is tracked as quantity × 10). */
private const val LUCKY_SHEEP_TICKET_PRICE = 10

/**
 * The lucky sheep event's home: this round's reward and its countdown, recent buys, my tickets
 * (tap for my lucky codes) and buying 1 or 10 tickets while a round runs, or booking the next one
 * in the preview phase with last round's winner; the puzzle and the fragment shop; past rounds.
 */
@Composable
fun LuckySheepHomePageContent(model: LuckySheepPageModel = viewModel { LuckySheepPageModel() }) {
    BindLuckySheepWinDialogActivityPage()
    // Keyed on Unit, so loading and the dialog checks run once per entry into composition, with
    // the dialog checks after loadState returns.
    LaunchedEffect(Unit) {
        model.loadState()
        if (!tryShowPendingLuckySheepWinDialog()) {
            tryShowPendingLuckySheepMissFragmentDialog()
        }
    }
    // Ticks once a second while the countdown runs.
    var remainingMs by remember { mutableLongStateOf(0L) }
    // Keyed on the countdown target, so a new target from the model cancels the old loop and
    // starts a fresh one.
    LaunchedEffect(model.countdownTargetMs) {
        while (true) {
            remainingMs = model.remainingCountdownMs()
            // The loop stops at zero or below, so no further delays are scheduled once the
            // countdown has run out.
            if (remainingMs <= 0L) break
            delay(1000)
        }
    }
    Box(modifier = Modifier.fillMaxSize()) {
        // The constraints are passed as plain dp numbers, for example 375 and 812 on a 375 dp wide
        // screen.
        BoxWithConstraints(modifier = Modifier.fillMaxSize()) { RepeatedLuckyBackground(maxWidth.value, maxHeight.value) }
        Column(
            modifier = Modifier.fillMaxSize().statusBarsPadding().verticalScroll(rememberScrollState()).padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Row(modifier = Modifier.fillMaxWidth().padding(vertical = 10.dp), verticalAlignment = Alignment.CenterVertically) {
                Text("‹", color = HomeTitle, fontSize = 24.sp, modifier = Modifier.noIndicationClickable { pop() })
                Text(
                    LuckySheepTrack.ACTIVITY_NAME,
                    color = HomeTitle,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.weight(1f).padding(start = 12.dp),
                )
            }
            // Preview is the only phase that shows booking; every other phase shows the ticket
            // purchase card.
            val preview = model.phase == LuckySheepPhase.Preview
            // In preview the preview reward is shown, or the current one if that is null; in any
            // other phase only the current reward is shown.
            val reward = if (preview) model.previewReward ?: model.currentReward else model.currentReward
            LuckySheepHomeCard {
                // The round number is hidden while it is zero or below, for example before state
                // has loaded.
                if (model.lotteryRoundNo > 0) Text("第${model.lotteryRoundNo}期", color = HomeText, fontSize = 13.sp)
                if (reward != null) {
                    // The reward image is skipped when its URL is blank, leaving only the text
                    // line.
                    if (reward.productIcon.isNotBlank()) NetImage(url = reward.productIcon, modifier = Modifier.size(120.dp))
                    Text("${reward.displayType()} ${reward.displayName()}", color = HomeTitle, fontSize = 16.sp, fontWeight = FontWeight.Medium)
                    // 装扮类奖励可试穿：在「我的」主页上预览
                    if (reward.canPreviewDressEffect()) {
                        // Opens the preview dialog for the reward currently displayed, which in
                        // preview may be the next round's reward.
                        ResImage(Res.drawable.ic_btn_lucky_try, Modifier.size(90.dp, 33.dp).noIndicationClickable { showLuckySheepDressPreviewDialog(reward) })
                    }
                }
                // The countdown disappears once it reaches zero; the prefix reads "until start" in
                // preview and "until draw" otherwise.
                if (remainingMs > 0L) {
                    Text(
                        (if (preview) "距开始 " else "距开奖 ") + formatLuckySheepCountdown(remainingMs),
                        color = HomeAccent,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Bold,
                    )
                }
                if (model.buyAnnounceText.isNotEmpty()) {
                    // A single line that scrolls sideways as a marquee when the announcement is
                    // wider than the card.
                    Text(model.buyAnnounceText, color = HomeText, fontSize = 12.sp, maxLines = 1, modifier = Modifier.fillMaxWidth().basicMarquee())
                }
            }
            if (preview) {
                LuckySheepHomeCard {
                    model.lastRoundWinner?.let { winner ->
                        Text("上期幸运儿 ${winner.winnerNickname}".trim(), color = HomeTitle, fontSize = 14.sp)
                        if (winner.winningTicketCode.isNotBlank()) Text("幸运码 ${winner.winningTicketCode}", color = HomeText, fontSize = 12.sp)
                    }
                    // Once reserved, the button is disabled, turns the muted colour and ignores
                    // taps, so reserve cannot be sent twice from here.
                    LuckySheepHomeButton(if (model.isReserved) "已预约" else "预约下一期", enabled = !model.isReserved) { model.reserve() }
                }
            } else {
                LuckySheepHomeCard {
                    Text(
                        "我的幸运券 ${model.ticketCount}（查看幸运码）",
                        color = HomeTitle,
                        fontSize = 14.sp,
                        modifier = Modifier.noIndicationClickable { model.openCouponList() },
                    )
                    Text("金币 ${model.coinBalance}", color = HomeText, fontSize = 12.sp)
                    Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                        Box(Modifier.weight(1f)) {
                            // The price in the label is LUCKY_SHEEP_TICKET_PRICE, 10 coins; the
                            // tap records a purchase click with the round number before asking the
                            // model for one ticket.
                            LuckySheepHomeButton("买1张（${LUCKY_SHEEP_TICKET_PRICE}金币）") {
                                LuckySheepTrack.trackClickPurchaseTicket(model.lotteryRoundNo)
                                model.buyTickets(1)
                            }
                        }
                        Box(Modifier.weight(1f)) {
                            // The label shows 10 times the unit price, 100 coins; this button
                            // records the same click event as the single buy, then asks for 10
                            // tickets.
                            LuckySheepHomeButton("买10张（${LUCKY_SHEEP_TICKET_PRICE * 10}金币）") {
                                LuckySheepTrack.trackClickPurchaseTicket(model.lotteryRoundNo)
                                model.buyTickets(10)
                            }
                        }
                    }
                }
            }
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                Box(Modifier.weight(1f)) {
                    // Each tap creates a new page instance and pushes it; both labels show live
                    // balances from the model.
                    LuckySheepHomeButton("拼图（可点亮 ${model.puzzleLightBalance}）") { navigate(LuckySheepPuzzlePage()) }
                }
                Box(Modifier.weight(1f)) {
                    LuckySheepHomeButton("碎片商店（${model.fragmentBalance}）") { navigate(LuckySheepFragmentShopPage()) }
                }
            }
            // The whole past-rounds card is omitted when the list is empty.
            if (model.pastRounds.isNotEmpty()) {
                LuckySheepHomeCard {
                    Text("往期", color = HomeTitle, fontSize = 15.sp, fontWeight = FontWeight.Medium)
                    model.pastRounds.forEach { round ->
                        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                            // Past rounds with a blank icon URL show text only, and the blank
                            // lucky code line is likewise skipped.
                            if (round.itemIconUrl.isNotBlank()) NetImage(url = round.itemIconUrl, modifier = Modifier.size(36.dp))
                            Column(modifier = Modifier.weight(1f).padding(start = 8.dp)) {
                                Text("${round.issueLabel} ${round.itemType} ${round.itemName}", color = HomeTitle, fontSize = 13.sp)
                                if (round.ticketCode.isNotBlank()) Text("幸运码 ${round.ticketCode}", color = HomeText, fontSize = 11.sp)
                            }
                            Text(
                                when (round.result) {
                                    LuckySheepPastRoundResult.Won -> "已中奖"
                                    LuckySheepPastRoundResult.GotFragment -> "获得碎片"
                                    LuckySheepPastRoundResult.NotParticipated -> "未参与"
                                },
                                color = HomeAccent,
                                fontSize = 12.sp,
                            )
                        }
                    }
                }
            }
            Spacer(Modifier.height(24.dp))
        }
    }
}

/** "HH:mm:ss" of a countdown. */
private fun formatLuckySheepCountdown(ms: Long): String {
    // Milliseconds are truncated to whole seconds, so 999 ms formats as 00:00:00 while the
    // countdown still counts as running.
    val total = ms / 1000
    // Hours are not wrapped at 24: 3,725,000 ms gives 01:02:05 and 90,000,000 ms gives 25:00:00.
    return "%02d:%02d:%02d".format(total / 3600, total % 3600 / 60, total % 60)
}

// Repeats the background image vertically until it covers the available height.
@Composable
private fun RepeatedLuckyBackground(maxWidth: Float, maxHeight: Float) {
    // Height of one image copy at full width, using its 1125 by 2436 aspect ratio; a width of 375
    // gives 812.
    val timesHeight = (maxWidth * 2436f / 1125f).dp.value
    // A height of 900 with copies 812 tall needs ceil(1.108) = 2 copies; the floor of 1 keeps one
    // copy even when the height is zero.
    val counts = ceil(maxHeight / timesHeight).toInt().coerceAtLeast(1)
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        for (index in 0 until counts) {
            // aspectRatio keeps each copy at the same height used in the count above, so the
            // copies tile without gaps.
            ResImage(
                Res.drawable.bg_miemie_lucky_basic2,
                modifier = Modifier.fillMaxWidth().aspectRatio(1125f / 2436f),
                contentScale = ContentScale.FillBounds,
            )
        }
    }
}

/**
 * Shared card container: full width, 16 dp rounded fill and padding, with children centred and 8
 * dp apart.
 */
@Composable
private fun LuckySheepHomeCard(content: @Composable () -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth().background(HomeCard, RoundedCornerShape(16.dp)).padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) { content() }
}

/**
 * When disabled, the click modifier ignores taps and the fill switches to HomeText, so the state
 * is visible and enforced in one place.
 */
@Composable
private fun LuckySheepHomeButton(text: String, enabled: Boolean = true, onClick: () -> Unit) {
    Box(
        modifier = Modifier.fillMaxWidth().height(44.dp)
            .background(if (enabled) HomeAccent else HomeText, RoundedCornerShape(22.dp))
            .noIndicationClickable(enabled = enabled, onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Text(text, color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Medium)
    }
}
