/*
 * Runs a two-player question game inside a member chat page. It holds the Compose state the page
 * reads, sends the game's hidden command messages and reacts to the peer's. Incoming messages go
 * through onMessagePreFilter: display types refresh the preview line, and KING_GAME_CMD_* messages
 * are time-checked, marked read and passed to the handshake, start, question, next and sync
 * handlers. A round runs in order. sendInGameMessage starts an IN handshake (indexes 1 to 4) that
 * moves gameStatus from 0 to 1. sendStartMessage settles who asks. getQuestion sets gameStatus 2
 * and sends the question. A NEXT exchange then returns it to 1. Server state is kept in step
 * through the v1/play endpoints, with results applied on the main dispatcher.
 */
package business.message.kinggame

import imlib.model.content.MessageType
import imlib.model.content.NotificationType
import kotlin.math.cos
import androidx.compose.material3.DrawerState
import androidx.compose.material3.DrawerValue
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import business.account.model.singleton.AccountManager
import business.im.WelbelioClient
import business.message.conversation.member.MemberIMPageModel
import business.message.model.bean.EnterGameResult
import business.message.model.bean.KingGameInfo
import business.message.model.bean.KingGameQuestion
import business.model.api.BaseAPI
import business.model.api.UserApi
import business.share.ShareDialogModel
import imlib.model.bean.BaseMessage
import imlib.model.bean.Friendship
import imlib.model.bean.Message
import imlib.model.bean.Notification
import imlib.model.content.IMessageContent
import imlib.model.content.message.AudioContent
import imlib.model.content.message.EmotionContent
import imlib.model.content.message.KingGameBaseContent
import imlib.model.content.message.KingGameInContent
import imlib.model.content.message.KingGameNextContent
import imlib.model.content.message.KingGameQuestMessageContent
import imlib.model.content.message.KingGameStartContent
import imlib.model.content.message.KingGameSyncInfoContent
import imlib.model.content.message.MagicEmotionContent
import imlib.model.content.message.SystemContent
import imlib.model.content.message.TextContent
import imlib.model.content.message.VideoContent
import imlib.model.content.notification.FriendApplyContent
import imlib.model.content.notification.TavernLeaveContent
import imlib.model.enumerate.MessageDirection
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import library.databox.TokenDataBoxState
import library.extension.orFalse
import library.extension.requestAsObjectResultSafe
import library.extension.requestAsSuccessResultSafe
import library.request.Result
import platform.pop
import platform.util.log
import platform.util.readBoolean
import platform.util.getScreenSize
import platform.util.thinkingTrackDataParam
import platform.util.syncCurrentTime
import platform.util.toast
import platform.util.writeBoolean
import kotlin.collections.mapOf
import platform.popWithResult
import imlib.IMClient
import imlib.core.event.observer.NotificationObserver

/**
 * Maps cell from 0..total onto 0..1 along a quarter cosine. cell 0 gives cos(π/2) = 0, cell =
 * total gives cos(0) = 1, and the defaults (1, 21) give cos(20π/42) ≈ 0.075. The curve rises
 * almost linearly near 0 and flattens as cell nears total.
 */
fun oneFract(cell: Float = 1f, total: Float = 21f): Float {
    return cos((total - cell) * Math.PI / (total * 2f)).toFloat()
}

class KingGamePageViewModel(conversationId: String) : MemberIMPageModel(conversationId) {
    override val dataBoxState: TokenDataBoxState = TokenDataBoxState()
    override val imSence: String = "国王游戏"
    override val imScene: String = "国王游戏"
    /**
     * Counts entries whose content is neither a plain system line nor a game command. Entries that
     * are not BaseMessage yield null content, and null passes both `!is` tests, so they are
     * counted too.
     */
    override val nonSystemMessageCount: Int
        get() = data.count { (it as? BaseMessage)?.content !is SystemContent && (it as? BaseMessage)?.content !is KingGameBaseContent }
    override fun shouldShowChatLimitDialog(): Boolean = false
    override var inputbarMode: Int by mutableStateOf(1)
    /**
     * Peer's account id. Every command is addressed to it, and sync messages must come from it, so
     * it has to be set before loadKingGameInfo or any send.
     */
    var mFriendAccountId: String = ""
    /**
     * Compared against "tavernPage" and "CpSpacePage" further down. The first forces level 2 and
     * the delete-and-leave path when the peer quits. The second adds the "kinggame" prefix to
     * extras and the VIP check on level changes.
     */
    var fromPage: String = ""
    var drawerState: DrawerState = DrawerState(initialValue = DrawerValue.Closed)
    /**
     * The page's coroutine scope (KingGamePageContent hands its rememberCoroutineScope in): the
     * drawer animations need its frame clock. viewModelScope until the page sets it.
     */
    var scope: CoroutineScope = viewModelScope
    var setNickname by mutableStateOf(false)
    var mLevel by mutableStateOf(1)
    var mNickname by mutableStateOf("")
    var selfAccountId by mutableStateOf("")
    /**
     * Last server snapshot of both players. Later nickname and level edits are written into its
     * player objects so that subsequent comparisons see the new values.
     */
    private var kingGameInfo by mutableStateOf<KingGameInfo?>(null)
    var selfGender by mutableStateOf(1)
    var inputNickname by mutableStateOf(value = TextFieldValue(""))
    var isPlaceholderVisible by mutableStateOf(false)
    /**
     * Preview text of the latest displayable message, refreshed in onMessagePreFilter; it starts
     * with a default prompt.
     */
    var lastMessageInfo by mutableStateOf("快来聊天吧～")
    var friendNickname by mutableStateOf("")
    var isIMPageVisibility by mutableStateOf(false)
    var enterIMPageAnimate by mutableStateOf(false)
    /**
     * 0 before the handshake, 1 once both sides are in, 2 while a question is out. Status 3 is
     * only sent to the server when leaving.
     */
    var gameStatus by mutableStateOf(0)
    /**
     * Time of the last successful invite, reset to 0 when the 20-second countdown in
     * handleInviteSuccess runs out.
     */
    var lastInviteSuccess by mutableStateOf(0L)
    var countDownValue by mutableStateOf(0L)
    /**
     * Page entry time, used for the duration in the leave event.
     */
    var enterAt: Long = syncCurrentTime()
    override fun enableImChatBubbleDress(): Boolean = false
    /**
     * Time of this side's last START command. 0 means none was sent, which makes
     * determineQuestioner accept the peer's questioner.
     */
    private var lastStartTime = 0L
    /**
     * Lower bound for command messages: isWithinValidTimeRange drops anything created at or before
     * it, so while it is 0 only the five-minute age test filters.
     */
    var currentInGameTime = 0L
    /**
     * Makes trackKingGamePageLeave fire at most once per view model, even though several leave
     * paths call it.
     */
    private var chatPageLeaveTracked = false
    fun trackKingGamePageLeave() {
        if (chatPageLeaveTracked) return
        chatPageLeaveTracked = true
        // Seconds spent on the page, clamped at 0 if the synced clock is earlier than enterAt.
        // chat_rounds treats ten messages as one round, so 25 messages report 2.
        val durationSeconds = ((syncCurrentTime() - enterAt) / 1000L).coerceAtLeast(0L)
        thinkingTrackDataParam(
            "chat_page_leave",
            mapOf(
                "conversation_id" to conversationId,
                "conversation_type" to 2,
                "duration_seconds" to durationSeconds,
                "chat_rounds" to (nonSystemMessageCount / 10)
            )
        )
    }

    fun openIMPage() {
        isIMPageVisibility = true
        // The page is made visible first and the animate flag is set 100 ms later, so the content
        // already exists when the entry animation flag flips.
        viewModelScope.launch(Dispatchers.Main) {
            delay(100)
            enterIMPageAnimate = true
        }
    }

    fun closeIMPage() {
        viewModelScope.launch(Dispatchers.Main) {
            // The reverse order: animate off first, then the page is hidden 300 ms later, leaving
            // time for the exit animation.
            enterIMPageAnimate = false
            delay(300)
            isIMPageVisibility = false
        }
    }

    private fun setMessageRead(message: Message) {
        // The flag is set locally first. If no client is available, the stored message is left
        // unchanged and only this object is marked.
        message.read = true
        val client = WelbelioClient.getOrCreateClient("run") ?: return
        client.updateMessageRead(message.id, message.direction, true, false)
    }

    internal suspend fun handleNotifications(items: List<Notification>) {
        // Once the two players are friends, friend-apply and tavern-leave notifications no longer
        // matter to this page.
        if (isFriend) {
            return
        }
        for (item in items) {
            when (item.contentType) {
                NotificationType.FRIEND_APPLY -> handleFriendApplyNotification(item)
                NotificationType.TAVERN_LEAVE -> handleTavernLeaveNotification(item)
                else -> {}
            }
        }
    }

    private fun handleFriendApplyNotification(item: Notification) {
        val content = (item.content as? FriendApplyContent) ?: return
        // A pending application (status 0) from the peer is shown in the list. An accepted one
        // (status 1) sent by this side marks the pair as friends, which also stops the countdown
        // loop.
        if (content.sender?.id == conversation?.targetId) {
            if (content.status == 0) {
                data.add(item)
            }
        } else if (content.sender?.id == conversation?.senderId) {
            if (content.status == 1) {
                isFriend = true
            }
        }
    }

    private suspend fun handleTavernLeaveNotification(item: Notification) {
        val content = (item.content as? TavernLeaveContent) ?: return
        // Only a leave by this conversation's peer closes the page; the leave event is tracked
        // before popping, on the main dispatcher.
        if (content.target_id == conversation?.targetId) {
            withContext(Dispatchers.Main) {
                trackKingGamePageLeave()
                pop()
            }
        }
    }

    /**
     * Display types only update the preview and fall through to the superclass filter. Command
     * types return their handler's result, which is always true, without reaching it.
     */
    override suspend fun onMessagePreFilter(message: Message): Boolean {
        when (message.contentType) {
            MessageType.SYSTEM -> lastMessageInfo =
                (message.content as? SystemContent)?.content ?: ""

            MessageType.TEXT -> lastMessageInfo = (message.content as? TextContent)?.content ?: ""
            MessageType.AUDIO -> lastMessageInfo =
                (message.content as? AudioContent)?.summary(message.direction) ?: ""

            MessageType.VIDEO -> lastMessageInfo =
                (message.content as? VideoContent)?.summary(message.direction) ?: ""

            MessageType.EMOTION -> lastMessageInfo =
                (message.content as? EmotionContent)?.summary(message.direction) ?: ""

            MessageType.MAGIC_EMOTION -> lastMessageInfo =
                (message.content as? MagicEmotionContent)?.summary(message.direction) ?: ""

            // Commands are dispatched by type to their time-checked handlers.
            MessageType.KING_GAME_CMD_IN -> return handleKingGameInCommandWithTimeCheck(message)
            MessageType.KING_GAME_CMD_START -> return handleKingGameStartWithTimeCheck(message)
            MessageType.KING_GAME_CMD_QUEST -> return handleKingGameQuestWithTimeCheck(message)
            MessageType.KING_GAME_CMD_NEXT -> return handleKingGameNextWithTimeCheck(message)
            MessageType.KING_GAME_CMD_SYNC_INFO -> return handleKingGameSyncInfoWithTimeCheck(message)
            MessageType.KING_GAME_WELCOME -> {
                // A received welcome whose SystemContent type is 0 (or which is not SystemContent
                // at all) is marked read and returns true. Any other welcome updates the preview
                // and goes on to the superclass filter.
                if (message.direction == MessageDirection.Receive && ((message.content as? SystemContent)?.type ?: 0) == 0) {
                    setMessageRead(message)
                    return true
                }
                lastMessageInfo = (message.content as? SystemContent)?.content ?: ""
            }
        }
        return super.onMessagePreFilter(message)
    }

    // A message counts only if it is at most five minutes old and newer than the reference time
    private fun isWithinValidTimeRange(messageTime: Long, referenceTime: Long): Boolean {
        // Example: a command created 4 minutes ago passes while currentInGameTime is 0, but one
        // created 6 minutes ago is dropped.
        return syncCurrentTime() - messageTime < 300_000L && messageTime > referenceTime
    }

    /**
     * All five *WithTimeCheck handlers share one pattern. Only unread received commands are looked
     * at, and stale ones are skipped. Every one of them is still marked read, so the !read guard
     * keeps it from being handled on a later pass.
     */
    private fun handleKingGameInCommandWithTimeCheck(message: Message): Boolean {
        if (message.direction == MessageDirection.Receive && !message.read) {
            if (isWithinValidTimeRange(message.createTime, currentInGameTime)) {
                handleKingGameInCommand(message)
            }
            setMessageRead(message)
        }
        return true
    }

    private fun handleKingGameQuestWithTimeCheck(message: Message): Boolean {
        if (message.direction == MessageDirection.Receive && !message.read) {
            if (isWithinValidTimeRange(message.createTime, currentInGameTime)) {
                handleKingGameQuest(message)
            }
            setMessageRead(message)
        }
        return true
    }

    private fun handleKingGameStartWithTimeCheck(message: Message): Boolean {
        if (message.direction == MessageDirection.Receive && !message.read) {
            if (isWithinValidTimeRange(message.createTime, currentInGameTime)) {
                handleKingGameStart(message)
            }
            setMessageRead(message)
        }
        return true
    }

    private fun handleKingGameNextWithTimeCheck(message: Message): Boolean {
        if (message.direction == MessageDirection.Receive && !message.read) {
            if (isWithinValidTimeRange(message.createTime, currentInGameTime)) {
                handleKingGameNext(message)
            }
            setMessageRead(message)
        }
        return true
    }

    private fun handleKingGameSyncInfoWithTimeCheck(message: Message): Boolean {
        if (message.direction == MessageDirection.Receive && !message.read) {
            if (isWithinValidTimeRange(message.createTime, currentInGameTime)) {
                handleKingGameSyncInfo(message)
            }
            setMessageRead(message)
        }
        return true
    }

    private fun handleKingGameSyncInfo(message: Message) {
        val content = (message.content as? KingGameSyncInfoContent) ?: return
        // A sync is accepted only when it is addressed to this account and sent by
        // mFriendAccountId.
        if (content.receiverId != AccountManager.accountId || content.senderId != mFriendAccountId) {
            return
        }

        // leaveGame == 1 means the peer quit. Anything else carries its new nickname or level.
        if (content.leaveGame == 1) {
            handleGameLevel(content)
        } else {
            updateFriendInfo(content)
        }
    }

    private fun handleGameLevel(content: KingGameSyncInfoContent) {
        toast("对方已退出游戏")
        // A tavern match that never became friends is torn down locally. Otherwise the server
        // status is set to 3 and the page pops only after that request succeeds.
        if (fromPage == "tavernPage" && !isFriend) {
            cleanupConversationAndLeave()
            return
        }
        isLoading = true
        updateGameStatus(3) {
            isLoading = false
            trackKingGamePageLeave()
            pop()
        }
    }

    private fun cleanupConversationAndLeave() {
        // Stored conversation and messages are deleted only when the friendship DB has no pair for
        // target and sender.
        WelbelioClient.getOrCreateClient("run")?.let { client ->
            val hasFriendship = client.config.friendshipDB.hasFriendship(
                conversation?.targetId ?: "",
                conversation?.senderId ?: ""
            )
            if (!hasFriendship) {
                client.operateConversationDB { it.deleteById(conversationId) }
                client.operateMessageDB { it.deleteAllByConversationId(conversationId) }
            }
        }

        // isLoading stays on until endTavernChat clears it after the leave request.
        isLoading = true
        viewModelScope.launch(Dispatchers.IO) {
            UserApi.tavernChatLeave()
            withContext(Dispatchers.Main) {
                endTavernChat(Ref.IntRef())
            }
        }
    }

    private fun updateFriendInfo(content: KingGameSyncInfoContent) {
        val nickname = content.nickname ?: ""
        val level = content.level

        // An empty nickname never overwrites the known one.
        if (friendNickname != nickname && nickname.isNotEmpty()) {
            friendNickname = nickname
            kingGameInfo?.friendPlayer?.nickname = nickname
        }

        // A level of 0 or less is ignored. Levels 1 to 3 show a toast naming the level; other
        // positive values are stored silently.
        if (level > 0 && (kingGameInfo?.friendPlayer?.level ?: 0) != level) {
            kingGameInfo?.friendPlayer?.level = level
            val levelText = when (level) {
                1 -> "温和"
                2 -> "热辣"
                3 -> "猛烈"
                else -> ""
            }
            if (levelText.isNotEmpty()) {
                toast("对方已更改游戏等级为-$levelText")
            }
        }
    }

    /**
     * Time of this side's pending NEXT request; 0 means none is pending. The countdown resets it
     * to 0 after 5 s.
     */
    private var sendNextMsgTime = 0L
    private fun handleKingGameNext(message: Message) {
        val content = (message.content as? KingGameNextContent) ?: return
        // NEXT commands are only acted on while a question is out (gameStatus 2).
        if (content.receiverId != AccountManager.accountId || gameStatus != 2) {
            return
        }

        // Type 1 is a request, 2 an acceptance and 3 a refusal. handleNextGameRequest answers a
        // request with 2 or 3.
        when (content.type) {
            1 -> handleNextGameRequest(content)
            2 -> startNextChallenge()
            3 -> toast("已拒绝下一次挑战")
        }
    }

    private fun handleNextGameRequest(content: KingGameNextContent) {
        // When both sides pressed next, only the side that yields sees the dialog.
        if (shouldShowNextGameDialog(content.time, sendNextMsgTime)) {
            showStartNextDialog(
                onOkClick = {
                    sendMessage(
                        MessageType.KING_GAME_CMD_NEXT,
                        KingGameNextContent.create(mFriendAccountId, 2),
                        kingGameCMDMsgExtras()
                    )
                    startNextChallenge()
                },
                onCancelClick = {
                    sendMessage(
                        MessageType.KING_GAME_CMD_NEXT,
                        KingGameNextContent.create(mFriendAccountId, 3),
                        kingGameCMDMsgExtras()
                    )
                    toast("已拒绝下一次挑战")
                }
            )
        }
    }

    /**
     * Example: if this side requested at 1_000 and the peer at 900, less than 5 s ago, the peer's
     * request is earlier and the dialog shows. With equal times, only the side that was not first
     * into the game shows it. Requests older than 5 s are ignored while one of this side's is
     * pending.
     */
    private fun shouldShowNextGameDialog(otherSendNextMsgTime: Long, selfSendNextMsgTime: Long): Boolean {
        if (selfSendNextMsgTime == 0L) {
            return true
        }
        if (syncCurrentTime() - otherSendNextMsgTime < 5_000L) {
            if (otherSendNextMsgTime < selfSendNextMsgTime) {
                return true
            } else if (otherSendNextMsgTime == selfSendNextMsgTime) {
                if (!isMeFirstInGame) {
                    return true
                }
            }
        }
        return false
    }

    private fun handleKingGameStart(message: Message) {
        // The START content is handled on the main dispatcher because it writes Compose state.
        viewModelScope.launch(Dispatchers.Main) {
            handleKingGameStartContent(message)
        }
    }

    /**
     * Account id of the player who picks the question. It is cleared by every updateGameStatus
     * call and refilled from that call's server result.
     */
    var questioner by mutableStateOf("")
    var questionerName by mutableStateOf("")
    /**
     * Guards the local "choosing a challenge" line so it is added once per round.
     * startNextChallenge resets it.
     */
    private var hasSendChalengeMsg = false
    /**
     * Reached only when gameStatus is 1 and this side already has a questioner from its own status
     * update. The result of determineQuestioner decides which nickname is shown.
     */
    internal fun handleStartGame(content: KingGameStartContent) {
        questioner = determineQuestioner(
            otherQuestioner = content.questionerId ?: "",
            selfQuestioner = questioner,
            otherStartTime = content.startTime,
            selfStartTime = lastStartTime
        )

        // The start button state moves from None to Checked only once. An existing later state is
        // kept.
        if (currentState == GoState.None) {
            currentState = GoState.Checked
        }
        questionerName = if (questioner == mFriendAccountId) friendNickname else mNickname
        sendChalengeMsg()
    }

    /**
     * Example: the peer names itself while this side named itself. If this side never sent START
     * (selfStartTime 0), the peer wins. Otherwise, within 10 s, the earlier START wins, and a tie
     * goes to the peer unless this side entered first. An older or matching peer choice keeps
     * selfQuestioner.
     */
    private fun determineQuestioner(
        otherQuestioner: String,
        selfQuestioner: String,
        otherStartTime: Long,
        selfStartTime: Long
    ): String {
        if (otherQuestioner.isNotEmpty() && otherQuestioner != selfQuestioner) {
            if (selfStartTime == 0L) {
                return otherQuestioner
            }
            if (syncCurrentTime() - otherStartTime < 10_000L) {
                if (otherStartTime < selfStartTime) {
                    return otherQuestioner
                } else if (otherStartTime == selfStartTime && !isMeFirstInGame) {
                    return otherQuestioner
                }
            }
        }
        return selfQuestioner
    }

    private fun handleKingGameQuest(message: Message) {
        val content = (message.content as? KingGameQuestMessageContent) ?: return
        if (content.receiverId != AccountManager.accountId) {
            return
        }
        // A QUEST without a question leaves currentQuestion and gameStatus untouched.
        currentQuestion = content.question ?: return
        gameStatus = 2
    }

    /**
     * Set by handleExistingInGameMessage. It is true when this side opened the handshake, and it
     * breaks ties in both start and next decisions.
     */
    var isMeFirstInGame by mutableStateOf(false)
    private fun handleKingGameInCommand(message: Message) {
        val content = (message.content as? KingGameInContent) ?: return

        // In addition to the message's age, its inGameTime must be in the future or less than 25 s
        // old. A seq of 0 or less is rejected.
        if (!isValidInGameTime(content.inGameTime)) {
            return
        }
        if (content.receiverId != AccountManager.accountId || content.seq <= 0L) {
            return
        }

        handleGameInContent(content)
    }

    private fun isValidInGameTime(inGameTime: Long): Boolean {
        // Example: an inGameTime 20 s ago passes, and one 30 s ago does not.
        return inGameTime > syncCurrentTime() || syncCurrentTime() - inGameTime < 25_000L
    }

    private fun handleGameInContent(content: KingGameInContent) {
        // Handshake steps: on 1 this side replies 2, on 2 it replies 3 and becomes ready, on 3 it
        // replies 4 and becomes ready. Index 4 ends the exchange with no reply. Each reply echoes
        // the incoming seq.
        when (content.index) {
            1 -> {
                sendMessage(
                    MessageType.KING_GAME_CMD_IN,
                    KingGameInContent.create(
                        mFriendAccountId,
                        2,
                        syncCurrentTime(),
                        content.seq
                    ),
                    kingGameCMDMsgExtras()
                )
            }

            2 -> {
                sendInGameConfirmation(content.seq)
            }

            3 -> {
                sendInGameFinalConfirmation(content.seq)
            }
        }
    }

    /**
     * Set once both players have joined the round.
     */
    var allReady by mutableStateOf(false)
    private fun sendInGameConfirmation(seq: Long) {
        sendMessage(
            MessageType.KING_GAME_CMD_IN,
            KingGameInContent.create(mFriendAccountId, 3, syncCurrentTime(), seq),
            kingGameCMDMsgExtras()
        )

        viewModelScope.launch(Dispatchers.Main) {
            // The check lets only the first confirmation move 0 to 1 and notify the server. A
            // repeated IN command after that only sends its reply.
            if (gameStatus == 0) {
                allReady = true
                gameStatus = 1
                updateGameStatus(1) { }
            }
        }
    }

    private fun sendInGameFinalConfirmation(seq: Long) {
        sendMessage(
            MessageType.KING_GAME_CMD_IN,
            KingGameInContent.create(mFriendAccountId, 4, syncCurrentTime(), seq),
            kingGameCMDMsgExtras()
        )

        viewModelScope.launch(Dispatchers.Main) {
            if (gameStatus == 0) {
                allReady = true
                gameStatus = 1
                updateGameStatus(1) { }
            }
        }
    }


    init {
        // The notification observer is registered once, as soon as the IM client becomes
        // available.
        viewModelScope.launch(Dispatchers.IO) {
            WelbelioClient.await { client -> observeKingGameNotifications(client) }
        }
    }

    fun loadKingGameInfo() {
        viewModelScope.launch(Dispatchers.IO) {
            // A failed or empty response leaves every field as it was. Data is applied on the main
            // dispatcher.
            val result: Result<KingGameInfo>? = BaseAPI.path("v1/play/get_by_account")
                .addQuery("friend_id", mFriendAccountId)
                .requestAsObjectResultSafe<KingGameInfo>()
            val data = result?.data
            withContext(Dispatchers.Main) {
                data?.run {
                    handleGameData(this)
                }
            }
        }
    }

    /**
     * Must run on the main dispatcher because it replaces Compose state, and it needs fromPage set
     * beforehand.
     */
    internal fun handleGameData(info: KingGameInfo) {
        selfGender = AccountManager.account.gender
        kingGameInfo = info
        mNickname = kingGameInfo?.accountPlayer?.nickname ?: ""
        selfAccountId = kingGameInfo?.accountPlayer?.accountId ?: ""
        mLevel = kingGameInfo?.accountPlayer?.level ?: 0
        // A stored level of 0 means none was chosen and is shown as 1. The tavern entry always
        // overrides the level with 2.
        mLevel = if (mLevel == 0) 1 else mLevel
        if (fromPage == "tavernPage") mLevel = 2
        inputNickname = inputNickname.copy(text = mNickname)
        friendNickname = kingGameInfo?.friendPlayer?.nickname ?: ""
        isPlaceholderVisible = inputNickname.text.isEmpty()

        // The nickname dialog opens when the player has no nickname, or once per install if the KV
        // flag was never written. The flag is written as soon as it opens for that reason.
        if (kingGameInfo?.accountPlayer?.nickname.isNullOrEmpty()) {
            setNickname = true
        }
        if (!setNickname && !readBoolean(KV_FIRST_SET_KING_GAME_NICKNAME, false)) {
            setNickname = true
            writeBoolean(KV_FIRST_SET_KING_GAME_NICKNAME, true)
        }
    }

    fun sendInGameMessage() {
        viewModelScope.launch(Dispatchers.IO) {
            // Only the single newest stored message before now is checked, so an unanswered
            // index-1 IN from the peer counts only if nothing came after it.
            val dbMessages =
                WelbelioClient.getOrCreateClient("runOrNull")?.config?.messageDB?.getByConversationIdBefore(
                    conversationId,
                    syncCurrentTime(),
                    1
                ) ?: emptyList()
            handleExistingInGameMessage(dbMessages)
            // Welcome lines are sent after the handshake step, on the same IO coroutine.
            sendWelcomeMsgs()
        }
    }

    private suspend fun handleExistingInGameMessage(dbMessages: List<Message>) {
        val lastMessage = dbMessages.getOrNull(0)
        val content = lastMessage?.content

        // If the peer's fresh IN is the newest message, this side joins as second and answers it.
        // Otherwise it opens with index 1 and counts as first.
        if (hasValidInGameMessage(lastMessage, content)) {
            sendInGameConfirmationMessage(content as KingGameInContent)
            withContext(Dispatchers.Main) {
                isMeFirstInGame = false
            }
        } else {
            sendMessage(
                MessageType.KING_GAME_CMD_IN,
                KingGameInContent.create(mFriendAccountId, 1),
                kingGameCMDMsgExtras()
            )
            withContext(Dispatchers.Main) {
                isMeFirstInGame = true
            }
        }
    }

    /**
     * The freshness test matches isValidInGameTime: inGameTime must be positive and either in the
     * future or under 25 s old.
     */
    private fun hasValidInGameMessage(lastMessage: Message?, content: IMessageContent?): Boolean {
        return lastMessage != null &&
                content != null &&
                lastMessage.direction == MessageDirection.Receive &&
                content is KingGameInContent &&
                content.inGameTime > 0L &&
                (syncCurrentTime() - content.inGameTime < 25_000L ||
                        content.inGameTime >= syncCurrentTime())
    }

    private fun sendInGameConfirmationMessage(content: KingGameInContent) {
        // Only an opening (index 1) gets the index-2 reply here. Later indexes are left to the
        // live handlers.
        if (content.index == 1) {
            sendMessage(
                MessageType.KING_GAME_CMD_IN,
                KingGameInContent.create(mFriendAccountId, 2, syncCurrentTime(), content.seq),
                kingGameCMDMsgExtras()
            )
        }
    }

    suspend fun sendWelcomeMsgs() {
        log("KingGamePageViewModel::sendWelecomeMsgs")
        // Without a client no welcome is sent.
        WelbelioClient.getOrCreateClient("run") ?: return

        val messages = arrayListOf(
            "欢迎来到国王游戏！",
            "设置好个人游戏代称后，就能尝试开始游戏啦～",
            "（请注意要尊重对方，并保持游戏精神哦）"
        )

        // Three lines one second apart; index follows the list order.
        repeat(3) { index ->
            delay(1000)
            sendMessage(
                MessageType.KING_GAME_WELCOME,
                SystemContent.create(messages[index]),
                kingGameMsgExtras()
            )
        }
    }

    fun updateGameConfig(level: Int, nickname: String, onSuccess: (() -> Unit)? = null) {
        // With nothing changed, the dialog is just closed and no request is made.
        if (level == mLevel && nickname == mNickname) {
            setNickname = false
            return
        }

        // The VIP check runs before the request, so a blocked change leaves both server and local
        // state as they were.
        if (requiresVipForLevelChange(level)) {
            toast("购买会员即可体验")
            return
        }

        viewModelScope.launch(Dispatchers.IO) {
            if (BaseAPI.path("v1/play/update")
                    .addBody("friend_id", mFriendAccountId)
                    .addBody("name", nickname)
                    .addBody("level", level)
                    .requestAsSuccessResultSafe()
            ) {
                withContext(Dispatchers.Main) {
                    updateGameConfigSuccess(level, nickname, onSuccess)
                }
            }
        }
    }

    /**
     * Example: from "CpSpacePage" at level 1, picking level 3 without a valid VIP card is blocked.
     * Picking level 1, or keeping the current level, is allowed.
     */
    private fun requiresVipForLevelChange(level: Int): Boolean {
        return fromPage == "CpSpacePage" &&
                level > 1 &&
                mLevel != level &&
                !AccountManager.profile.vipCard?.validVip().orFalse()
    }

    internal fun handleGameConfigUpdate(level: Int, nickname: String) {
        // Only one local update runs per call, and the nickname goes first. Each one sends a
        // SYNC_INFO so the peer sees it.
        if (nickname != mNickname) {
            updateNickname(nickname)
            return
        }

        if (level != mLevel) {
            updateLevel(level)
        }
    }

    private fun updateNickname(newNickname: String) {
        mNickname = newNickname
        setNickname = false
        kingGameInfo?.accountPlayer?.nickname = newNickname
        writeBoolean(KV_FIRST_SET_KING_GAME_NICKNAME, true)
        sendSyncInfoMessage(newNickname, mLevel)
    }

    private fun updateLevel(newLevel: Int) {
        mLevel = newLevel
        kingGameInfo?.accountPlayer?.level = mLevel
        // After clearing, hasCachedQuestions fails on the empty lists, so the next getQuestion
        // fetches questions for the new level.
        resetQuestionLists()
        toast("游戏等级切换成功")
        sendSyncInfoMessage(mNickname, newLevel)
    }

    private fun resetQuestionLists() {
        questionListAdvanture.clear()
        questionListRealWord.clear()
        questionIndexAdvanture = 0
        questionIndexRealWord = 0
    }

    /**
     * levelGame is passed as true only by updateGameStatus when leaving with status 3.
     */
    private fun sendSyncInfoMessage(nickname: String, level: Int, levelGame: Boolean = false) {
        sendMessage(
            MessageType.KING_GAME_CMD_SYNC_INFO,
            KingGameSyncInfoContent.create(mFriendAccountId, nickname, level, levelGame),
            kingGameCMDMsgExtras()
        )
    }

    fun sendInviteMessage() {
        // Both ids come from the server snapshot, so nothing is sent before loadKingGameInfo
        // succeeds.
        val friendId = kingGameInfo?.accountPlayer?.friendId
        val accountId = kingGameInfo?.accountPlayer?.accountId

        if (accountId.isNullOrEmpty() || friendId.isNullOrEmpty()) {
            return
        }

        viewModelScope.launch(Dispatchers.IO) {
            // The friend is looked up among all recent contacts. If none matches friendId, no
            // invite goes out.
            ShareDialogModel.loadRecentContactFriendshipSync(Int.MAX_VALUE)
                .firstOrNull { it.friend.id == friendId }?.let { friend ->
                    sendGameInvite(friend, accountId)
                }
        }
    }

    private suspend fun sendGameInvite(friend: Friendship, accountId: String) {
        ShareDialogModel.shareToFriends(
            friends = mapOf(friend.friend.id to friend.friend),
            title = "国王游戏邀请",
            content = "",
            image = null,
            text = "国王游戏邀请",
            shareType = 5,
            bizId = accountId
        ) { success ->
            if (success) {
                // The countdown starts only on a successful share.
                handleInviteSuccess()
            }
        }
    }

    private fun handleInviteSuccess() {
        toast("发送成功！")
        lastInviteSuccess = syncCurrentTime()
        // The loop ticks once per second from 20 down to 0, about 20 seconds. It then clears
        // lastInviteSuccess.
        countDownValue = 20L

        viewModelScope.launch(Dispatchers.IO) {
            while (countDownValue > 0L) {
                delay(1_000L)
                withContext(Dispatchers.Main) {
                    decrementCountDown()
                }
            }
            lastInviteSuccess = 0L
        }
    }

    fun updateGameStatus(
        status: Int = 1, sendLeaveMsg: Boolean = false, onSuccess: ((String) -> Unit)? = null
    ) {
        // questioner is cleared before the request. If the request fails, it stays empty and
        // onSuccess is not called.
        questioner = ""
        viewModelScope.launch(Dispatchers.IO) {
            val data = BaseAPI.path("v1/play/update_status").addBody("friend_id", mFriendAccountId)
                .addBody("status", status).requestAsObjectResultSafe<EnterGameResult>()
                ?.data

            data?.let {
                // The leave sync is sent only for status 3 with sendLeaveMsg set, and only after
                // the server accepted the change.
                if (sendLeaveMsg) {
                    if (status == 3) {
                        sendSyncInfoMessage(mNickname, mLevel, true)
                    }
                }
                withContext(Dispatchers.Main) {
                    updateGameStatusSuccess(it, onSuccess)
                }
            }
        }
    }

    /**
     * isQuestioner picks this player's or the peer's account id from the snapshot. It falls back
     * to "" when the snapshot or id is missing.
     */
    internal fun determineQuestionerId(info: EnterGameResult): String {
        return if (info.isQuestioner) {
            kingGameInfo?.accountPlayer?.accountId
        } else {
            kingGameInfo?.friendPlayer?.accountId
        } ?: ""
    }

    fun sendChalengeMsg() {
        // The flag is set right away while the message is added 600 ms later, so repeat calls in
        // that gap add nothing. A missing conversation target or sender returns before setting it.
        if (hasSendChalengeMsg) return

        val target = conversation?.target ?: return
        val sender = conversation?.sender ?: return

        viewModelScope.launch(Dispatchers.IO) {
            delay(600)
            withContext(Dispatchers.Main) {
                addChallengeStartedMessage(target, sender)
            }
        }
        hasSendChalengeMsg = true
    }

    /**
     * State of the start control; only handleStartGame and startNextChallenge change it here.
     */
    var currentState by mutableStateOf(GoState.None)
    fun sendStartMessage() {
        thinkingTrackDataParam("start_king_game", mapOf(
            "is_vip" to AccountManager.profile.vipCard?.validVip().orFalse()
        ))

        // If the questioner is already known, START is sent immediately. Otherwise the status
        // update runs first and its returned questioner id goes into START.
        if (questioner.isNotEmpty()) {
            sendStartGameMessageWithQuestioner()
        } else {
            updateGameStatus(1) { questionerId ->
                sendStartGameMessageWithQuestionerId(questionerId)
            }
        }
    }

    private fun sendStartGameMessageWithQuestioner() {
        val currentTime = syncCurrentTime()
        sendMessage(
            MessageType.KING_GAME_CMD_START,
            KingGameStartContent.create(mFriendAccountId, questioner, currentTime),
            kingGameCMDMsgExtras()
        )
        // Recorded after sending, for tie-breaking in determineQuestioner against the peer's
        // START.
        lastStartTime = currentTime
    }

    private fun sendStartGameMessageWithQuestionerId(questionerId: String) {
        val currentTime = syncCurrentTime()
        sendMessage(
            MessageType.KING_GAME_CMD_START,
            KingGameStartContent.create(mFriendAccountId, questionerId, currentTime),
            kingGameCMDMsgExtras()
        )
        lastStartTime = currentTime
    }

    /**
     * Read positions in the two cached question lists: index -1 or an empty list means nothing is
     * cached. Type 1 uses the RealWord pair and any other type uses the Advanture pair.
     */
    private var questionIndexRealWord = -1
    private var questionIndexAdvanture = -1
    private val questionListRealWord: ArrayList<KingGameQuestion> = ArrayList()
    private val questionListAdvanture: ArrayList<KingGameQuestion> = ArrayList()
    var isLoading by mutableStateOf(false)
    var currentQuestion by mutableStateOf(KingGameQuestion())
    fun getQuestion(type: Int, onSuccess: (() -> Unit)? = null) {
        // Only the current questioner may pick; the other player gets a toast.
        if (questioner.isNotEmpty() && questioner == AccountManager.accountId) {
            if (hasCachedQuestions(type)) {
                loadNextCachedQuestion(type, onSuccess)
            } else {
                loadNewQuestions(type, onSuccess)
            }
        } else {
            toast("对方正在选择挑战")
        }
    }

    private fun hasCachedQuestions(type: Int): Boolean {
        return if (type == 1) {
            // True only while a later item exists. With 20 items, index 18 advances to 19, while
            // index 19 returns false and triggers a fresh fetch.
            questionIndexRealWord >= 0 && questionIndexRealWord < questionListRealWord.size - 1 && questionListRealWord.isNotEmpty()
        } else {
            questionIndexAdvanture >= 0 && questionIndexAdvanture < questionListAdvanture.size - 1 && questionListAdvanture.isNotEmpty()
        }
    }

    private fun loadNextCachedQuestion(type: Int, onSuccess: (() -> Unit)?) {
        if (type == 1) {
            questionIndexRealWord++
            currentQuestion = questionListRealWord[questionIndexRealWord]
        } else {
            questionIndexAdvanture++
            currentQuestion = questionListAdvanture[questionIndexAdvanture]
        }

        gameStatus = 2

        // The question is sent in the background and onSuccess runs at once, without waiting for
        // the sends.
        viewModelScope.launch(Dispatchers.IO) {
            handleSendQuestion(type)
        }

        onSuccess?.invoke()
    }

    private fun loadNewQuestions(type: Int, onSuccess: (() -> Unit)?) {
        viewModelScope.launch(Dispatchers.IO) {
            fetchNewQuestions(type, onSuccess)
        }
    }

    /**
     * 按当前等级拉 20 道该玩法的题，作为新的题单；第一题立即发出。拉取失败或为空时不变。
     */
    private suspend fun fetchNewQuestions(type: Int, onSuccess: (() -> Unit)?) {
        val questions = BaseAPI.path("v1/play/list_config")
            .addQuery("count", 20)
            .addQuery("play_type", type)
            .addQuery("king_level", mLevel)
            .requestAsObjectResultSafe<List<KingGameQuestion>>()
            ?.data
        // A failed or empty response leaves the lists and currentQuestion unchanged, and onSuccess
        // is not called.
        if (questions.isNullOrEmpty()) return
        // Resolves to the three-argument private extension at the end of this file.
        loadNewQuestions(type, questions, onSuccess)
    }

    /**
     * data must not be empty, since item 0 becomes the current question.
     */
    internal fun initializeQuestionList(type: Int, data: List<KingGameQuestion>) {
        if (type == 1) {
            questionListRealWord.clear()
            questionListRealWord.addAll(data)
            questionIndexRealWord = 0
            currentQuestion = questionListRealWord[0]
        } else {
            questionListAdvanture.clear()
            questionListAdvanture.addAll(data)
            questionIndexAdvanture = 0
            currentQuestion = questionListAdvanture[0]
        }
    }

    internal suspend fun handleSendQuestion(type: Int = -1) {
        // Order matters: placeholders are filled in first, then the announcement is sent. After a
        // 200 ms gap the command copy goes to the peer, followed by the visible text.
        replaceQuestionPlaceholders()

        sendMessage(
            MessageType.SYSTEM,
            SystemContent.create("$mNickname" + "选择了${if (type == 1) "真心话" else "大冒险"}"),
            kingGameMsgExtras()
        )

        delay(200)
        sendMessage(
            MessageType.KING_GAME_CMD_QUEST,
            KingGameQuestMessageContent.create(mFriendAccountId, currentQuestion),
            kingGameCMDMsgExtras()
        )

        sendMessage(
            MessageType.TEXT,
            TextContent.create(currentQuestion.text ?: ""),
            kingGameMsgExtras()
        )
    }

    private fun replaceQuestionPlaceholders() {
        // #a# becomes the questioner's nickname and #b# the other player's. The text is rewritten
        // in place on the question object.
        currentQuestion.text =
            (currentQuestion.text ?: "").replace(
                "#a#",
                if (questioner == AccountManager.accountId) mNickname else friendNickname
            ).replace(
                "#b#", if (questioner == AccountManager.accountId) friendNickname else mNickname
            )
    }

    var nextGameCountDown by mutableStateOf(0)
    /**
     * The send time is kept in sendNextMsgTime for the tie rule in shouldShowNextGameDialog, and a
     * 5-step countdown starts.
     */
    fun requestNextChallenge() {
        val currentTime = syncCurrentTime()
        sendMessage(
            MessageType.KING_GAME_CMD_NEXT,
            KingGameNextContent.create(mFriendAccountId, 1, currentTime),
            kingGameCMDMsgExtras()
        )

        sendNextMsgTime = currentTime
        nextGameCountDown = 5
        startNextChallengeCountdown()
    }

    private fun startNextChallengeCountdown() {
        viewModelScope.launch(Dispatchers.IO) {
            // The loop ticks about once per second until 5 s have passed since the request. It
            // then zeroes the counter and clears the pending time.
            while (syncCurrentTime() - sendNextMsgTime < 5_000L) {
                delay(1_000L)
                withContext(Dispatchers.Main) {
                    nextChallengeCountdownTick()
                }
            }
            nextGameCountDown = 0
            sendNextMsgTime = 0L
        }
    }

    private fun startNextChallenge() {
        // The server is set to status 2 first. Local state resets only after that request
        // succeeds.
        updateGameStatus(2) {
            // Skipped if the round was already reset. Otherwise the question, start control,
            // pending times and challenge flag are cleared for a fresh round at gameStatus 1.
            if (gameStatus != 1) {
                currentQuestion = KingGameQuestion()
                allReady = true
                gameStatus = 1
                currentState = GoState.None
                sendNextMsgTime = 0L
                lastStartTime = 0L
                hasSendChalengeMsg = false
            }
        }
    }

    /**
     * Thirty minutes in milliseconds (1_800_000), counted down 1 s per tick.
     */
    var timeLeft by mutableStateOf(30 * 60 * 1000)
    fun countdown() {
        viewModelScope.launch {
            // The loop ends early once the players are friends. Reaching exactly 0 shows the
            // timeout toast, stops both observers and leaves the page.
            while (timeLeft > 0 && !isFriend) {
                timeLeft -= 1000
                delay(1000)
                if (timeLeft == 0) {
                    toast("已超时解锁失败")
                    delay(500)
                    cancelMessageObserve()
                    cancelMessageColumnValuesObserve()
                    withContext(Dispatchers.Main) {
                        leaveKingGamePage()
                    }
                }
            }
        }
    }
    /**
     * Writes into the given map when one is passed, so the caller's map is changed and returned.
     */
    fun kingGameMsgExtras(
        map: HashMap<String, String>? = null
    ): HashMap<String, String> {
        val result = map ?: hashMapOf()
        result["hide"] = "1"
        result["prefix"] = if (fromPage == "CpSpacePage") "kinggame" else ""
        return result
    }

    /**
     * Same keys as kingGameMsgExtras plus "transparent", used for every command message.
     */
    fun kingGameCMDMsgExtras(): HashMap<String, String> {
        return hashMapOf(
            "hide" to "1",
            "prefix" to if (fromPage == "CpSpacePage") "kinggame" else "",
            "transparent" to "1",
        )
    }

    /**
     * Starts at the full screen size in pixels.
     */
    var parentSize by mutableStateOf(
        Offset(
            getScreenSize().width.toFloat(),
            getScreenSize().height.toFloat()
        )
    )
    /**
     * 68 dp when folded, 127 dp when open.
     */
    val boxWidth: Dp get() = (if (isFold) 68 else 127).dp
    var boxSize by mutableStateOf(Offset.Zero)
    var isFold by mutableStateOf(true)
}

/**
 * Key of the persisted flag that records that the nickname dialog was already shown once.
 */
private const val KV_FIRST_SET_KING_GAME_NICKNAME = "KV_FIRST_SET_KING_GAME_NICKNAME"

private fun KingGamePageViewModel.handleKingGameStartContent(message: Message) {
    val content = message.content as? KingGameStartContent ?: return

    // A START is applied only if it is addressed to this account while gameStatus is 1. It also
    // needs this side's questioner to be already set.
    if (content.receiverId == AccountManager.accountId && gameStatus == 1) {
        if (questioner.isNotEmpty()) {
            handleStartGame(content)
        }
    }
}

/**
 * Applies a fresh list on the calling coroutine: gameStatus becomes 2, the first question is sent,
 * and onSuccess runs after the sends.
 */
private suspend fun KingGamePageViewModel.loadNewQuestions(
    type: Int,
    data: List<KingGameQuestion>,
    onSuccess: (() -> Unit)?
) {
    initializeQuestionList(type, data)
    gameStatus = 2
    handleSendQuestion(type)
    onSuccess?.invoke()
}

// Returns the countdown value from before the decrement.
private fun KingGamePageViewModel.decrementCountDown(): Long {
    return countDownValue--
}

private fun KingGamePageViewModel.endTavernChat(msgCount: Ref.IntRef) {
    // The message count is written into the IntRef first, because the same value is also the page
    // result.
    msgCount.element = nonSystemMessageCount
    thinkingTrackDataParam(
        "tavern_end_chat",
        mapOf(
            "message_num" to when {
                // Buckets for the event; for example, 15 messages report "11_20" and 31 report
                // "30+".
                msgCount.element < 11 -> "0_10"
                msgCount.element < 21 -> "11_20"
                msgCount.element < 31 -> "21_30"
                else -> "30+"
            }
        )
    )
    isLoading = false
    trackKingGamePageLeave()
    // The page pops with the message count as its result under "tavernIMPage".
    popWithResult("tavernIMPage", msgCount.element)
}

/**
 * Every notification batch from the client is passed on to handleNotifications.
 */
private suspend fun KingGamePageViewModel.observeKingGameNotifications(client: IMClient) {
    client.observeNotifications(object : NotificationObserver() {
        override suspend fun onReceived(items: List<Notification>) {
            handleNotifications(items)
        }
    })
}

/**
 * The leave event is recorded before the page is popped.
 */
private fun KingGamePageViewModel.leaveKingGamePage() {
    trackKingGamePageLeave()
    pop()
}
