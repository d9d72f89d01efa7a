/*
 * Keeps the minimized state of one tavern chat in a process-wide singleton, so that the chat
 * screen can be left and later resumed. Compose state fields drive the floating icon. show() binds
 * a conversation id, and the observers started in init then buffer incoming messages for that id
 * and flag the peer's leave notification. Screens hand over their list and resume state with the
 * cache calls and take them back with the consume calls, and each of these is guarded by the bound
 * id. Cached resume state arms a removal timer, and 30 or more counted messages unhide the
 * conversation and end the floating round.
 */
package business.message.conversation.tavern.model.singleton

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import business.im.WelbelioClient

import imlib.core.event.observer.MessageObserver
import imlib.core.event.observer.NotificationObserver
import imlib.extension.isHide
import imlib.model.bean.Conversation
import imlib.model.bean.Message
import imlib.model.bean.Notification
import imlib.model.content.MessageType
import imlib.model.content.NotificationType
import imlib.model.content.notification.TavernLeaveContent
import imlib.model.enumerate.MessageDirection
import imlib.model.enumerate.MessageStatus

import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object TavernManager {

    /**
     * MainScope dispatches on the main dispatcher, so the timer and unlock coroutines start on the
     * main thread.
     */
    private val scope = MainScope()
    /**
     * Holds at most one pending timeout removal. scheduleTimeoutRemoval replaces it, and the
     * consume, clear and remove calls cancel it.
     */
    private var timeoutJob: Job? = null

    var offsetX: Float by mutableStateOf(-1f)
    var offsetY: Float by mutableStateOf(-1f)
    var showFloatingIcon by mutableStateOf(false)
    var showUnreadDot by mutableStateOf(false)
    /**
     * An empty string means no conversation is bound. Every cache, consume and clear call returns
     * early when its argument is empty or differs from this value.
     */
    var conversationId: String by mutableStateOf("")
    var targetAvatar: String? by mutableStateOf(null)
    /**
     * 当前酒馆对话对应的 match_type；0 表示未设置。
     */
    var activePropMatchType: Int by mutableStateOf(0)

    /** 是否处于酒馆聊天会话中。 */
    var tavernChatSessionActive by mutableStateOf(false)
        private set

    fun beginTavernChatSession() {
        tavernChatSessionActive = true
    }

    fun endTavernChatSession() {
        tavernChatSessionActive = false
    }

    /** 聊天会话已开始且存在当前会话 id */
    fun hasActiveChatSession(): Boolean =
        tavernChatSessionActive && conversationId.isNotEmpty()
    /**
     * Holds a copy of the screen's list items. Only the Message elements in it count toward the
     * unlock threshold.
     */
    private var cachedConversationData: List<Any>? = null
    /**
     * When this state is consumed, only timeLeftMs and countdownClick are reduced by the elapsed
     * time. All other fields come back as they were saved.
     */
    data class ResumeState(
        val timeLeftMs: Int,
        val expandedAfterMutualMessage: Boolean,
        val showFunChatGameButton: Boolean,
        val statusQAGame: Int,
        val countdownClick: Int,
        val hasAutoShownFunChatDialog: Boolean,
        val showFunChatQuestionPicker: Boolean = false,
        val peerSelectingFunChatQuestion: Boolean = false,
        val pendingFunChatPlayedMessageId: ULong? = null,
        /**
         * 恢复前保存的道具匹配类型，默认为 0。
         */
        val propMatchType: Int = 0,
    )
    private var cachedResumeState: ResumeState? = null
    /**
     * This is the base for the elapsed-time calculation in consumeResumeState. It is reset to 0
     * whenever the state is dropped.
     */
    private var cachedResumeAtMs: Long = 0L
    /**
     * A one-shot value, clamped to 0..2 when set and set back to null when read.
     */
    private var pendingRematchGender: Int? = null

    /**
     * Holds received messages for the bound conversation that arrive while the icon is shown. The
     * key for removing duplicates is the triple of id, createTime and contentType.
     */
    private val cachedIncomingMessages = mutableListOf<Message>()

    /** 浮窗展示期间对端是否退出匹配 */
    private var peerLeftWhileFloating: Boolean = false

    /**
     * This id is compared with target_id in the leave notifications. While it is empty, leave
     * detection is off.
     */
    private var floatingPeerTargetId: String = ""

    /**
     * Runs on the first access to the object. Each coroutine subscribes once the client is
     * available.
     */
    init {
        scope.launch {
            WelbelioClient.await { client ->
                client.observeMessages(object : MessageObserver() {
                    override suspend fun onReceived(items: List<Message>) {
                        // The id is read once, so that filtering and the unlock check use the same
                        // conversation within a batch.
                        val targetConversationId = conversationId
                        if (!showFloatingIcon || targetConversationId.isEmpty()) return
                        val filtered = items.filter {
                            Conversation.makeId(it) == targetConversationId && it.direction == MessageDirection.Receive
                        }
                        if (filtered.isEmpty()) return
                        // The key set is built from the buffer. A message delivered twice, in one
                        // batch or across batches, is therefore added only once.
                        val existing = cachedIncomingMessages
                            .map { Triple(it.id, it.createTime, it.contentType) }
                            .toMutableSet()
                        filtered.forEach { message ->
                            val key = Triple(message.id, message.createTime, message.contentType)
                            if (key !in existing) {
                                cachedIncomingMessages.add(message)
                                existing.add(key)
                            }
                        }
                        // The dot is set whenever a batch holds at least one matching received
                        // message, even if every one of them was already buffered.
                        showUnreadDot = true
                        tryUnlockConversationWhenMessageEnough(targetConversationId)
                    }
                })
            }
        }
        scope.launch {
            WelbelioClient.await { client ->
                client.observeNotifications(object : NotificationObserver() {
                    override suspend fun onReceived(items: List<Notification>) {
                        val cid = conversationId
                        // Leave notifications are ignored unless the icon is shown with both a
                        // conversation and a peer id known.
                        if (!showFloatingIcon || cid.isEmpty() || floatingPeerTargetId.isEmpty()) return
                        items.forEach { n ->
                            // 80：对端离开酒馆的通知类型
                            if (n.contentType != NotificationType.TAVERN_LEAVE) return@forEach
                            val content = n.content as? TavernLeaveContent ?: return@forEach
                            // The flag stays set until consumePeerLeftWhileMinimized, show or
                            // removeFloatingIcon resets it.
                            if (content.target_id == floatingPeerTargetId) {
                                peerLeftWhileFloating = true
                            }
                        }
                    }
                })
            }
        }
    }

    /** 显示浮窗，并记录当前会话与对端 */
    fun show(conversationId: String, targetAvatar: String?, peerTargetId: String = "") {
        // Rebinding resets the leave flag and the dot. It does not clear the caches or cancel a
        // running timer.
        if (conversationId.isEmpty()) return
        this.conversationId = conversationId
        this.targetAvatar = targetAvatar
        floatingPeerTargetId = peerTargetId
        peerLeftWhileFloating = false
        showUnreadDot = false
        showFloatingIcon = true
    }

    /**
     * Returns true once per recorded leave, then clears the flag.
     */
    fun consumePeerLeftWhileMinimized(conversationId: String): Boolean {
        if (conversationId.isEmpty()) return false
        if (this.conversationId != conversationId) return false
        if (!peerLeftWhileFloating) return false
        peerLeftWhileFloating = false
        return true
    }

    fun cacheConversationData(conversationId: String, items: List<Any>) {
        if (conversationId.isEmpty()) return
        if (this.conversationId != conversationId) return
        cachedConversationData = items.toList()
        // After the buffer is cleared, consumeIncomingMessages returns only messages that arrive
        // after this snapshot.
        cachedIncomingMessages.clear()
    }

    fun consumeConversationData(conversationId: String): List<Any>? {
        if (conversationId.isEmpty()) return null
        if (this.conversationId != conversationId) return null

        val data = cachedConversationData
        cachedConversationData = null
        return data
    }

    fun consumeIncomingMessages(conversationId: String): List<Message> {
        if (conversationId.isEmpty()) return emptyList()
        if (this.conversationId != conversationId) return emptyList()
        // Returned in ascending createTime order, and the buffer is emptied.
        val merged = cachedIncomingMessages.sortedBy { it.createTime }
        cachedIncomingMessages.clear()
        return merged
    }

    fun clearConversationData(conversationId: String) {
        if (conversationId.isEmpty()) return
        if (this.conversationId != conversationId) return
        cachedConversationData = null
        cachedIncomingMessages.clear()
    }

    /**
     * 缓存恢复状态，并按剩余时间安排浮窗的超时移除。
     */
    fun cacheResumeState(conversationId: String, state: ResumeState, savedAtMs: Long) {
        if (conversationId.isEmpty()) return
        if (this.conversationId != conversationId) return
        cachedResumeState = state
        cachedResumeAtMs = savedAtMs
        scheduleTimeoutRemoval(conversationId, state.timeLeftMs)
    }

    fun consumeResumeState(conversationId: String, nowMs: Long): ResumeState? {
        if (conversationId.isEmpty()) return null
        if (this.conversationId != conversationId) return null
        // The timer is cancelled before the null check, so it stops even when no state was cached.
        timeoutJob?.cancel()
        timeoutJob = null
        val state = cachedResumeState ?: return null
        // Example: timeLeftMs 60000, countdownClick 20, resumed 12500 ms later. elapsedSec is 12,
        // timeLeftMs becomes 47500, and countdownClick becomes 8. A clock earlier than the save
        // time counts as 0.
        val elapsedMs = (nowMs - cachedResumeAtMs).coerceAtLeast(0L)
        val elapsedSec = (elapsedMs / 1000L).toInt()
        cachedResumeState = null
        cachedResumeAtMs = 0L
        return state.copy(
            timeLeftMs = (state.timeLeftMs - elapsedMs.toInt()).coerceAtLeast(0),
            countdownClick = (state.countdownClick - elapsedSec).coerceAtLeast(0),
        )
    }

    fun clearResumeState(conversationId: String) {
        if (conversationId.isEmpty()) return
        if (this.conversationId != conversationId) return
        timeoutJob?.cancel()
        timeoutJob = null
        cachedResumeState = null
        cachedResumeAtMs = 0L
    }

    fun clearUnreadDot() {
        showUnreadDot = false
    }

    fun setPendingRematchGender(gender: Int) {
        // For example, 5 becomes 2 and -1 becomes 0.
        pendingRematchGender = gender.coerceIn(0, 2)
    }

    fun consumePendingRematchGender(): Int? {
        val gender = pendingRematchGender
        pendingRematchGender = null
        return gender
    }

    /**
     * 移除浮窗并清空当前会话的全部缓存。
     *
     * @param endTavernChatSession 为 true 时同时结束酒馆聊天会话标记。
     */
    fun removeFloatingIcon(conversationId: String, endTavernChatSession: Boolean = true) {
        if (conversationId.isEmpty()) return
        // A call with any other id does nothing.
        if (this.conversationId == conversationId) {
            timeoutJob?.cancel()
            timeoutJob = null
            showFloatingIcon = false
            showUnreadDot = false
            targetAvatar = null
            floatingPeerTargetId = ""
            peerLeftWhileFloating = false
            cachedConversationData = null
            cachedIncomingMessages.clear()
            cachedResumeState = null
            cachedResumeAtMs = 0L
            // Clearing the id makes later calls that pass the old id return early.
            this.conversationId = ""
            activePropMatchType = 0
            if (endTavernChatSession) {
                endTavernChatSession()
            }
        }
    }

    /**
     * Hides only the icon. The caches, the timer and the bound id stay in place, but the observers
     * stop buffering and stop watching for leaves.
     */
    fun hide() {
        showFloatingIcon = false
    }

    private fun scheduleTimeoutRemoval(conversationId: String, timeLeftMs: Int) {
        timeoutJob?.cancel()
        timeoutJob = scope.launch {
            // A non-positive time removes the icon as soon as the coroutine runs, without a delay.
            if (timeLeftMs <= 0) {
                removeFloatingIcon(conversationId, endTavernChatSession = false)
            } else {
                delay(timeLeftMs.toLong())
                removeFloatingIcon(conversationId, endTavernChatSession = false)
            }
        }
    }

    /**
     * Checked after every buffered batch. The threshold is met once 30 or more messages count.
     */
    private fun tryUnlockConversationWhenMessageEnough(conversationId: String) {
        if (calculateCachedNonSystemMessageCount() < 30) return
        scope.launch {
            WelbelioClient.work { client ->
                val conversation = client.config.conversationDB.getById(conversationId) ?: return@work
                if (conversation.isHide) {
                    conversation.isHide = false
                    // The changed extras are written back, and the updated conversation is
                    // dispatched.
                    client.config.conversationDB.updateExtrasById(conversation.id, conversation.extras)
                    client.dispatchConversationReceived(conversation, false)
                }
            }
            // 达到消息数阈值后结束本轮浮窗。
            removeFloatingIcon(conversationId, endTavernChatSession = false)
        }
    }

    private fun calculateCachedNonSystemMessageCount(): Int {
        // Messages from the snapshot and from the buffer are merged, so one message may appear in
        // both.
        val all = (cachedConversationData.orEmpty().filterIsInstance<Message>() + cachedIncomingMessages)
        if (all.isEmpty()) return 0
        // associateBy keeps the last message for each key, so each id, time and type triple counts
        // once.
        val deduped = all.associateBy { Triple(it.id, it.createTime, it.contentType) }.values
        if (deduped.isEmpty()) return 0
        // contentType 为 0 的是系统消息，不计入
        return deduped.count {
            it.contentType != MessageType.SYSTEM &&
                (
                    it.direction == MessageDirection.Receive ||
                        (it.direction == MessageDirection.Send && it.status == MessageStatus.SendSuccess)
                    )
        }
    }
}
