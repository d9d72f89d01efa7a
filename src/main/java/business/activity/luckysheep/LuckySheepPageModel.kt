/*
 * Holds the lucky sheep activity page state in Compose snapshot fields, so screens reading them
 * recompose when they change. The fields are filled from LuckySheepApi replies inside
 * viewModelScope. loadState fills nearly everything through applyState and then loads past rounds
 * and the recent-purchase announcement. Buying, puzzle lighting, reserving and fragment exchange
 * each copy only the fields their reply returns, send a tracking event where one applies, and show
 * a toast or dialog. Each launched call returns without changes when the reply or its data is
 * null.
 */
package business.activity.luckysheep

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import business.account.model.singleton.AccountManager

import kotlinx.coroutines.launch

import platform.util.syncCurrentTime
import platform.util.toast

class LuckySheepPageModel : ViewModel() {
    /** 与服务端 [LuckySheepStateReply.nowMs] 对齐的本地时钟偏移。 */
    private var clockOffsetMs = 0L

    var phase by mutableStateOf(LuckySheepPhase.Active)
    var lotteryRoundNo by mutableIntStateOf(0)
    var puzzleRoundNo by mutableIntStateOf(0)
    var coinBalance by mutableIntStateOf(0)
    var ticketCount by mutableIntStateOf(0)
    var fragmentBalance by mutableIntStateOf(0)
    var isReserved by mutableStateOf(false)
    var puzzleLitStates by mutableStateOf<List<Boolean>>(emptyList())
    /** 尚未使用的拼图点亮次数。 */
    var puzzleLightBalance by mutableIntStateOf(0)

    /**
     * applyState keeps this list positive, distinct and ascending. buyTickets relies on that to
     * find the milestones a purchase crosses.
     */
    var ticketMilestones by mutableStateOf<List<Int>>(DEFAULT_PUZZLE_TICKET_MILESTONES)

    var pastRounds by mutableStateOf<List<LuckySheepPastRound>>(emptyList())

    /**
     * Set only by loadState after a state reply arrives. refreshCoinBalance also applies state but
     * leaves this flag untouched.
     */
    var stateLoaded by mutableStateOf(false)

    var fragmentExchangeItems by mutableStateOf<List<LuckySheepFragmentExchangeItemDto>>(emptyList())

    var fragmentShopLoaded by mutableStateOf(false)

    /**
     * Stays empty until refreshBuyAnnounce gets a reply, and is reset to empty when the server
     * lists no recent buys.
     */
    var buyAnnounceText by mutableStateOf(AnnotatedString(""))

    /** 倒计时目标时间戳（毫秒）。 */
    var countdownTargetMs by mutableLongStateOf(0L)

    /** 当前拼图活动期起止。 */
    var puzzlePeriodStartMs by mutableLongStateOf(0L)
    var puzzlePeriodEndMs by mutableLongStateOf(0L)

    var currentReward by mutableStateOf<LuckySheepRewardBrief?>(null)
    var previewReward by mutableStateOf<LuckySheepRewardBrief?>(null)
    var lastRoundWinner by mutableStateOf<LuckySheepLastRoundWinner?>(null)

    /**
     * Past rounds load after applyState, so phase and lastRoundWinner are already set when the
     * history decides whether to fill in a winner.
     */
    fun loadState() {
        viewModelScope.launch {
            LuckySheepApi.state()?.data?.let { reply ->
                applyState(reply)
                stateLoaded = true
                loadPastRounds()
                refreshBuyAnnounce()
            }
        }
    }

    /** 按校准时钟计算的倒计时剩余毫秒，不小于 0。 */
    fun remainingCountdownMs(): Long {
        // A target of zero or below means there is no countdown.
        if (countdownTargetMs <= 0L) return 0L
        return (countdownTargetMs - nowMs()).coerceAtLeast(0L)
    }

    /**
     * For example, if the server reported 1,000,500 when the local clock read 1,000,000, the
     * offset is 500, and every later reading adds that 500.
     */
    fun nowMs(): Long = syncCurrentTime() + clockOffsetMs

    private fun loadPastRounds() {
        viewModelScope.launch {
            val history = LuckySheepApi.pastRounds()?.data ?: return@launch
            pastRounds = history.rounds.map { it.toUiPastRound() }
            // Falls back to the first history entry only in the Preview phase and only when the
            // state reply gave no winner.
            if (phase == LuckySheepPhase.Preview && lastRoundWinner == null) {
                history.rounds.firstOrNull()?.toLastRoundWinner()?.let { lastRoundWinner = it }
            }
        }
    }

    fun openCouponList() {
        viewModelScope.launch {
            val codes = LuckySheepApi.ticketCodes()?.data?.ticketCodes ?: return@launch
            showLuckySheepCouponListDialog(codes)
        }
    }

    fun buyTickets(quantity: Int) {
        viewModelScope.launch {
            // Read before the request so that the milestones crossed by this purchase are those in
            // the range from prevTickets (exclusive) to the new count (inclusive). For example,
            // going from 4 to 12 with milestones [5, 10, 20] crosses 5 and 10.
            val prevTickets = ticketCount
            val data = LuckySheepApi.buyTickets(quantity)?.data ?: return@launch
            coinBalance = data.coinBalance
            ticketCount = data.ticketCount
            puzzleLightBalance = data.puzzleLightBalance
            LuckySheepTrack.trackPurchaseSuccess(
                lotteryRoundNo,
                data.orderId,
                quantity,
                quantity * 10,
                data.ticketCount
            )
            if (data.grantedLightCount > 0) {
                val granted = ticketMilestones.filter {
                    it > prevTickets && it <= data.ticketCount
                }
                // Total points are cells already lit plus lights not yet used.
                val totalPoints = puzzleLitStates.count { it } + data.puzzleLightBalance
                granted.forEach { n ->
                    LuckySheepTrack.trackPuzzlePointsEarned(
                        lotteryRoundNo,
                        puzzleRoundNo,
                        LuckySheepTrack.milestoneTierLabel(n),
                        1,
                        data.puzzleLightBalance,
                        totalPoints
                    )
                }
            }
            // This runs whenever the purchase reply has data, and the announcement is then
            // refetched.
            toast("购买成功，已然入局，静候运气揭晓")
            refreshBuyAnnounce()
        }
    }

    fun refreshBuyAnnounce() {
        viewModelScope.launch {
            val reply = LuckySheepApi.listRecentBuys()?.data ?: return@launch
            val logs = reply.buyLogs
            if (logs.isEmpty()) {
                buyAnnounceText = AnnotatedString("")
                return@launch
            }
            val accountInfoMap = reply.accountInfoMap
            val highlight = Color(0xFFFFE08A)
            val line = buildAnnotatedString {
                logs.forEach { log ->
                    var name = accountInfoMap[log.accountId]?.name.orEmpty()
                    // A missing or blank account name is shown as the generic label.
                    if (name.isBlank()) name = "用户"
                    withStyle(SpanStyle(color = highlight)) { append(name) }
                    withStyle(SpanStyle(color = Color.White)) { append(" 购买了") }
                    withStyle(SpanStyle(color = highlight)) { append(log.quantity.toString()) }
                    withStyle(SpanStyle(color = Color.White)) { append("个券码") }
                    // Full-width spaces separate the entries in the scrolling line.
                    append("　　　　")
                }
            }
            // 重复拼接多份，保证滚动播报足够长
            val repeatN = (8 / logs.size).coerceAtLeast(3)
            val repeated = buildAnnotatedString {
                repeat(repeatN) { append(line) }
            }
            buyAnnounceText = repeated
        }
    }

    /**
     * Runs in the caller's coroutine and refreshes every applied field, not just the coins. If the
     * request fails, it returns the balance already held.
     */
    suspend fun refreshCoinBalance(): Int {
        LuckySheepApi.state()?.data?.let { applyState(it) }
        return coinBalance
    }

    fun lightPuzzle(cellIndex: Int, onSuccess: () -> Unit = {}) {
        viewModelScope.launch {
            // Counted before the request so that the tracked before and after counts bracket this
            // lighting.
            val lettersBefore = puzzleLitStates.count { it }
            val data = LuckySheepApi.lightPuzzle(cellIndex)?.data ?: return@launch
            puzzleLitStates = data.puzzleLitStates
            puzzleLightBalance = data.puzzleLightBalance
            val lettersAfter = data.puzzleLitStates.count { it }
            val reward = data.reward
            // A missing reward or the placeholder "—" falls back to the fixed default name.
            val rewardName = reward?.displayName()?.takeIf { it != "—" } ?: "桃棠夜晤"
            val productCode = data.reward?.productCode.orEmpty()
            LuckySheepTrack.trackPuzzleLight(
                lotteryRoundNo,
                puzzleRoundNo,
                lettersBefore,
                lettersAfter,
                (lettersAfter - lettersBefore).coerceAtLeast(1),
                1,
                data.puzzleLightBalance,
                data.puzzleComplete,
                rewardName,
                productCode
            )
            // The prize dialog needs both a complete puzzle and a granted reward. In every other
            // case a toast is shown, and onSuccess then runs in both cases.
            if (data.puzzleComplete && data.rewardGranted) {
                showLuckySheepPuzzlePrizeDialog(data.reward)
            } else {
                toast("点亮成功")
            }
            onSuccess()
        }
    }

    fun reserve() {
        // No request is sent while the state already shows a reservation.
        if (isReserved) return
        viewModelScope.launch {
            val data = LuckySheepApi.reserve()?.data ?: return@launch
            isReserved = data.isReserved
            if (data.isReserved) toast("预约成功")
        }
    }

    fun loadFragmentShop() {
        viewModelScope.launch {
            val data = LuckySheepApi.listFragmentExchange()?.data ?: return@launch
            fragmentBalance = data.fragmentBalance
            val gender = AccountManager.account.gender
            // Only items that match the current account's gender are kept.
            fragmentExchangeItems = data.items.filter { it.matchesGender(gender) }
            fragmentShopLoaded = true
        }
    }

    /**
     * itemType is used only as the tracking fallback when the reply's prize type name is blank.
     */
    fun exchangeFragment(code: String, expireDays: Int, itemType: String = "") {
        viewModelScope.launch {
            val data = LuckySheepApi.exchangeFragment(code, expireDays)?.data ?: return@launch
            fragmentBalance = data.fragmentBalance
            LuckySheepTrack.trackExchangeSuccess(
                data.exchangeOrderId,
                data.code.ifBlank { code },
                data.name,
                data.prizeTypeName.ifBlank { itemType },
                LuckySheepTrack.itemDurationLabel(expireDays),
                data.cost
            )
            toast("兑换成功，获得${data.name}")
            // Reloads the shop list after the exchange. The balance was already updated from the
            // exchange reply.
            loadFragmentShop()
        }
    }

    private fun applyState(reply: LuckySheepStateReply) {
        phase = reply.toPhase()
        lotteryRoundNo = reply.lotteryRoundNo
        puzzleRoundNo = reply.puzzleRoundNo
        coinBalance = reply.coinBalance
        ticketCount = reply.ticketCount
        fragmentBalance = reply.fragmentBalance
        isReserved = reply.isReserved
        puzzleLitStates = reply.puzzleLitStates
        puzzleLightBalance = reply.puzzleLightBalance
        // For example, [10, 0, 5, 10] becomes [5, 10]. A list that ends up empty falls back to the
        // defaults.
        val milestones = reply.ticketMilestones
            .filter { it > 0 }
            .distinct()
            .sorted()
        ticketMilestones = milestones.ifEmpty { DEFAULT_PUZZLE_TICKET_MILESTONES }
        countdownTargetMs = reply.countdownTargetMs
        puzzlePeriodStartMs = reply.puzzlePeriodStartMs
        puzzlePeriodEndMs = reply.puzzlePeriodEndMs
        currentReward = reply.currentReward
        previewReward = reply.previewReward
        lastRoundWinner = reply.lastRoundWinner
        // When the reply carries no server time, the offset resets to 0 and the local clock is
        // used as it is.
        clockOffsetMs = if (reply.nowMs > 0L) {
            reply.nowMs - syncCurrentTime()
        } else {
            0L
        }
    }
}
