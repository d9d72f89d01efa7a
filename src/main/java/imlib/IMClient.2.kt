package imlib

import imlib.core.database.DispatchOption
import imlib.core.event.observer.BroadcastMessageObserver
import imlib.core.event.observer.FriendshipObserver
import imlib.core.event.observer.IntimacyObserver
import imlib.core.event.observer.MessageColumnValuesObserver
import imlib.core.event.observer.MessageObserver
import imlib.core.event.observer.NotificationColumnValuesObserver
import imlib.core.event.observer.NotificationObserver
import imlib.core.event.observer.PacketSendObserver
import imlib.core.event.observer.ReminderObserver
import imlib.core.event.observer.RoomNotificationObserver
import imlib.model.bean.ConversationColumnValues
import imlib.model.bean.Friendship
import imlib.model.bean.Message
import imlib.model.bean.MessageColumnValues
import imlib.model.bean.Notification
import imlib.model.bean.NotificationColumnValues
import imlib.model.enumerate.MessageDirection

// Dispatching and observing of conversation, message, room message,
// notification, packet send, reminder, friendship and intimacy events.
class IMClient internal constructor(config: IMConfig) {
    /**
     * The constructor is internal, so only code in this module creates an IMClient and supplies
     * its config.
     */
    private val config: IMConfig = config

    /**
     * Column value dispatch suspends on emit. The received and removed dispatch methods are plain
     * functions and can be called outside a coroutine.
     */
    suspend fun dispatchConversationColumnValues(
        conversationId: String,
        columnValues: Array<Pair<String, Any?>>
    ) {
        // Wraps the id and pairs into one ConversationColumnValues; the overload below emits an
        // already built value unchanged.
        config.conversationColumnValuesDispatcher.emit(ConversationColumnValues(conversationId, columnValues))
    }

    suspend fun dispatchConversationColumnValues(value: ConversationColumnValues) {
        config.conversationColumnValuesDispatcher.emit(value)
    }

    suspend fun observeMessages(observer: MessageObserver) {
        config.messageDispatcher.observe(observer)
    }

    fun dispatchMessagesReceived(
        messages: List<Message>,
        bufferedDispatch: Boolean = true
    ) {
        // bufferedDispatch true, the default, selects DispatchOption.Buffered, and false selects
        // DispatchOption.Now. Every received-dispatch method in this class maps the flag the same
        // way.
        config.messageDispatcher.dispatchReceived(
            messages,
            if (bufferedDispatch) DispatchOption.Buffered else DispatchOption.Now
        )
    }

    fun dispatchMessageReceived(
        message: Message,
        bufferedDispatch: Boolean = true
    ) {
        config.messageDispatcher.dispatchReceived(
            message,
            if (bufferedDispatch) DispatchOption.Buffered else DispatchOption.Now
        )
    }

    /**
     * Removal takes no DispatchOption, unlike the received methods, so callers have no buffered or
     * immediate choice here.
     */
    fun dispatchMessagesRemoved(tokens: List<Message.Token>) {
        config.messageDispatcher.dispatchRemoved(tokens)
    }

    fun dispatchMessageRemoved(token: Message.Token) {
        config.messageDispatcher.dispatchRemoved(token)
    }

    // Collects the shared flow; suspends until the calling coroutine is cancelled.
    suspend fun observeMessageColumnValues(observer: MessageColumnValuesObserver) {
        config.messageColumnValuesDispatcher.collect(observer)
    }

    /**
     * direction defaults to null but comes before columnValues, so a caller leaving out direction
     * must pass columnValues by name.
     */
    suspend fun dispatchMessageColumnValues(
        messageId: ULong,
        direction: MessageDirection? = null,
        columnValues: Array<Pair<String, Any?>>
    ) {
        config.messageColumnValuesDispatcher.emit(MessageColumnValues(messageId, direction, columnValues))
    }

    suspend fun dispatchMessageColumnValues(value: MessageColumnValues) {
        config.messageColumnValuesDispatcher.emit(value)
    }

    suspend fun observeRoomMessages(observer: MessageObserver) {
        config.roomMessageDispatcher.observe(observer)
    }

    fun dispatchRoomMessagesReceived(
        messages: List<Message>,
        bufferedDispatch: Boolean = true
    ) {
        config.roomMessageDispatcher.dispatchReceived(
            messages,
            if (bufferedDispatch) DispatchOption.Buffered else DispatchOption.Now
        )
    }

    fun dispatchRoomMessageReceived(
        message: Message,
        bufferedDispatch: Boolean = true
    ) {
        config.roomMessageDispatcher.dispatchReceived(
            message,
            if (bufferedDispatch) DispatchOption.Buffered else DispatchOption.Now
        )
    }

    fun dispatchRoomMessagesRemoved(tokens: List<Message.Token>) {
        config.roomMessageDispatcher.dispatchRemoved(tokens)
    }

    fun dispatchRoomMessageRemoved(token: Message.Token) {
        config.roomMessageDispatcher.dispatchRemoved(token)
    }

    // Collects the shared flow; suspends until the calling coroutine is cancelled.
    suspend fun observeRoomMessageColumnValues(observer: MessageColumnValuesObserver) {
        config.roomMessageColumnValuesDispatcher.collect(observer)
    }

    suspend fun dispatchRoomMessageColumnValues(
        messageId: ULong,
        columnValues: Array<Pair<String, Any?>>
    ) {
        // Room message column values always carry a null direction. Unlike
        // dispatchMessageColumnValues, callers cannot supply one here.
        config.roomMessageColumnValuesDispatcher.emit(MessageColumnValues(messageId, null, columnValues))
    }

    suspend fun dispatchRoomMessageColumnValues(value: MessageColumnValues) {
        config.roomMessageColumnValuesDispatcher.emit(value)
    }

    suspend fun observeNotifications(observer: NotificationObserver) {
        config.notificationDispatcher.observe(observer)
    }

    fun dispatchNotificationsReceived(
        notifications: List<Notification>,
        bufferedDispatch: Boolean = true
    ) {
        config.notificationDispatcher.dispatchReceived(
            notifications,
            if (bufferedDispatch) DispatchOption.Buffered else DispatchOption.Now
        )
    }

    fun dispatchNotificationReceived(
        notification: Notification,
        bufferedDispatch: Boolean = true
    ) {
        config.notificationDispatcher.dispatchReceived(
            notification,
            if (bufferedDispatch) DispatchOption.Buffered else DispatchOption.Now
        )
    }

    /**
     * Notifications are removed by ULong tokens, whereas messages are removed by Message.Token.
     */
    fun dispatchNotificationsRemoved(tokens: List<ULong>) {
        config.notificationDispatcher.dispatchRemoved(tokens)
    }

    fun dispatchNotificationRemoved(token: ULong) {
        config.notificationDispatcher.dispatchRemoved(token)
    }

    // Collects the shared flow; suspends until the calling coroutine is cancelled.
    suspend fun observeNotificationColumnValues(observer: NotificationColumnValuesObserver) {
        config.notificationColumnValuesDispatcher.collect(observer)
    }

    suspend fun dispatchNotificationColumnValues(
        notificationId: ULong,
        columnValues: Array<Pair<String, Any?>>
    ) {
        config.notificationColumnValuesDispatcher.emit(NotificationColumnValues(notificationId, columnValues))
    }

    suspend fun dispatchNotificationColumnValues(value: NotificationColumnValues) {
        config.notificationColumnValuesDispatcher.emit(value)
    }

    suspend fun observeRoomNotifications(observer: RoomNotificationObserver) {
        config.roomNotificationDispatcher.observe(observer)
    }

    suspend fun observeBroadcastMessages(observer: BroadcastMessageObserver) {
        config.broadcastMessageDispatcher.observe(observer)
    }

    // Collects the shared flow; suspends until the calling coroutine is cancelled.
    suspend fun observePacketSend(observer: PacketSendObserver) {
        config.packetSendDispatcher.collect(observer)
    }

    suspend fun observeReminders(observer: ReminderObserver) {
        config.reminderDispatcher.observe(observer)
    }

    suspend fun observeFriendships(observer: FriendshipObserver) {
        config.friendshipDispatcher.observe(observer)
    }

    suspend fun observeIntimacies(observer: IntimacyObserver) {
        config.intimacyDispatcher.observe(observer)
    }

    fun dispatchFriendshipReceived(
        friendship: Friendship,
        bufferedDispatch: Boolean = true
    ) {
        config.friendshipDispatcher.dispatchReceived(
            friendship,
            if (bufferedDispatch) DispatchOption.Buffered else DispatchOption.Now
        )
    }

    fun dispatchFriendshipsReceived(
        friendships: List<Friendship>,
        bufferedDispatch: Boolean = true
    ) {
        config.friendshipDispatcher.dispatchReceived(
            friendships,
            if (bufferedDispatch) DispatchOption.Buffered else DispatchOption.Now
        )
    }
}
