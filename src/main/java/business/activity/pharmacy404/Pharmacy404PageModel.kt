/*
 * Holds the Compose-observable state of the pharmacy activity page and runs the page's actions on
 * it. loadState fetches a server snapshot, and applyState copies it into the fields. The
 * state-changing actions are seeking, composing, opening potions, claiming daily tasks, serving
 * visitors and accepting, cancelling or publishing exchanges. Each of them checks the shared
 * requesting flag, calls Pharmacy404Api with a fresh request id and writes the returned counts
 * back instead of adjusting them locally. One-shot outcomes reach the UI through the pending
 * result fields or dialogs. List builders such as dispenseSlots, dailyTaskItems and
 * milestoneRewards rebuild UI models from the current fields on every call.
 */
package business.activity.pharmacy404

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_404_potion_A
import and.composeapp.generated.resources.ic_404_potion_B
import and.composeapp.generated.resources.ic_404_potion_C
import and.composeapp.generated.resources.ic_404_potion_D
import and.composeapp.generated.resources.ic_404_potion_abnormal
import and.composeapp.generated.resources.ic_404_stoste_A
import and.composeapp.generated.resources.ic_404_stoste_B
import and.composeapp.generated.resources.ic_404_stoste_C
import and.composeapp.generated.resources.ic_404_stoste_D
import and.composeapp.generated.resources.ic_404_stoste_X
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.buildAnnotatedString
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import business.vip.showRechargeCoinBottomDialog
import kotlinx.coroutines.launch
import platform.util.generateId
import platform.util.log
import platform.util.syncCurrentTime
import platform.util.toast


private const val DailyPartyGamesTarget = 3
private const val DailyVoiceMinutesTarget = 30

/**
 * Default milestone thresholds, counted in seeks; milestoneRewards falls back to them only when
 * the server sends no milestones.
 */
private val Pharmacy404MilestoneSteps = listOf(10, 30, 66, 99, 188)

/**
 * Read-only public view of the default thresholds.
 */
val pharmacy404MilestoneSteps: List<Int> get() = Pharmacy404MilestoneSteps

/**
 * Order matters: entry i is paired with dailyTask[i] and reported as taskType i + 1, and
 * dailyTaskItems attaches progress text to indexes 0 and 1 only. Only the third entry sends the
 * user to recharge.
 */
internal val DailyTaskMetas = listOf(
    DailyTaskMeta(
        title = "在派对房内完成三局游戏",
        subtitle = "每局不少于3min哦",
    ),
    DailyTaskMeta(
        title = "在语音房内停留30分钟",
    ),
    DailyTaskMeta(
        title = "充值任意一笔金额",
        needJumpRecharge = true,
    ),
)

/**
 * Single-letter stoste codes are sent to compose and passed to pharmacy404StosteDisplayName;
 * stosteCount accepts the same letters.
 */
internal fun Pharmacy404StosteId.apiCode(): String = when (this) {
    Pharmacy404StosteId.A -> "A"
    Pharmacy404StosteId.B -> "B"
    Pharmacy404StosteId.C -> "C"
    Pharmacy404StosteId.D -> "D"
    Pharmacy404StosteId.X -> "X"
}

/**
 * API potion numbers run from 1 to 5, and Mutant is 5 although it is declared third, so the enum
 * ordinal cannot stand in for them. The same numbers key prizePools and are accepted by
 * potionCount and potionOwned.
 */
fun Pharmacy404PotionId.toApiId(): Int = when (this) {
    Pharmacy404PotionId.Normal1 -> 1
    Pharmacy404PotionId.Normal2 -> 2
    Pharmacy404PotionId.Normal3 -> 3
    Pharmacy404PotionId.Normal4 -> 4
    Pharmacy404PotionId.Mutant -> 5
}

/**
 * Every field is Compose snapshot state, so writes from the coroutines below recompose whatever
 * reads them. All launches run in viewModelScope and end when the ViewModel is cleared.
 */
class Pharmacy404PageModel : ViewModel() {
    /**
     * Becomes true only after a state fetch returns data; a failed fetch leaves it false.
     */
    var stateLoaded by mutableStateOf(false)
    /**
     * Busy flag shared by the seek, compose, open, daily-claim, visitor and exchange
     * accept/cancel/publish entry points. While it is true, each of those entry points returns
     * without doing anything, so only one such request runs at a time.
     */
    var requesting by mutableStateOf(false)
    var coinBalance by mutableIntStateOf(0)
    var scrollBalance by mutableIntStateOf(0)
    var seekCount by mutableLongStateOf(0L)
    var pityCount by mutableIntStateOf(0)
    /**
     * Thresholds already claimed; milestoneRewards matches them against each step value.
     */
    var claimedMilestones by mutableStateOf(listOf<Int>())
    /** 每日任务领取状态，按任务顺序索引 */
    var dailyTask by mutableStateOf(listOf<Int>(0, 0, 0))
    /** 今日派对完成局数 */
    var dailyPartyGames by mutableIntStateOf(0)
    /** 今日派对语音累计分钟 */
    var dailyVoiceMinutes by mutableIntStateOf(0)
    /**
     * Initial costs until applyState overwrites them; requestSeek treats any value below 1 as 1.
     */
    var seekScrollCost by mutableIntStateOf(2)
    var seekCoinCost by mutableIntStateOf(10)
    /**
     * Deadlines on the same clock as syncCurrentTime; a value of 0 or less means unknown and makes
     * the remaining-time helpers return 0.
     */
    var nextVisitorRefreshAt by mutableLongStateOf(0L)
    var nextMilestoneRefreshAt by mutableLongStateOf(0L)
    var serverTime by mutableLongStateOf(0L)
    /**
     * Stoste counts per letter, replaced wholesale by state, seek, compose and exchange replies.
     */
    var stosteA by mutableIntStateOf(0)
    var stosteB by mutableIntStateOf(0)
    var stosteC by mutableIntStateOf(0)
    var stosteD by mutableIntStateOf(0)
    var stosteX by mutableIntStateOf(0)
    /**
     * Potion counts for API numbers 1 to 4, with potionMutant holding number 5.
     */
    var potion1 by mutableIntStateOf(0)
    var potion2 by mutableIntStateOf(0)
    var potion3 by mutableIntStateOf(0)
    var potion4 by mutableIntStateOf(0)
    var potionMutant by mutableIntStateOf(0)
    /**
     * Holds at most two entries in pick order, maintained by toggleStoste; compose sends them in
     * that order.
     */
    var selectedStosteIds by mutableStateOf(setOf<Pharmacy404StosteId>())
    /**
     * Starts on the mutant potion and drives selectedPotionRewards and openSelectedPotion.
     */
    var selectedPotionId by mutableStateOf(Pharmacy404PotionId.Mutant)
    /** 选中的来客槽位索引（0 起） */
    var selectedVisitorSlot by mutableIntStateOf(0)
    /** 来客槽位（来自 state） */
    var visitors by mutableStateOf(listOf<Pharmacy404NightVisitorDto>())
    /** 药水 → 礼物池 */
    var prizePools by mutableStateOf(mapOf<Int, List<Pharmacy404VisitorRewardDto>>())
    /** 累计阶梯奖励列表 */
    var milestones by mutableStateOf(listOf<Pharmacy404MilestoneDto>())
    /** 顶部横幅拼接文案 */
    var announceText by mutableStateOf(buildAnnotatedString { })
    /**
     * Set after a successful compose and cleared when the UI consumes it, so the result is shown
     * once.
     */
    var pendingComposeResult by mutableStateOf<Pharmacy404ComposeResultUi?>(null)
    /**
     * Set after a successful open; consumePendingOpenResult only clears it.
     */
    var pendingOpenResult by mutableStateOf<Pharmacy404OpenResultUi?>(null)
    /** 是否有互换订单需展示红点（随 state 刷新） */
    var exchangeDoneUnread by mutableStateOf(false)
        private set
    /** 本次进入页面已忽略「我的」红点 */
    var exchangeMineDotDismissed by mutableStateOf(false)
        private set
    /** 本次进入页面已忽略「完成」红点 */
    var exchangeDoneDotDismissed by mutableStateOf(false)
        private set
    /** 互换大厅列表 */
    var exchangeHallItems by mutableStateOf(listOf<Pharmacy404ExchangeItemDto>())
    /** 我的互换 */
    var exchangeMineItems by mutableStateOf(listOf<Pharmacy404ExchangeItemDto>())
    /** 大厅下一页游标 */
    var exchangeHallNextToken by mutableStateOf("")
    /** 我的互换下一页游标 */
    var exchangeMineNextToken by mutableStateOf("")
    /** 互换列表是否正在加载更多（防抖，避免滑动重复请求） */
    var exchangeLoadingMore by mutableStateOf(false)

    /**
     * Both dots derive from one server flag but are dismissed separately: dismissExchangeMineDot
     * hides this one, while the other stays until ackExchangeDone.
     */
    val showExchangeMineDot: Boolean get() = exchangeDoneUnread && !exchangeMineDotDismissed

    val showExchangeDoneDot: Boolean get() = exchangeDoneUnread && !exchangeDoneDotDismissed

    /**
     * A blank cursor means there is no further page.
     */
    val exchangeHallHasMore: Boolean get() = exchangeHallNextToken.isNotBlank()

    val exchangeMineHasMore: Boolean get() = exchangeMineNextToken.isNotBlank()

    /**
     * Read-and-clear, so a second call returns null until another compose succeeds.
     */
    fun consumePendingComposeResult(): Pharmacy404ComposeResultUi? {
        val value = pendingComposeResult
        pendingComposeResult = null
        return value
    }

    fun consumePendingOpenResult() {
        pendingOpenResult = null
    }

    /** 距离下次刷新来客的剩余毫秒 */
    fun remainingVisitorRefreshMs(): Long {
        // Example: a deadline of 10_000 with now at 9_400 gives 600, and once now passes the
        // deadline the result stays at 0.
        if (nextVisitorRefreshAt <= 0L) return 0L
        return (nextVisitorRefreshAt - syncCurrentTime()).coerceAtLeast(0L)
    }

    /** 距离下次刷新阶梯的剩余毫秒 */
    fun remainingMilestoneRefreshMs(): Long {
        if (nextMilestoneRefreshAt <= 0L) return 0L
        return (nextMilestoneRefreshAt - syncCurrentTime()).coerceAtLeast(0L)
    }

    /**
     * Hands the downloads to Pharmacy404SvgaCache on this model's scope.
     */
    fun preloadSvgaAssets(urls: List<String>) {
        Pharmacy404SvgaCache.preloadAll(viewModelScope, urls)
    }

    /**
     * Three independent requests start together, and the banner and prize pools do not wait for
     * state. If the state call returns no data, stateLoaded stays false.
     */
    fun loadState() {
        viewModelScope.launch {
            val state = Pharmacy404Api.state()?.data ?: return@launch
            applyState(state)
            stateLoaded = true
        }
        // 礼物池与横幅文案随 state 一起刷新
        viewModelScope.launch { loadPrizePools() }
        refreshAnnounceText()
    }

    /**
     * The banner is overwritten only when at least one log comes back, so an empty or failed reply
     * keeps the previous text.
     */
    internal fun refreshAnnounceText() {
        viewModelScope.launch {
            val result = Pharmacy404Api.listRecentStosteX()?.data ?: return@launch
            val logs = result.seekLogs
            val infoMap = result.accountInfoMap
            if (logs.isEmpty()) return@launch
            announceText = buildAnnotatedString {
                logs.forEach { log ->
                    val info = infoMap[log.accountId]
                    // Missing or blank account names show as XXX, and a blank stoste name falls
                    // back to the display name of its id.
                    val name = info?.name.orEmpty().ifBlank { "XXX" }
                    val stosteName = log.stosteName.ifBlank { pharmacy404StosteDisplayName(log.stosteId) }
                    // Eight ideographic spaces (U+3000) separate consecutive entries.
                    append(name); append(" 抽到了"); append(stosteName); append("！\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000")
                }
            }
        }
    }

    /** 拉取药水 → 礼物池 */
    suspend fun loadPrizePools() {
        // A null reply becomes an empty map.
        val pools = Pharmacy404Api.prizePools()?.data?.prizePools.orEmpty()
        // Each pool is keyed by the larger of potionId and poolId; for example, potionId 0 with
        // poolId 3 lands under 3. A later pool with the same key replaces an earlier one.
        prizePools = pools.associate { dto -> dto.potionId.coerceAtLeast(dto.poolId) to dto.items }
    }

    /**
     * Copies every field of the snapshot, then feeds its animation URLs to the SVGA cache and
     * updates the exchange red dot. fulfillSelectedVisitor also calls it to refresh the page after
     * serving a visitor.
     */
    fun applyState(reply: Pharmacy404StateReply) {
        coinBalance = reply.coinBalance
        scrollBalance = reply.scrollBalance
        seekCount = reply.seekCount
        pityCount = reply.pityCount
        claimedMilestones = reply.claimedMilestones
        // An empty list becomes three zeros, so each task starts as not done.
        dailyTask = reply.dailyTask.ifEmpty { listOf(0, 0, 0) }
        dailyPartyGames = reply.dailyPartyGames
        dailyVoiceMinutes = reply.dailyVoiceMinutes
        seekScrollCost = reply.seekScrollCost
        seekCoinCost = reply.seekCoinCost
        nextVisitorRefreshAt = reply.nextVisitorRefreshAt
        nextMilestoneRefreshAt = reply.nextMilestoneRefreshAt
        serverTime = reply.serverTime
        stosteA = reply.stosteA
        stosteB = reply.stosteB
        stosteC = reply.stosteC
        stosteD = reply.stosteD
        stosteX = reply.stosteX
        potion1 = reply.potion1
        potion2 = reply.potion2
        potion3 = reply.potion3
        potion4 = reply.potion4
        potionMutant = reply.potionMutant
        visitors = reply.visitors
        // visitors is assigned first so the check runs against the new list; for example, slot 2
        // with only two visitors returned falls back to 0.
        if (selectedVisitorSlot !in visitors.indices) selectedVisitorSlot = 0
        milestones = reply.milestones
        Pharmacy404SvgaCache.applyFromState(reply)
        preloadSvgaAssets(reply.animSvgaUrls())
        applyExchangeDoneUnread(reply.exchangeDoneUnread)
    }

    /**
     * Keeps dismissals per page session. A change from false to true re-shows both dots, true
     * followed by true keeps whatever the user dismissed, and any false hides both.
     */
    private fun applyExchangeDoneUnread(unread: Boolean) {
        if (unread && !exchangeDoneUnread) {
            // 有新红点：本次页面会话重新展示
            exchangeMineDotDismissed = false
            exchangeDoneDotDismissed = false
        }
        if (!unread) {
            exchangeMineDotDismissed = true
            exchangeDoneDotDismissed = true
        }
        exchangeDoneUnread = unread
    }

    /** 点击「我的」忽略红点 */
    fun dismissExchangeMineDot() {
        exchangeMineDotDismissed = true
    }

    /** 点击「完成」确认，清零服务端红点 */
    fun ackExchangeDone() {
        // With no unread flag there is nothing to clear on the server, so only the local dot is
        // hidden.
        if (!exchangeDoneUnread) {
            exchangeDoneDotDismissed = true
            return
        }
        // Marking the dot dismissed before the request stops repeated taps from sending more acks;
        // the reply then sets whatever flag the server reports.
        if (exchangeDoneDotDismissed) return
        exchangeDoneDotDismissed = true
        viewModelScope.launch {
            Pharmacy404Api.exchangeAckDone()?.data?.let { reply ->
                applyExchangeDoneUnread(reply.exchangeDoneUnread)
            }
        }
    }

    /**
     * Built fresh on every call from the current counts and selection, in display order X, A, B,
     * C, D.
     */
    fun dispenseSlots(): List<Pharmacy404StosteSlot> = listOf(
        Pharmacy404StosteSlot(Pharmacy404StosteId.X, "原液X", Res.drawable.ic_404_stoste_X, stosteX, selectedStosteIds.contains(Pharmacy404StosteId.X)),
        Pharmacy404StosteSlot(Pharmacy404StosteId.A, "原液A", Res.drawable.ic_404_stoste_A, stosteA, selectedStosteIds.contains(Pharmacy404StosteId.A)),
        Pharmacy404StosteSlot(Pharmacy404StosteId.B, "原液B", Res.drawable.ic_404_stoste_B, stosteB, selectedStosteIds.contains(Pharmacy404StosteId.B)),
        Pharmacy404StosteSlot(Pharmacy404StosteId.C, "原液C", Res.drawable.ic_404_stoste_C, stosteC, selectedStosteIds.contains(Pharmacy404StosteId.C)),
        Pharmacy404StosteSlot(Pharmacy404StosteId.D, "原液D", Res.drawable.ic_404_stoste_D, stosteD, selectedStosteIds.contains(Pharmacy404StosteId.D)),
    )

    /**
     * The order 1, 2, mutant, 3, 4 puts the mutant potion in the middle, and only the mutant entry
     * is flagged abnormal.
     */
    fun potionItems(): List<Pharmacy404PotionItem> = listOf(
        Pharmacy404PotionItem(Pharmacy404PotionId.Normal1, pharmacy404PotionDisplayName(1), Res.drawable.ic_404_potion_A, potion1, false),
        Pharmacy404PotionItem(Pharmacy404PotionId.Normal2, pharmacy404PotionDisplayName(2), Res.drawable.ic_404_potion_B, potion2, false),
        Pharmacy404PotionItem(Pharmacy404PotionId.Mutant, pharmacy404PotionDisplayName(5), Res.drawable.ic_404_potion_abnormal, potionMutant, true),
        Pharmacy404PotionItem(Pharmacy404PotionId.Normal3, pharmacy404PotionDisplayName(3), Res.drawable.ic_404_potion_C, potion3, false),
        Pharmacy404PotionItem(Pharmacy404PotionId.Normal4, pharmacy404PotionDisplayName(4), Res.drawable.ic_404_potion_D, potion4, false),
    )

    /**
     * Keys take the form stoste_X, built from the enum name, and potion_5, built from the API
     * number, so stoste and potion entries never share a key.
     */
    fun packageItems(): List<Pharmacy404PackageItemUi> = buildList {
        dispenseSlots().forEach { slot -> add(Pharmacy404PackageItemUi("stoste_${slot.id.name}", slot.name, slot.icon, slot.count)) }
        potionItems().forEach { potion -> add(Pharmacy404PackageItemUi("potion_${potion.id.toApiId()}", potion.name, potion.icon, potion.count)) }
    }

    /** 当前选中药水 → 礼物池（降序取前 5），无数据用预览示例 */
    fun selectedPotionRewards(): List<Pharmacy404PotionReward> {
        // The lookup uses the selected potion's API number. Example: gift values 50, 300, 20, 80,
        // 120 and 10 keep 300, 120, 80, 50 and 20.
        val list = prizePools[selectedPotionId.toApiId()]
            .orEmpty()
            .sortedByDescending { it.giftValue }
            .take(5)
        // A missing or empty pool shows the preview list instead of nothing.
        if (list.isEmpty()) {
            return Pharmacy404PotionRewardPreviewItems
        }
        return list.map { dto ->
            Pharmacy404PotionReward(imageUrl = dto.iconUrl, price = dto.giftValue, productCode = dto.productCode, name = dto.productName.ifBlank { "礼物" })
        }
    }

    /** 原液数量（按 api_id 查询 state） */
    fun stosteCount(apiId: String): Int = when (apiId.uppercase()) {
        "X" -> stosteX
        "A" -> stosteA
        "B" -> stosteB
        "C" -> stosteC
        "D" -> stosteD
        else -> 0
    }

    /** 药水数量（按 api_id 查询 state） */
    fun potionCount(apiId: String): Int = when (apiId) {
        "1" -> potion1
        "2" -> potion2
        "3" -> potion3
        "4" -> potion4
        "5" -> potionMutant
        else -> 0
    }

    /**
     * The three reply overloads all pass the same ten counts to the last overload; coins and
     * scrolls are left untouched.
     */
    fun applyExchangeBalances(reply: Pharmacy404ExchangePublishReply) {
        applyExchangeBalances(
            reply.stosteA, reply.stosteB, reply.stosteC, reply.stosteD, reply.stosteX,
            reply.potion1, reply.potion2, reply.potion3, reply.potion4, reply.potionMutant,
        )
    }

    fun applyExchangeBalances(reply: Pharmacy404ExchangeAcceptReply) {
        applyExchangeBalances(
            reply.stosteA, reply.stosteB, reply.stosteC, reply.stosteD, reply.stosteX,
            reply.potion1, reply.potion2, reply.potion3, reply.potion4, reply.potionMutant,
        )
    }

    fun applyExchangeBalances(reply: Pharmacy404ExchangeCancelReply) {
        applyExchangeBalances(
            reply.stosteA, reply.stosteB, reply.stosteC, reply.stosteD, reply.stosteX,
            reply.potion1, reply.potion2, reply.potion3, reply.potion4, reply.potionMutant,
        )
    }

    fun applyExchangeBalances(
        stosteA: Int, stosteB: Int, stosteC: Int, stosteD: Int, stosteX: Int,
        potion1: Int, potion2: Int, potion3: Int, potion4: Int, potionMutant: Int,
    ) {
        this.stosteA = stosteA
        this.stosteB = stosteB
        this.stosteC = stosteC
        this.stosteD = stosteD
        this.stosteX = stosteX
        this.potion1 = potion1
        this.potion2 = potion2
        this.potion3 = potion3
        this.potion4 = potion4
        this.potionMutant = potionMutant
    }

    /** 加载互换大厅；pageToken 为空加载第一页，否则作为下一页游标 */
    fun loadExchangeHall(onlyCanTrade: Boolean = false, pageToken: String = "", append: Boolean = false) {
        // Only load-more calls are throttled. They are dropped while another load-more is in
        // flight or when there is no cursor, and the flag is set before the launch so a second
        // scroll callback right after is rejected. First-page loads skip both checks.
        if (append) {
            if (exchangeLoadingMore || pageToken.isBlank()) return
            exchangeLoadingMore = true
        }
        viewModelScope.launch {
            loadExchangeHallRequest(onlyCanTrade, pageToken, append)
        }
    }

    /** 用当前游标续拉下一页大厅（若仍有更多） */
    fun loadMoreExchangeHall(onlyCanTrade: Boolean) {
        // A blank cursor turns this call into a no-op through the append guard.
        loadExchangeHall(onlyCanTrade, exchangeHallNextToken, append = true)
    }

    /** 加载我的互换列表；pageToken 非空时按游标加载下一页 */
    fun loadExchangeMine(status: String, pageToken: String = "", append: Boolean = false) {
        // Same guard as loadExchangeHall, sharing the one exchangeLoadingMore flag, so an
        // in-flight hall load-more also blocks a mine load-more.
        if (append) {
            if (exchangeLoadingMore || pageToken.isBlank()) return
            exchangeLoadingMore = true
        }
        viewModelScope.launch {
            loadExchangeMineRequest(status, pageToken, append)
        }
    }

    fun loadMoreExchangeMine(status: String) {
        loadExchangeMine(status, exchangeMineNextToken, append = true)
    }

    fun acceptExchange(orderId: String, onSuccess: () -> Unit = {}) {
        // requesting is raised before the launch so a second tap right after is rejected; blank
        // order ids are ignored without a message.
        if (requesting || orderId.isBlank()) return
        requesting = true
        viewModelScope.launch {
            acceptExchangeRequest(orderId, onSuccess)
        }
    }

    fun cancelExchange(orderId: String, onSuccess: () -> Unit = {}) {
        // Same guard as acceptExchange.
        if (requesting || orderId.isBlank()) return
        requesting = true
        viewModelScope.launch {
            cancelExchangeRequest(orderId, onSuccess)
        }
    }

    /**
     * Checks run in order, and the first failure shows a toast and returns without touching
     * requesting. For example, offering 3 of stoste A while holding 2 stops at the stock check.
     * requesting is set only after every check passes, and publishExchangeRequest clears it.
     */
    fun publishExchange(kind: String, offerId: String, wantId: String, count: Int, onSuccess: () -> Unit = {}) {
        if (requesting) return
        if (kind != "stoste" && kind != "potion") {
            toast("无效物品类型")
            return
        }
        if (offerId.isBlank() || wantId.isBlank()) {
            toast("请选择交换物品")
            return
        }
        if (offerId == wantId) {
            toast("给出与想要不能相同")
            return
        }
        if (count < 1) {
            toast("数量须≥1")
            return
        }
        // stosteCount also accepts lowercase letters, while potionCount expects the API number as
        // text.
        val owned = if (kind == "stoste") stosteCount(offerId) else potionCount(offerId)
        if (owned < count) {
            toast("库存不足")
            return
        }
        requesting = true
        viewModelScope.launch {
            publishExchangeRequest(kind, offerId, wantId, count, onSuccess)
        }
    }

    /** 把服务端 dailyTask 状态映射为任务 UI */
    fun dailyTaskItems(): List<Pharmacy404DailyTaskItem> = DailyTaskMetas.mapIndexed { idx, m ->
        val taskId = idx + 1
        // If the server list is shorter, the missing tasks count as state 0.
        val state = if (idx in dailyTask.indices) dailyTask[idx] else 0
        // Progress is capped at the target, so 5 games shows 3/3 and 42 minutes shows 30/30; the
        // recharge task gets no progress line.
        val progressText = when (idx) {
            0 -> "进度 ${dailyPartyGames.coerceAtMost(3)}/3"
            1 -> "进度 ${dailyVoiceMinutes.coerceAtMost(30)}/30 分钟"
            else -> null
        }
        // Subtitle and progress are joined with a middle dot, and with neither present the
        // subtitle becomes null.
        val finishText = listOfNotNull(m.subtitle, progressText).joinToString(" · ")
        // State 1 is claimable, 2 is already claimed and anything else counts as unfinished. The
        // recharge shortcut appears only while the recharge task is still at state 0.
        Pharmacy404DailyTaskItem(
            taskType = taskId,
            title = m.title,
            subtitle = finishText.ifBlank { null },
            rewardCount = 1,
            buttonText = when (state) { 1 -> "领取"; 2 -> "已领取"; else -> if (m.needJumpRecharge) "去充值" else "未完成" },
            claimable = state == 1,
            needJumpRecharge = m.needJumpRecharge && state == 0,
        )
    }

    fun milestoneRewards(): List<Pharmacy404TotalRewardUi> {
        // Server milestones are keyed by draw count, so a duplicated count keeps the last entry.
        val serverSteps = milestones.associateBy { it.drawCount }
        // Server steps are used whenever any are present, in server order with duplicates dropped.
        // Otherwise the default thresholds apply, with empty icons and names.
        val steps = (if (milestones.isNotEmpty()) milestones.map { it.drawCount }.distinct() else pharmacy404MilestoneSteps)
        // Example: with seekCount 35 and 10 already claimed, step 10 shows as claimed, 30 is
        // highlighted, and 66, 99 and 188 stay plain.
        return steps.map { step ->
            val server = serverSteps[step]
            val claimed = claimedMilestones.contains(step)
            // A step is highlighted (claimable) once seekCount reaches it and it is not yet claimed.
            val reached = seekCount >= step
            Pharmacy404TotalRewardUi(
                step = step,
                label = if (claimed) "已领取" else "${step}次",
                claimed = claimed,
                highlighted = reached && !claimed,
                iconUrl = server?.iconUrl.orEmpty(),
                name = server?.name.orEmpty(),
                isStosteX = server?.isStosteX == true,
            )
        }
    }

    /**
     * Keeps at most two picks. Tapping a picked stoste removes it; tapping a third keeps the
     * earliest pick and replaces the other, so {A, B} plus C becomes {A, C}.
     */
    fun toggleStoste(id: Pharmacy404StosteId) {
        selectedStosteIds = when {
            selectedStosteIds.contains(id) -> selectedStosteIds - id
            selectedStosteIds.size >= 2 -> linkedSetOf(selectedStosteIds.first(), id)
            else -> selectedStosteIds + id
        }
    }

    fun seekOnce() = requestSeek(1)

    fun seekTen() = requestSeek(10)

    private fun requestSeek(times: Int) {
        if (requesting) return
        // Costs below 1 are treated as 1, which also keeps the division below from dividing by
        // zero.
        val perSeekScroll = seekScrollCost.coerceAtLeast(1)
        val perSeekCoin = seekCoinCost.coerceAtLeast(1)
        // Worked example for ten seeks with 5 scrolls at 2 per seek and 10 coins per seek: scrolls
        // cover 2 seeks, 8 must be bought for 80 coins, and the scrollPrice of 16 goes to the
        // confirm dialog alongside the coin price.
        val affordableSeeks = (scrollBalance / perSeekScroll).coerceAtMost(times).coerceAtLeast(0)
        val seeksToBuy = (times - affordableSeeks).coerceAtLeast(0)
        if (seeksToBuy <= 0) {
            seekTimes(times)
            return
        }
        val coinPrice = seeksToBuy * perSeekCoin
        val scrollPrice = seeksToBuy * perSeekScroll
        // Too few coins opens the recharge sheet for the full coin price, and no seek is sent.
        if (coinBalance < coinPrice) {
            showRechargeCoinBottomDialog(coinPrice, "404号药房")
            return
        }
        when {
            // With the skip flag set, the purchase confirmation is bypassed; otherwise seekTimes
            // runs only after the user confirms.
            Pharmacy404SkipSeekPurchaseConfirm -> seekTimes(times)
            else -> showPharmacy404SeekPurchaseConfirmDialog(coinPrice, scrollPrice) { seekTimes(times) }
        }
    }

    private fun seekTimes(times: Int) {
        // requesting is raised here and cleared in the finally block of seekTimesRequest. onAgain
        // re-enters this method with whatever count the flow passes back.
        if (requesting) return
        requesting = true
        log("Pharmacy404SeekAnim", "seekTimes click times=$times -> one api + anim parallel")
        startPharmacy404SeekFlow(
            viewModelScope,
            onAgain = { seekTimes(it) },
            // A missing reward fails the load, which ends the flow after the animation.
            loadReward = { seekTimesRequest(times) ?: throw IllegalStateException("no seek reward") },
        )
    }

    fun requestCompose() {
        if (requesting) return
        val selected = selectedStosteIds.toList()
        if (selected.size != 2) {
            toast("请选择两瓶原液再合成")
            return
        }
        // Names are built from the letter codes in pick order.
        val nameA = pharmacy404StosteDisplayName(selected[0].apiCode())
        val nameB = pharmacy404StosteDisplayName(selected[1].apiCode())
        // composeSelected checks again because the selection can change while the dialog is open.
        showPharmacy404RefineConfirmDialog(nameA, nameB) { composeSelected() }
    }

    fun composeSelected() {
        if (requesting) return
        val selected = selectedStosteIds.toList()
        if (selected.size != 2) {
            toast("请选择两瓶原液再合成")
            return
        }
        val codeA = selected[0].apiCode()
        val codeB = selected[1].apiCode()
        viewModelScope.launch {
            requesting = true
            try {
                // Each request gets a fresh id: generateId is read as unsigned, so -1 becomes
                // 18446744073709551615 and the id is always plain digits. An early return on a
                // null reply still runs the finally block.
                val result = Pharmacy404Api.compose(generateId().toULong().toString(), codeA, codeB)?.data ?: return@launch
                stosteA = result.stosteA
                stosteB = result.stosteB
                stosteC = result.stosteC
                stosteD = result.stosteD
                stosteX = result.stosteX
                potion1 = result.potion1
                potion2 = result.potion2
                potion3 = result.potion3
                potion4 = result.potion4
                potionMutant = result.potionMutant
                // The selection is cleared only on success, and the result waits in
                // pendingComposeResult for the UI to consume once.
                selectedStosteIds = emptySet()
                pendingComposeResult = Pharmacy404ComposeResultUi(
                    potionId = result.potionId,
                    potionName = pharmacy404PotionDisplayName(result.potionId),
                    isMutant = result.isMutant,
                )
            } finally {
                requesting = false
            }
        }
    }

    fun openSelectedPotion() {
        if (requesting) return
        // The local count is checked first, so an empty potion never reaches the server.
        val potionId = selectedPotionId.toApiId()
        val owned = potionOwned(potionId)
        if (owned <= 0) {
            toast("药水不足")
            return
        }
        viewModelScope.launch {
            requesting = true
            try {
                // Only potion counts are replaced, and the awards go to pendingOpenResult.
                val result = Pharmacy404Api.open(generateId().toULong().toString(), potionId)?.data ?: return@launch
                potion1 = result.potion1
                potion2 = result.potion2
                potion3 = result.potion3
                potion4 = result.potion4
                potionMutant = result.potionMutant
                pendingOpenResult = Pharmacy404OpenResultUi(result.isMutant, result.awards)
            } finally {
                requesting = false
            }
        }
    }

    fun claimDailyTask(taskType: Int) {
        if (requesting) return
        viewModelScope.launch {
            requesting = true
            try {
                // The server's task list replaces the local one as sent, and scrollBalance takes
                // the new total.
                val reply = Pharmacy404Api.claimDailyTask(generateId().toULong().toString(), taskType)?.data ?: return@launch
                scrollBalance = reply.scrollBalance
                dailyTask = reply.dailyTask
                toast("领取秘籍 x${reply.rewardScroll}")
            } finally {
                requesting = false
            }
        }
    }

    /** 按来客槽位交货 */
    fun fulfillSelectedVisitor(slotIndex: Int = selectedVisitorSlot) {
        if (requesting) return
        // The slot is stored even when the checks below fail, so the selection follows the tap.
        selectedVisitorSlot = slotIndex
        val visitor = visitors.getOrNull(slotIndex)
        if (visitor == null) {
            toast("暂无来客")
            return
        }
        // Status 1 marks an order that was already served, and it is rejected locally.
        if (visitor.status == 1) {
            toast("订单已完成")
            return
        }
        viewModelScope.launch {
            requesting = true
            try {
                // visitor was read before the request, so the reward dialog uses the NPC image of
                // the served order even after visitors is replaced. The full state is then fetched
                // again inside the try, so requesting stays true until that second call returns.
                val reply = Pharmacy404Api.visitorFulfill(generateId().toULong().toString(), slotIndex)?.data ?: return@launch
                visitors = reply.visitors
                val dialog = reply.dialog.ifBlank { "交货成功" }
                if (reply.awards.isNotEmpty()) {
                    showPharmacy404VisitorRewardDialog(visitor.npcUrl, dialog, reply.awards)
                } else {
                    toast(dialog)
                }
                // 交易后余额与里程碑展示刷新
                Pharmacy404Api.state()?.data?.let { applyState(it) }
            } finally {
                requesting = false
            }
        }
    }

    /**
     * Counterpart of potionCount keyed by Int, used by openSelectedPotion.
     */
    fun potionOwned(potionId: Int): Int = when (potionId) {
        1 -> potion1
        2 -> potion2
        3 -> potion3
        4 -> potion4
        5 -> potionMutant
        else -> 0
    }
}
