/*
 * Backs the ask-planet screen. It is a Compose-observable view model that keeps a board of
 * questions with an optional pinned hot slot at index 0, plus three personal lists (sent,
 * received, answered); the list for the chosen tab is copied into someQuestions. Board data comes
 * from UserApi calls on the IO dispatcher. Entries with empty ids, hot-slot entries and the user's
 * own questions are dropped, and the result is applied on the main dispatcher. After a board load,
 * the non-hot questions are saved as a per-day, per-account snapshot in memory and in storage;
 * init restores that snapshot before falling back to a delayed network refresh.
 */
package business.find

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import business.account.model.singleton.AccountManager
import business.find.bean.AskPlanetBean
import business.find.bean.AskPlanetBoardCacheItem
import business.find.bean.AskPlanetQuestion
import business.find.bean.AskPlanetSessionCache
import business.im.WelbelioClient
import business.me.model.Region
import business.model.api.UserApi
import business.model.bean.AccountDetail
import business.model.bean.ProductModel
import business.model.bean.Time
import imlib.model.content.notification.QuestPlanetContent
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.encodeToString
import library.extension.jsonUtil
import library.extension.mutableStateListOf
import library.extension.orFalse
import platform.util.currentTimeMillis
import platform.util.log
import platform.util.readInt
import platform.util.readString
import platform.util.time2Date
import platform.util.writeString

/**
 * With loadBoardOnInit false, init skips board loading, and saveSessionBoardCache and
 * refillBoardSlots return at once, so the instance serves only the personal lists and counters.
 */
open class AskPlanetModel(
    private val loadBoardOnInit: Boolean = true
) : ViewModel() {
    /**
     * These members live once per process and are shared by every instance of the model.
     */
    companion object {
        /**
         * Compose int state that only the companion can change; notifyHotSlotChanged raises it by
         * one per hot-slot change, and Compose readers of it are notified on each increment.
         */
        var hotSlotSyncTick by mutableIntStateOf(0)
            private set
        /**
         * A plain, non-observable record of the last tick passed to markHotSlotSyncHandled; a
         * hotSlotSyncTick above this value has not been marked handled.
         */
        var lastHandledHotSlotSyncTick = 0
            private set
        private const val KEY_ASK_PLANET_BOARD_CACHE = "ask_planet_board_cache"
        /**
         * In-memory copy of the board snapshot. Restore and save read it before storage, so a live
         * process can skip decoding the stored JSON.
         */
        private var sessionBoardCache: AskPlanetSessionCache? = null

        /**
         * A snapshot whose day differs from this key is treated as stale, so a saved board lasts
         * only until the date string changes.
         */
        private fun currentDayKey(): String = time2Date(currentTimeMillis(), "yyyy-MM-dd")

        fun notifyHotSlotChanged() {
            hotSlotSyncTick++
        }

        fun markHotSlotSyncHandled(tick: Int) {
            lastHandledHotSlotSyncTick = tick
        }

        /** 转为精简的板块缓存条目 */
        private fun AskPlanetQuestion.toBoardCacheItem(): AskPlanetBoardCacheItem {
            // Flattens the account into plain fields so the snapshot holds no AccountDetail; with
            // no account, the name and city become empty, gender and birthday become 0, and the
            // avatars stay null.
            val detail = account
            return AskPlanetBoardCacheItem().apply {
                id = this@toBoardCacheItem.id
                content = this@toBoardCacheItem.content
                accountId = this@toBoardCacheItem.resolveAccountId()
                isAnonymous = this@toBoardCacheItem.isAnonymous
                tag = this@toBoardCacheItem.tag
                accountName = detail?.name.orEmpty()
                accountAvatar = detail?.avatar
                accountAvatarSmallUrl = detail?.avatarSmallUrl
                accountGender = detail?.gender ?: 0
                accountBirthday = detail?.birthday ?: 0L
                // Blank tag names are dropped, and the rest go into a fresh ArrayList.
                accountTagNames = ArrayList(
                    detail?.tagNames?.filter { it.isNotBlank() } ?: emptyList()
                )
                accountCity = detail?.ipRegion?.city.orEmpty()
            }
        }

        /**
         * Rebuilds a question from a snapshot entry; a restored entry is never marked as the hot
         * slot.
         */
        private fun AskPlanetBoardCacheItem.toQuestion(): AskPlanetQuestion {
            return AskPlanetQuestion().apply {
                id = this@toQuestion.id
                content = this@toQuestion.content
                accountId = this@toQuestion.accountId
                isAnonymous = this@toQuestion.isAnonymous
                tag = this@toQuestion.tag
                isHotSlot = false
                // An account is rebuilt only when the id, name or avatar is non-empty. For
                // example, an entry with an empty id and name but an avatar set still gets an
                // AccountDetail, while one with all three empty leaves account unset.
                val hasAccount = this@toQuestion.accountId.isNotEmpty()
                    || this@toQuestion.accountName.isNotEmpty()
                    || !this@toQuestion.accountAvatar.isNullOrEmpty()
                if (hasAccount) {
                    account = AccountDetail().apply {
                        id = this@toQuestion.accountId
                        name = this@toQuestion.accountName
                        avatar = this@toQuestion.accountAvatar
                        avatarSmallUrl = this@toQuestion.accountAvatarSmallUrl
                        gender = this@toQuestion.accountGender
                        birthday = this@toQuestion.accountBirthday
                        // An empty tag list or city leaves tagNames and ipRegion at the
                        // AccountDetail defaults instead of setting empty values.
                        if (this@toQuestion.accountTagNames.isNotEmpty()) {
                            tagNames = this@toQuestion.accountTagNames.toList()
                        }
                        if (this@toQuestion.accountCity.isNotEmpty()) {
                            ipRegion = Region().apply { city = this@toQuestion.accountCity }
                        }
                    }
                }
            }
        }
    }

    /**
     * The starting label is dropdownMenus[1], which matches the starting selectedOptionIndex of 1.
     */
    var selectedOption: String by mutableStateOf("我收到的问题")

    //下拉框的开启标记
    var isExposedDropDownOpen: Boolean by mutableStateOf(false)

    // 下拉选项列表
    val dropdownMenus = arrayListOf("我提出的问题", "我收到的问题", "我回答的问题")

    // 选项index  0: 发送的 1: 收件箱 2:回答的
    var selectedOptionIndex: Int by mutableStateOf(1)
    
    // 板块问题列表
    val questions = mutableStateListOf<AskPlanetQuestion>()

    // 发送问题列表
    val questions1Send = mutableStateListOf<AskPlanetQuestion>()

    // 收件箱问题列表
    val questions2Received = mutableStateListOf<AskPlanetQuestion>()

    // 已回复的问题列表
    val questions3Answered = mutableStateListOf<AskPlanetQuestion>()

    var gift: ProductModel? by mutableStateOf(null)

    // 剩余免费次数
    var freeCountLeft by mutableStateOf(0)

    // 回答问题免费次数剩余
    var answerFreeCountLeft by mutableStateOf(3)
    /**
     * Besides being shown, this value picks the refreshBatch cooldown: at zero or below, the
     * refresh lock is released at once.
     */
    var refreshFreeLeft by mutableStateOf(3)
    var refreshingBatch by mutableStateOf(false)
    /**
     * Starts true and is cleared by every board outcome: init without loading, restore,
     * applyBoardData (even with null data) and refresh failure.
     */
    var boardLoading by mutableStateOf(true)
    /**
     * Epoch seconds at which the hot slot ends, or 0 when there is none; remainSeconds 120 at a
     * clock of 1,000 s gives 1,120.
     */
    var hotSlotExpireAt by mutableStateOf(0L)
    /** 弹幕 ticker 拼接文案 */
    var tickerBannerText by mutableStateOf("")

    // 展示用的问题列表，选择 tab 以后，要把对应的问题给 复制到这里来
    val someQuestions = mutableStateListOf<AskPlanetQuestion>()

    /**
     * 切换列表的时候复制一份列表
     */
    fun changeQuestions() {
        // Copies references from the chosen source list, so later changes to that list show only
        // after another call; an index outside 0..2 leaves the display list empty.
        someQuestions.clear()
        when (selectedOptionIndex) {
            0 -> someQuestions.addAll(questions1Send)
            1 -> someQuestions.addAll(questions2Received)
            2 -> someQuestions.addAll(questions3Answered)
        }
    }

    /**
     * 当发送问题以后
     */
    fun onQuestionCreated(content: String) {
        // The question starts with an empty id, so a later restore drops it from the snapshot, and
        // refillBoardSlots does not count it as a filled slot.
        val now = platform.util.currentTimeMillis()
        val newQuestion = AskPlanetQuestion().apply {
            id = ""
            accountId = AccountManager.accountId
            account = AccountManager.account
            this.content = content
            time = Time(now, now)
            isAnonymous = false
        }
        // The question points at a copy of itself, the same shape transformSendDatas gives an
        // unanswered question.
        newQuestion.question = newQuestion.copy()
        questions.add(0, newQuestion)
        // Each list gets the result of its own copy() call rather than the instance placed on the
        // board.
        questions1Send.add(0, newQuestion.copy())
        if (selectedOptionIndex == 0) someQuestions.add(0, newQuestion.copy())
    }

    /**
     * Paging state for requestMoreBarrageQuestions; the token and the more-pages flag are also
     * stored in the snapshot and restored with it.
     */
    internal var barrageNextPageToken: String? = null
    internal var barragePageMore = true
    internal var barrageLoadingMore = false

    /**
     * Set only once board data has been applied or restored. It stops saveSessionBoardCache from
     * writing an unloaded board, and it lets a failed refresh keep the earlier board.
     */
    private var boardLoadedSuccessfully = false

    /**
     * An instance without a board just clears the loading flag. A restored snapshot needs only the
     * ticker and the counters. Otherwise a full refresh runs after 300 ms.
     */
    init {
        if (!loadBoardOnInit) {
            boardLoading = false
        } else if (restoreSessionBoardCacheIfValid()) {
            loadAuxiliaryData(syncFreeCounts = true)
        } else {
            refresh(delay = 300L)
        }
    }

    fun saveSessionBoardCache(allowEmptyOverwrite: Boolean = false) {
        if (!loadBoardOnInit || !boardLoadedSuccessfully) return
        // The hot slot is left out because applyHotSlot places it separately with its own expiry
        // time.
        val boardQuestions = questions.asSequence()
            .filterNot { it.isHotSlot }
            .map { it.toBoardCacheItem() }
            .toCollection(ArrayList())
        // The previous snapshot is read from memory first, then decoded from storage; a decode
        // error is printed and treated as no snapshot.
        val memoryCache = sessionBoardCache
            ?: readString(KEY_ASK_PLANET_BOARD_CACHE)?.takeIf { it.isNotEmpty() }?.let {
                try {
                    jsonUtil.decodeFromString<AskPlanetSessionCache>(it)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }
        // A same-day, non-empty snapshot is not replaced by an empty board unless
        // allowEmptyOverwrite is set. For example, a stored list of 5 and a board holding only a
        // hot slot leaves the snapshot unchanged.
        if (
            boardQuestions.isEmpty()
            && !allowEmptyOverwrite
            && memoryCache != null
            && memoryCache.day == currentDayKey()
            && memoryCache.questions.isNotEmpty()
        ) {
            log("AskPlanetPage: skip empty overwrite of board cache size=${memoryCache.questions.size}")
            return
        }
        val cache = AskPlanetSessionCache().apply {
            // An empty accountId falls back to masterId; restore compares against the same
            // expression.
            accountId = AccountManager.accountId.ifEmpty { AccountManager.masterId }
            questions = boardQuestions
            barrageNextPageToken = this@AskPlanetModel.barrageNextPageToken
            barragePageMore = this@AskPlanetModel.barragePageMore
            day = currentDayKey()
        }
        // Memory is updated before encoding, so a failed encode still leaves this process with the
        // current snapshot.
        sessionBoardCache = cache
        val payload = try {
            jsonUtil.encodeToString(cache)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        if (payload == null) {
            log("AskPlanetPage: serialize board cache failed, keep memory snapshot only")
            return
        }
        writeString(KEY_ASK_PLANET_BOARD_CACHE, payload, false, true)
        log("AskPlanetPage: saved board cache size=${boardQuestions.size}")
    }

    /**
     * Returns true only when a same-account, same-day, non-empty snapshot was loaded into the
     * board.
     */
    private fun restoreSessionBoardCacheIfValid(): Boolean {
        val today = currentDayKey()
        val cache = sessionBoardCache
            ?: readString(KEY_ASK_PLANET_BOARD_CACHE)?.takeIf { it.isNotEmpty() }?.let {
                try {
                    jsonUtil.decodeFromString<AskPlanetSessionCache>(it)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }
            ?: return false
        // A snapshot from another account or an earlier day is cleared from both memory and
        // storage. An empty one is left in place but not restored.
        if (cache.accountId != AccountManager.accountId.ifEmpty { AccountManager.masterId }) {
            sessionBoardCache = null
            writeString(KEY_ASK_PLANET_BOARD_CACHE, null, false, true)
            return false
        }
        if (cache.day != today) {
            sessionBoardCache = null
            writeString(KEY_ASK_PLANET_BOARD_CACHE, null, false, true)
            log("AskPlanetPage: board cache expired day=${cache.day} today=$today")
            return false
        }
        if (cache.questions.isEmpty()) {
            log("AskPlanetPage: board cache empty, skip restore")
            return false
        }
        sessionBoardCache = cache
        questions.clear()
        // Entries with empty ids are dropped, and for duplicate ids only the first entry is kept.
        questions.addAll(
            cache.questions
                .filter { it.id.isNotEmpty() }
                .distinctBy { it.id }
                .map { it.toQuestion() }
        )
        barrageNextPageToken = cache.barrageNextPageToken
        barragePageMore = cache.barragePageMore
        // The hot slot is not part of the snapshot, so its expiry is reset here, and it appears
        // again only after applyHotSlot.
        hotSlotExpireAt = 0L
        boardLoading = false
        boardLoadedSuccessfully = true
        log("AskPlanetPage: restored board cache size=${cache.questions.size}")
        return true
    }

    /**
     * One IO coroutine loads the ticker first and then, if asked, the counters, one after the
     * other.
     */
    private fun loadAuxiliaryData(syncFreeCounts: Boolean = false) {
        viewModelScope.launch(Dispatchers.IO) {
            loadTickerBanner()
            if (syncFreeCounts) {
                syncFreeCountsFromServer()
            }
        }
    }

    /**
     * Blank texts are skipped and the rest are joined with four spaces, so "a", " ", "b" gives "a
     * b"; any exception leaves the previous text in place.
     */
    internal suspend fun loadTickerBanner() {
        try {
            val res = UserApi.getAskPlanetTicker()
            val items = res?.data?.items.orEmpty()
            val text = items.asSequence()
                .mapNotNull { it.text.takeIf { t -> t.isNotBlank() } }
                .joinToString(separator = "    ")
            withContext(Dispatchers.Main) {
                tickerBannerText = text
            }
        } catch (_: Exception) {
            // ticker 拉取失败时忽略
        }
    }

    /**
     * Null data only clears the loading flag; the board, counters and snapshot stay as they were.
     */
    fun applyBoardData(data: business.find.bean.AskPlanetBean?, allowEmptyCacheOverwrite: Boolean = false) {
        if (data == null) {
            boardLoading = false
            return
        }
        val hotId = data.hot_slot?.questionId.orEmpty()
        // The account is attached and resolveAccountId runs before the filters. An item whose id
        // equals the hot slot's questionId is dropped so the pinned question does not also appear
        // on the board.
        val boardItems = data.items.orEmpty().mapNotNull { q ->
            q.account = data.accountMap?.get(q.accountId)
            q.resolveAccountId()
            when {
                q.id.isEmpty() -> null
                q.isHotSlot -> null
                hotId.isNotEmpty() && q.id == hotId -> null
                q.isOwnQuestion() -> null
                else -> {
                    q.isHotSlot = false
                    q
                }
            }
        }.distinctBy { it.id }
        // The current hot slot survives the replacement and stays at index 0 ahead of the new
        // items.
        val existingHot = questions.firstOrNull { it.isHotSlot }
        questions.clear()
        existingHot?.let { questions.add(it) }
        questions.addAll(boardItems)
        barrageNextPageToken = data.next_page_token
        barragePageMore = data.page_more.orFalse()
        freeCountLeft = data.free_count_left
        answerFreeCountLeft = data.answer_free_count_left
        refreshFreeLeft = data.refresh_free_left
        boardLoading = false
        boardLoadedSuccessfully = true
        // Saving comes last, after the board and paging state are updated, so the snapshot matches
        // what is shown.
        saveSessionBoardCache(allowEmptyOverwrite = allowEmptyCacheOverwrite)
    }

    fun applyHotSlot(
        hotQuestion: AskPlanetQuestion?,
        remainSeconds: Long,
        accountMap: Map<String, AccountDetail>? = null
    ) {
        val hotId = hotQuestion?.id.orEmpty()
        // This is computed before the removal below, which would otherwise hide whether the new
        // hot question came off the board.
        val fromBoard = hotId.isNotEmpty() && questions.any { !it.isHotSlot && it.id == hotId }
        // Any earlier hot item and any board copy of the new hot question are removed, even when
        // no new slot is installed.
        questions.removeAll { it.isHotSlot || (hotId.isNotEmpty() && it.id == hotId) }
        // A slot is installed only when time remains; zero or negative seconds clear it.
        val slot = hotQuestion?.takeIf { remainSeconds > 0L }
        if (slot != null) {
            // An entry from accountMap is used first; otherwise the question keeps the account it
            // already has.
            slot.account = accountMap?.get(slot.accountId) ?: slot.account
            slot.resolveAccountId()
            slot.isHotSlot = true
            questions.add(0, slot)
            hotSlotExpireAt = currentTimeMillis() / 1000L + remainSeconds
        } else {
            hotSlotExpireAt = 0L
        }
        // Taking the hot question off the board leaves a slot empty, so the board is topped up.
        if (fromBoard) {
            refillBoardSlots()
        }
    }

    internal var hotSlotSyncVersion = 0

    fun syncHotSlot() {
        // Each call takes a higher number than any earlier call in this instance and hands it to
        // syncHotSlotWork with its own launch.
        val myVersion = ++hotSlotSyncVersion
        viewModelScope.launch(Dispatchers.IO) {
            // The hot question and its time left come from the light-up prepare data
            // (SyncHotSlotWork.kt), which logs and drops failures.
            syncHotSlotWork(myVersion)
        }
    }

    fun removeQuestionLocally(questionId: String) {
        // An empty id is ignored. The snapshot is saved before the tick is raised and before the
        // refill starts.
        if (questionId.isEmpty()) return
        val isHot = questions.any { it.id == questionId && it.isHotSlot }
        questions.removeAll { it.id == questionId }
        if (isHot) {
            hotSlotExpireAt = 0L
        }
        saveSessionBoardCache()
        if (isHot) {
            notifyHotSlotChanged()
        }
        refillBoardSlots()
    }

    /** 板块问题不足 targetSize 时拉取补位 */
    fun refillBoardSlots(targetSize: Int = 5) {
        if (!loadBoardOnInit) return
        val currentIds = questions
            .filter { !it.isHotSlot && it.id.isNotEmpty() }
            .map { it.id }
            .distinct()
        if (currentIds.size >= targetSize) return
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // The board list keeps the current ids and fills the free slots
                val res = UserApi.getAskPlanetQuestions(targetSize, null, currentIds)
                // A missing or wrongly typed body ends the launch without changing anything.
                val data = res?.data as? business.find.bean.AskPlanetBean ?: return@launch
                withContext(Dispatchers.Main) {
                    data.items.orEmpty().forEach { q ->
                        q.account = data.accountMap?.get(q.accountId)
                        q.resolveAccountId()
                        // New items pass the same empty-id, hot-slot and own-question checks, and
                        // any id already present, including the hot slot's, is skipped.
                        if (q.id.isEmpty() || q.isHotSlot || q.isOwnQuestion()) return@forEach
                        if (questions.any { it.id == q.id }) return@forEach
                        q.isHotSlot = false
                        questions.add(q)
                    }
                    barrageNextPageToken = data.next_page_token
                    barragePageMore = data.page_more.orFalse()
                    freeCountLeft = data.free_count_left
                    answerFreeCountLeft = data.answer_free_count_left
                    refreshFreeLeft = data.refresh_free_left
                }
            } catch (_: Exception) {
                // 静默失败
            }
        }
    }

    /**
     * The time itself is not checked here, so the caller decides when the slot has expired. The
     * early return avoids a needless save when no expiry is recorded and no hot item exists.
     */
    fun clearExpiredHotSlot() {
        if (hotSlotExpireAt <= 0L && !questions.any { it.isHotSlot }) return
        questions.removeAll { it.isHotSlot }
        hotSlotExpireAt = 0L
        saveSessionBoardCache()
    }

    fun refresh(delay: Long = 0) {
        viewModelScope.launch(Dispatchers.IO) {
            if (delay > 0) {
                // The delay parameter shadows the coroutine function, so the call is fully
                // qualified.
                kotlinx.coroutines.delay(delay)
            }
            try {
                val res = UserApi.getAskPlanetQuestions(pageSize = 5, pageToken = null)
                val data = res?.data as? business.find.bean.AskPlanetBean
                withContext(Dispatchers.Main) {
                    applyBoardData(data)
                }
                // The counters set by applyBoardData are then overwritten by the values from
                // lightupPrepare, if that call returns data.
                syncFreeCountsFromServer()
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    boardLoading = false
                    if (!boardLoadedSuccessfully) {
                        questions.clear()
                    }
                }
            }
        }
    }

    /**
     * A null response or body leaves the counters unchanged, and exceptions are ignored.
     */
    internal suspend fun syncFreeCountsFromServer() {
        try {
            val res = UserApi.lightupPrepare()
            val data = res?.data ?: return
            withContext(Dispatchers.Main) {
                freeCountLeft = data.freeCountLeft
                answerFreeCountLeft = data.answerFreeCountLeft
                refreshFreeLeft = data.refreshFreeLeft
            }
        } catch (_: Exception) {
        }
    }

    fun refreshBatch(scope: CoroutineScope) {
        // The flag lets only one batch run at a time; a call made while it is set returns at once.
        if (refreshingBatch) return
        refreshingBatch = true
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val res = UserApi.refreshAskPlanetQuestions(5)
                withContext(Dispatchers.Main) {
                    val data = res?.data as? business.find.bean.AskPlanetBean
                    // Success needs code 0 and a typed body; the items are then filtered and
                    // placed behind the current hot slot, as applyBoardData does.
                    if (res?.code == 0 && data != null) {
                        val hotId = data.hot_slot?.questionId.orEmpty()
                        val boardItems = data.items.orEmpty().mapNotNull { q ->
                            q.account = data.accountMap?.get(q.accountId)
                            q.resolveAccountId()
                            when {
                                q.id.isEmpty() -> null
                                q.isHotSlot -> null
                                hotId.isNotEmpty() && q.id == hotId -> null
                                q.isOwnQuestion() -> null
                                else -> {
                                    q.isHotSlot = false
                                    q
                                }
                            }
                        }.distinctBy { it.id }
                        val existingHot = questions.firstOrNull { it.isHotSlot }
                        questions.clear()
                        existingHot?.let { questions.add(it) }
                        questions.addAll(boardItems)
                        barrageNextPageToken = data.next_page_token
                        barragePageMore = data.page_more.orFalse()
                        freeCountLeft = data.free_count_left
                        answerFreeCountLeft = data.answer_free_count_left
                        refreshFreeLeft = data.refresh_free_left
                        saveSessionBoardCache()
                    } else {
                        // On a failure response, each counter takes the body's value only when a
                        // body exists, and otherwise keeps its old value.
                        freeCountLeft = data?.free_count_left ?: freeCountLeft
                        answerFreeCountLeft = data?.answer_free_count_left ?: answerFreeCountLeft
                        refreshFreeLeft = data?.refresh_free_left ?: refreshFreeLeft
                    }
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    log("AskPlanetPage: refresh batch failed ${e.message}")
                }
            } finally {
                // NonCancellable makes this reset run even when the coroutine is cancelled, so
                // refreshingBatch cannot stay true forever. With refresh free count at zero it
                // unlocks at once; otherwise the button stays locked for a further 5 seconds as a
                // cooldown.
                withContext(NonCancellable + Dispatchers.Main) {
                    if (refreshFreeLeft <= 0) {
                        refreshingBatch = false
                    } else {
                        // The cooldown runs on viewModelScope, so it ends with the model and
                        // releases the lock after 5000 ms.
                        viewModelScope.launch {
                            delay(5000L)
                            refreshingBatch = false
                        }
                    }
                }
            }
        }
    }

    fun requestMoreBarrageQuestions() {
        // Paging stops when there are no more pages, a load is already running, or the token is
        // null or empty.
        if (!barragePageMore || barrageLoadingMore) return
        val token = barrageNextPageToken ?: return
        if (token.isEmpty()) return
        barrageLoadingMore = true
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val res = UserApi.getAskPlanetQuestions(pageSize = 5, pageToken = token)
                val data = res?.data as? business.find.bean.AskPlanetBean
                withContext(Dispatchers.Main) {
                    if (res?.code == 0) {
                        val barrageNew = data?.items.orEmpty().mapNotNull { q ->
                            val account = data?.accountMap?.get(q.accountId)
                            q.account = account
                            q.resolveAccountId()
                            // Unlike applyBoardData, there is no check against hot_slot, but the
                            // merge below skips any id already present, including the hot slot's.
                            if (q.id.isNotEmpty() && !q.isHotSlot && !q.isOwnQuestion()) q else null
                        }
                        barrageNew.forEach { q ->
                            if (questions.none { it.id == q.id }) {
                                questions.add(q)
                            }
                        }
                        barrageNextPageToken = data?.next_page_token
                        barragePageMore = data?.page_more.orFalse()
                        saveSessionBoardCache()
                    }
                }
            } catch (_: Exception) {
                // 静默失败，不影响主流程
            } finally {
                // The flag is reset even after an error, so paging can be tried again.
                barrageLoadingMore = false
            }
        }
    }

    /**
     * 读取上次选中的选项，越界时回到第一个选项
     */
    fun loadInitIndex() {
        // The stored index defaults to 1; a value out of range falls back to 0, so a stored 3 with
        // three menus becomes 0.
        selectedOptionIndex = readInt("KV_ASK_PANEL_CHECKED_OPTION_INDEX", 1)
        if (selectedOptionIndex < 0 || selectedOptionIndex >= dropdownMenus.size) {
            selectedOptionIndex = 0
        }
        selectedOption = dropdownMenus[selectedOptionIndex]
    }

    /**
     * 拉取与我相关的问题
     */
    fun requestQuestAnswered() {
        // Results are appended without clearing. Each one goes into the answered list, and a copy
        // whose answers list holds the original goes into the received list.
        viewModelScope.launch(Dispatchers.IO) {
            val myQuestionsRes = UserApi.getQuestionAboutMe(
                20,
                null,
                AccountManager.accountId
            )
            val data = myQuestionsRes?.data ?: return@launch
            withContext(Dispatchers.Main) {
                transformSendDatas(data).forEach { q ->
                    questions3Answered.add(q)
                    questions2Received.add(q.copy().apply {
                        this.answers = arrayListOf<AskPlanetQuestion>().apply {
                            add(q)
                        }
                    })
                }
            }
        }
    }

    /**
     * 删除收到的问题通知
     */
    fun removeQuestReceived(notificationId: ULong, onFinished: () -> Unit) {
        // A zero id is ignored. If the client or database is unavailable, nothing is deleted but
        // onFinished still runs on the main dispatcher.
        if (notificationId == 0uL) return
        viewModelScope.launch(Dispatchers.IO) {
            WelbelioClient.getOrCreateClient("runOrNull")
                ?.config
                ?.notificationDB
                ?.deleteById(notificationId)
            withContext(Dispatchers.Main) {
                onFinished.invoke()
            }
        }
    }

    /**
     * 收件箱：从本地通知中读取收到的提问
     */
    fun requestQuestReceived() {
        // Reads the first 20 quest notifications and keeps only content of type 1.
        viewModelScope.launch(Dispatchers.IO) {
            val client = WelbelioClient.getOrCreateClient("runOrNull")
            val noteDs = client?.config?.notificationDB?.getQuestPlanetNotification(
                pageCount = 20,
                offset = 0
            ).orEmpty()
            val res = mutableListOf<AskPlanetQuestion>()
            noteDs.forEach {
                val content = it.content as? QuestPlanetContent ?: return@forEach
                if (content.type == 1) {
                    AskPlanetQuestion().let { item ->
                        item.question = content.question
                        content.answer?.let { answer ->
                            item.answers = arrayListOf(answer)
                        }
                        // The account is attached from the sender when the sender asked the
                        // question, or from the current account when the user asked it; otherwise
                        // it stays unset.
                        if (item.question?.accountId == content.sender?.id) {
                            item.question?.account = content.sender
                        } else if (item.question?.accountId == AccountManager.accountId) {
                            item.question?.account = AccountManager.account
                        }
                        item.notificationId = it.id
                        res.add(item)
                    }
                }
            }
            // Replaces the received list and copies it again into the display list.
            withContext(Dispatchers.Main) {
                questions2Received.clear()
                questions2Received.addAll(res)
                changeQuestions()
            }
        }
    }

    /**
     * 拉取我提出的问题
     */
    fun requestQuestionSend() {
        // Results are appended to the sent list and then copied again into the display list.
        viewModelScope.launch(Dispatchers.IO) {
            val res = UserApi.getQuestionSendByMe(
                20,
                null,
                AccountManager.accountId
            )
            val data = res?.data ?: return@launch
            withContext(Dispatchers.Main) {
                transformSendDatas(data).forEach {
                    questions1Send.add(it)
                }
                changeQuestions()
            }
        }
    }

    /**
     * 把问题及其回答转换为问题列表，每条回答对应一项
     */
    fun transformSendDatas(data: AskPlanetBean?): ArrayList<AskPlanetQuestion> {
        // Makes one row per answer. For a question with two answers, where the first has nested
        // answers [x, y] and the second has none, the rows carry [x, y] and [answer2].
        val resQuestions = arrayListOf<AskPlanetQuestion>()

        data?.items.orEmpty().forEach { q ->
            val answers = data?.answerMap.orEmpty().get(q.id).orEmpty()
            q.account = data?.accountMap.orEmpty().get(q.accountId)
            if (answers.isEmpty()) {
                // An unanswered question becomes a single row whose question is a copy of itself.
                q.question = q.copy()
                resQuestions.add(q)
            } else {
                answers.forEach { answer ->
                    answer.account = data?.accountMap.orEmpty().get(answer.accountId)
                    resQuestions.add(
                        q.copy().apply {
                            question = q.copy()
                            this.answers = arrayListOf<AskPlanetQuestion>().apply {
                                answer.answers?.forEach {
                                    it.account = data?.accountMap.orEmpty().get(it.accountId)
                                    // Nested answers take the outer answer's question_id and id,
                                    // and they take its time only when they have none.
                                    it.question_id = answer.question_id
                                    it.id = answer.id
                                    if (it.time == null) {
                                        it.time = answer.time
                                    }
                                    add(it)
                                }
                                // An answer without nested answers is listed as itself.
                                if (isEmpty()) {
                                    add(answer)
                                }
                            }
                        }
                    )
                }
            }
        }
        return resQuestions
    }
}
