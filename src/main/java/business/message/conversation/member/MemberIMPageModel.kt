/*
 * Holds the Compose state for a one-to-one chat and wires relationship, online-status, fun-chat
 * Q&A, chat-play and AI inspiration features onto the base conversation model. The init block
 * restores the fate-journey flag, observes friendships and starts a chat-play viewing heartbeat.
 * When the conversation loads, loadExtras starts ban polling and fetches the conversation extras,
 * the fun-chat status and the online status on IO. Network and database work runs on
 * Dispatchers.IO or in client work blocks, and writes to observable state are switched back to
 * Dispatchers.Main. Background jobs are kept in fields so that onCleared can cancel them, while
 * jobMap is a top-level map keyed by target id that all instances share.
 */
package business.message.conversation.member

import business.account.model.singleton.AccountManager
import business.me.model.ProfileModel
import business.model.api.UserApi
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.viewModelScope
import business.account.availability.AccountAvailabilityState
import business.im.WelbelioClient
import business.message.conversation.ConversationIMPageModel
import business.message.conversation.member.model.bean.AIInspirationInfo
import business.message.conversation.member.model.bean.InspirationReplyDialog
import business.message.conversation.member.model.bean.MemberConversationInfo
import business.message.model.bean.ChatPlayJourneyBean
import business.message.model.bean.ChatPlaySessionBean
import business.model.api.BaseAPI
import imlib.model.bean.Conversation
import imlib.model.bean.Friendship
import imlib.core.event.observer.FriendshipObserver
import imlib.model.bean.Message
import imlib.model.content.MessageType
import imlib.model.enumerate.MessageDirection
import imlib.model.enumerate.MessageStatus
import imlib.model.content.message.SystemContent
import business.model.bean.Member
import imlib.model.content.message.FunChatCommandContent
import imlib.model.content.message.TextContent
import imlib.model.content.IMessageContent
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Dp
import business.community.model.Feed
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import library.extension.requestAsObjectResultSafe
import library.extension.requestAsString
import library.http.HttpManager
import library.util.Coroutines
import business.common.widget.BottomPanelLayoutState
import platform.util.currentTimeMillis
import platform.util.log
import platform.util.toast
import platform.util.thinkingTrackDataParam
import platform.util.writeBoolean

/**
 * 匿名问答会话的 contentType 段（281..289）。
 */
private fun isAnonymousQACommandType(contentType: Int): Boolean = contentType in 281..289

/**
 * replaceFunChatInviteSystemMessage matches the first two texts against system messages by exact
 * equality, so a row whose text differs is not found and a fresh accepted row is built instead.
 * Each text maps to the accepted text on the same acceptAsReceiver branch.
 */
private const val QA_WAITING_TEXT = "我想玩【问答游戏】正在等待对方加入"
private const val QA_INVITE_JOIN_TEXT = "TA想玩【问答游戏】<a href=funChatGame>立即加入</a>"
private const val QA_SELF_ACCEPTED_TEXT = "TA想玩【问答游戏】已加入"
private const val QA_OTHER_ACCEPTED_TEXT = "我想玩【问答游戏】对方已加入"
/**
 * Countdown lengths in seconds for handleSendDiceGame: the tavern value applies when imScene
 * equals the tavern name checked there, and the default applies otherwise.
 */
private const val QA_DEFAULT_COUNTDOWN_SECONDS = 60
private const val QA_TAVERN_COUNTDOWN_SECONDS = 30

// 用于存储协程任务
var jobMap: MutableMap<String, Job> = mutableMapOf()

/**
 * 单聊页面模型：关注/好友关系、在线状态、趣聊问答、聊天玩法（缘分之旅）、AI 灵感回复。
 * 各请求写在同目录的 `MemberIMPageModel.xxx` 扩展里，这里持有状态并把它们串起来。
 */
open class MemberIMPageModel(conversationId: String) : ConversationIMPageModel(conversationId) {

    /** 埋点用的场景名。 */
    open val imScene: String
        get() = "私聊"

    open val enableFateJourneyTrigger: Boolean
        get() = true

    // Hook for subclasses: when it returns false, sendMessage skips the cap on unreplied messages
    // entirely.
    open fun shouldLimitTempMessageCount(): Boolean = true

    open fun shouldShowChatLimitDialog(): Boolean = true

    /*----------------------------- 关系与在线 ----------------------------- */

    var isFollow by mutableStateOf(false)
    // Only the friendship observer callbacks change this flag here. While it is false, sendMessage
    // may apply the three-message cap.
    var isFriend by mutableStateOf(false)
    var isTargetFollowSelf by mutableStateOf(false)
    var matchedValue by mutableIntStateOf(0)
    // Written by applyConversationInfo and by tryUpdateRelation; the latter derives it as status
    // != 0 from getFollowStatus.
    var canChatNoFollow by mutableStateOf(true)

    /** 从动态详情进入私聊时带来的动态；分享给对方后清空。 */
    var feed by mutableStateOf<Feed?>(null)
    // A plain field, not Compose state. getFollowStatus sets it to true for status 2 or 3, and
    // applyConversationInfo later forwards it, so getFollowStatus must run first for the value to
    // be current.
    private var targetFollowsSelf = false
    var online by mutableStateOf(false)
    var onlineLast by mutableLongStateOf(0L)
    var onlineStatusText by mutableStateOf("")
    // Refreshed every 30 seconds by startTargetAvailabilityMonitoring, and true only for the
    // AppBanned state.
    var targetBanned by mutableStateOf(false)
    // Cancelled and replaced whenever monitoring restarts, so at most one poller is held by this
    // field.
    private var targetAvailabilityJob: Job? = null
    var showChatLimitPanel by mutableStateOf(false)
    // Incremented rather than toggled, so every call to showChatLimitDialog yields a new value,
    // even when it is requested twice in a row.
    var showChatLimitDialogRequest by mutableIntStateOf(0)
    // Bumped by syncRelationBond and refreshRelationBond; the value itself carries no meaning
    // beyond changing.
    var relationBondRefreshTick by mutableIntStateOf(0)

    /** 发出输入框里的文字并清空输入框；空白不发。 */
    fun sendText() {
        val text = textFieldValue.text
        if (text.isBlank()) return
        sendMessage(MessageType.TEXT, TextContent.create(text))
        // Reset only after sendMessage returns. Blank input returns earlier and keeps its text, so
        // three spaces stay in the field.
        textFieldValue = TextFieldValue()
    }

    /**
     * 非好友在对方回复前只能发 3 条：再发时本地记为发送失败并插一条提示（mockSendFailureThenReply）；
     * 发出后开始三分钟未回复的计时（waitAndClearJob，对方来消息时取消）。游戏指令（281..289）不算消息。
     */
    override fun sendMessage(contentType: Int, content: IMessageContent, extrasMap: MutableMap<String, String>) {
        val current = conversation
        // Without a loaded conversation, or for anonymous Q&A commands, the base send runs with no
        // cap and no reply timer.
        if (current == null || isAnonymousQACommandType(contentType)) return super.sendMessage(contentType, content, extrasMap)
        // Counts my messages after the newest received one: takeLastWhile stops at the last
        // Receive message, then system messages and failed sends are excluded. For example,
        // received, sent, system, sent, failed, sent gives 3.
        val unreplied = data.takeLastWhile { (it as? Message)?.direction != MessageDirection.Receive }
            .count { it is Message && it.contentType != MessageType.SYSTEM && it.status != MessageStatus.SendFailure }
        // With the cap on and no friendship, a message sent after three unreplied ones goes to
        // mockSendFailureThenReply instead of the base send, and no timer starts.
        if (shouldLimitTempMessageCount() && !isFriend && unreplied >= 3) {
            WelbelioClient.work { it.mockSendFailureThenReply(current, contentType, content, extrasMap) }
            return
        }
        super.sendMessage(contentType, content, extrasMap)
        // getOrPut starts at most one timer per target id while an entry exists, and later sends
        // reuse it. The job runs in Coroutines.scope() rather than viewModelScope, and onCleared
        // here does not cancel it.
        jobMap.getOrPut(current.targetId) { Coroutines.scope().launch { waitAndClearJob(current.targetId) } }
    }

    /*----------------------------- 趣聊问答 ----------------------------- */

    var showBell by mutableStateOf(true)
    var showFunChatGameButton by mutableStateOf(false)
    var showStartFunChatDialogRequest by mutableIntStateOf(0)

    /** 0 空闲，1 等待对方加入，2 已加入。 */
    var statusQAGame by mutableIntStateOf(0)

    /** 问答倒计时（秒）。 */
    var countdownClick by mutableIntStateOf(0)
    var showFunChatQuestionPicker by mutableStateOf(false)
    var peerSelectingFunChatQuestion by mutableStateOf(false)
    // The message to mark as played once a question is chosen. chooseFunChatQuestion consumes and
    // clears it, and its id can be saved and restored through the two resume helpers.
    var pendingFunChatPlayedMessage: Message? = null
    val greetQuestions: SnapshotStateList<String> = mutableStateListOf()
    // Set to true by startQAGame and startQAGameResult1 before their request runs; while it is
    // true, startQAGame returns at once.
    internal var requesting = false
    // At most one countdown runs. startCountdown cancels the previous one, and doFunChatAccept and
    // onCleared cancel it too.
    private var countdownJob: Job? = null

    /*----------------------------- 聊天玩法 ----------------------------- */

    var chatPlaySession by mutableStateOf<ChatPlaySessionBean?>(null)
    var chatPlayAnswering by mutableStateOf(false)
    var chatPlayStarting by mutableStateOf(false)
    var chatPlayInviting by mutableStateOf(false)
    var chatPlayRemainCount by mutableIntStateOf(0)
    var chatPlayChallengeCount by mutableIntStateOf(0)
    var chatPlayPrice by mutableIntStateOf(10)
    var fateJourney by mutableStateOf<ChatPlayJourneyBean?>(null)
    var fateJourneyTriggered by mutableStateOf(false)
    val dismissedChatPlaySessionIds: MutableSet<String> = mutableSetOf()
    // Ids already reported by trackChatPlayCompleteIfNeeded. When Set.add returns false, a repeat
    // report is blocked.
    private val trackedCompleteSessionIds = mutableSetOf<String>()
    // Held so that startChatPlaySettleWaitPoll can replace the previous poll and onCleared can
    // cancel it.
    private var chatPlaySettleJob: Job? = null
    private var chatPlayViewingJob: Job? = null

    /*----------------------------- AI 灵感回复 ----------------------------- */

    var showInspirationRecommend by mutableStateOf(false)
    var inspirationInfo by mutableStateOf<AIInspirationInfo?>(null)
    var recommendInspirationInfo by mutableStateOf<AIInspirationInfo?>(null)
    var inspirationVit by mutableIntStateOf(0)
    var vitExhausted by mutableStateOf(false)
    var refreshLoading by mutableStateOf(false)
    var hasFetchedInspirationVit by mutableStateOf(false)
    var hasLoadedInspirationStyles by mutableStateOf(false)
    var inspirationStyleLoading by mutableStateOf(false)
    var inspirationNowStyle by mutableStateOf("")
    var sendingInspirationReply by mutableStateOf(false)
    var originalContent by mutableStateOf("")
    val inspirationReplyDialogs: SnapshotStateList<InspirationReplyDialog> = mutableStateListOf()
    var quickSheepEmojiBarDismissed by mutableStateOf(false)
    private var inspirationTimerJob: Job? = null

    var selectedPanelName by mutableStateOf("none")

    init {
        viewModelScope.launch { LoadFateJourneyTriggeredAction(conversationId, this@MemberIMPageModel)(this) }
        viewModelScope.launch { WelbelioClient.await(ObserveFriendshipsAction(this@MemberIMPageModel)::invoke) }
        // The friend id is the text after the last underscore, so "a_b_c" gives "c". An id with no
        // underscore yields the whole id, and a trailing underscore yields an empty id, which
        // skips the heartbeat.
        viewModelScope.launch(Dispatchers.IO) {
            val friendId = conversationId.substringAfterLast('_')
            if (friendId.isNotEmpty()) chatPlayViewingHeartbeat(friendId)
        }
    }

    // Calls super first and starts ban polling on the calling path, then launches two independent
    // IO coroutines. restoreFunChat runs only after loadConversationExtras finishes, while the
    // online-status request runs in parallel.
    override fun loadExtras(conversation: Conversation) {
        super.loadExtras(conversation)
        startTargetAvailabilityMonitoring(conversation.targetId)
        viewModelScope.launch(Dispatchers.IO) {
            loadConversationExtras(conversation)
            conversation.restoreFunChat()
        }
        viewModelScope.launch(Dispatchers.IO) { requestOnlineStatus(conversation.targetId) }
    }

    /** 进入会话时恢复趣聊状态；酒馆等场景覆盖为空。 */
    open suspend fun Conversation.restoreFunChat() {
        // A missing extra or a non-numeric value leaves statusQAGame unchanged; for example, "2"
        // sets 2, but "x" returns early.
        val status = extras?.get("statusQAGame")?.toIntOrNull() ?: return
        withContext(Dispatchers.Main) { statusQAGame = status }
    }

    /*----------------------------- 关系 ----------------------------- */

    /** (我是否关注对方, 未关注时能否聊天)。status：0 未关注，1 已关注，2 对方关注我，3 互相关注。 */
    internal suspend fun getFollowStatus(selfId: String, accountId: String): Pair<Boolean, Boolean> {
        // Any failure other than cancellation, and any missing data, counts as status 0.
        // Cancellation is rethrown so the coroutine still stops.
        val status = try {
            BaseAPI.path("v1/relation/follow_status")
                .addQuery("self_id", selfId)
                .addQuery("account_id", accountId)
                .requestAsString(false)
                .let { HttpManager.parseResult(it, false, null, FollowStatusDecoder) }
                ?.data?.status ?: 0
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            log(e)
            0
        }
        // Examples: status 2 sets targetFollowsSelf and returns (false, true), status 3 returns
        // (true, true), and status 0 returns (false, false).
        targetFollowsSelf = status == 2 || status == 3
        return (status == 1 || status == 3) to (status != 0)
    }

    // Stores canChatNoFollow before delegating, and passes along the targetFollowsSelf value left
    // by the most recent getFollowStatus call.
    internal fun applyConversationInfo(isFollowUser: Boolean, data: MemberConversationInfo?, canChatNoFollow: Boolean) {
        this.canChatNoFollow = canChatNoFollow
        applyLoadedExtras(isFollowUser, data, targetFollowsSelf)
    }

    internal suspend fun syncRelationBond(userId: String) {
        // An empty id returns without a bump. The increment runs on Main because the tick is
        // Compose state.
        if (userId.isEmpty()) return
        withContext(Dispatchers.Main) { relationBondRefreshTick++ }
    }

    fun refreshRelationBond() {
        relationBondRefreshTick++
    }

    /** 与对方的关系 (我是否关注对方, 未关注时能否聊天)，见 getFollowStatus；设置时同步 isFollow / canChatNoFollow。 */
    var relation by mutableStateOf<Pair<Boolean, Boolean>?>(null)
    var targetPlayerInfo by mutableStateOf<ProfileModel?>(null)

    /** 重新取与 memberId 的关注关系；未登录时为 null。 */
    internal suspend fun tryUpdateRelation(memberId: String): Pair<Boolean, Boolean>? {
        val selfId = AccountManager.accountId
        // When not logged in, or when the member id is empty, it returns null without a request,
        // and isFollow and canChatNoFollow stay as they were.
        if (selfId.isEmpty() || memberId.isEmpty()) return null
        // also returns the same pair after copying both flags to state on Main.
        return getFollowStatus(selfId, memberId).also { (follow, chatNoFollow) ->
            withContext(Dispatchers.Main) {
                isFollow = follow
                canChatNoFollow = chatNoFollow
            }
        }
    }

    /** 取 memberId 的资料；失败为 null（getProfile 已提示）。 */
    internal suspend fun tryLoadPlayerInfo(memberId: String): ProfileModel? =
        UserApi.getProfile(accountId = memberId)?.data

    fun showChatLimitDialog() {
        showChatLimitDialogRequest++
    }

    fun friendshipObserver(): FriendshipObserver = MemberFriendshipObserver(this)

    suspend fun onFriendshipReceived(items: List<Friendship>) {
        // Before the conversation loads, friendship events are ignored; after it loads, only items
        // naming the current target change isFriend.
        val targetId = conversation?.targetId ?: return
        if (items.any { it.friendId == targetId }) withContext(Dispatchers.Main) { isFriend = true }
    }

    suspend fun onFriendshipRemoved(items: List<Friendship.Token>) {
        val targetId = conversation?.targetId ?: return
        if (items.any { it.friendId == targetId }) withContext(Dispatchers.Main) { isFriend = false }
    }

    /** 取对方的在线状态（v1/account/batch_get_account_onlines），交给 applyOnlineStatus；失败时不显示。 */
    internal suspend fun requestOnlineStatus(targetId: String) {
        val result = try {
            BaseAPI.path("v1/account/batch_get_account_onlines")
                .addQuery("account_ids", targetId)
                .requestAsString(false)
                .let { HttpManager.parseResult(it, false, null, onlineStatusMapDecoder) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            log(e)
            null
        }
        // The response is a map keyed by account id. A failed request, or a map without targetId,
        // leaves the online state unchanged.
        val status = result?.data?.get(targetId) ?: return
        withContext(Dispatchers.Main) { applyOnlineStatus(status) }
    }

    /** 在线显示“在线”，否则按离线时长显示“x分钟前在线”等。 */
    fun formatOnlineStatus(isOnline: Boolean, onlineLast: Long): String {
        if (isOnline) return "在线"
        // A non-positive last-online time counts as unknown and shows no text.
        if (onlineLast <= 0L) return ""
        // Elapsed minutes, rounded down but at least 1, so a future timestamp also gives 1 minute.
        // For example, 90 minutes gives 1 hour, 1500 minutes gives 1 day, and 4320 minutes or more
        // gives empty text.
        val minutes = ((currentTimeMillis() - onlineLast) / 60_000).coerceAtLeast(1)
        return when {
            minutes < 60 -> "${minutes}分钟前在线"
            minutes < 24 * 60 -> "${minutes / 60}小时前在线"
            minutes < 3 * 24 * 60 -> "${minutes / (24 * 60)}天前在线"
            else -> ""
        }
    }

    /** 每 30 秒检查一次对方账号是否被封禁。 */
    private fun startTargetAvailabilityMonitoring(targetId: String) {
        targetAvailabilityJob?.cancel()
        targetAvailabilityJob = viewModelScope.launch(Dispatchers.IO) {
            // Checks immediately, then every 30 s until cancelled. Each result overwrites
            // targetBanned, so a missing state clears it.
            while (isActive) {
                val state = getGroupSenderAvailability(setOf(targetId), true)[targetId]
                withContext(Dispatchers.Main) { targetBanned = state is AccountAvailabilityState.AppBanned }
                delay(30_000L)
            }
        }
    }

    fun stopTargetAvailabilityMonitoring() {
        // Called from onCleared; when no job exists, the cancel call is skipped.
        targetAvailabilityJob?.cancel()
        targetAvailabilityJob = null
    }

    /*----------------------------- 趣聊问答 ----------------------------- */

    /** 发起问答游戏；已在请求中时忽略。 */
    fun startQAGame() {
        val targetId = conversation?.targetId ?: return
        // requesting is read and set on the caller's thread before the IO launch, so a repeated
        // call returns here until the flag is cleared.
        if (requesting) return
        requesting = true
        viewModelScope.launch(Dispatchers.IO) { MemberIMPageModelStartQAGame2(targetId, this@MemberIMPageModel).execute() }
    }

    /** 邀请已发出：进入等待，开始倒计时；我发出的邀请在会话里插一条“正在等待对方加入”。 */
    fun handleSendDiceGame(content: Long, isSelf: Boolean) {
        // The waiting state and countdown run in a Main coroutine, independent of the early
        // returns below, so both sides enter waiting even without a loaded conversation.
        viewModelScope.launch(Dispatchers.Main) {
            statusQAGame = 1
            startCountdown(if (imScene == "酒馆") QA_TAVERN_COUNTDOWN_SECONDS else QA_DEFAULT_COUNTDOWN_SECONDS)
        }
        val current = conversation ?: return
        val sender = current.sender ?: return
        // Only the inviter's side sends; the receiving side only shows the countdown.
        if (isSelf) WelbelioClient.work { sendDiceGameInvite(it, current.target, sender) }
    }

    /** 问答已被接受：进入选题；我接受了对方的邀请时，邀请行换成“已加入”并发出双方的骰子（acceptFunChat）。 */
    fun doFunChatAccept(content: FunChatCommandContent, isSelf: Boolean) {
        // Acceptance stops the waiting countdown at once and zeroes the displayed seconds.
        statusQAGame = 2
        countdownJob?.cancel()
        countdownClick = 0
        // If isSelf is true, the peer picks the question, and the dice from both directions are
        // passed on. If it is false, the peer accepted my invite, so this side opens the picker
        // and fetches questions.
        if (isSelf) {
            peerSelectingFunChatQuestion = true
            val targetId = conversation?.targetId ?: return
            WelbelioClient.work {
                it.acceptFunChat(targetId, AccountManager.accountId, this@MemberIMPageModel, true,
                    content.diceNumber(MessageDirection.Send), content.diceNumber(MessageDirection.Receive), content.inviteTime)
            }
        } else {
            showFunChatQuestionPicker = true
            reqQuestion()
        }
    }

    private fun startCountdown(seconds: Int) {
        // A new countdown replaces any running one.
        countdownJob?.cancel()
        countdownClick = seconds
        countdownJob = viewModelScope.launch {
            // Ticks once per second in viewModelScope. Starting from 60, it reaches 0 after about
            // 60 s, and only a game still waiting (1) returns to idle; an accepted game (2) is
            // left alone.
            while (countdownClick > 0) {
                delay(1000)
                countdownClick -= 1
            }
            if (statusQAGame == 1) statusQAGame = 0
        }
    }

    /** 趣聊指令（281）不进列表；对方未读的邀请插一条“立即加入”，对方接受了我的邀请则弹出选题。 */
    override suspend fun onMessagePreFilter(message: Message): Boolean {
        if (message.contentType != MessageType.FUN_CHAT_COMMAND) return super.onMessagePreFilter(message)
        val content = message.content as? FunChatCommandContent
        // Only unread received commands act. The message is marked read both in memory and in the
        // database, so the same invite or accept is not handled again.
        if (content != null && message.direction == MessageDirection.Receive && !message.read) {
            message.read = true
            WelbelioClient.run { operateMessageDB { it.updateRead(message.id, message.direction, true) } }
            when (content.funChatType) {
                FunChatCommandContent.FUN_CHAT_INVITE -> WelbelioClient.work { it.sendFunChatInviteSystemMsg(message.senderId, AccountManager.accountId) }
                FunChatCommandContent.FUN_CHAT_ACCEPT -> withContext(Dispatchers.Main) { doFunChatAccept(content, false) }
            }
        }
        // Commands that are read, sent or not parsable also return true here; other message types
        // go to the base filter.
        return true
    }

    /** 拉问候语题库。 */
    fun reqQuestion() {
        // The fetch runs on IO. A failed fetch gives an empty list, which is still passed to
        // updateGreetQuestions.
        viewModelScope.launch(Dispatchers.IO) {
            val questions = fetchGreetings()?.data?.items.orEmpty().map { it.question }
            withContext(Dispatchers.Main) { updateGreetQuestions(questions) }
        }
    }

    // Hides both picker flags and sends the question as ordinary text through the capped
    // sendMessage. It then marks the pending message played once and clears it.
    fun chooseFunChatQuestion(question: String) {
        showFunChatQuestionPicker = false
        peerSelectingFunChatQuestion = false
        sendMessage(MessageType.TEXT, TextContent.create(question))
        pendingFunChatPlayedMessage?.let { setPlayedMessageStatus(it) }
        pendingFunChatPlayedMessage = null
    }

    // Exposes only the id, which restorePendingFunChatPlayedFromId later takes back.
    fun pendingFunChatPlayedMessageIdForResume(): ULong? = pendingFunChatPlayedMessage?.id

    /**
     * 趣聊被接受后：把会话里最近一条邀请（我接受对方的邀请时）或等待（对方接受我的邀请时）系统消息
     * 换成“已加入”的文案并立即分发；找不到原消息时补一条。
     */
    internal suspend fun replaceFunChatInviteSystemMessage(target: Member, self: Member, acceptAsReceiver: Boolean) {
        // Without a client, the replacement is skipped silently.
        val client = WelbelioClient.getOrCreateClient("run") ?: return
        val fromText = if (acceptAsReceiver) QA_INVITE_JOIN_TEXT else QA_WAITING_TEXT
        val toText = if (acceptAsReceiver) QA_SELF_ACCEPTED_TEXT else QA_OTHER_ACCEPTED_TEXT
        // data is read on Main, and the newest matching row wins.
        val original = withContext(Dispatchers.Main) {
            data.filterIsInstance<Message>().lastOrNull { (it.content as? SystemContent)?.content == fromText }
        }
        // With no match, a new system message with SendSuccess status and Send direction is built
        // instead.
        val patched = original?.copy()?.apply { content = SystemContent.create(toText) }
            ?: Message.create(0, target, self, 0, SystemContent.create(toText), MessageStatus.SendSuccess, MessageDirection.Send)
        client.replaceFunChatInviteSystemMessage(patched)
    }

    /** 恢复会话时，按保存的 id 从已载入的消息里找回待标记“已玩”的趣聊消息；找不到则保持不变。 */
    fun restorePendingFunChatPlayedFromId(messageId: ULong?) {
        // A null id, or an id not among the loaded messages, leaves the current pending message as
        // is.
        if (messageId == null) return
        data.filterIsInstance<Message>().firstOrNull { it.id == messageId }?.let { pendingFunChatPlayedMessage = it }
    }

    fun setDiceGamePlayed(message: Message) {
        setPlayedMessageStatus(message)
    }

    fun showStartFunChatDialog() {
        showStartFunChatDialogRequest++
    }

    /*----------------------------- 聊天玩法 ----------------------------- */

    fun onChatPlaySessionUpdated(
        session: ChatPlaySessionBean?,
        remainCount: Int,
        challengeCount: Int,
        showToastMessage: Boolean = false,
    ) {
        chatPlaySession = session
        chatPlayRemainCount = remainCount
        chatPlayChallengeCount = challengeCount
        // 付费开局时提示一次
        if (showToastMessage) "玩法已开启".toast()
    }

    /** 轮询结算结果，每 3 秒一次，直到会话结算（status 2）。 */
    fun startChatPlaySettleWaitPoll(sessionId: String) {
        // An empty id starts nothing; otherwise any earlier poll is stopped first, so only one
        // runs.
        if (sessionId.isEmpty()) return
        stopChatPlaySettleWaitPoll()
        chatPlaySettleJob = viewModelScope.launch(Dispatchers.IO) {
            while (true) {
                // The wait comes before each request, so the first check happens 3 s after start;
                // a null response simply retries.
                delay(3000)
                val session = BaseAPI.path("v1/chat_play/session")
                    .addQuery("id", sessionId)
                    .requestAsObjectResultSafe<ChatPlaySessionBean>()
                    ?.data ?: continue
                if (session.status == 2) {
                    withContext(Dispatchers.Main) {
                        chatPlaySession = session
                        // On settlement, the challenge count rises by one and completion is
                        // tracked once, and then the loop ends.
                        chatPlayChallengeCount += 1
                        trackChatPlayCompleteIfNeeded(session)
                    }
                    break
                }
            }
        }
    }

    /** 进入会话时取聊天玩法首页（v1/chat_play/home）：显示进行中的玩法，更新次数与旅程。 */
    internal suspend fun loadChatPlayHome(friendId: String) {
        val home = try {
            BaseAPI.path("v1/chat_play/home").addQuery("friend_id", friendId).addQuery("lazy", "true")
                .requestAsString(false).let { HttpManager.parseResult(it, false, null, ChatPlayHomeDecoder) }?.data
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            log(e)
            null
        }
        // A failed request still applies a null home on Main.
        withContext(Dispatchers.Main) { applyChatPlayHome(home, false) }
    }

    fun stopChatPlaySettleWaitPoll() {
        chatPlaySettleJob?.cancel()
        chatPlaySettleJob = null
    }

    fun loadSettledChatPlaySession(sessionId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // Unlike the poll, a failed request here sets chatPlaySession to null.
            val session = BaseAPI.path("v1/chat_play/session")
                .addQuery("id", sessionId)
                .requestAsObjectResultSafe<ChatPlaySessionBean>()
                ?.data
            withContext(Dispatchers.Main) { chatPlaySession = session }
        }
    }

    /** 每个会话只上报一次完成。 */
    fun trackChatPlayCompleteIfNeeded(session: ChatPlaySessionBean) {
        // Unsettled sessions are ignored. For settled ones, add returns false on repeats, so each
        // id is tracked at most once per model.
        if (session.status != 2 || !trackedCompleteSessionIds.add(session.id)) return
        thinkingTrackDataParam("chat_play_complete", mapOf("session_id" to session.id, "play_type" to session.playType))
    }

    fun stopChatPlayViewingHeartbeat() {
        chatPlayViewingJob?.cancel()
        // The stop request needs the loaded conversation's target id; without it, only the local
        // cancel happens.
        val friendId = conversation?.targetId ?: return
        WelbelioClient.work { MemberIMPageModelStopChatPlayViewingHeartbeat1(friendId).execute() }
    }

    fun syncFateJourneyOpenedFromRemote(journey: ChatPlayJourneyBean?) {
        // Flips only once, and only when the remote side opened the journey, storing the flag both
        // in state and in a boolean keyed by conversation id.
        if (journey?.isOpenedRemotely == true && !fateJourneyTriggered) {
            fateJourneyTriggered = true
            writeBoolean("key_fate_journey_triggered_$conversationId", true)
        }
    }

    fun trackJourneyGrowth(journey: ChatPlayJourneyBean?) {
        val old = fateJourney
        // Compares against the current fateJourney, so this must run before
        // applyCompanionFromJourney replaces it. A null old or new journey tracks nothing.
        if (journey != null && old != null && journey.level > old.level) {
            thinkingTrackDataParam("fate_journey_level_up", mapOf("level" to journey.level))
        }
    }

    fun applyCompanionFromJourney(journey: ChatPlayJourneyBean?) {
        // A null journey keeps the previous value.
        if (journey != null) fateJourney = journey
    }

    /*----------------------------- AI 灵感回复 ----------------------------- */

    fun cancelInspirationTimerJob() {
        inspirationTimerJob?.cancel()
        inspirationTimerJob = null
    }

    /** 30 秒没有操作就收起灵感推荐。 */
    fun resetInspirationTimer() {
        // Each call restarts the 30-second window; if the window expires, autoCloseInspiration
        // runs.
        cancelInspirationTimerJob()
        inspirationTimerJob = viewModelScope.launch {
            delay(30_000)
            autoCloseInspiration()
        }
    }

    fun autoCloseInspiration() {
        // Hides the recommendation and drops the timer, then hands the remaining update to
        // AutoCloseInspirationUpdater in a client block.
        showInspirationRecommend = false
        cancelInspirationTimerJob()
        WelbelioClient.work { AutoCloseInspirationUpdater(this@MemberIMPageModel)(this) }
    }

    // Returns a collector that forwards each Triple to autoScrollToLast, together with this model
    // and the panel state.
    internal fun inspirationLayoutCollector(state: BottomPanelLayoutState): suspend (Triple<Boolean, String, Dp>) -> Unit = { triple ->
        autoScrollToLast(this, state, triple)
    }

    override fun onCleared() {
        // Cancels the settle poll, the viewing heartbeat, the ban poll, the inspiration timer and
        // the countdown before the base cleanup.
        stopChatPlaySettleWaitPoll()
        stopChatPlayViewingHeartbeat()
        stopTargetAvailabilityMonitoring()
        cancelInspirationTimerJob()
        countdownJob?.cancel()
        super.onCleared()
    }
}

/**
 * 发起问答时服务端返回 26001（对方已向我发起邀请）：直接接受对方的邀请。
 */
internal fun startQAGameResult1(model: MemberIMPageModel, targetId: String) {
    // Sets the guard again before launching, so startQAGame stays blocked while the peer's invite
    // is being accepted.
    model.requesting = true
    model.viewModelScope.launch(Dispatchers.IO) { MemberIMPageModelStartQAGame3(targetId, model).execute() }
}
