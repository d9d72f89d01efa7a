/*
 * Holds the Compose-observable state for the capsule machine page and runs its two flows on
 * viewModelScope. loadState resets the animation flags, fetches the machine state from CapsuleApi,
 * and separately builds a scrolling text of recent SR/SSR wins. start runs one draw request,
 * updates the counters, reports analytics events, and then steps through the timed sequence
 * stirring → export ball → result callback. The UI registers single listeners through the setters,
 * and the stirring and showExportBall flags keep draws from overlapping.
 */
package business.game.capsuleMachine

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
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import platform.util.baseEventParams
import platform.util.onEvent

/**
 * 扭蛋机页面 ViewModel
 */
class CapsuleMachinePageModel : ViewModel() {

    // ======================== 状态 ========================
    var stirring by mutableStateOf(false)

    /**
     * Only loadState sets this. A draw does not change it, so onCoinShort receives the value from
     * the last load.
     */
    var coinBalance by mutableIntStateOf(0)

    /** 抽奖券余额（UI 展示用） */
    var ticketCount by mutableLongStateOf(0L)

    /** 累计积分 */
    var score by mutableLongStateOf(0L)

    /** 累计抽奖次数 */
    var drawCount by mutableLongStateOf(0L)

    /** 今日是否首次免费 */
    var isFreeToday by mutableStateOf(false)

    /** 是否有可用限时礼包 */
    var hasAvailableGiftPack by mutableStateOf(false)

    /** 奖池商品列表（不含游戏币类商品） */
    var productPool by mutableStateOf<List<CapsuleProduct>>(emptyList())

    /** 累计抽奖奖励列表 */
    var accumulateDraws by mutableStateOf<List<CapsuleAccumulateDraw>>(emptyList())

    /** 祝福到期时间 */
    var expireTime by mutableLongStateOf(0L)

    /** 扭蛋球导出动画标志 */
    var showExportBall by mutableStateOf(false)

    /** 状态是否已加载 */
    var stateLoaded by mutableStateOf(false)

    /** 最近 SR/SSR 中奖滚动文本 */
    var rewardText by mutableStateOf(AnnotatedString.Builder().toAnnotatedString())

    /** 抽奖结果回调 */
    internal var onDrawResult: ((CapsuleDrawReply) -> Unit)? = null

    /** 抽奖失败时的回调，参数为当前金币余额 */
    internal var onCoinShort: ((Int) -> Unit)? = null

    /** 抽奖错误回调 */
    private var onDrawError: ((CouponShortInfo) -> Unit)? = null

    /**
     * Each setter replaces the stored callback, so only the most recently registered listener is
     * called.
     */
    fun setOnDrawResult(callback: (CapsuleDrawReply) -> Unit) {
        onDrawResult = callback
    }

    fun setOnDrawError(callback: (CouponShortInfo) -> Unit) {
        onDrawError = callback
    }

    fun setOnCoinShort(callback: (Int) -> Unit) {
        onCoinShort = callback
    }

    // ======================== 页面初始化 ========================

    /**
     * 进入页面时加载扭蛋机状态
     */
    fun loadState() {
        // Clearing both flags on entry means a stale animation flag cannot leave start()
        // permanently blocked by its guard.
        stirring = false
        showExportBall = false
        // If the response or its data is null, every field keeps its previous value and
        // stateLoaded stays false.
        viewModelScope.launch {
            val resp = CapsuleApi.state()
            resp?.data?.let { s ->
                coinBalance          = s.coinBalance
                ticketCount          = s.ticketCount
                score                = s.score
                drawCount            = s.drawCount
                isFreeToday          = s.isFreeToday
                hasAvailableGiftPack = s.hasAvailableGiftPack
                // Products whose type equals CAPSULE_PRODUCT_TYPE_COIN are dropped, so the pool
                // shown in the UI never contains game-coin items.
                productPool          = s.productPool.filter { it.type != CAPSULE_PRODUCT_TYPE_COIN }
                accumulateDraws      = s.accumulateDraws
                expireTime           = s.expireTime
                stateLoaded          = true
            }
        }
        // This starts its own coroutine, so the ticker loads at the same time as the state, not
        // after it.
        refreshRewardList()
    }

    private fun refreshRewardList() {
        viewModelScope.launch {
            val resp = CapsuleApi.listRecentSrSsr()
            resp?.data?.let { reply ->
                val logs        = reply.drawLogs
                val accountMap  = reply.accountInfoMap
                // An empty log list leaves the previous rewardText in place instead of blanking
                // it.
                if (logs.isEmpty()) return@let
                rewardText = buildAnnotatedString {
                    logs.forEach { log ->
                        val account = accountMap[log.accountId]
                        // Only levels 3 and 4 get a label; any other level yields an empty rarity.
                        // For example, level 4 with product X produces "恭喜<name>获得SSR奖品【X】".
                        val rarityText = when (log.productLevel) {
                            3 -> "SR"
                            4 -> "SSR"
                            else -> ""
                        }
                        append("恭喜")
                        withStyle(SpanStyle(color = Color(0xFF8552FF))) {
                            // An accountId missing from accountInfoMap yields an empty name, but
                            // the entry is still shown.
                            append(account?.name ?: "")
                        }
                        append("获得${rarityText}奖品")
                        withStyle(SpanStyle(color = Color(0xFF8552FF))) {
                            append("【${log.productName}】")
                        }
                        // Eight ideographic spaces (U+3000) separate consecutive entries in the
                        // scrolling text.
                        append("\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000")
                    }
                }
            }
        }


    }

    /**
     * Maps levels 1–4 to N, R, SR and SSR; any other level maps to an empty string.
     */
    private fun levelToRarity(level: Int): String = when (level) {
        1 -> "N";2->"R";3->"SR";4->"SSR";else-> ""
    }
    /**
     * Only 1 counts as a single draw; every other value is reported as "Ten".
     */
    private fun drawTypeToString(drawType: Int): String = if (drawType == 1) "Single" else "Ten"

    /**
     * 上报扭蛋抽奖失败事件：onEvent gacha_draw_fail
     */
    private fun trackDrawFail(failReason: String, drawType: Int) {
        onEvent("gacha_draw_fail", "扭蛋抽奖失败", baseEventParams {
            put("fail_reason", failReason)
            put("draw_type", drawTypeToString(drawType))
            put("draw_count", if (drawType == 1) "1" else "10")
        })
    }

    // ======================== 抽奖 ========================

    /**
     * 开始抽奖
     *
     * @param drawType 1=单抽，其余为十连
     */
    fun start(drawType: Int) {
        // Ignores taps while the stir or ball animation is running, so draws cannot overlap.
        if (stirring || showExportBall) return
        // The free flag is cleared as soon as the user taps, before the request returns.
        if (isFreeToday) isFreeToday = false  // 点击即消耗今日免费次数
        stirring = true
        viewModelScope.launch {
            // Any null reply or data is treated as a coin shortage. It is tracked as
            // CoinInsufficient, and the cached coinBalance is passed to the listener.
            val reply = CapsuleApi.draw(drawType)?.data
            if (reply == null) {
                stirring = false
                trackDrawFail("CoinInsufficient", drawType)
                onCoinShort?.invoke(coinBalance)
                return@launch
            }
            drawCount    = reply.totalDraws
            ticketCount  = reply.ticketCount
            score        = reply.score
            // One "draw" event is sent for each entry in reply.draws, and every entry carries the
            // same totals.
            reply.draws.forEach {
                onEvent(
                    "draw", "单抽/十连抽奖成功",
                    baseEventParams {
                        put("activity_name", "LuckyGacha")
                        put("draw_num", drawType.toString())
                        put("draw_source", "")
                        put("current_total_draws", reply.totalDraws.toString())
                        put("prize_id", it.productCode)
                        put("prize_name", it.productName)
                        put("rarity", levelToRarity(it.level))
                        put("prize_type", "")
                        put("is_guaranteed", "false")
                        put("coupon_balance_after", reply.ticketCount.toString())
                    }
                )
            }
            // 等待扭转动画播放
            delay(800)
            stirring = false
            // 播放出球动画
            showExportBall = true
            delay(1350) // 等待出球动画结束
            showExportBall = false
            // The result is delivered only after the ball is hidden. If the ViewModel is cleared
            // during the delays, the coroutine is cancelled and this call never happens.
            onDrawResult?.invoke(reply)
        }
    }
}
