/*
 * Holds the message tab's conversation list and keeps it in step with the IM client. At init it
 * subscribes to the client's status, conversation, column-value, reminder, draft and friendship
 * streams. Every stream ends in onConversationReceived or onConversationRemoved, which rebuild
 * data on the main thread and then recount the unread total. onRequest does the full load from the
 * conversation database. Start/stop pairs run 30-second loops for online and profile status, ban
 * checks and re-reading the listed conversations. Each loop keeps one Job, so a restart cancels
 * the old loop.
 */
package business.message

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.lifecycle.viewModelScope
import business.account.availability.AccountAvailabilityState
import business.account.availability.AccountAvailabilityStore
import business.account.model.singleton.AccountManager
import business.activity.luckysheep.LuckySheepApi
import business.activity.luckysheep.LuckySheepMessageEntryConfig
import business.im.WelbelioClient
import business.me.status.ProfileStatusSnapshot
import business.message.model.bean.UserOnlineStatusBean
import com.welbelio.and.MainApp
import com.welbelio.badger.HomeBadgerFactory
import imlib.core.database.model.entity.ConversationColumns
import imlib.core.event.observer.ConversationColumnValuesObserver
import imlib.core.event.observer.ConversationObserver
import imlib.core.event.observer.FriendshipObserver
import imlib.core.event.observer.ReminderObserver
import imlib.core.event.observer.SendMessageDraftObserver
import imlib.extension.isHide
import imlib.model.bean.Conversation
import imlib.model.bean.ConversationColumnValues
import imlib.model.bean.Friendship
import imlib.model.bean.Message
import imlib.model.bean.Reminder
import imlib.model.bean.SendMessageDraft
import imlib.model.comparator.ConversationTopTimeDescComparator
import imlib.model.enumerate.TargetType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import library.databox.ListDataBoxModel
import library.databox.TokenDataBoxResult
import library.databox.TokenDataBoxState
import platform.debugMode
import platform.device
import platform.util.log

/**
 * 消息页（首页第 3 个标签）的会话列表：会话、未读数、在线状态、资料状态与语音房状态。
 */
open class MessagePageModel : ListDataBoxModel<Conversation>() {

    /**
     * Lives in the companion, so every instance shares one plain map; it is not snapshot state,
     * and writing to it recomposes nothing.
     */
    companion object {
        /** 每个会话最近的消息，打开会话时先展示，最多 20 条。 */
        val conversationMessageCache: MutableMap<String, MutableList<Message>> = mutableMapOf()

        /** 状态轮询间隔。 */
        private const val STATUS_POLLING_INTERVAL = 30_000L
    }

    /**
     * onRequest always answers noMore, so the whole list comes in one load with no further pages.
     */
    override val dataBoxState = TokenDataBoxState()

    /** IM 连接状态；0x03xx 表示已连接。 */
    var status by mutableIntStateOf(0)

    /** 总未读数。 */
    var unreadCount by mutableIntStateOf(0)

    /** 会话 id -> 在线状态。 */
    val onlineStatusMap: SnapshotStateMap<String, UserOnlineStatusBean> = mutableStateMapOf()

    /** 会话 id -> 资料状态。 */
    val profileStatusMap: SnapshotStateMap<String, ProfileStatusSnapshot> = mutableStateMapOf()

    /** 会话 id -> 是否在语音房。 */
    val voiceRoomStatusMap: SnapshotStateMap<String, Boolean> = mutableStateMapOf()

    /** 会话 id -> 是否被封禁。 */
    val conversationBannedMap: SnapshotStateMap<String, Boolean> = mutableStateMapOf()

    /**
     * Only stored here; nothing in this class reads or resets it.
     */
    var luckySheepEntryDismissed by mutableStateOf(false)
    /**
     * Replaced on each onRequest with the entries from messageEntryV2, or an empty list when the
     * request yields none.
     */
    var luckySheepMessageEntryConfigs by mutableStateOf<List<LuckySheepMessageEntryConfig>>(emptyList())

    /**
     * One job per loop. Each start cancels the previous job first, so calling start twice still
     * leaves a single loop running.
     */
    private var statusPollingJob: Job? = null
    private var availabilityJob: Job? = null
    private var conversationRefreshJob: Job? = null

    init {
        // Each subscription runs in its own coroutine in viewModelScope, so one await that
        // suspends does not hold up the others.
        viewModelScope.launch { WelbelioClient.await { client -> client.observeStatus { status = it } } }
        viewModelScope.launch { WelbelioClient.await { client -> client.observeConversations(conversationObserver()) } }
        viewModelScope.launch { WelbelioClient.await { client -> client.observeConversationColumnValues(conversationColumnsObserver()) } }
        viewModelScope.launch { WelbelioClient.await { client -> client.observeReminders(reminderObserver()) } }
        viewModelScope.launch { WelbelioClient.await { client -> client.observeSendMessageDraft(sendMessageDraftObserver()) } }
        viewModelScope.launch { WelbelioClient.await { client -> client.observeFriendships(friendshipObserver()) } }
        viewModelScope.launch { WelbelioClientAwaiter()() }
    }

    /** 会话排序：置顶在前，再按时间倒序。 */
    open fun sort(polymerItems: MutableList<Any>) {
        // Open so a subclass can change the order. sorted() passes a MutableList<Any>, and any
        // item an override adds that is not a Conversation is dropped afterwards.
        polymerItems.sortWith(ConversationTopTimeDescComparator)
    }

    /** 隐藏的会话（上锁的酒馆聊天）不进列表，正如不计入总未读数。 */
    private fun sorted(items: Collection<Conversation>): List<Conversation> {
        // Hidden conversations are removed before sorting. The copy into a MutableList<Any> fits
        // sort()'s signature, and filterIsInstance restores the element type.
        val list: MutableList<Any> = ArrayList(items.filterNot { it.isHide })
        sort(list)
        return list.filterIsInstance<Conversation>()
    }

    override suspend fun onRequest(token: String?): TokenDataBoxResult {
        // Without a client the load ends as noMore and leaves data as it was.
        val client = WelbelioClient.getOrCreateClient("runOrNull") ?: return TokenDataBoxResult.noMore
        // Reads the conversations whose parent id is null; a null result counts as empty.
        val conversations = client.config.conversationDB.getAllByParentId(null).orEmpty()
        val luckySheepEntries = LuckySheepApi.messageEntryV2()?.data?.entries.orEmpty()
        // The list and the lucky-sheep configs are replaced in one main-thread block.
        withContext(Dispatchers.Main) {
            data.clear()
            data.addAll(sorted(conversations))
            luckySheepMessageEntryConfigs = luckySheepEntries
        }
        // Both run after the list is in place. Statuses use the unfiltered list, so the peers of
        // hidden conversations are still queried.
        refreshUnreadCount()
        requestStatuses(conversations)
        return TokenDataBoxResult.noMore
    }

    /** 会话新增或更新：同 id 替换，重新排序。 */
    suspend fun onConversationReceived(items: List<Conversation>) {
        withContext(Dispatchers.Main) {
            // Merges by id. The LinkedHashMap keeps the current rows, and incoming rows with the
            // same id replace them. Example: data [A1, B] plus incoming [A2, C] gives A2, B, C
            // before sorting. A conversation that has become hidden drops out in sorted().
            val map = LinkedHashMap<String, Conversation>()
            data.forEach { map[it.id] = it }
            items.forEach { map[it.id] = it }
            data.clear()
            data.addAll(sorted(map.values))
        }
        // Every change recounts the total from the database instead of adjusting it by a delta.
        refreshUnreadCount()
    }

    suspend fun onConversationRemoved(ids: List<String>) {
        // Unknown ids are ignored. Entries in the status maps are left as they are.
        withContext(Dispatchers.Main) {
            data.removeAll { it.id in ids }
        }
        refreshUnreadCount()
    }

    fun conversationObserver(): ConversationObserver = object : ConversationObserver() {
        override suspend fun onReceived(items: List<Conversation>) {
            onConversationReceived(items)
        }

        override suspend fun onRemoved(tokens: List<String>) {
            onConversationRemoved(tokens)
        }
    }

    fun conversationColumnsObserver(): ConversationColumnValuesObserver = object : ConversationColumnValuesObserver {
        override suspend fun emit(columnValues: ConversationColumnValues) {
            // A column event carries only changed values, so the full conversation is re-read and
            // merged like any other update. If the client or the row is missing, the event is
            // dropped.
            val client = WelbelioClient.getOrCreateClient("runOrNull") ?: return
            val conversation = client.getConversation(columnValues.conversationId) ?: return
            onConversationReceived(listOf(conversation))
        }
    }

    /** 提醒（@我等）变化时刷新对应会话。 */
    fun reminderObserver(): ReminderObserver = object : ReminderObserver() {
        override suspend fun onReceived(items: List<Reminder>) {
            reloadConversations(items.map { it.uniqueId })
        }

        override suspend fun onRemoved(tokens: List<Reminder.Token>) {
            reloadConversations(tokens.map { it.uniqueId })
        }
    }

    /** 草稿变化时刷新对应会话。 */
    fun sendMessageDraftObserver(): SendMessageDraftObserver = object : SendMessageDraftObserver() {
        override suspend fun onReceived(token: SendMessageDraft.Token, item: SendMessageDraft) {
            reloadConversations(listOf(token.uniqueId))
        }

        override suspend fun onRemoved(token: SendMessageDraft.Token) {
            reloadConversations(listOf(token.uniqueId))
        }
    }

    /** 好友关系变化时刷新对应单聊会话。 */
    fun friendshipObserver(): FriendshipObserver = object : FriendshipObserver() {
        override suspend fun onReceived(items: List<Friendship>) {
            // Friendship events carry user ids, so the conversation id is rebuilt with
            // makeMemberId(friendId, selfId).
            reloadConversations(items.map { Conversation.makeMemberId(it.friendId, it.selfId) })
        }

        override suspend fun onRemoved(tokens: List<Friendship.Token>) {
            reloadConversations(tokens.map { Conversation.makeMemberId(it.friendId, it.selfId) })
        }
    }

    private suspend fun reloadConversations(ids: List<String>) {
        val client = WelbelioClient.getOrCreateClient("runOrNull") ?: return
        // Duplicate ids are looked up once. Ids with no conversation are skipped, and if none is
        // found nothing is merged.
        val conversations = ids.distinct().mapNotNull { client.getConversation(it) }
        if (conversations.isNotEmpty()) onConversationReceived(conversations)
    }

    /** 刷新总未读数（免打扰会话不计），并设到桌面图标角标（0 时清除）。 */
    fun refreshUnreadCount() {
        // Counts inside the client's work block and writes unreadCount on Main. The same count
        // then goes to the launcher badge for this device's maker, including 0.
        WelbelioClient.work {
            val count = config.conversationDB.getUnreadCount()
            withContext(Dispatchers.Main) { unreadCount = count }
            HomeBadgerFactory().getHomeBadger(device.manufacture).executeBadge(MainApp.context, count, null, 0)
        }
    }

    fun applyOnlineStatus(map: Map<String, UserOnlineStatusBean>) {
        // Merges: ids missing from the new map keep their last status.
        onlineStatusMap.putAll(map)
    }

    /** 可见时每 30 秒拉一次在线、资料状态。 */
    fun startStatusPolling() {
        statusPollingJob?.cancel()
        // Runs on IO and copies data on Main for each pass. The first request fires at once, and
        // the next ones every 30 seconds.
        statusPollingJob = viewModelScope.launch(Dispatchers.IO) {
            while (isActive) {
                val conversations = withContext(Dispatchers.Main) { data.toList() }
                requestStatuses(conversations)
                delay(STATUS_POLLING_INTERVAL)
            }
        }
    }

    fun stopPolling() {
        statusPollingJob?.cancel()
        statusPollingJob = null
    }

    /** 可见时每 30 秒从会话库重读列表中的会话，晚到的旧副本留下的未读数由此更正。 */
    fun startConversationRefresh() {
        conversationRefreshJob?.cancel()
        // Unlike status polling, this waits first, so the first re-read comes 30 seconds after
        // start. It runs on viewModelScope's main dispatcher, and only the lookups move to IO.
        conversationRefreshJob = viewModelScope.launch {
            while (isActive) {
                delay(STATUS_POLLING_INTERVAL)
                val ids = data.map { it.id }
                // A null result from runOrNull becomes an empty list through orEmpty() before it
                // reaches VisibleConversationWindowUpdate.
                val conversations = withContext(Dispatchers.IO) { WelbelioClient.runOrNull { ids.mapNotNull { getConversation(it) } } }
                VisibleConversationWindowUpdate(conversations.orEmpty(), false, this@MessagePageModel)()
            }
        }
    }

    fun stopConversationRefresh() {
        conversationRefreshJob?.cancel()
        conversationRefreshJob = null
    }

    private suspend fun requestStatuses(conversations: List<Conversation>) {
        // Only Member conversations are queried. Target ids are de-duplicated, and with none no
        // request is sent. Online status is requested before profile status, one after the other.
        val memberConversations = conversations.filter { it.targetType == TargetType.Member }
        val targetIds = memberConversations.map { it.targetId }.distinct()
        if (targetIds.isEmpty()) return
        requestOnlineStatus(targetIds, memberConversations)
        requestProfileStatus(targetIds, memberConversations)
    }

    /** 可见时每 30 秒检查一次单聊对象是否被封禁。 */
    fun startConversationAvailabilityMonitoring() {
        availabilityJob?.cancel()
        // Each pass reads the Member conversations on Main and batch-fetches states for their
        // unique target ids on IO. A conversation is marked banned only when its state is
        // AppBanned; any other or missing state writes false.
        availabilityJob = viewModelScope.launch(Dispatchers.IO) {
            while (isActive) {
                val conversations = withContext(Dispatchers.Main) { data.filter { it.targetType == TargetType.Member } }
                val states = AccountAvailabilityStore.repository.batchGet(conversations.map { it.targetId }.toSet())
                withContext(Dispatchers.Main) {
                    conversations.forEach { conversationBannedMap[it.id] = states[it.targetId] is AccountAvailabilityState.AppBanned }
                }
                delay(STATUS_POLLING_INTERVAL)
            }
        }
    }

    fun stopConversationAvailabilityMonitoring() {
        availabilityJob?.cancel()
        availabilityJob = null
    }

    /*----------------------------- 长按菜单 ----------------------------- */

    fun setUnread(conversation: Conversation) {
        // These long-press actions write the database and then dispatch the change. The list here
        // is not edited directly; it relies on the dispatched event.
        WelbelioClient.work {
            operateConversationDB {
                // Marks unread by setting the count to 1, whatever it was before.
                setUnreadCount(conversation.id, 1)
                dispatchConversationColumnValues(conversation.id, arrayOf(ConversationColumns.unreadCount(1)))
            }
        }
    }

    fun setRead(conversation: Conversation) {
        WelbelioClient.work { clearUnreadCount(conversation.id) }
    }

    fun setTop(conversation: Conversation) {
        WelbelioClient.work {
            operateConversationDB {
                // A pin takes one above the current maximum, so the newest pin gets the highest
                // value. unsetTop writes 0.
                val top = getMaxTop() + 1
                updateTopById(conversation.id, top)
                dispatchConversationColumnValues(conversation.id, arrayOf(ConversationColumns.top(top)))
            }
        }
    }

    fun unsetTop(conversation: Conversation) {
        WelbelioClient.work {
            operateConversationDB {
                updateTopById(conversation.id, 0)
                dispatchConversationColumnValues(conversation.id, arrayOf(ConversationColumns.top(0)))
            }
        }
    }

    fun delete(conversation: Conversation) {
        WelbelioClient.work {
            operateConversationDB {
                // The conversation is deleted first and its removal is dispatched after.
                deleteConversation(conversation)
                dispatchConversationRemoved(conversation.id)
            }
        }
    }

    /** 调试包里记录未读卡片的变化，便于排查未读数不一致。 */
    fun traceUnreadCardChange(tag: String, previous: Conversation?, next: Conversation) {
        if (!debugMode) return
        // Logs only when the unread count differs from the previous card's count.
        if (previous?.unreadCount != next.unreadCount) {
            log("MessagePage", "$tag ${next.id} unread ${previous?.unreadCount} -> ${next.unreadCount} (${AccountManager.accountId})")
        }
    }
}
