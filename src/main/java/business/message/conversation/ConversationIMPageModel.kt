/*
 * Keeps the in-memory message list, input bar, audio and gift playback, and typing and
 * read-receipt state for one IM conversation screen. The init block starts six observer jobs on
 * `viewModelScope` that feed IM events back into the model: message arrivals, column updates, send
 * acks, connection status and conversation changes. Paged loading in `onRequest` reads older
 * messages from the local database, falls back to the server for the rest, and merges everything
 * through `onMessageReceived` into `insertContinuously`, which also recalculates each message's
 * `continuously` flag. Most list and state writes run on `Dispatchers.Main`, while database,
 * network and download work runs on IO or inside `WelbelioClient` work blocks. `onCleared` cancels
 * every job, saves the input draft and releases the media player.
 */
package business.message.conversation

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.toLowerCase
import androidx.lifecycle.viewModelScope
import imlib.model.content.MessageType
import imlib.model.enumerate.TargetType
import io.ktor.util.encodeBase64
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import business.account.availability.AccountAvailabilityState
import business.account.availability.AccountAvailabilityStore
import business.account.model.singleton.AccountManager
import business.common.FileDownload
import business.model.api.sendUserStatus
import business.model.api.markMessagesRead
import business.model.api.UserApi
import business.home.isSameDay
import business.im.WelbelioClient
import business.mall.BubbleDressKind
import business.mall.applyChatBubbleExtras
import business.message.MessagePageModel
import business.message.room.voice.model.singleton.VoiceRoomManager
import business.model.bean.MemberInfo
import imlib.core.database.message.entity.MessageColumns
import imlib.core.database.model.entity.ConversationColumns
import imlib.core.event.observer.ConversationColumnValuesObserver
import imlib.core.event.observer.ConversationObserver
import imlib.core.event.observer.MessageColumnValuesObserver
import imlib.core.event.observer.MessageObserver
import imlib.core.event.observer.PacketSendObserver
import imlib.model.bean.BaseMessage
import imlib.model.bean.Conversation
import imlib.model.bean.ConversationColumnValues
import imlib.model.bean.Message
import imlib.model.bean.MessageColumnValues
import imlib.model.bean.ReplyMessage
import imlib.model.bean.clearExtra
import imlib.model.bean.hasExtra
import imlib.model.bean.setExtra
import imlib.model.content.IMessageContent
import imlib.model.content.message.AudioContent
import imlib.model.content.message.GiftContent
import imlib.model.content.message.RecallContent
import imlib.model.content.message.SystemContent
import imlib.model.content.message.TextContent
import imlib.model.enumerate.MessageDirection
import imlib.model.enumerate.MessageStatus
import library.databox.EmptyState
import library.databox.ListDataBoxModel
import library.databox.TokenDataBoxResult
import library.databox.TokenDataBoxState
import library.extension.orZero
import platform.util.FileUtil
import platform.util.MediaPlayer
import platform.util.MediaPlayerListener
import platform.util.MonitorSensorLister
import platform.util.baseEventParams
import platform.util.currentTimeMillis
import platform.util.getExternalFileDir
import platform.util.onEvent
import platform.util.readString
import platform.util.syncCurrentTime
import platform.util.thinkingTrackDataParam
import platform.util.toast
import platform.util.writeString
import kotlin.math.max

/**
 * Base screen model for a conversation keyed by `conversationId`. Subclasses change its behaviour
 * by overriding the open hooks and flags near the end of the class, such as `onMessageRequested`,
 * `onMessagePreFilter`, `filterAppBannedGroupSenders` and `supportsUserStatus`.
 */
abstract class ConversationIMPageModel(
    val conversationId: String,
    open val onReceiveMessage: ((Message) -> Unit)? = null
) :
    ListDataBoxModel<Any>() {

    companion object {
        const val INPUTBAR_MODE_TEXT = 0
        const val INPUTBAR_MODE_AUDIO = 1
        const val COMMAND_MESSAGE_RETRY_CLICK = "messageRetryClick"
        const val COMMAND_MESSAGE_TARGET_NAME_CLICK = "messageTargetNameClick"
        const val COMMAND_MESSAGE_SENDER_AVATAR_CLICK = "messageSenderAvatarClick"
        const val COMMAND_MESSAGE_TARGET_AVATAR_CLICK = "messageTargetAvatarClick"
        const val COMMAND_MESSAGE_EDIT_CLICK = "messageEditCLick"
        const val COMMAND_MESSAGE_SELECT_CLICK = "messageSelectClick"
        const val COMMAND_MESSAGE_SELECT_ALL_CLICK = "messageSelectAllClick"
        const val COMMAND_MESSAGE_THANKS_CLICK = "messageThanksCLick"
        const val COMMAND_MESSAGE_CONTENT_CLICK = "messageContentClick"
        const val COMMAND_MESSAGE_CONTENT_LONG_CLICK = "messageContentLongClick"
        const val COMMAND_MESSAGE_ADD_FRIEND_CLICK="messageAddFriendCLick"

        //是否启用语音聊天
        const val ENABLE_CHAT_VOICE_INPUT = false
        const val INPUT_MAX = 5000

        //个人聊天 关注状态
        const val PERSON_FOLLOW_STATUS = "PERSON_FOLLOW_STATUS"

        //聊天背景
        const val BACKGROUND_URL = "backgroundUrl"
        /**
         * Process-wide id of the conversation that is currently open. It is set in init and
         * cleared in `onCleared` only while it still equals this model's id, so closing an older
         * model does not wipe the id of a newer one.
         */
        var currentConversationId: String? = null
        /**
         * Recall and edit window in milliseconds: 3 * 60 * 1000 = 180000, which is three minutes
         * after `createTime`.
         */
        const val RECALL_INTERVAL: Long = 3 * 60 * 1000L

        //记录聊天时间及其次数的key
        const val KEY_RECORD_CHAT_TIME_AND_COUNT = "key_record_chat_time_and_count"

        /**
         * Applied by `checkIllegalKeywords` to text messages after spaces are removed and the text
         * is lowercased.
         */
        val IllegalKeywordsContact = Regex("加[\\S]?(vx|v|微信|微|qq|q)")

        /**
         * Shared stream of (conversation id, status) pairs. Each model collects it in init and
         * reacts only to pairs whose id equals its own `conversationId`. The extra buffer of 10
         * lets emitters get ahead of slow collectors.
         */
        val userStatusDispatcher =
            MutableSharedFlow<Pair<String, Int>>(extraBufferCapacity = 10)

        //举报入口
        const val SELECTION_MODE_REPORT = 1
        /**
         * Target size for one page of history. When the database returns fewer messages than this,
         * the difference is requested from the server.
         */
        const val MESSAGE_REQUEST_LIMIT = 20 //每次请求的消息数量
    }

    /**
     * Periodic re-check of group senders. It is started by `startBannedGroupSenderMonitoring` and
     * cancelled in `onCleared`.
     */
    private var bannedSenderMonitoringJob: Job? = null
    var firstMessage: Message? = null

    //------重连同步消息------
    private var mBreakPointMessageTime = 0L
    /**
     * Together with `mBreakPointMessageTime`, this tracks one reconnect sync: the time of the last
     * real message before the sync, and whether a sync is in progress, so that messages synced in
     * between can be pulled from the database afterwards.
     */
    private var mMessageSyncing = false

    private var partnerStatusJob: Job? = null
    internal var pendingGroupMessageRestore = false
    var pendingShowLastMessageHint = false
    /**
     * Filled once by `onRequest` with the synced server time on the first page load, and left
     * unchanged after that.
     */
    var startTime: Long = 0
    private var typingHeartbeatJob: Job? = null
    private var typingIdleJob: Job? = null

    /**
     * Seeded from `conversationMessageCache`, which `onRequest` fills with the first page.
     * Reopening a conversation therefore shows its last messages before the database read
     * finishes.
     */
    override val data: SnapshotStateList<Any> = mutableStateListOf(
        *(MessagePageModel.conversationMessageCache[conversationId] ?: emptyList()).toTypedArray()
    )

    override val dataBoxState = TokenDataBoxState(0, false, false, false, false)

    override val emptyState = EmptyState(false)

    /**
     * Starting at the largest index and offset makes the first layout show the end of the message
     * list, where the newest messages sit.
     */
    override val listState = LazyListState(Int.MAX_VALUE, Int.MAX_VALUE)

    //会话 变化
    var conversation by mutableStateOf<Conversation?>(null, neverEqualPolicy())

    //全部选中
    var checkAll by mutableStateOf(false)

    //已读消息Id
    var lastReadMessageId by mutableStateOf(0UL)
    /**
     * Highest message id for which a read receipt has already been sent. `sendReadReceipt` and
     * `onPageResumed` send a receipt only for ids above it, so each id triggers at most one
     * receipt.
     */
    internal var lastSentReadReceiptId by mutableStateOf(0UL)

    //对方状态
    var partnerStatus by mutableStateOf(0)

    //其他参数
    protected open fun sendMessageTrackExtras(): Map<String, Any> {
        // Extra analytics fields that subclasses can supply. `sendMessage` merges them into the
        // `send_message` tracking payload.
        return emptyMap()
    }

    /**
     * Set from `supportsImmediateScroll` inside a launched coroutine, so the value changes one
     * dispatch after construction.
     */
    var useImmediateListScroll by mutableStateOf(false)
    /**
     * Refreshed by `refreshBlockStatus` whenever the conversation's target id changes. While true,
     * `sendUserStatus` sends nothing.
     */
    var isBlocked by mutableStateOf(false)

    /**
     * Group sender ids whose availability has already been fetched at least once. A sender missing
     * from this set forces a fresh lookup in `filterGroupSenderMessages`.
     */
    internal val observedGroupSenderIDs: MutableSet<String> = LinkedHashSet()
    /**
     * Senders found banned in their latest check. Each check first removes the ids it looked at
     * and then adds back those that are still banned.
     */
    internal var hiddenGroupSenderIDs: Set<String> = emptySet()
    /**
     * Makes the very first availability lookup on this screen bypass the cache.
     */
    internal var firstGroupAvailabilityCheck = true

    /**
     * `createTime` of the oldest loaded message, used as the "before" bound for the next page.
     * `Long.MAX_VALUE` means nothing has been loaded yet, and `Long.MAX_VALUE - 1` means the first
     * load found nothing.
     */
    var firstMessageTime by mutableStateOf(Long.MAX_VALUE)

    var showSelector by mutableStateOf(false)

    var backgroundPath by mutableStateOf("")

    /**
     * Selection is off for every message unless a subclass or the screen replaces this lambda.
     */
    var canSelect: (Message) -> Boolean = { false }

    var selectedMessages: SnapshotStateList<Message> = mutableStateListOf()

    /**
     * Content types that `canRecall` refuses, whatever their age or status.
     */
    var messageNoRecallableContentTypes: Array<Int> = arrayOf(0, 15, 12, 13, 16, 300)

    /**
     * All conditions must hold. For example, a text message sent successfully 2 minutes ago with a
     * server id passes, while the same message 3 minutes and 1 second old fails on
     * `RECALL_INTERVAL`.
     */
    var canRecall: (Message) -> Boolean = { message ->
        message.senderMine &&
                currentTimeMillis() - message.createTime <= RECALL_INTERVAL &&
                message.direction == MessageDirection.Send &&
                message.status == MessageStatus.SendSuccess &&
                message.id != 0UL &&
                !messageNoRecallableContentTypes.contains(message.contentType)
    }

    /**
     * Editing is offered only for a message of the recall type whose `RecallContent` still carries
     * non-empty text, and only within the same three-minute window as `canRecall`. The cast runs
     * after the type check, so it only applies to recall messages.
     */
    var canEdit: (Message) -> Boolean = { message ->
        message.senderMine &&
                currentTimeMillis() - message.createTime <= RECALL_INTERVAL &&
                message.direction == MessageDirection.Send &&
                message.status == MessageStatus.SendSuccess &&
                message.id != 0UL &&
                message.contentType == MessageType.RECALL &&
                !(message.content as RecallContent).content.isNullOrEmpty()
    }

    /**
     * Either `INPUTBAR_MODE_TEXT` or `INPUTBAR_MODE_AUDIO`. `requestShowInputImeRequest` forces it
     * back to text mode.
     */
    open var inputbarMode by mutableStateOf(INPUTBAR_MODE_TEXT)
    /**
     * A counter rather than a flag. Each increment is a new request that the UI can react to, even
     * if the previous one was never consumed.
     */
    var showInputImeRequest by mutableStateOf(0)
    /**
     * `neverEqualPolicy` makes assigning the same object again still notify readers.
     * `updateMessage` paths depend on this when they mutate a message in place and reassign it.
     */
    var popupMessage by mutableStateOf<Message?>(null, neverEqualPolicy())
    var replingMessage by mutableStateOf<Message?>(null, neverEqualPolicy())
    var playingAudioMessage by mutableStateOf<Message?>(null, neverEqualPolicy())
    var playingGiftContent by mutableStateOf<GiftContent?>(null, neverEqualPolicy())
    var isPlaying: Boolean by mutableStateOf(false)
    var hideMatchDegree by mutableStateOf(true)

    /**
     * The player reports playback events to this model through `PlayerListener` and is released in
     * `onCleared`.
     */
    val player = MediaPlayer().apply {
        setListener(PlayerListener(this@ConversationIMPageModel))
        setSensorListener(PlayerSensorListener(), true)
    }
    /**
     * FIFO queue of gift animations waiting to play. `nextGiftContent` takes from the front, and
     * `onMessagePreFilter` appends to the back.
     */
    val giftCache = mutableListOf<GiftContent>()

    var textFieldValue by mutableStateOf(TextFieldValue())

    //用户信息
    var memberInfo by mutableStateOf<MemberInfo?>(null, neverEqualPolicy())

    // 非系统消息的数量
    open val nonSystemMessageCount: Int
        get() = data.count { (it as? BaseMessage)?.content !is SystemContent }

    /**
     * Reset to true by `sendMessage` and to false after any older page is loaded, so paging back
     * through history does not jump the view to the bottom.
     */
    var shouldAutoScrollToLast by mutableStateOf(true)
    var isPageInForeground by mutableStateOf(true)

    /**
     * Number of rows requested from the database for each page.
     */
    var messageRequestLimit = 20
    var showFastShare by mutableStateOf(true)

    open val imSence: String
        get() = ""

    /**
     * Handles of the six observer coroutines started in init. Each one has a matching
     * `cancel...Observe` method that cancels it and clears the field.
     */
    private var mObserveMessageJob: Job? = null
    private var mObserveMessageColumnValuesJob: Job? = null
    private var mObservePacketSendJob: Job? = null
    private var mObserveIMStatusJob: Job? = null
    private var mObserveConversationsJob: Job? = null
    private var mObserveConversationColumnValuesJob: Job? = null

    /**
     * Observers start before anything else, so IM events that arrive during setup are not missed.
     * The remaining steps register this conversation as the current one, refresh account auth, and
     * load the stored conversation.
     */
    init {
        VoiceRoomManager.enterTime = currentTimeMillis()
        mObserveMessageJob = observeMessages(viewModelScope)
        mObserveMessageColumnValuesJob = observeMessageColumnValues(viewModelScope)
        mObservePacketSendJob = observeMessageSend(viewModelScope)
        mObserveIMStatusJob = observeIMStatus(viewModelScope)
        mObserveConversationsJob = observeConversations(viewModelScope)
        mObserveConversationColumnValuesJob = observeConversationColumnValues(viewModelScope)
        // Marks this conversation as the current one for the rest of the app.
        if (currentConversationId != conversationId) {
            currentConversationId = conversationId
        }
        // 当前会话内的消息不再弹出通知
        WelbelioClient.run {
            if (config.messageNotifier.conversationId != this@ConversationIMPageModel.conversationId) {
                config.messageNotifier.conversationId = this@ConversationIMPageModel.conversationId
            }
        }
        // Refreshes ban expiry times before the user can send. `sendMessage` checks those times.
        viewModelScope.launch(Dispatchers.IO) {
            AccountManager.refreshAccountAuth()
        }

        // Reads the stored conversation off the main thread, then publishes it and runs
        // `loadExtras` on Main. Compose state and the hooks of subclasses see it only on the UI
        // thread.
        WelbelioClient.work { client ->
            val conversation = client.getConversation(conversationId) ?: return@work
            withContext(Dispatchers.Main) {
                this@ConversationIMPageModel.conversation = conversation
                loadExtras(conversation)
            }
        }

        // When banned-sender filtering is enabled, monitoring clears the cached list first. Banned
        // senders' messages therefore never flash on screen.
        viewModelScope.launch {
            if (filterAppBannedGroupSenders) {
                startBannedGroupSenderMonitoring()
            }
        }

        // Only status pairs for this conversation's id reach `onPartnerStatusReceived`.
        viewModelScope.launch {
            userStatusDispatcher.collect { (id, status) ->
                if (id == conversationId) onPartnerStatusReceived(status)
            }
        }

        if (supportsImmediateScroll) viewModelScope.launch { useImmediateListScroll = true }
        else viewModelScope.launch { useImmediateListScroll = false }

        // Sends read receipts as received messages scroll into view.
        observeVisibleMessages()

        // Emits the current target id first and then every change to it, so the block status
        // follows the conversation once it loads. A null id returns early inside
        // `refreshBlockStatus`.
        viewModelScope.launch {
            snapshotFlow { conversation?.targetId }.collect { refreshBlockStatus() }
        }
    }

    /**
     * Incremented after a successful `collectEmoji`, so the emoji list knows to reload.
     */
    var refreshEmojiListCount by mutableStateOf(0)

    /*----------------------------- region 消息 ----------------------------- */

    fun ensureTempConversationRemoval(callback: () -> Unit) {
        // Deletes the temporary entry for this conversation from the conversation database, then
        // runs `callback` on Main once that is done.
        WelbelioClient.work { client ->
            client.operateConversationDB { db -> db.removeTemp(conversationId) }
            withContext(Dispatchers.Main) {
                callback()
            }
        }
    }

    /**
     * Open factories for the observer jobs. Subclasses can launch in another scope or swap the
     * observer implementation, and the returned `Job` is what the matching cancel method stops.
     */
    open fun observeMessages(scope: CoroutineScope): Job {
        return scope.launch { observeMessages() }
    }

    /**
     * Cancels the job and drops the reference, so cancelling twice does nothing. `onCleared` calls
     * all six cancel methods.
     */
    fun cancelMessageObserve() {
        mObserveMessageJob?.cancel()
        mObserveMessageJob = null;
    }

    open fun observeMessageColumnValues(scope: CoroutineScope): Job {
        return scope.launch { observeMessageColumnValues() }
    }

    fun cancelMessageColumnValuesObserve() {
        mObserveMessageColumnValuesJob?.cancel()
        mObserveMessageColumnValuesJob = null;
    }

    open fun observeMessageSend(scope: CoroutineScope): Job {
        return scope.launch { observeMessageSend() }
    }

    fun cancelMessageSendObserve() {
        mObservePacketSendJob?.cancel()
        mObservePacketSendJob = null;
    }

    open fun observeIMStatus(scope: CoroutineScope): Job {
        return scope.launch { observeIMStatus() }
    }

    fun cancelIMStatusObserve() {
        mObserveIMStatusJob?.cancel()
        mObserveIMStatusJob = null;
    }

    open fun observeConversations(scope: CoroutineScope): Job {
        return scope.launch { observeConversations() }
    }

    fun cancelConversationsObserve() {
        mObserveConversationsJob?.cancel()
        mObserveConversationsJob = null;
    }

    open fun observeConversationColumnValues(scope: CoroutineScope): Job {
        return scope.launch { observeConversationColumnValues() }
    }

    fun cancelConversationColumnValuesObserve() {
        mObserveConversationColumnValuesJob?.cancel()
        mObserveConversationColumnValuesJob = null;
    }

    /*----------------------------- region 其他方法 ----------------------------- */

    fun updateBackground(backgroundUrl: String) {
        // Three cases. An empty URL clears the background, an already downloaded non-empty file is
        // reused, and anything else is downloaded. In every case the chosen path is stored in the
        // conversation extra `backgroundPath` and written to the database.
        val conversation = conversation ?: return
        // An empty URL deletes the file downloaded earlier, clears both the state and the extra,
        // and persists the conversation.
        if (backgroundUrl.isEmpty()) {
            if (backgroundPath.isNotEmpty()) {
                FileUtil.deleteFile(backgroundPath) // 删除之前的
            }
            viewModelScope.launch(Dispatchers.Main) {
                backgroundPath = ""
            }
            conversation.clearExtra("backgroundPath")
            WelbelioClient.work { client ->
                client.operateConversationDB { db -> db.update(conversation) }
            }
            return
        }
        // The local file name comes from the hash of the Base64-encoded URL, so the same URL
        // always maps to the same file and downloads are reused across sessions.
        val filePath = "${getExternalFileDir()}/chat_bg_${backgroundUrl.encodeBase64().hashCode()}"
        if (filePath != backgroundPath) {
            // A file that exists with zero bytes does not count and is downloaded again.
            if (FileUtil.checkExists(filePath) && FileUtil.fileSize(filePath) > 0L) {
                viewModelScope.launch(Dispatchers.Main) {
                    backgroundPath = filePath
                }
                conversation.setExtra("backgroundPath", filePath)
                WelbelioClient.work { client ->
                    client.operateConversationDB { db -> db.update(conversation) }
                }
                return
            }
            // The file is downloaded on IO, and the state is set on Main only if the file exists
            // afterwards. If the download fails, the old background stays.
            viewModelScope.launch(Dispatchers.IO) {
                FileDownload.download(backgroundUrl, filePath)
                if (FileUtil.checkExists(filePath)) {
                    withContext(Dispatchers.Main) {
                        backgroundPath = filePath
                    }
                    conversation.setExtra("backgroundPath", filePath)
                    WelbelioClient.work { client ->
                        client.operateConversationDB { db -> db.update(conversation) }
                    }
                }
            }
        }
    }

    /**
     * Switches the input bar to text mode and raises a new keyboard request.
     */
    fun requestShowInputIme() {
        inputbarMode = INPUTBAR_MODE_TEXT
        showInputImeRequest++
    }

    fun appendTextFieldValue(input: String) {
        // Inserts `input` at the cursor or replaces the selected text, then places the cursor
        // right after the inserted text. For example, with "abcd" and selection 1..3, input "X"
        // gives "aXd" with the cursor at 2. Using `min` and `max` covers selections made
        // backwards.
        val oldText = textFieldValue.text
        val lastSelection = textFieldValue.selection
        val start = lastSelection.min
        val end = lastSelection.max
        val stringBuilder = StringBuilder(oldText)

        if (start == end) stringBuilder.insert(start, input) else stringBuilder.replace(
            start,
            end,
            input
        )
        textFieldValue = textFieldValue.copy(
            text = stringBuilder.toString(),
            selection = TextRange(start + input.length)
        )
    }

    /**
     * Auto-advance after an audio message finishes. Playback continues only from a received
     * message, and moves to the next unread received audio message later in the list. If there is
     * none, playback stops.
     */
    fun nextUnreadAudioMessage() {
        val message = playingAudioMessage
        if (message?.direction != MessageDirection.Receive) { // 当前播放语音非对方语音
            playingAudioMessage = null
            return
        }
        val index = data.indexOfFirst { it is Message && it.isSame(message) }
        // A missing message or the last item leaves nothing to advance to.
        if (index < 0 || index >= data.size - 1) { // 当前播放语音是已渲染语音列表中最后一条
            playingAudioMessage = null
            return
        }
        for (i in (index + 1) until data.size) {
            val msg = data[i] as? Message ?: continue
            if (msg.direction == MessageDirection.Send) continue
            if (msg.read) continue
            if (msg.contentType != MessageType.AUDIO) continue
            playAudioMessage(msg)
            return
        }
        playingAudioMessage = null
    }

    /**
     * Takes the next queued gift, or clears playback when the queue is empty.
     */
    fun nextGiftContent() {
        if (giftCache.isEmpty()) {
            playingGiftContent = null
            return
        }
        playingGiftContent = giftCache.removeAt(0)
    }

    fun clearGiftContents() {
        giftCache.clear()
        playingGiftContent = null
    }

    /*----------------------------- region 内部方法 ----------------------------- */

    internal open fun imStatusObserver(status: Int) {
        // 高字节为连接状态，768 表示正在同步消息
        val code = status and 0xff00
        // The old flag is read before this call updates it, so the check at the end can spot the
        // transition from syncing to not syncing.
        val messageSyncing = mMessageSyncing
        // Outside the 768 state, the first call records the `createTime` of the newest real
        // message as the point to resume from. The value is kept until a sync completes.
        if (code != 768 && mBreakPointMessageTime == 0L) {
            mBreakPointMessageTime =
                (data.lastOrNull { it is BaseMessage && it.isRealSendMessage() } as? BaseMessage)?.createTime.orZero()
        }
        // Syncing means the high byte is 768 and bit value 2 is set. For example, status 0x0302
        // (770) gives code 768 with the bit set, so the model enters syncing, and a later 0x0300
        // ends it.
        val isSyncing = code == 768 && (status and 2) == 2
        if (isSyncing) {
            mMessageSyncing = true
        }
        // When a sync ends, every message the database holds after the saved breakpoint is loaded
        // and merged. Clearing the breakpoint first lets the next disconnect record a new one.
        if (code == 768 && !isSyncing && messageSyncing) {
            mMessageSyncing = false
            val messageTime = mBreakPointMessageTime
            if (messageTime > 0) {
                mBreakPointMessageTime = 0L
                val scene = conversationId
                viewModelScope.launch(Dispatchers.IO) {
                    val messages = WelbelioClient.runOrNull {
                        config.messageDB.getConversationSyncedMessage(scene, messageTime)
                    }.orEmpty()
                    if (messages.isNotEmpty()) {
                        withContext(Dispatchers.Main) { onMessageReceived(messages) }
                    }
                }
            }
        }
    }

    //------会话相关------
    //进入会话
    internal open suspend fun onConversationReceived(items: List<Conversation>) {
        // Adopts the incoming copy of this conversation if the batch contains it, and ignores the
        // other conversations in the batch.
        items.firstOrNull { it.id == conversationId }?.let { conversation ->
            this.conversation = conversation
        }
    }

    /**
     * Empty hook for subclasses, called when conversations are removed.
     */
    internal open suspend fun onConversationRemoved(items: List<String>) {}

    internal open fun conversationObserver(): ConversationObserver {
        return ConversationObserverImpl(this)
    }

    //会话 更新
    internal open fun onConversationColumnValuesChanged(columnValues: ConversationColumnValues) {
        // Updates the columns on the current object, then assigns a copy so Compose readers see a
        // new value.
        val conversation = conversation ?: return
        if (conversationId == columnValues.conversationId) {
            with(ConversationColumns) { conversation.update(*columnValues.columnValues) }
            this.conversation = conversation.copy()
        }
    }

    internal open fun conversationColumnsObserver(): ConversationColumnValuesObserver =
        ConversationColumnsObserverImpl(this)

    /*----------------------------- region 消息请求 ----------------------------- */

    protected open suspend fun canLoadMessages(): Boolean = true

    /**
     * Loads one page of older messages. The first call, recognised by `firstMessageTime` still
     * being `Long.MAX_VALUE`, reads only the local database and caches the result. Later calls
     * also ask the server for the rest of a 20-message page. The returned flag tells the data box
     * whether to offer more paging.
     */
    override suspend fun onRequest(token: String?): TokenDataBoxResult {
        // When a subclass refuses loading, the cache and the list are cleared and paging stops.
        if (!canLoadMessages()) {
            MessagePageModel.conversationMessageCache.remove(conversationId)
            withContext(Dispatchers.Main) {
                data.clear()
            }
            return TokenDataBoxResult(false, token)
        }
        val scene = conversationId
        val dbTime = firstMessageTime
        val isFirst = (dbTime == Long.MAX_VALUE)

        val messageList = mutableListOf<Message>()

        // Rows older than `dbTime`, sorted oldest first because the list shows oldest at the top.
        val messageFromDB = (WelbelioClient.runOrNull {
            config.messageDB.getByConversationIdBefore(scene, dbTime, messageRequestLimit)
        } ?: listOf()).sortedBy { it.createTime }

        // 首屏消息写入缓存，再次进入会话时可立即展示
        if (isFirst) {
            MessagePageModel.conversationMessageCache[scene] = messageFromDB.toMutableList()
        }

        val messageFromDBCount = messageFromDB.size
        messageList.addAll(messageFromDB)

        // For example, if the database returns 5 rows, the server is asked for 15. The first load
        // never asks the server, even when the database has fewer rows.
        val dbRequestCount = MESSAGE_REQUEST_LIMIT - messageFromDBCount
        var severRequestCount = 0

        // 本地数据不足时向服务端补齐
        if (!isFirst && dbRequestCount > 0) {
            val currentConversation = conversation
            val severMessage = if (currentConversation == null) {
                emptyList()
            } else {
                // The server anchor is the oldest successfully sent, non-mock message from this
                // page. If the page is empty, the anchor is the oldest such message kept from
                // earlier pages.
                val requestMessage =
                    if (messageFromDBCount == 0) {
                        firstMessage
                    } else {
                        messageFromDB.firstOrNull {
                            it.status == MessageStatus.SendSuccess && !it.hasExtra("mock")
                        }
                    }
                // 没有起始消息时传入 -1
                val requestMessageId = requestMessage?.id ?: ULong.MAX_VALUE

                WelbelioClient.getOrCreateClient("runOrNull")
                    ?.getHistoryMessages(currentConversation, requestMessageId, dbRequestCount)
                    ?.await()?.getOrNull() ?: emptyList()
            }
            severRequestCount = severMessage.size
            messageList.addAll(severMessage)
            messageList.sortBy { it.createTime }
        }

        // Remembers the oldest anchorable message, which becomes the server anchor for the next
        // page when the database runs dry.
        val firstOrNull =
            messageList.firstOrNull { it.status == MessageStatus.SendSuccess && !it.hasExtra("mock") }

        if (firstOrNull != null) {
            firstMessage = firstOrNull
        }

        val count = messageList.size
        // On the first load the newest loaded id is stored as last read. When the first load finds
        // nothing at all, `firstMessageTime` becomes `Long.MAX_VALUE - 1`, so the next request no
        // longer counts as first and goes to the server.
        if (count > 0) {
            if (isFirst) {
                updateLastReadMessageId(messageList.last().id)
            }
            firstMessageTime = messageList.first().createTime
        } else {
            // 本地和服务端都没有消息
            if (isFirst) firstMessageTime = Long.MAX_VALUE - 1
        }

        // Only the first request sets this value.
        if (startTime == 0L) {
            startTime = syncCurrentTime()
        }

        // More pages are assumed when the database filled a whole page of 20, on the first load,
        // or when the server returned exactly as many rows as were requested. For example, 5 rows
        // from the database and 15 of 15 from the server gives true, while 10 of 15 gives false.
        hideMatchDegree = (messageFromDBCount == 20) || (dbRequestCount > 0 && severRequestCount == dbRequestCount)
        val hasMore = (messageFromDBCount == 20) || isFirst ||
                (dbRequestCount > 0 && severRequestCount == dbRequestCount)

        // A subclass that returns true from `onMessageRequested` has taken over delivery.
        // Otherwise the messages are merged here, and every page after the first is prepended.
        val called = onMessageRequested(messageList)
        if (!called) withContext(Dispatchers.Main) {
            onMessageReceived(messageList, !isFirst)
        }

        // Older pages must not pull the view back to the bottom.
        if (!isFirst) {
            viewModelScope.launch(Dispatchers.Main) {
                shouldAutoScrollToLast = false
            }
        }

        withContext(Dispatchers.Main) {
        }
        return TokenDataBoxResult(hasMore, null)
    }

    /**
     * Override hook for subclasses. Returning true means the subclass has delivered the page
     * itself.
     */
    open suspend fun onMessageRequested(messages: List<Message>): Boolean {
        return false
    }

    /**
     * Stops every job and observer, gives up the current-conversation slot if this model still
     * holds it, saves the draft, stops audio, releases the player, and drops queued gifts.
     */
    override fun onCleared() {
        bannedSenderMonitoringJob?.cancel()
        stopTyping()
        cancelMessageObserve()
        cancelMessageColumnValuesObserve()
        cancelMessageSendObserve()
        cancelIMStatusObserve()
        cancelConversationsObserve()
        cancelConversationColumnValuesObserve()
        if (currentConversationId == conversationId) {
            currentConversationId = null
        }
        // The id and text are copied into locals before the background database write, so that
        // write does not read model state later.
        val conversationId = conversationId
        val text = textFieldValue.text
        // 保存输入框草稿
        WelbelioClient.work { client ->
            client.operateConversationDB { db -> db.updateDraft(conversationId, text) }
        }
        playAudioMessage(null)
        player.release()
        clearGiftContents()
    }

    /**
     * Null or non-audio input stops playback. Otherwise the local file is played if it exists,
     * with the URL as a fallback, the message is marked read in the database, and it becomes
     * `playingAudioMessage`.
     */
    fun playAudioMessage(message: Message?) {
        val audioContent = message?.content as? AudioContent
        if (message == null || audioContent == null) {
            player.stop()
            playingAudioMessage = null
            return
        }
        val path = audioContent.path
        val url = if (path.isNullOrEmpty() || !FileUtil.checkExists(path)) audioContent.url ?: "" else path
        player.prepare(url)
        WelbelioClient.run {
            updateMessageRead(message.id, message.direction, true)
        }
        playingAudioMessage = message
    }

    /**
     * Sets the `played` extra to "1" on the message object and persists it.
     */
    fun setPlayedMessageStatus(message: Message) {
        message.setExtra("played", "1")
        WelbelioClient.run {
            operateMessageDB { updatePlayedMessageStatus(it, message) }
        }
    }

    /*----------------------------- region 发送消息 ----------------------------- */

    open fun assembleAndSendRequest(
        conversation: Conversation,
        contentType: Int,
        content: IMessageContent,
        replyMessage: ReplyMessage?,
        extras: Map<String, String>
    ) {
        // Default sending path through the client. On failure the user sees a toast.
        WelbelioClient.run {
            this.sendMessage(conversation, contentType, content, replyMessage, extras) {
                toast(it, "消息发送失败！")
            }
        }
    }

    /**
     * Checks bans and empty text, attaches the reply and bubble extras, sends the message, stops
     * the typing status, then records analytics and the daily send counter.
     */
    open fun sendMessage(
        contentType: Int,
        content: IMessageContent,
        extrasMap: MutableMap<String, String> = mutableMapOf()
    ) {
        val now = currentTimeMillis()
        val accountAuth = AccountManager.accountAuth
        if (accountAuth != null) {
            val chatBanExpireTime = accountAuth.chatBanExpireTime
            val readOnlyBanExpireTime = accountAuth.readOnlyBanExpireTime
            // Sending is blocked unless both expiry times fall between 0 and now. An expiry time
            // in the future, or a negative one, counts as banned. For example, `chatBanExpireTime`
            // of now + 1000 ms is refused, while 0 is allowed.
            if (chatBanExpireTime !in 0L..now || readOnlyBanExpireTime !in 0L..now) {
                toast("该账号已被禁止聊天，无法发送消息")
                return
            }
        }
        // An empty text message is dropped with no feedback.
        if (contentType == MessageType.TEXT) {
            if ((content as? TextContent)?.content.orEmpty().isEmpty()) return
        }

        val currentConversation = conversation ?: return

        // A message the user sends should bring the list back to the bottom.
        shouldAutoScrollToLast = true

        // 获取要回复的消息
        val quotedContent = if (contentType == MessageType.TEXT) {
            replingMessage?.let {
                ReplyMessage.create(it.id, it.senderId, it.senderName, it.summary)
            }
        } else {
            null
        }
        // The quote is attached only to text messages, but the reply draft is cleared for every
        // content type.
        replingMessage = null

        // Bubble decoration extras are added only to text messages, and only while
        // `enableImChatBubbleDress` allows it.
        if (contentType == MessageType.TEXT && enableImChatBubbleDress()) {
            applyChatBubbleExtras(extrasMap, BubbleDressKind.ImChat)
        }

        assembleAndSendRequest(currentConversation, contentType, content, quotedContent, extrasMap)

        stopTyping()

        val messageTypeLabel = when (contentType) {
            MessageType.TEXT -> "文字"
            MessageType.IMAGE -> "图片"
            MessageType.AUDIO -> "语音"
            MessageType.EMOTION -> "表情"
            else -> ""
        }

        // Event names are chosen by `targetType`: 1 and 2 have their own names, and any other
        // value falls back to the single-chat event.
        val analyticsEvent = when (currentConversation.targetType) {
            1 -> "team_chat_send_message_success"
            2 -> "room_chat_send_message_success"
            else -> "single_chat_send_message_success"
        }
        val analyticsLabel = when (currentConversation.targetType) {
            1 -> "群聊消息发送成功"
            2 -> "聊天室消息发送成功"
            else -> "单聊消息发送成功"
        }
        onEvent(analyticsEvent, analyticsLabel, baseEventParams {
            // A user whose account was created less than 7 days ago (604800000 ms) is marked as
            // new.
            put("new_user", (currentTimeMillis() - AccountManager.account.time?.createdAt.orZero() < 7 * 24 * 60 * 60 * 1000L).toString())
            put("type", messageTypeLabel)
        })

        // Maps `targetType` 0, 1 and 2 to their tracking event names. Any other value gets an
        // empty name.
        val thinkingEvent = when (currentConversation.targetType) {
            0 -> "send_message"
            1 -> "group_send_message"
            2 -> "room+send_message"
            else -> ""
        }
        val dataMap = buildMap<String, Any> {
            put("current_scene", when (currentConversation.targetType) {
                0 -> imSence
                1 -> "群聊"
                2 -> "聊天室"
                else -> ""
            })
            put("message_type", messageTypeLabel)
            putAll(sendMessageTrackExtras())
        }

        thinkingTrackDataParam(thinkingEvent, dataMap)

        // Voice messages also report their duration and format. The path is used, or the URL when
        // the path is empty.
        if (contentType == MessageType.AUDIO) {
            val audioContent = content as? AudioContent
            val audioPathOrUrl = (audioContent?.path ?: "").ifEmpty { audioContent?.url ?: "" }
            // Drops any query string, then takes the text after the last dot. For example,
            // ".../voice.m4a?x=1" gives "m4a", and a name without a dot gives "unknown".
            val cleaned = audioPathOrUrl.substringBefore("?")
            val format = cleaned.substringAfterLast('.', "").ifEmpty { "unknown" }

            val convType = when (currentConversation.targetType) {
                0 -> "single_chat"
                1 -> "group_chat"
                2 -> "room_chat"
                else -> "unknown"
            }

            thinkingTrackDataParam("voice_message_sent", mapOf(
                "conversation_id" to currentConversation.id,
                "conversation_type" to convType,
                "message_duration" to audioContent?.duration,
                "voice_format" to format
            ))
        }

        // The daily counter is stored as "time_count". A value "T_99" with T on the same day
        // becomes "now_100" and fires the one-off event, while a T on another day resets it to
        // "now_1".
        val recordWrite = readString(KEY_RECORD_CHAT_TIME_AND_COUNT, "")
        if (recordWrite != null) {
            val list = recordWrite.split("_")
            val nowDay = currentTimeMillis()
            // Any stored value that does not split into exactly two parts, including the empty
            // default, is rewritten as "now_1".
            if (list.size == 2) {
                val recordTime = list[0].toLong()
                var count = list[1].toInt()
                if (!isSameDay(nowDay, recordTime)) {
                    count = 1
                } else {
                    count++
                }
                if (count == 100) {
                    viewModelScope.launch(Dispatchers.IO) {
                        thinkingTrackDataParam("chat_send_count_reached", mapOf("count" to count))
                    }
                }
                writeString(KEY_RECORD_CHAT_TIME_AND_COUNT, "${nowDay}_$count")
                return
            }
            writeString(KEY_RECORD_CHAT_TIME_AND_COUNT, "${nowDay}_1")
        }
    }

    /**
     * Resends an existing message object, for example when retrying a failed send.
     */
    open fun sendMessage(message: Message) {
        WelbelioClient.run {
            this.sendMessage(message) { toast(it, "消息发送失败！") }
        }
    }

    /**
     * Needs the conversation's sender. If the recalled audio message is the one playing, playback
     * moves on through `nextUnreadAudioMessage`.
     */
    open fun recallMessage(message: Message) {
        val currentConversation = conversation ?: return
        val user = currentConversation.sender ?: return
        WelbelioClient.run {
            this.recallMessage(message, user, {
                val messageContent = message.content as? AudioContent
                val pamContent = playingAudioMessage?.content as? AudioContent
                if (messageContent != null && pamContent != null && messageContent.isSame(pamContent)) {
                    nextUnreadAudioMessage()
                }
            }) {
                toast(it, "撤回失败！")
            }
        }
    }

    /**
     * Persists the last read id and updates the state inside the same database operation.
     */
    protected fun updateLastReadMessageId(messageId: ULong) {
        WelbelioClient.run {
            operateConversationDB {
                it.updateLastReadMessageId(this@ConversationIMPageModel.conversationId, messageId)
                lastReadMessageId = messageId
            }
        }
    }

    /*----------------------------- region 消息接收 ----------------------------- */

    protected open suspend fun onMessagePreFilter(message: Message): Boolean {
        // Unread received gifts with an animation are marked read in memory and in the database,
        // and their animation is queued, starting at once if nothing is playing. The message
        // itself is still kept.
        if (message.contentType == MessageType.GIFT && message.direction == MessageDirection.Receive && !message.read) {
            val giftContent = message.content as GiftContent
            if (giftContent.giftAnimation.isNotEmpty()) {
                message.read = true
                WelbelioClient.run {
                    operateMessageDB { it.updateRead(message.id, message.direction, true) }
                }
                viewModelScope.launch(Dispatchers.Main) {
                    giftCache.add(giftContent)
                    if (playingGiftContent == null) nextGiftContent()
                }
            }
        }
        // The base filter never drops a message. Subclasses return true to drop one.
        return false
    }

    /**
     * Merges messages into `data`. It drops other conversations' messages, replaces messages
     * already shown at their current position, removes duplicates from the rest, and inserts them
     * with continuity recalculated. Prepending is used for history pages.
     */
    internal open suspend fun onMessageReceived(
        items: List<Message>,
        addToFirst: Boolean = false
    ) {
        if (items.isEmpty()) return
        val list = data
        // Banned group senders are removed first, which also purges their existing messages from
        // `data`.
        val filteredItems = if (filterAppBannedGroupSenders) filterGroupSenderMessages(items) else items

        val messages = ArrayList(filteredItems)
        val scene = conversationId
        val iterator = messages.iterator()
        while (iterator.hasNext()) {
            val message = iterator.next()
            // 过滤其他会话的消息
            if (Conversation.makeId(message) != scene) {
                iterator.remove()
                continue
            }
            // Runs the hook for each message, so gift animations are queued even for messages that
            // are then replaced in place.
            if (onMessagePreFilter(message)) {
                iterator.remove()
                continue
            }
            // 已存在的消息原位替换
            // A sent message is the same one under its client id before and after its ack (a first screen
            // read while it was sent holds the other copy), and the copy from before the ack, whose id is
            // still its client id, leaves the acked one in place.
            for (i in list.size - 1 downTo 0) {
                // The search runs from the newest item backwards, because new copies of a message
                // most often match recent items.
                val existing = list[i] as? Message ?: continue
                if (existing.isSame(message) || (existing.direction == MessageDirection.Send &&
                    message.direction == MessageDirection.Send && existing.clientMsgId() == message.clientMsgId())) {
                    if (existing.id != message.id && message.id.toString() == message.clientMsgId()) {
                        iterator.remove()
                        break
                    }
                    // A replacement keeps the old continuity flag, since its neighbours have not
                    // changed.
                    message.continuously = existing.continuously
                    list[i] = message
                    iterator.remove()
                    // When a message of content type 16 or 0 replaces an item, the item after it
                    // loses its continuity flag.
                    if (message.contentType in arrayOf(16, 0) && i < list.size - 1) {
                        val next = list[i + 1] as? Message ?: break
                        next.continuously = false
                        list[i + 1] = next
                    }
                    break
                }
            }
        }

        if (messages.isEmpty()) return

        // Only messages not matched to existing items reach this point. Later duplicates inside
        // the batch win.
        insertContinuously(dedupeByIsSame(messages), addToFirst)
    }

    /**
     * Clears the list and its cache, then checks the loaded messages every 30 seconds. Banned
     * senders found later are removed from the list as a side effect of
     * `filterGroupSenderMessages`.
     */
    protected fun startBannedGroupSenderMonitoring() {
        data.clear()
        MessagePageModel.conversationMessageCache.remove(conversationId)
        bannedSenderMonitoringJob?.cancel()
        bannedSenderMonitoringJob = viewModelScope.launch(Dispatchers.IO) {
            while (isActive) {
                val messages = withContext(Dispatchers.Main) {
                    data.filterIsInstance<Message>()
                }
                if (messages.isNotEmpty()) filterGroupSenderMessages(messages)
                delay(30000L)
            }
        }
    }

    /**
     * Checks only senders whose ids look like group account ids. It removes banned senders'
     * messages from `data` and `hiddenGroupSenderIDs`-tracks them, and returns `items` without
     * those messages.
     */
    internal suspend fun filterGroupSenderMessages(items: List<Message>): List<Message> {
        val senderIDs = items
            .mapNotNull { it.senderId.takeIf(::isGroupAccountID) }
            .toSet()
        if (senderIDs.isEmpty()) return items

        // The shared flags are read and written on Main. A lookup bypasses the cache on the first
        // check and whenever a sender has not been seen before.
        val forceRefresh = withContext(Dispatchers.Main) {
            val refresh = firstGroupAvailabilityCheck || !observedGroupSenderIDs.containsAll(senderIDs)
            firstGroupAvailabilityCheck = false
            refresh
        }
        val availability = getGroupSenderAvailability(senderIDs, forceRefresh)
        withContext(Dispatchers.Main) {
            observedGroupSenderIDs.addAll(senderIDs)
            val banned = senderIDs.filter { availability[it] is AccountAvailabilityState.AppBanned }.toSet()
            // For example, with hidden {a} and checked {a, b} where only b is banned, the result
            // is {b}, so a sender who is no longer banned is un-hidden.
            hiddenGroupSenderIDs = hiddenGroupSenderIDs - senderIDs + banned
            data.removeAll { it is Message && it.senderId in banned }
        }
        return items.filterNot { message ->
            isGroupAccountID(message.senderId) &&
                    availability[message.senderId] is AccountAvailabilityState.AppBanned
        }
    }

    /**
     * Matches exactly 24 hexadecimal characters in either case, for example
     * "0123456789abcdef01234567".
     */
    internal fun isGroupAccountID(id: String): Boolean {
        return id.length == 24 && id.all { character ->
            character in '0'..'9' || character in 'a'..'f' || character in 'A'..'F'
        }
    }

    internal suspend fun getGroupSenderAvailability(
        ids: Set<String>,
        forceRefresh: Boolean
    ): Map<String, AccountAvailabilityState> {
        val result = LinkedHashMap<String, AccountAvailabilityState>()
        // Ids are looked up in batches of at most 200, so 450 ids take three calls of 200, 200 and
        // 50.
        for (chunk in ids.chunked(200)) {
            result.putAll(AccountAvailabilityStore.repository.batchGet(chunk.toSet(), forceRefresh))
        }
        return result
    }

    /**
     * Keeps the first position of each message but the latest copy of it. For example, A1, B, A2
     * gives A2, B. Each item is compared with all kept items.
     */
    private fun dedupeByIsSame(items: List<Message>): List<Message> {
        if (items.size < 2) return items
        val deduped = ArrayList<Message>(items.size)
        for (item in items) {
            val existingIndex = deduped.indexOfFirst { it.isSame(item) }
            if (existingIndex >= 0) {
                deduped[existingIndex] = item
            } else {
                deduped.add(item)
            }
        }
        return deduped
    }

    /**
     * Only direct member conversations get read receipts. The receipt carries the highest unread
     * received id, and only if it is higher than the last id sent.
     */
    internal fun sendReadReceipt(messages: List<Message>) {
        val currentConversation = conversation
        if (currentConversation?.targetType != TargetType.Member) return

        val lastUnreadReceived = messages
            .filter { it.direction == MessageDirection.Receive && !it.read }
            .maxByOrNull { it.id } ?: return

        val receivedMessageId = lastUnreadReceived.id
        viewModelScope.launch(Dispatchers.IO) {
            if (receivedMessageId > lastSentReadReceiptId) {
                lastSentReadReceiptId = receivedMessageId
                WelbelioClient.runOrNull { this.sendReadReceipt(currentConversation, receivedMessageId) }
            }
        }
    }

    /**
     * Each change to the set of visible items re-runs `sendReadReceipt` on the messages in view.
     * Non-message items and stale indexes are skipped.
     */
    private fun observeVisibleMessages() {
        viewModelScope.launch {
            snapshotFlow { listState.layoutInfo.visibleItemsInfo }
                .collect { visibleItems ->
                    sendReadReceipt(visibleItems.mapNotNull { data.getOrNull(it.index) as? Message })
                }
        }
    }

    /**
     * Only member targets are checked, and the network call runs on IO.
     */
    fun refreshBlockStatus() {
        val targetId = conversation?.targetId ?: return
        if (conversation?.targetType != TargetType.Member) return
        viewModelScope.launch(Dispatchers.IO) {
            refreshBlockStatus(targetId)
        }
    }

    /**
     * Runs the same receipt check as `sendReadReceipt` when the page returns. Here the id is
     * claimed on the calling thread before the send is launched.
     */
    fun onPageResumed() {
        val currentConversation = conversation
        if (currentConversation?.targetType != TargetType.Member) return
        val visibleMessages = listState.layoutInfo.visibleItemsInfo
            .mapNotNull { (data.getOrNull(it.index) as? Message) }
        val maxUnreadId = visibleMessages
            .filter { it.direction == MessageDirection.Receive && !it.read }
            .maxByOrNull { it.id }
            ?.id
            ?: return
        if (maxUnreadId <= lastSentReadReceiptId) return
        lastSentReadReceiptId = maxUnreadId
        viewModelScope.launch(Dispatchers.IO) {
            WelbelioClient.runOrNull { this.sendReadReceipt(currentConversation, maxUnreadId) }
        }
    }

    /**
     * Shows a non-zero partner status for a limited time: 6000 ms for status 2 and 3000 ms for any
     * other. A new status cancels the pending reset, and status 0 clears at once.
     */
    fun onPartnerStatusReceived(status: Int) {
        partnerStatusJob?.cancel()
        if (status != 0) {
            partnerStatus = status
            val duration = if (status == 2) 6000L else 3000L
            partnerStatusJob = viewModelScope.launch {
                delay(duration)
                partnerStatus = 0
            }
        } else {
            partnerStatus = 0
        }
    }

    /**
     * While text is non-empty, typing status 1 is sent at once and then every 5 s. Each change
     * restarts a 5 s idle timer, which stops the heartbeat and sends 0. An empty field stops
     * typing at once.
     */
    fun onTextFieldValueChanged(text: String) {
        if (!supportsUserStatus) return
        if (text.isNotEmpty()) {
            typingIdleJob?.cancel()
            // The heartbeat starts only if it is not already running, so each keystroke does not
            // send another status.
            if (typingHeartbeatJob?.isActive != true) {
                sendUserStatus(1)
                typingHeartbeatJob = viewModelScope.launch {
                    while (true) {
                        delay(5000)
                        sendUserStatus(1)
                    }
                }
            }
            typingIdleJob = viewModelScope.launch {
                delay(5000)
                typingHeartbeatJob?.cancel()
                sendUserStatus(0)
            }
        } else {
            stopTyping()
        }
    }

    /**
     * Cancels both timers and sends status 0. This is also called from `sendMessage` and
     * `onCleared`.
     */
    fun stopTyping() {
        typingIdleJob?.cancel()
        typingHeartbeatJob?.cancel()
        sendUserStatus(0)
    }

    /**
     * Does nothing when status sharing is unsupported or the partner is blocked. Otherwise it
     * sends the report on IO once a conversation is loaded.
     */
    internal fun sendUserStatus(status: Int) {
        if (!supportsUserStatus || isBlocked) return
        viewModelScope.launch(Dispatchers.IO) {
            val currentConversation = conversation ?: return@launch
            reportUserStatus(this@ConversationIMPageModel, status)
        }
    }

    /**
     * Three cases. An empty list takes the items as they are, a prepend recalculates the old first
     * message against the new items, and an append chains the items onto the last message.
     */
    private fun insertContinuously(items: List<Message>, addToFirst: Boolean) {
        if (items.isEmpty()) return
        val list = data

        if (list.isEmpty()) {
            validateContinuous(null, items, null)
            list.addAll(items)
            return
        }

        if (addToFirst) {
            val firstMessageIndex = list.indexOfFirst { it is Message }
            val firstMessageInList =
                if (firstMessageIndex >= 0) list[firstMessageIndex] as? Message else null
            val changed = validateContinuous(null, items, firstMessageInList)
            // The old first message is removed and added back after the prepended items, so the
            // list registers a change to its `continuously` flag.
            if (changed != null && firstMessageIndex >= 0) {
                list.removeAt(firstMessageIndex)
                list.addAll(0, items)
                list.add(firstMessageIndex + items.size, changed)
            } else {
                list.addAll(0, items)
            }
            // Only prepended history pages are scanned for keywords.
            viewModelScope.launch { checkIllegalKeywords(items) }
            return
        }
        val lastMessage = list.findLast { it is Message } as? Message
        validateContinuous(lastMessage, items, null)
        list.addAll(items)
    }

    // 计算消息的连续状态，next 的状态发生变化时返回 next
    private fun validateContinuous(
        previous: Message?,
        items: List<Any>,
        next: Message?
    ): Message? {
        // Walks only the `Message` items, chaining each onto the one before it. The first item is
        // never continuous when there is no `previous`.
        var lastMessage = previous
        for (item in items) {
            if (item is Message) {
                item.continuously = if (lastMessage != null) BaseMessage.isContinuous(item, lastMessage) else false
                lastMessage = item
            }
        }
        // When both sides exist, `next` is recalculated against the last new message and returned,
        // so the caller knows to refresh it.
        if (lastMessage != null && next != null) {
            next.continuously = BaseMessage.isContinuous(lastMessage, next)
            return next
        }
        return null
    }

    /**
     * Records at most one hit per batch. The first matching successfully sent text message sets
     * the recorded time to the later of now and its `createTime`, and that time is written to the
     * conversation database.
     */
    internal open fun checkIllegalKeywords(messages: List<Message>) {
        val currentConversation = conversation ?: return
        if (messages.isEmpty()) return
        val keywords = IllegalKeywordsContact
        var checked = false
        var lastCheckTime = currentTimeMillis()
        for (message in messages) {
            if (message.status != MessageStatus.SendSuccess) continue
            val content = message.content
            if (message.contentType == MessageType.TEXT && content is TextContent) {
                val text = content.content?.replace(" ", "")?.toLowerCase(Locale.current)
                if (text.isNullOrEmpty()) continue
                if (!checked && keywords.find(text) != null) {
                    lastCheckTime = max(lastCheckTime, message.createTime)
                    checked = true
                }
            }
        }
        if (checked) {
            WelbelioClient.work { client ->
                client.operateConversationDB { db ->
                    db.updateIllegalKeywordsTime(currentConversation.id, lastCheckTime)
                }
            }
        }
    }

    /**
     * For each token, removes the first item with the same id and direction. Tokens with no match
     * are ignored.
     */
    internal open suspend fun onMessageRemoved(tokens: List<Message.Token>) {
        if (tokens.isEmpty()) return
        val list = data
        for (item in tokens) {
            val messageId = item.id
            val direction = item.direction
            if (list.isNotEmpty()) {
                val messageIndex =
                    list.indexOfFirst { it is Message && it.id == messageId && it.direction == direction }
                if (messageIndex >= 0) {
                    list.removeAt(messageIndex)
                }
            }
        }
    }

    /**
     * Applies the changed columns to the matching message and stores a copy so the list sees the
     * change. A null direction matches either direction, and an unmatched id does nothing.
     */
    internal open suspend fun onMessageColumnValuesChanged(columnValues: MessageColumnValues) {
        val list = data

        val messageId = columnValues.messageId
        val direction = columnValues.direction

        val messageIndex = list.indexOfFirst {
            it is Message && it.id == messageId && (direction == null || it.direction == direction)
        }

        val message = list.getOrNull(messageIndex) as? Message ?: return

        MessageColumns.update(message, columnValues.columnValues)
        list[messageIndex] = message.copy()
    }

    /**
     * Links a send ack back to the pending message whose client message id equals `signature`. It
     * sets the server id, time and extras, then replaces the message with a copy on Main.
     */
    open suspend fun onMessageSendSuccess(
        id: ULong,
        time: Long,
        signature: ULong,
        extras: Map<String, String>
    ) {
        withContext(Dispatchers.Main) {
            val index = data.indexOfFirst { it is Message && it.clientMsgId() == signature.toString() }
            val message = data.getOrNull(index) as? Message ?: return@withContext
            message.id = id
            message.createTime = time
            extras.forEach { (key, value) -> message.setExtra(key, value) }
            data[index] = message.copy()
        }
    }

    /**
     * Open factories for the observer objects that forward IM events into this model.
     */
    open fun messageObserver(): MessageObserver {
        return ConversationIMPageModelMessageObserver(this)
    }

    open fun messageColumnsObserver(): MessageColumnValuesObserver {
        return ConversationMessageColumnsObserver(this)
    }

    internal open fun messageSendObserver(): PacketSendObserver {
        return ConversationIMPageModelMessageSendObserver(this)
    }

    /**
     * Does nothing for an empty URL.
     */
    fun collectEmoji(emojiUrl: String) {
        if (emojiUrl.isEmpty()) return
        viewModelScope.launch(Dispatchers.IO) {
            // A successful collect toasts and bumps refreshEmojiListCount, which asks the emoji
            // list to reload.
            CollectEmojiJob(emojiUrl, this@ConversationIMPageModel).run()
        }
    }

    /**
     * Decides whether outgoing text messages get chat bubble extras. On by default.
     */
    open fun enableImChatBubbleDress(): Boolean = true

    /**
     * Turns on banned group sender filtering and its 30 s monitoring. Off by default.
     */
    protected open val filterAppBannedGroupSenders: Boolean = false

    /**
     * Read once in init to set `useImmediateListScroll`.
     */
    protected open val supportsImmediateScroll: Boolean get() = false

    /**
     * Controls typing status sending and heartbeats. Off by default.
     */
    protected open val supportsUserStatus: Boolean = false

    /**
     * Called on Main after the stored conversation is loaded in init.
     */
    protected open fun loadExtras(conversation: Conversation) {}
}

/**
 * Registers `imStatusObserver` with the client once it is available.
 */
private suspend fun ConversationIMPageModel.observeIMStatus() {
    WelbelioClient.await {
        it.observeStatus(
            this::imStatusObserver
        )
    }
}

/**
 * Registers this model's conversation observer with the client.
 */
private suspend fun ConversationIMPageModel.observeConversations()  {
    WelbelioClient.await {
        it.observeConversations(conversationObserver())
    }
}

/**
 * Registers this model's conversation column observer with the client.
 */
private suspend fun ConversationIMPageModel.observeConversationColumnValues()  {
    WelbelioClient.await {
        it.observeConversationColumnValues(conversationColumnsObserver())
    }
}

/**
 * A missing response or missing data counts as not blocked.
 */
private suspend inline fun ConversationIMPageModel.refreshBlockStatus(targetId: String) {
    isBlocked = UserApi.isUserBlock(targetId)?.data?.isBlocked ?: false
}

// 上报已读回执，失败时忽略
private suspend fun reportReadReceipt(model: ConversationIMPageModel, lastReceivedId: ULong) {
    // An empty string is sent for any id that the conversation lacks or that is missing because
    // the conversation has not loaded.
    try {
        markMessagesRead(model.conversation?.senderId ?: "", model.conversation?.targetId ?: "", lastReceivedId)
    } catch (e: Exception) {
    }
}

/**
 * Sends the typing status between the conversation's sender and target. Any exception is ignored,
 * so status reports never break the screen.
 */
private suspend fun reportUserStatus(model: ConversationIMPageModel, status: Int) {
    try {
        sendUserStatus(model.conversation?.senderId ?: "", model.conversation?.targetId ?: "", status)
    } catch (e: Exception) {
    }
}
