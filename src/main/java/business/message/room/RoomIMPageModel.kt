/*
 * Provides a room conversation page model on top of the conversation page model. It subscribes to
 * room messages, room message column values and room notifications through the client, and sends
 * and recalls messages with the client's room calls. Construction starts banned-sender monitoring
 * and the notification subscription, and onCleared cancels that subscription's job. onRequest
 * merges local history with server history, sorts the result by creation time, updates the
 * last-read id, passes the list to onRequestMain on the main thread and returns noMore in every
 * case.
 */
package business.message.room

import androidx.lifecycle.viewModelScope

import business.im.WelbelioClient
import business.message.conversation.ConversationIMPageModel

import imlib.core.event.observer.RoomNotificationObserver
import imlib.model.bean.Conversation
import imlib.model.bean.Message
import imlib.model.bean.ReplyMessage
import imlib.model.bean.RoomNotification
import imlib.model.bean.hasExtra
import imlib.model.content.IMessageContent
import imlib.model.content.MessageType
import imlib.model.content.message.AudioContent
import imlib.model.enumerate.MessageStatus

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import library.databox.TokenDataBoxResult
import library.databox.TokenDataBoxState

import platform.util.syncCurrentTime
import platform.util.toast

abstract class RoomIMPageModel(conversationId: String) : ConversationIMPageModel(conversationId) {

    /**
     * Refresh and load-more start disabled; onRequest returns noMore on every call.
     */
    override val dataBoxState = TokenDataBoxState(initialRefreshEnabled = false, initialLoadMoreEnabled = false)

    override fun observeMessages(scope: CoroutineScope) =
        scope.launch { WelbelioClient.await { it.observeRoomMessages(messageObserver()) } }

    override fun observeMessageColumnValues(scope: CoroutineScope) =
        scope.launch { WelbelioClient.await { it.observeRoomMessageColumnValues(messageColumnsObserver()) } }

    open fun observeRoomNotifications(scope: CoroutineScope) =
        scope.launch { WelbelioClient.await { it.observeRoomNotifications(roomNotificationsObserver()) } }

    /**
     * Keeps the notification subscription so it can be cancelled; it is null once cancelled.
     */
    private var mObserveRoomNotificationJob: Job? = null

    fun cancelRoomNotificationsObserver() {
        mObserveRoomNotificationJob?.cancel()
        mObserveRoomNotificationJob = null
    }

    init {
        startBannedGroupSenderMonitoring()
        // This runs while the base class is being constructed, so a subclass override of
        // observeRoomNotifications or roomNotificationsObserver executes before that subclass's
        // own fields are initialized.
        mObserveRoomNotificationJob = observeRoomNotifications(viewModelScope)
    }

    override val filterAppBannedGroupSenders: Boolean get() = true

    protected open fun roomNotificationsObserver() =
        object : RoomNotificationObserver() {
            override suspend fun onReceived(items: List<RoomNotification>) {
                onRoomNotificationReceived(items)
            }

            // Removals are ignored.
            override suspend fun onRemoved(tokens: List<ULong>) {}
        }

    protected open fun onRoomNotificationReceived(items: List<RoomNotification>) {
        // Hook for subclasses.
    }

    override fun onCleared() {
        cancelRoomNotificationsObserver()
        super.onCleared()
    }

    override fun assembleAndSendRequest(
        conversation: Conversation,
        contentType: Int,
        content: IMessageContent,
        replyMessage: ReplyMessage?,
        extras: Map<String, String>,
    ) {
        // With no client the send is dropped; on failure the callback shows a "message send
        // failed" toast.
        val client = WelbelioClient.getOrCreateClient("run") ?: return
        client.sendRoomMessage(conversation, contentType, content, replyMessage, extras) {
            toast(it, "消息发送失败！")
        }
    }

    override fun sendMessage(message: Message) {
        val client = WelbelioClient.getOrCreateClient("run") ?: return
        client.sendRoomMessage(message) {
            toast(it, "消息发送失败！")
        }
    }

    override fun recallMessage(message: Message) {
        // A recall needs the conversation's sender; without one nothing happens.
        val sender = conversation?.sender ?: return
        val client = WelbelioClient.getOrCreateClient("run") ?: return
        // On success, if the recalled message is the audio message now playing, playback moves on
        // to the next unread audio message; on failure a "recall failed" toast is shown.
        client.recallRoomMessage(message, sender, {
            val audioContent = message.content as? AudioContent
            val playingAudioContent = playingAudioMessage?.content as? AudioContent
            if (audioContent != null && playingAudioContent != null && audioContent.isSame(playingAudioContent)) {
                nextUnreadAudioMessage()
            }
        }, { toast(it, "撤回失败！") })
    }

    override suspend fun onRequest(token: String?): TokenDataBoxResult {
        val conversationId = conversationId
        val messages = arrayListOf<Message>()
        val count = 50
        // end is the number of messages still wanted after local history. With 30 local records
        // end becomes 20 and 20 are requested from the server; with 50 local records end is 0 and
        // the server is not asked.
        var end = count

        // Only local history drops enter, exit and notice messages; server results are not
        // filtered.
        fun List<Message>.filterNotifications() =
            filterNot { it.contentType == MessageType.ROOM_ENTER || it.contentType == MessageType.ROOM_EXIT || it.contentType == MessageType.ROOM_NOTICE }

        // A missing client, config or database gives an empty list. Long.MAX_VALUE as the bound
        // selects the newest count records.
        val historyRecords =
            WelbelioClient.getOrCreateClient("runOrNull")
                ?.config
                ?.roomMessageDB
                ?.getByConversationIdBefore(conversationId, Long.MAX_VALUE, count)
                .orEmpty()
                .filterNotifications()
                .sortedBy { it.createTime }

        messages.addAll(historyRecords)

        end -= historyRecords.size

        if (end > 0) {
            messages.addAll(run {
                val conversation = conversation ?: return@run emptyList()
                // Page from the first successfully sent, non-mock message
                val source = if (historyRecords.isEmpty()) data else historyRecords
                val anchor = source?.firstOrNull {
                    it is Message && it.status == MessageStatus.SendSuccess && !it.hasExtra("mock")
                } as Message?
                val offset = anchor?.id ?: ULong.MAX_VALUE
                // A missing client or a failed result adds nothing.
                WelbelioClient.getOrCreateClient("runOrNull")
                    ?.getHistoryRoomMessages(conversation.targetId, offset, end)
                    ?.await()
                    ?.getOrNull()
                    .orEmpty()
            })
        }

        // The list is sorted again because server messages are appended after the local ones.
        messages.sortBy { it.createTime }

        // The newest message becomes the last-read id; an empty
        // page leaves it unchanged.
        if (messages.isNotEmpty()) {
            updateLastReadMessageId(messages.last().id)
        }

        // startTime is set only once, the first time it is still zero.
        if (startTime == 0L) {
            startTime = syncCurrentTime()
        }

        withContext(Dispatchers.Main) {
            onRequestMain(messages)
        }
        return TokenDataBoxResult.noMore
    }

    /** 房间消息一次取完，整页放进列表（主线程）。 */
    protected open suspend fun onRequestMain(messages: List<Message>) {
        onMessageReceived(messages, true)
    }
}
