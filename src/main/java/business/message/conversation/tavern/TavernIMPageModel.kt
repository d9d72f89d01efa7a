/*
 * A view model for a timed tavern chat with one matched peer, built on MemberIMPageModel. At
 * construction it takes fun-chat and countdown state from an optional resumeState snapshot, starts
 * a notification observer for friend applications and leave events, and runs a one-second
 * countdown. The countdown starts at 5 minutes and is reset once to 30 minutes after both sides
 * have successful non-system messages. Sending is dropped until outside code sets
 * entrySendGateReady. buildResumeState packs the same fields back into a snapshot so a later
 * instance can continue where this one stopped.
 */
package business.message.conversation.tavern

import imlib.model.content.MessageType
import imlib.model.content.NotificationType
import platform.popWithResult
import business.message.model.TavernInfo
import business.model.api.UserApi
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import business.account.model.singleton.AccountManager
import business.im.WelbelioClient
import business.message.conversation.member.MemberIMPageModel
import business.message.conversation.tavern.model.singleton.TavernManager
import business.message.widget.showStartFunChatDialog
import business.model.api.BaseAPI
import business.model.bean.Member
import business.model.bean.MemberInfo
import imlib.core.event.observer.NotificationObserver
import imlib.extension.isHide
import imlib.model.bean.Conversation
import imlib.model.bean.IMember
import imlib.model.bean.ITarget
import imlib.model.bean.Message
import imlib.model.bean.Notification
import imlib.model.content.IMessageContent
import imlib.model.content.message.FunChatCommandContent
import imlib.model.content.notification.FriendApplyContent
import imlib.model.content.notification.TavernLeaveContent
import imlib.model.enumerate.MessageDirection
import imlib.model.enumerate.MessageStatus
import java.util.concurrent.CancellationException
import kotlin.time.ExperimentalTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.decodeFromJsonElement
import library.databox.TokenDataBoxResult
import library.databox.TokenDataBoxState
import library.extension.jsonUtil
import library.extension.requestAsString
import library.http.HttpManager
import platform.util.log
import platform.util.syncCurrentTime
import platform.util.toast

/**
 * Constructor defaults run before init, so propMatchType and the resumed timeLeft are already set
 * when init reads state.
 */
open class TavernIMPageModel(
    conversationId: String,
    resumeState: TavernManager.ResumeState? = null,
    /**
     * 酒馆道具特权匹配类型，有效值 1–4，否则为 0。
     */
    val propMatchType: Int = resumeState?.propMatchType?.takeIf {
        /**
         * Resume value first, then the global active type, each kept only inside 1..4. Example:
         * resumeState gives 5 and TavernManager.activePropMatchType is 3, so the result is 3. If
         * neither is in range, the result is 0.
         */
        it in 1..4
    }
        ?: TavernManager.activePropMatchType?.takeIf {
            it in 1..4
        }
        ?: 0,
) : MemberIMPageModel(conversationId) {

    // Set only by an unread received fun-chat command with funChatType 1. Once set,
    // onMessageSendSuccess never opens the start dialog automatically.
    private var disableAutoFunChatDialog = false

    // Keeps the automatic start dialog to at most one showing. It is carried across resumes
    // through the snapshot.
    private var hasAutoShownFunChatDialog = false

    override val imScene: String
        get() = "酒馆"

    // The box never loads pages, because onRequest answers noMore at once.
    override val dataBoxState = TokenDataBoxState(initialStatus = 0)

    override fun enableImChatBubbleDress(): Boolean = false

    var targetLeave by mutableStateOf(false)

    // Remaining milliseconds of the current stage. A fresh page starts at 300000 (5 minutes); a
    // resumed page continues from the snapshot.
    @OptIn(ExperimentalTime::class)
    var timeLeft by mutableStateOf(if (resumeState != null) resumeState.timeLeftMs else 5 * 60 * 1000)

    // The wall-clock time of the last countdown tick. The countdown loop resets it when it starts,
    // so the time spent before then is not subtracted.
    @OptIn(ExperimentalTime::class)
    private var countdownLastUpdateAtMs = syncCurrentTime()

    /**
     * 是否已因双方互发消息切换到 30 分钟档。
     */
    private var expandedAfterMutualMessage = resumeState?.expandedAfterMutualMessage ?: false

    // The length of the current stage: 1800000 ms once the mutual-message switch has happened,
    // otherwise 300000 ms.
    val currentStageDurationMs: Int
        get() = if (expandedAfterMutualMessage) 30 * 60 * 1000 else 5 * 60 * 1000

    // Counts received non-system messages of any status, plus sent ones only after SendSuccess.
    // Pending or failed sends are left out.
    @OptIn(ExperimentalTime::class)
    override val nonSystemMessageCount: Int
        get() = data.count {
            it is Message && it.contentType != MessageType.SYSTEM && (it.direction == MessageDirection.Receive || (it.direction == MessageDirection.Send && it.status == MessageStatus.SendSuccess))
        }

    /**
     * 是否允许发起消息；为 false 时 sendMessage 直接忽略。
     */
    var entrySendGateReady by mutableStateOf(false)

    // Both overloads drop the message silently while the gate is closed; nothing is queued or
    // retried later.
    override fun sendMessage(contentType: Int, content: IMessageContent, extrasMap: MutableMap<String, String>) {
        if (!entrySendGateReady) return
        super.sendMessage(contentType, content, extrasMap)
    }

    override fun sendMessage(message: Message) {
        if (!entrySendGateReady) return
        super.sendMessage(message)
    }

    override val imSence: String
        get() = "莫吉托"

    override val supportsUserStatus: Boolean
        get() = true

    override val enableFateJourneyTrigger: Boolean
        get() = false

    override fun shouldLimitTempMessageCount(): Boolean = false

    override fun shouldShowChatLimitDialog(): Boolean = false

    // No history is fetched here; this page only shows messages that arrive through the base
    // model.
    override suspend fun onRequest(token: String?): TokenDataBoxResult {
        return TokenDataBoxResult.noMore
    }

    override fun loadExtras(conversation: Conversation) {
        super.loadExtras(conversation)
        // Posted to the main dispatcher, so showBell changes on the UI thread after loadExtras has
        // returned.
        viewModelScope.launch(Dispatchers.Main) {
            showBell = false
        }
        // 道具特权类型 3、4 时补拉一次对方资料
        if (propMatchType in 3..4) {
            refreshPropEffectMemberInfo(conversation)
        }
    }

    /**
     * 从会话参与方中解析对端账号 id（优先 [Conversation.targetId]，不是自己时才使用，否则退回 senderId）。
     */
    private fun resolveOpponentAccountId(conversation: Conversation): String? {
        // Example: with me "A", target "B" gives "B". With target "A" and sender "B", the result
        // is "B". If both are "A" or empty, the result is null and the member-info refresh is
        // skipped.
        val me = AccountManager.accountId
        val target = conversation.targetId
        val sender = conversation.senderId.orEmpty()
        return when {
            target.isNotEmpty() && target != me -> target
            sender.isNotEmpty() && sender != me -> sender
            else -> null
        }
    }

    /**
     * 拉取对方 info_card 并更新 memberInfo。
     */
    private fun refreshPropEffectMemberInfo(conversation: Conversation) {
        val opponentId = resolveOpponentAccountId(conversation) ?: return
        viewModelScope.launch(Dispatchers.IO) {
            val request = BaseAPI.path("v1/account/info_card")
                .addQuery("account_id", opponentId)
            val showErrorToast = false
            val apiResult = try {
                val response = request.requestAsString(false)
                HttpManager.parseResult(response, false, null) { data ->
                    jsonUtil.decodeFromJsonElement<MemberInfo>(data)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                log(e)
                if (showErrorToast) {
                    toast(e)
                }
                null
            }
            // On any failure or null data, memberInfo keeps its current value.
            val infoCard = apiResult?.data ?: return@launch

            // memberInfo is written on Main, like the other UI state in this model.
            withContext(Dispatchers.Main) {
                memberInfo = infoCard
            }
        }
    }

    /**
     * 酒馆不恢复趣聊状态，保留当前倒计时与游戏状态。
     */
    override suspend fun Conversation.restoreFunChat() {
    }

    // Only unread received commands count, so read history that is replayed does not suppress the
    // dialog. The base filter's result is returned unchanged.
    override suspend fun onMessagePreFilter(message: Message): Boolean {
        if (message.contentType == MessageType.FUN_CHAT_COMMAND &&
            message.direction == MessageDirection.Receive &&
            !message.read
        ) {
            val content = message.content as? FunChatCommandContent
            if (content != null && content.funChatType == 1) {
                disableAutoFunChatDialog = true
            }
        }
        return super.onMessagePreFilter(message)
    }

    override suspend fun onMessageSendSuccess(id: ULong, time: Long, signature: ULong, extras: Map<String, String>) {
        super.onMessageSendSuccess(id, time, signature, extras)
        // All three must hold: the conversation is hidden, the dialog has not been shown yet, and
        // the peer has not started a fun chat. The flag is set before showing, so later successes
        // skip the dialog.
        if (conversation?.isHide == true && !hasAutoShownFunChatDialog && disableAutoFunChatDialog.not()) {
            hasAutoShownFunChatDialog = true
            withContext(Dispatchers.Main) {
                showStartFunChatDialog()
            }
        }
    }

    /**
     * 观察通知相关事件
     */
    private var mObserveNotificationsJob: Job? = null

    /**
     * 观察通知相关变化
     */
    open fun observeNotifications(scope: CoroutineScope): Job {
        // Waits for the IM client, then registers the observer. The returned job is kept in
        // mObserveNotificationsJob and cancelled in onCleared.
        return scope.launch {
            WelbelioClient.await {
                val observer = object : NotificationObserver() {
                    override suspend fun onReceived(items: List<Notification>) {

                        val conversation = conversation ?: return

                        // Once the two are friends, every later notification batch is ignored.
                        if (isFriend) return

                        for (notification in items) {
                            when (notification.contentType) {
                                NotificationType.FRIEND_APPLY -> {
                                    // If the content cast fails, `return` leaves onReceived, so
                                    // the rest of the batch is not processed.
                                    val data = notification.content as? FriendApplyContent ?: return
                                    // 对方发来的好友申请
                                    if (data.sender?.id == conversation.targetId) {
                                        // A pending (status 0) application from the peer is
                                        // inserted into the chat list as a row. Status 1 with
                                        // senderId as sender marks the two as friends, which also
                                        // ends the countdown loop.
                                        if (data.status == 0) {
                                            this@TavernIMPageModel.data.add(notification)
                                        }
                                    } else if (data.sender?.id == conversation.senderId && data.status == 1) {
                                        isFriend = true
                                    }
                                }

                                NotificationType.TAVERN_LEAVE -> {
                                    val data = notification.content as? TavernLeaveContent ?: return
                                    // 对方退出酒馆
                                    if (data.target_id == conversation.targetId) {
                                        // This stops the countdown loop at its next one-second
                                        // check.
                                        targetLeave = true
                                    }
                                }
                            }
                        }

                    }
                }
                it.observeNotifications(observer)
            }
        }
    }

    // Nulling the job makes a second call do nothing.
    fun cancelNotificationsObserve() {
        mObserveNotificationsJob?.cancel()
        mObserveNotificationsJob = null
    }

    // Order: restore the snapshot, force the game button on, fetch questions if needed, start the
    // notification observer, then start the QA countdown and the stage countdown.
    init {
        if (resumeState != null) {
            showFunChatGameButton = resumeState.showFunChatGameButton
            statusQAGame = resumeState.statusQAGame
            countdownClick = resumeState.countdownClick
            hasAutoShownFunChatDialog = resumeState.hasAutoShownFunChatDialog
            showFunChatQuestionPicker = resumeState.showFunChatQuestionPicker
            peerSelectingFunChatQuestion = resumeState.peerSelectingFunChatQuestion
        }
        // 酒馆始终显示趣聊游戏入口
        showFunChatGameButton = true

        // 恢复时若原来在选题阶段，需要重新拉一次题库
        if (resumeState?.showFunChatQuestionPicker == true) {
            reqQuestion()
        }

        mObserveNotificationsJob = observeNotifications(viewModelScope)
        // QA countdown in seconds. It runs only when a resumed or inherited countdownClick is
        // positive, and it ends by clearing statusQAGame.
        val resumedQaCountdownSec = countdownClick
        if (resumedQaCountdownSec > 0) {
            viewModelScope.launch {
                @OptIn(ExperimentalTime::class)
                var lastUpdateAtMs = syncCurrentTime()
                if (countdownClick > 0) {
                    delay(1000)
                    while (true) {
                        @OptIn(ExperimentalTime::class)
                        val now = syncCurrentTime()
                        // Each tick subtracts at least 1 second, so the count keeps moving when a
                        // tick is shorter than 1000 ms. Example: 10 with a 3400 ms gap gives 10 -
                        // 3 = 7.
                        val elapsedSec = (now - lastUpdateAtMs).coerceAtLeast(0).div(1000).toInt().coerceAtLeast(1)
                        countdownClick = (countdownClick - elapsedSec).coerceAtLeast(0)
                        lastUpdateAtMs = now
                        if (countdownClick > 0) {
                            delay(1000)
                        } else {
                            break
                        }
                    }
                }
                if (statusQAGame != 0) {
                    statusQAGame = 0
                }
            }
        }

        // Checks the mutual-message extension once right away, then starts the ticking loop in a
        // child coroutine.
        viewModelScope.launch {
            tryExtendDurationAfterMutualMessage()
            viewModelScope.launch {
                // 以当前时刻作为计时起点
                @OptIn(ExperimentalTime::class)
                countdownLastUpdateAtMs = syncCurrentTime()
                // The loop ends when time runs out, the peer leaves, or the two become friends.
                // The last two are checked only once per second.
                while (timeLeft > 0 && !targetLeave && !isFriend) {
                    delay(1000)
                    @OptIn(ExperimentalTime::class)
                    val now = syncCurrentTime()
                    // Real elapsed time is used instead of assuming 1000 ms, and a backwards clock
                    // counts as 0. Example: 300000 with a 1200 ms tick gives 298800.
                    val elapsed = (now - countdownLastUpdateAtMs).coerceAtLeast(0)
                    countdownLastUpdateAtMs = now
                    if (elapsed > 0) {
                        timeLeft = (timeLeft - elapsed.toInt()).coerceAtLeast(0)
                    }

                    // 计时过程中检查是否满足双向消息延时条件
                    tryExtendDurationAfterMutualMessage()

                    // At zero, a local system message with a rematch link is added. Empty Member
                    // values stand in when the conversation is null. After one more second,
                    // message observation stops and the loop condition fails.
                    if (timeLeft == 0) {
                        WelbelioClient.work {
                            val target: ITarget = conversation?.target ?: Member()
                            val from: IMember = conversation?.sender ?: Member()
                            mockSystemMessage(
                                "已超时解锁失败，点击<a href=match>重新匹配</a>",
                                target,
                                from,
                            )
                        }
                        delay(1000)
                        cancelMessageObserve()
                        cancelMessageColumnValuesObserve()
                    }
                }
            }
        }
    }

    /**
     * 双方都有成功的非系统消息后，切换到 30 分钟档并重置倒计时。
     */
    @OptIn(ExperimentalTime::class)
    private fun tryExtendDurationAfterMutualMessage() {
        // Runs only once. After the switch, later calls return at once.
        if (expandedAfterMutualMessage) return
        val msgs = data.filterIsInstance<Message>()
        // A received message counts with status SendSuccess or Unknown; an own message counts only
        // with SendSuccess. Example: one peer text and one of your texts that succeeded give the
        // 30-minute stage, even when 4 minutes remain.
        val hasReceive = msgs.any {
            it.contentType != MessageType.SYSTEM && (
                    it.direction == MessageDirection.Receive
                            && (it.status == MessageStatus.SendSuccess || it.status == MessageStatus.Unknown)
                    )
        }
        val hasSelf = msgs.any {
            it.contentType != MessageType.SYSTEM &&
                (it.direction == MessageDirection.Send && it.status == MessageStatus.SendSuccess)
        }
        if (!hasSelf || !hasReceive) return
        expandedAfterMutualMessage = true
        // The remaining time is replaced, not added to, so the stage restarts at 1800000 ms.
        timeLeft = 30 * 60 * 1000
    }

    override fun onCleared() {
        // The base cleanup runs first, then the notification job is cancelled.
        super.onCleared()
        cancelNotificationsObserve()
    }

    /**
     * 把当前状态打包成可恢复的快照。
     */
    fun buildResumeState(): TavernManager.ResumeState = TavernManager.ResumeState(
        timeLeftMs = timeLeft,
        expandedAfterMutualMessage = expandedAfterMutualMessage,
        showFunChatGameButton = showFunChatGameButton,
        statusQAGame = statusQAGame,
        countdownClick = countdownClick,
        hasAutoShownFunChatDialog = hasAutoShownFunChatDialog,
        showFunChatQuestionPicker = showFunChatQuestionPicker,
        peerSelectingFunChatQuestion = peerSelectingFunChatQuestion,
        pendingFunChatPlayedMessageId = pendingFunChatPlayedMessageIdForResume(),
        propMatchType = propMatchType,
    )

    /** 酒馆配置（各性别价格、剩余次数）；请求失败为 null。 */
    suspend fun requestTavernInfo(): TavernInfo? = UserApi.getTavernInfo()?.data

    /** 剩余免费匹配次数（TavernInfo.remain_apply_count）；请求失败为 0。 */
    suspend fun getFreeMatchCount(): Int = requestTavernInfo()?.remain_apply_count ?: 0

    /** 离开后再匹配：关闭聊天页，把编码后的性别交回酒馆页（见 TavernIMPage.decodeRematchGender）。 */
    fun rematch(gender: Int) {
        // The result goes back under TavernIMPage.ROUTE, and TavernIMPage defines how the gender
        // is encoded.
        popWithResult(TavernIMPage.ROUTE, TavernIMPage.encodeRematchResult(gender))
    }
}
