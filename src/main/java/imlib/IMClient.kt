/*
 * Runs one instant-messaging connection and is the entry point for sending, mocking, observing and
 * storing chat data. Connecting runs in a control scope: connect or reconnect starts a single job
 * that picks a gateway server, opens the socket, logs in and then launches the receive loop, sync,
 * room resubscription and a heartbeat loop as its children. Failures in those steps, and
 * exceptions reported through solveException, tear the job down with forceDisconnect and start a
 * new one after a growing delay. Sends, mocks and database helpers run in a separate supervisor
 * work scope, while the dispatch and observe methods forward to dispatchers held by the shared
 * IMConfig, which also holds status, network types, subscribed rooms and the current room. destroy
 * releases every component and cancels both scopes.
 */
package imlib

import imlib.model.content.MessageType
import imlib.model.content.roomnotification.RoomCloseContent
import imlib.model.bean.RoomNotification
import imlib.core.database.model.entity.ConversationColumns
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.im_addFriend_message
import and.composeapp.generated.resources.im_fengkong_message
import business.account.model.singleton.AccountManager
import business.message.room.voice.model.singleton.VoiceRoomManager
import business.model.api.markMessagesRead
import imlib.core.database.DispatchOption
import imlib.core.database.message.MessageDB
import imlib.core.database.message.RoomMessageDB
import imlib.core.database.message.entity.MessageColumns
import imlib.core.database.model.ConversationDB
import imlib.core.database.model.FriendshipDB
import imlib.core.database.model.IntimacyDB
import imlib.core.database.model.ReminderDB
import imlib.core.database.model.SendMessageDraftDB
import imlib.core.database.notification.NotificationDB
import imlib.core.event.observer.BroadcastMessageObserver
import imlib.core.event.observer.ConversationColumnValuesObserver
import imlib.core.event.observer.ConversationObserver
import imlib.core.event.observer.FriendshipObserver
import imlib.core.event.observer.IntimacyObserver
import imlib.core.event.observer.MessageColumnValuesObserver
import imlib.core.event.observer.MessageObserver
import imlib.core.event.observer.NotificationColumnValuesObserver
import imlib.core.event.observer.NotificationObserver
import imlib.core.event.observer.PacketSendObserver
import imlib.core.event.observer.ReminderObserver
import imlib.core.event.observer.RoomNotificationObserver
import imlib.core.event.observer.SendMessageDraftObserver
import imlib.core.processor.IPacketSendProcessor
import imlib.exception.FatalIOException
import imlib.exception.FatalStateException
import imlib.exception.connection.ConnectException
import imlib.exception.connection.GatewayException
import imlib.exception.connection.LoginException
import imlib.exception.transmisson.PacketException
import imlib.exception.transmisson.SocketClosedException
import imlib.exception.transmisson.TimeoutException
import imlib.extension.await
import imlib.extension.targetType
import imlib.model.bean.Conversation
import imlib.model.bean.ConversationColumnValues
import imlib.model.bean.Friendship
import imlib.model.bean.IMember
import imlib.model.bean.IRoom
import imlib.model.bean.ITarget
import imlib.model.bean.ITeam
import imlib.model.bean.Message
import imlib.model.bean.MessageColumnValues
import imlib.model.bean.Notification
import imlib.model.bean.NotificationColumnValues
import imlib.model.bean.ReplyMessage
import imlib.model.bean.SendMessageDraft
import imlib.model.bean.Server
import imlib.model.bean.setExtra
import imlib.model.content.IMessageContent
import imlib.model.content.message.SystemContent
import imlib.model.enumerate.LocalIdType
import imlib.model.enumerate.MessageDirection
import imlib.model.enumerate.MessageStatus
import imlib.model.packet.Packet
import imlib.model.proto.Reply
import imlib.model.proto.reply.ListHistoryMessagesReplyProto
import imlib.model.proto.reply.ListHistoryRoomMessagesReplyProto
import imlib.model.proto.request.ListHistoryMessagesRequestProto
import imlib.model.proto.request.ListHistoryRoomMessagesRequestProto
import imlib.model.proto.request.SendMessageRequestProto
import imlib.model.proto.request.SendRoomMessageRequestProto
import imlib.model.proto.request.SendRoomMessageRequestProto.Companion.ROOM_DEFAULT
import imlib.model.proto.request.SubscribeRoomRequestProto
import imlib.model.proto.request.UnsubscribeRoomRequestProto
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import kotlinx.serialization.encodeToString
import library.extension.jsonUtil
import library.extension.orZero
import org.jetbrains.compose.resources.getString
import platform.util.IAtomicBool
import platform.util.NetworkType
import platform.util.atomicBool
import platform.util.clearKey
import platform.util.currentTimeMillis
import platform.util.generateId
import platform.util.log
import platform.util.registerNetworkTypeCallback
import platform.util.thinkingTrackDataParam

/**
 * 即时通讯客户端
 *
 * The constructor is internal, so only code in this module creates an IMClient and supplies its
 * config.
 */
class IMClient internal constructor(config: IMConfig) {

    /**
     * Status values are 16-bit: the upper byte, kept by MASK (0xff00), names the phase and the low
     * byte a sub-step or flag bits. For example STATUS_CONNECTING_FETCH_GATEWAY is 0x100 or 0x2 =
     * 0x102, which statusMasked turns back into 0x100; a logged-in status with the conversation
     * and notification flags set would be 0x300 or 0x1 or 0x4 = 0x305 and still mask to
     * STATUS_LOGINED. The TRANSMISSION and ERROR codes use the same layout, with a category in the
     * upper byte and a detail in the low bits.
     */
    companion object {

        //master
        const val MASK = 0xff00
        const val STATUS_IDLE = 0x0000

        //top 8bit
        const val STATUS_CONNECTING = 0x100
        const val STATUS_LOGINING = 0x200
        const val STATUS_LOGINED = 0x300
        const val STATUS_RECONNECTING = 0x400

        const val STATUS_CONNECTING_RESET = STATUS_CONNECTING or 0x1
        const val STATUS_CONNECTING_FETCH_GATEWAY = STATUS_CONNECTING or 0x2
        const val STATUS_CONNECTING_CONNECT_SERVER = STATUS_CONNECTING or 0x3

        //reserve for bit operation
        const val STATUS_LOGINED_FLAG_SYNCING_CONVERSATION = 0x1
        const val STATUS_LOGINED_FLAG_SYNCING_MESSAGE = 0x2
        const val STATUS_LOGINED_FLAG_SYNCING_NOTIFICATION = 0x4

        //master
        const val TRANSMISSION_HEARTBEATING = 0x100
        const val TRANSMISSION_RECEIVING = 0x300
        const val TRANSMISSION_SENDING = 0x200

        //sub
        const val TRANSMISSION_RECEIVING_PACKET = TRANSMISSION_RECEIVING or 0x01
        const val TRANSMISSION_RECEIVING_STEAM = TRANSMISSION_RECEIVING or 0x02
        const val TRANSMISSION_RECEIVING_HTTP = TRANSMISSION_RECEIVING or 0x03

        const val TRANSMISSION_SENDING_PACKET = TRANSMISSION_SENDING or 0x01
        const val TRANSMISSION_SENDING_STREAM = TRANSMISSION_SENDING or 0x02
        const val TRANSMISSION_SENDING_HTTP = TRANSMISSION_SENDING or 0x03

        const val ACTION_RECONNECT = 0x01
        const val ACTION_RECEIVE_PACKET = 0x02
        const val ACTION_HEARTBEAT = 0x03
        const val ACTION_HEARTBEAT_TIMEOUT = 0x04
        const val ACTION_LIST_CONVERSATIONS = 0x05
        const val ACTION_LIST_CONVERSATION_MESSAGES = 0x06
        const val ACTION_LIST_OFFLINE_MESSAGES = 0x07
        const val ACTION_LIST_OFFLINE_NOTIFICATIONS = 0x08
        const val ACTION_ACK_MESSAGE_ID = 0x09
        const val ACTION_ACK_NOTIFICATION_ID = 0x0a
        const val ACTION_LIST_OFFLINE_SYNC_MESSAGES = 0x0b
        const val ACTION_LIST_ROOM_CONVERSATIONS = 0x0c
        const val ACTION_ACK_SYNC_MESSAGE_ID = 0x0d

        // base
        const val ERROR_CLIENT = 0x100
        const val ERROR_IO = 0x200
        const val ERROR_TRANSMISSION = 0x300
        const val ERROR_PROCESS = 0x400
        const val ERROR_LOGIN = 0x500
        const val ERROR_PERSISTENCE = 0x500
        const val ERROR_CONNECTING = 0x400

        // client
        const val ERROR_CLIENT_SHUTDOWN = ERROR_CLIENT or 0x1
        const val ERROR_CLIENT_DATABASE = ERROR_CLIENT or 0x2

        // io
        const val ERROR_IO_READ = ERROR_IO or 0x1
        const val ERROR_IO_WRITE = ERROR_IO or 0x2

        // transmission
        const val ERROR_TRANSMISSION_HEARTBEAT = ERROR_TRANSMISSION or 0x1
        const val ERROR_TRANSMISSION_HTTP = ERROR_TRANSMISSION or 0x2
        const val ERROR_TRANSMISSION_PACKET = ERROR_TRANSMISSION or 0x3

        // process
        const val ERROR_PROCESS_CONVERSATION = ERROR_PROCESS or 0x1
        const val ERROR_PROCESS_CONVERSATION_MESSAGE = ERROR_PROCESS or 0x2
        const val ERROR_PROCESS_ROOM_MESSAGE = ERROR_PROCESS or 0x4
        const val ERROR_PROCESS_MESSAGE = ERROR_PROCESS or 0x3
        const val ERROR_PROCESS_BROADCAST_MESSAGE = ERROR_PROCESS or 0x5
        const val ERROR_PROCESS_COMMAND = ERROR_PROCESS or 0x6
        const val ERROR_PROCESS_ROOM_COMMAND = ERROR_PROCESS or 0x7
        const val ERROR_PROCESS_CHANNEL = ERROR_PROCESS or 0x8
        const val ERROR_PROCESS_NOTIFICATION = ERROR_PROCESS or 0x9
        const val ERROR_PROCESS_REALTIMEDATA = ERROR_PROCESS or 0xa
        const val ERROR_PROCESS_RECALL_MESSAGE = ERROR_PROCESS or 0xb
        const val ERROR_PROCESS_USER = ERROR_PROCESS or 0xc
        const val ERROR_PROCESS_TEAM = ERROR_PROCESS or 0xd
        const val ERROR_PROCESS_JOIN_ROOM = ERROR_PROCESS or 0xe

        // login
        const val ERROR_LOGIN_EXPIRED = ERROR_LOGIN or 0x1
        const val ERROR_LOGIN_KICKED = ERROR_LOGIN or 0x2
        const val ERROR_LOGIN_FORBIDDEN = ERROR_LOGIN or 0x3
        const val ERROR_LOGIN_BANNED = ERROR_LOGIN or 0x4

        // persistence
        const val ERROR_PERSISTENCE_ROOM = ERROR_PERSISTENCE or 0x1
        const val ERROR_PERSISTENCE_CHANNEL = ERROR_PERSISTENCE or 0x2
        const val ERROR_PERSISTENCE_CONVERSATION = ERROR_PERSISTENCE or 0x3
        const val ERROR_PERSISTENCE_MESSAGE = ERROR_PERSISTENCE or 0x4
        const val ERROR_PERSISTENCE_ROOMMESSAGE = ERROR_PERSISTENCE or 0x5
        const val ERROR_PERSISTENCE_COMMAND = ERROR_PERSISTENCE or 0x6
        const val ERROR_PERSISTENCE_NOTIFICATION = ERROR_PERSISTENCE or 0x7

        // connecting
        const val ERROR_CONNECTING_FETCH_GATEWAY = ERROR_CONNECTING or 0x1
        const val ERROR_CONNECTING_PING_SERVER = ERROR_CONNECTING or 0x2
        const val ERROR_CONNECTING_CONNECT_SERVER = ERROR_CONNECTING or 0x3
        const val ERROR_CONNECTING_OPEN_SOCKET = ERROR_CONNECTING or 0x4
        const val ERROR_CONNECTING_RECONNECT = ERROR_CONNECTING or 0x5

        /**
         * These are the values the connect path writes to status, and each equals a public name:
         * 0x0101 is STATUS_CONNECTING_RESET, 0x0102 STATUS_CONNECTING_FETCH_GATEWAY, 0x0103
         * STATUS_CONNECTING_CONNECT_SERVER, 0x0200 STATUS_LOGINING, 0x0300 STATUS_LOGINED and
         * 0x0400 STATUS_RECONNECTING. STATUS_LOGIN_BEGIN, STATUS_LOGGED_IN and STATUS_CLIENT_RETRY
         * have a zero low byte, so comparing them with statusMasked gives the same answer as
         * comparing them with status.
         */
        private const val STATUS_CONNECT_BEGIN          = 0b0000_0001_0000_0001
        private const val STATUS_GATEWAY_BEGIN          = 0b0000_0001_0000_0010
        private const val STATUS_SOCKET_BEGIN           = 0b0000_0001_0000_0011
        private const val STATUS_LOGIN_BEGIN            = 0b0000_0010_0000_0000
        private const val STATUS_LOGGED_IN              = 0b0000_0011_0000_0000
        private const val STATUS_CLIENT_RETRY           = 0b0000_0100_0000_0000
    }

    /**
     * Holds status, networkTypes, subscribed room ids, the current room id, the databases and the
     * dispatchers; every getter below reads through it instead of keeping its own copy.
     */
    val config: IMConfig

    /**
     * Gateway server chosen by the last successful connect. Only connectServerInner assigns it,
     * and only after a socket has opened on it, so once it is set every reconnect skips the
     * gateway fetch and goes straight to that server; destroy leaves it in place.
     */
    var server: Server? = null
        private set

    /**
     * Backed by config.status, so anything holding the config sees the same value; the connect
     * path writes the private STATUS_ constants here and destroy writes 0.
     */
    var status: Int
        get() = config.status
        set(value) {
            config.status = value
        }

    val statusMasked: Int
        get() = config.status and MASK

    var networkTypes: Int
        private set(value) {
            config.networkTypes = value
        }
        get() {
            return config.networkTypes
        }

    /**
     * True only for exactly 0; any phase or flag bit makes it false, and connect then does
     * nothing.
     */
    val idled: Boolean
        get() = status == STATUS_IDLE

    /**
     * Logining counts as connected because, on this class's connect path, status only reaches
     * 0x0200 after the socket has opened, even though login has not finished yet.
     */
    val connected: Boolean
        get() {
            val status = statusMasked
            return status == STATUS_LOGINING || status == STATUS_LOGINED
        }

    val logined: Boolean
        get() = statusMasked == STATUS_LOGINED


    /**
     * Runs the connect job and its children (receive loop, sync, room resubscription, heartbeat
     * loop). Because those children are launched inside the connect job, cancelling that one job
     * stops all of them.
     */
    private val mControlScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private val mWorkScope =
        CoroutineScope(
            SupervisorJob() +
                    Dispatchers.Default +
                    // reports failures of work coroutines instead of cancelling the scope
                    CoroutineExceptionHandler { _, throwable ->
                        println("$TAG ${throwable.stackTraceToString()}")
                    }
        )

    internal val TAG = "IMClient"

    /**
     * The one running connect job, or null. connectInner starts a job only when this is null,
     * forceDisconnect cancels and clears it, and solveException acts only while it is set.
     */
    private var mConnectJob: Job? = null

    private var mGatewayRetryCount: Int = 0

    /**
     * Backoff grows with the count: 100 ms for 0 to 2, 500 ms for 3 to 5, then 1000 ms. Callers
     * increment the count before reading this, so the first three failures wait 100 ms, the fourth
     * to sixth 500 ms and every later one 1000 ms; the socket and client intervals below use the
     * same table.
     */
    private val mGatewayRetryInterval get() = when (mGatewayRetryCount) {
        in 0..2 -> 100L
        3, 4, 5 -> 500L
        else -> 1000L
    }

    /**
     * Reset to 0 each time connectServerInner reaches the socket phase, so socket backoff restarts
     * on every connect attempt even when the gateway step is skipped.
     */
    private var mSocketRetryCount: Int = 0

    private val mSocketRetryInterval get() = when (mSocketRetryCount) {
        in 0..2 -> 100L
        3, 4, 5 -> 500L
        else -> 1000L
    }

    /**
     * Counts reconnect attempts; connect and a completed login reset it to 0, so the delay before
     * reconnecting only grows while attempts keep ending before login completes.
     */
    private var mClientRetryCount: Int = 0

    private val mClientRetryInterval get() = when (mClientRetryCount) {
        in 0..2 -> 100L
        3, 4, 5 -> 500L
        else -> 1000L
    }

    /**
     * Guards the writes to config.subscribedRoomIds made by subscribeRoom and unsubscribeRoom.
     */
    private var mSubscribeRoomMutext = Mutex()

    /**
     * Set by logout and cleared by connect. While it is set, the next exception reported to
     * solveException destroys the client instead of reconnecting.
     */
    private var mLogoutFlag: IAtomicBool = atomicBool()

    /**
     * Non-null only while the platform reports no network at all. The gateway and socket loops
     * await it before every attempt, so they pause while offline instead of running through
     * retries, until a usable network completes it.
     */
    private var mWaitForNetwork: CompletableDeferred<Unit>? = null

    /**
     * Every component is given this client before anything else can use it; destroy later calls
     * destroy on the same components in the same order.
     */
    init {
        this.config = config
        //initialize components
        config.run {
            heartbeat.init(this@IMClient)
            packetProcessor.init(this@IMClient)
            mainDatabase.init(this@IMClient)
            modelDatabase.init(this@IMClient)
            messageDatabase.init(this@IMClient)
            roomMessageDatabase.init(this@IMClient)
            notificationDatabase.init(this@IMClient)
            conversationDB.init(this@IMClient)
            messageDB.init(this@IMClient)
            roomMessageDB.init(this@IMClient)
            notificationDB.init(this@IMClient)
            reminderDB.init(this@IMClient)
            friendshipDB.init(this@IMClient)
            intimacyDB.init(this@IMClient)
            sendMessageDraftDB.init(this@IMClient)
            localIdDB.init(this@IMClient)
        }

        // The callback keeps config.networkTypes current and opens or closes the network gate held
        // in mWaitForNetwork; destroy registers null to drop it.
        registerNetworkTypeCallback {
            networkTypes = it
            // Mobile, Wi-Fi or Bluetooth completes the gate, releasing any loop waiting on it, and
            // clears it. Any other non-zero value leaves the gate as it is, and a repeated report
            // of 0 keeps the existing gate rather than replacing it, so loops already waiting are
            // released by the next usable network.
            if (NetworkType.hasMobile(it) || NetworkType.hasWifi(it) || NetworkType.hasBluetooth(it)) {
                mWaitForNetwork?.complete(Unit)
                mWaitForNetwork = null
            } else if (it == 0 && mWaitForNetwork == null) {
                // no network at all: callers wait until one comes back
                mWaitForNetwork = CompletableDeferred()
            }
        }
    }


    /**
     * collectLatest cancels an observer call that is still running when a newer status arrives, so
     * each call may be cut short. Collection only ends when the caller is cancelled; returning
     * normally is turned into an IllegalStateException.
     */
    suspend fun observeStatus(observer: suspend (Int) -> Unit) {
        config.statusDispatcher.collectLatest(observer)
        throw IllegalStateException("SharedFlow never completes, this call should never return.")
    }

    /**
     * Same contract as observeStatus, for the network types value kept current by the platform
     * callback.
     */
    suspend fun observeNetworkTypes(observer: suspend (Int) -> Unit) {
        config.networkTypesDispatcher.collectLatest(observer)
        throw IllegalStateException("SharedFlow never completes, this call should never return.")
    }

    suspend fun observeConversations(observer: ConversationObserver) {
        config.conversationDispatcher.observe(observer)
    }

    /**
     * bufferedDispatch picks the delivery mode: true passes DispatchOption.Buffered and false
     * passes DispatchOption.Now. Every dispatch*Received method below that takes this flag maps it
     * the same way.
     */
    fun dispatchConversationReceived(
            conversation: Conversation,
            bufferedDispatch: Boolean = true,
    ) {
        val dispatcher = config.conversationDispatcher
        dispatcher.dispatchReceived(
            conversation,
            if (bufferedDispatch) DispatchOption.Buffered else DispatchOption.Now
        )
    }

    fun dispatchConversationsReceived(
        conversations: List<Conversation>,
        bufferedDispatch: Boolean = true,
    ) {
        config.conversationDispatcher.dispatchReceived(
            conversations,
            if (bufferedDispatch) DispatchOption.Buffered else DispatchOption.Now
        )
    }

    fun dispatchConversationRemoved(conversationId: String) {
        config.conversationDispatcher.dispatchRemoved(conversationId)
    }

    fun dispatchConversationsRemoved(conversationIds: List<String>) {
        config.conversationDispatcher.dispatchRemoved(conversationIds)
    }

    suspend fun observeConversationColumnValues(observer: ConversationColumnValuesObserver) {
        config.conversationColumnValuesDispatcher
            .collect(observer)
    }



    /**
     * Column-value changes go out through a suspending emit rather than through the
     * received/removed dispatcher, so callers must be inside a coroutine.
     */
    suspend fun dispatchConversationColumnValues(
        conversationId: String,
        columnValues: Array<Pair<String, Any?>>
    ) {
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
     * direction defaults to null; the room variant below always emits null, while
     * updateMessageReadSync passes the message's direction.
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

    /**
     * Room messages use their own dispatcher, so observers registered through observeMessages do
     * not receive them.
     */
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
     * Notifications are removed by their ULong id, not by a token type as messages and friendships
     * are.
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

    fun dispatchFriendshipRemoved(token: Friendship.Token) {
        config.friendshipDispatcher.dispatchRemoved(token)
    }

    fun dispatchFriendshipsRemoved(tokens: Friendship.Token) {
        config.friendshipDispatcher.dispatchRemoved(tokens)
    }

    suspend fun observeSendMessageDraft(observer: SendMessageDraftObserver) {
        config.sendMessageDraftDispatcher.observe(observer)
    }

    /**
     * Draft dispatches take no bufferedDispatch flag and pass no DispatchOption.
     */
    fun dispatchSendMessageDraftReceived(sendMessageDraft: SendMessageDraft) {
        config.sendMessageDraftDispatcher.dispatchReceived(sendMessageDraft)
    }

    fun dispatchSendMessageDraftRemoved(token: SendMessageDraft.Token) {
        config.sendMessageDraftDispatcher.dispatchRemoved(token)
    }

    /**
     * With force, any status whose upper byte is not 0x300 tears the connection down and starts a
     * reconnect, which waits the client backoff first; forceDisconnect does nothing when no job
     * exists, but reconnect still starts one. Without force, a connect is attempted only when the
     * upper byte is 0, and a logged-in client is left alone in both modes.
     */
    fun refreshConnection(force: Boolean = false) {
        val masked = statusMasked
        if (force) {
            if (masked != STATUS_LOGGED_IN) {
                log(TAG, "forceDisconnect 1")
                forceDisconnect()
                reconnect()
            }
        } else {
            if (masked == STATUS_IDLE) {
                connect()
            }
        }
    }

    fun connect() {

        // Only an exactly idle client starts; a connection in any phase, or a retry in progress,
        // makes this a no-op.
        if (!idled) {
            return
        }

        // Clearing the logout flag lets a client that logged out connect again without
        // solveException destroying it on its first error.
        mLogoutFlag.value = false

        // Status becomes 0x0101 before the job starts, so a second connect made right after this
        // one sees a non-idle status and returns.
        status = STATUS_CONNECT_BEGIN
        mClientRetryCount = 0
        connectInner(config, false)

    }

    /**
     * Starts a job only when none exists. reconnect relies on forceDisconnect having cleared
     * mConnectJob first; while the old job is still recorded, a reconnect request is dropped.
     */
    private fun connectInner(config: IMConfig, reconnect: Boolean) {
        if (mConnectJob != null) {
            return
        }
        mConnectJob = mControlScope.launch {
            // Any gateway, socket or login failure disconnects and starts a new job through
            // reconnect, which reuses a cached server.
            connectInner(this, reconnect, config)
        }
    }

    private suspend fun connectInner(
        scope: CoroutineScope,
        isReconnect: Boolean,
        config: IMConfig
    ) = try {
        // Only reconnects wait; a fresh connect starts at once.
        if (isReconnect) {
            reconnectDelay()
        }
        log("connectInnerSync")
        // Runs on every attempt, before the socket opens, over both the conversation message store
        // and the room message store.
        config.messagePersistence.cancelAllSendingMessages(config)
        config.roomMessagePersistence.cancelAllSendingMessages(config)
        // Inserts a 0 id for each of six local id types on every attempt, reconnects included.
        createLocalIdsInnerSync()
        // Suspends until a socket is open; gateway and socket errors are retried inside instead of
        // being thrown here.
        connectServerInner(config)
        // The receive loop is launched in the connect job's own scope before login, so it is
        // already running while login is in progress and is cancelled together with the job.
        scope.launch {
            log(TAG, "start receive loop")
            config.packetProcessor.receive(config)
        }
        // A login failure throws into the catch below, which disconnects and starts a reconnect
        // with backoff.
        loginInner(config)
        log(TAG, "start heartbeat")
        // each heartbeat reply gives the delay before the next heartbeat
        var nextInterval = config.heartbeat.send(config).await()
        // Room resubscription, sync and the heartbeat loop start only after login and the first
        // heartbeat reply, and all three are children of the connect job.
        scope.launch {
            autoSubscribeRooms()
        }
        scope.launch {
            config.packetProcessor.sync(config)
        }
        scope.launch {
            log(TAG, "start heartbeat loop")
            // Example: if the first heartbeat yields 30000, the loop waits 30 s, sends again,
            // awaits the next interval and waits that long; it never ends on its own and stops
            // only when the connect job is cancelled.
            delay(nextInterval)
            while (true) {
                nextInterval = config.heartbeat.send(config).await()
                delay(nextInterval)
            }
        }
    } catch (e: Exception) {
        // Only failures in the sequential steps land here. Exceptions inside the launched coroutines
        // are not caught by this try. A cancelled job stops here instead of reconnecting.
        scope.ensureActive()
        // forceDisconnect runs before reconnect so that mConnectJob is null again. It also cancels
        // this job, but the remaining calls here do not suspend, so reconnect still runs and
        // launches the next job.
        e.printStackTrace()
        forceDisconnect()
        reconnect()
    }

    private suspend fun reconnectDelay() {
        try {
            // Example: on the first reconnect the count becomes 1 and the wait is 100 ms; by the
            // seventh it is 1000 ms. Any exception from the wait, cancellation included, is
            // rethrown as a ConnectException whose message carries the cached server as JSON.
            log(TAG, "client retry count=${++mClientRetryCount}, interval=${mClientRetryInterval}")
            status = STATUS_CLIENT_RETRY
            delay(mClientRetryInterval)
        } catch (e: Exception) {
            throw ConnectException(1029, "Cannot connect to server ${server?.run { jsonUtil.encodeToString(this) }}", e)
        }
    }

    /**
     * Picks a server through the gateway only when none is cached, then opens a socket on it,
     * retrying each step until it succeeds. Example: with no cached server and a gateway that
     * fails twice, it waits 100 ms after each failure and then moves on to the socket phase.
     */
    private suspend fun connectServerInner(config: IMConfig) {
        var server = server
        if (server == null) {
            status = STATUS_GATEWAY_BEGIN
            mGatewayRetryCount = 0
            while (server == null) {
                // Each attempt first waits out a no-network period, so no retries are counted
                // while offline.
                mWaitForNetwork?.await()
                try {
                    val servers = config.gatewayFetcher.fetchServersSync(config)
                    // The server is the result of pinging the fetched list; an exception from
                    // either call counts as one gateway failure and is retried after the backoff.
                    server = config.connector.pingServersSync(config, servers)
                } catch (e: Exception) {
                    log("gateway retry count=${++mGatewayRetryCount}, interval=${mGatewayRetryInterval}")
                    delay(mGatewayRetryInterval)
                }
            }
        }
        status = STATUS_SOCKET_BEGIN
        mSocketRetryCount = 0
        while (true) {
            mWaitForNetwork?.await()
            try {
                // connectServerSync turns the chosen server into a socket that socketIO then
                // opens; the loop breaks only after openSocket returns.
                val socket = config.connector.connectServerSync(config, server)
                config.socketIO.openSocket(socket)
                log(TAG, "socket open")
                break
            } catch (e: Exception) {
                // Closing on failure makes the next attempt start without a half-open socket left
                // over from this one.
                config.socketIO.closeSocket()
                log("socket retry count=${++mSocketRetryCount}, interval=${mSocketRetryInterval}")
                delay(mSocketRetryInterval)
            }
        }
        // Written only after the socket opened, so a server that never accepted a connection is
        // not kept for reconnects.
        this.server = server
    }

    /**
     * If login throws, status stays at 0x0200 and the client retry count is kept, so the next
     * reconnect waits longer; only a finished login resets the count.
     */
    private suspend fun loginInner(config: IMConfig) {
        status = STATUS_LOGIN_BEGIN
        config.login.login(config)
        status = STATUS_LOGGED_IN
        mClientRetryCount = 0
    }

    private fun createLocalIdsInnerSync() {
        config.localIdDB.apply {
            insertIdByType(LocalIdType.PushMessage, 0UL)
            insertIdByType(LocalIdType.OfflineMessage, 0UL)
            insertIdByType(LocalIdType.PushNotification, 0UL)
            insertIdByType(LocalIdType.OfflineNotification, 0UL)
            insertIdByType(LocalIdType.OfflineSyncMessage, 0UL)
            insertIdByType(LocalIdType.Conversation, 0UL)
        }
    }

    /**
     * Does nothing when no connect job exists. Otherwise it cancels that job with its receive,
     * sync and heartbeat children, cancels every coroutine running in the work scope (sends, mocks
     * and database work started through work), closes the socket, resets the packet processor,
     * sets sequenceId back to 0 and resets the heartbeat interval. cancelChildren leaves the work
     * scope itself usable for later work calls.
     */
    private fun forceDisconnect() {
        if (mConnectJob == null) {
            return
        }
        mConnectJob?.cancel()
        mConnectJob = null
        config.run {
            mWorkScope.coroutineContext.cancelChildren()
            socketIO.closeSocket()
            packetProcessor.reset(this@IMClient)
            log(TAG, "socket close")
            sequenceId = 0
            heartbeat.resetInterval(config)
        }
    }

    /**
     * Always passes reconnect = true, so the new job waits the client backoff first; the call is
     * dropped if a connect job is still recorded.
     */
    private fun reconnect() {
        log("try reconnect")
        connectInner(config, true)
    }

    /**
     * Exposes solveException as a function value so it can be passed where a (Throwable) -> Unit
     * is expected; each read builds a new lambda that calls the method below.
     */
    internal val solveException: (Throwable) -> Unit
        get() = { throwable: Throwable -> solveException(throwable) }


    /**
     * Decides what a reported failure does to the connection. After logout any exception destroys
     * the client. Otherwise nothing happens unless a connect job exists, so errors reported before
     * connect or after a disconnect are dropped, and exception types not named below are ignored
     * even while connected.
     */
    internal fun solveException(throwable: Throwable) {
        val config = config
        if (mLogoutFlag.value) {
            this.destroy()
            return
        }
        // msg is used only for logging; the cause part is left out when there is no cause.
        val cause = throwable.cause
        val msg =
            "solveException " + throwable::class.simpleName + ", connected=" + (mConnectJob != null) + " " + cause
                ?.let { it::class.simpleName + " " + it.message }.orEmpty()

        // 如果尚未登录 则不应提前重连
        if (mConnectJob != null) {
            when (throwable) {
                is GatewayException -> {
                    log(TAG, msg)
                    log(TAG, "forceDisconnect 3")
                    forceDisconnect()
                    reconnect()
                }

                is ConnectException -> {
                    log(TAG, msg)
                    log(TAG, "forceDisconnect 4")
                    forceDisconnect()
                    reconnect()
                }

                is LoginException -> {
                    log(TAG, msg)
                    log(TAG, "forceDisconnect 5")
                    forceDisconnect()
                    // The handler gets the login error code, the message and config.globalKick;
                    // true means the client is destroyed and not reconnected, false reconnects as
                    // the other types do.
                    val destroy = config.loginExceptionHandler
                        .handleException(this, throwable.code, throwable.message, config.globalKick)
                    if (destroy) {
                        this.destroy()
                        return
                    }
                    reconnect()
                }

                is TimeoutException -> {
                    log(TAG, msg)
                    log(TAG, "forceDisconnect 6")
                    forceDisconnect()
                    // forceDisconnect has just reset the heartbeat interval, and adjustInterval is
                    // then called with false, so the adjustment applies to the next connection.
                    config.heartbeat.adjustInterval(config, false)
                    reconnect()
                }

                is PacketException -> {
                    log(TAG, msg)
                    // A packet error caused by the socket closing is only logged here; every other
                    // packet error disconnects, adjusts the heartbeat and reconnects.
                    if (throwable.cause !is SocketClosedException) {
                        log(TAG, "forceDisconnect 7")
                        forceDisconnect()
                        config.heartbeat.adjustInterval(config, false)
                        reconnect()
                    }
                }

                is FatalIOException, is FatalStateException -> {
                    log(TAG, msg)
                    log(TAG, "forceDisconnect 8")
                    forceDisconnect()
                    reconnect()
                }
            }
        }
    }

    /**
     * Every packet carries a signature; when the caller gives none a fresh id is generated. The
     * returned Deferred completes with the reply packet or a failure, as the packet processor
     * reports it.
     */
    private suspend fun sendPacket(
        packet: Packet,
        signature: ULong = generateId().toULong(),
        packetSendProcessor: IPacketSendProcessor? = null
    ): Deferred<Result<Packet>> {
        return config.packetProcessor.send(config, packet, signature, packetSendProcessor)
    }

    /**
     * Sends the request as an operation 101 packet signed with the request's own id, waits for the
     * result and returns it already completed, so awaiting the returned Deferred does not suspend
     * again.
     */
    suspend fun sendMessageSync(request: SendMessageRequestProto): Deferred<Result<Packet>> {
        val config = config
        val packet = Packet.create(101, request)
        val result = sendPacket(packet, request.id, config.packetSendProcessor).await()
        if (result.isSuccess) {
            return CompletableDeferred(result)
        }
        if (result.isFailure) {
            return CompletableDeferred(Result.failure(result.exceptionOrNull()!!))
        }
        @Suppress("UNCHECKED_CAST")
        return CompletableDeferred<Result<Packet>?>(null) as Deferred<Result<Packet>>
    }

    /**
     * Returns at once; the send runs in the work scope, so forceDisconnect cancels it if it is
     * still waiting for its result.
     */
    fun sendMessage(
        request: SendMessageRequestProto,
        onSuccess: ((Packet) -> Unit)? = null,
        onFailure: ((Throwable) -> Unit)?
    ) {
        work {
            sendMessageSync(request).await(onSuccess, onFailure)
        }
    }

    /**
     * Builds the request from target and sender and sends it in the caller's coroutine, so the
     * call returns only after sendMessageSync and await with the callbacks have finished.
     */
    suspend fun sendMessageSync(
        target: ITarget,
        sender: IMember,
        contentType: Int,
        content: IMessageContent,
        extras: Map<String, String> = emptyMap(),
        options: SendMessageRequestProto.Options = SendMessageRequestProto.CONVERSATION_DEFAULT,
        onSuccess: ((Packet) -> Unit)? = null,
        onFailure: ((Throwable) -> Unit)? = null
    ) {
        val request = SendMessageRequestProto.create(
            target, sender, contentType, content, extras, options,
            messageContentParser = config.messageContentParser
        )
        sendMessageSync(request).await(onSuccess, onFailure)
    }

    fun sendMessage(
        target: ITarget,
        sender: IMember,
        contentType: Int,
        content: IMessageContent,
        extras: Map<String, String> = emptyMap(),
        options: SendMessageRequestProto.Options = SendMessageRequestProto.CONVERSATION_DEFAULT,
        onSuccess: ((Packet) -> Unit)? = null,
        onFailure: ((Throwable) -> Unit)? = null
    ) {
        // The request is built on the caller's thread, so an exception from create reaches the
        // caller directly. The send then goes through sendMessage(request), which launches a
        // second work coroutine, so the outer one ends as soon as the inner one is scheduled.
        val request = SendMessageRequestProto.create(
            target, sender, contentType, content, extras, options,
            messageContentParser = config.messageContentParser
        )
        work {
            sendMessage(request, onSuccess, onFailure)
        }
    }


    suspend fun sendMessageSync(
        conversation: Conversation,
        contentType: Int,
        content: IMessageContent,
        replyMessage: ReplyMessage? = null,
        extras: Map<String, String> = emptyMap(),
        options: SendMessageRequestProto.Options = SendMessageRequestProto.CONVERSATION_DEFAULT,
        onSuccess: ((Packet) -> Unit)? = null,
        onFailure: ((Throwable) -> Unit)? = null
    ) {
        val request = SendMessageRequestProto.create(
            targetType = conversation.targetType,
            target = conversation.target,
            // Falls back to the current account when the conversation has no sender
            sender = conversation.sender ?: AccountManager.account.toMemberSync(false),
            contentType = contentType,
            content = content,
            extras = extras,
            options = options,
            replyMessage = replyMessage,
            messageContentParser = config.messageContentParser
        )
        sendMessageSync(request).await(onSuccess, onFailure)
    }

    fun sendMessage(
        conversation: Conversation,
        contentType: Int,
        content: IMessageContent,
        replyMessage: ReplyMessage? = null,
        extras: Map<String, String> = emptyMap(),
        options: SendMessageRequestProto.Options = SendMessageRequestProto.CONVERSATION_DEFAULT,
        onSuccess: ((Packet) -> Unit)? = null,
        onFailure: ((Throwable) -> Unit)? = null
    ) {
        val request = SendMessageRequestProto.create(
            targetType = conversation.targetType,
            target = conversation.target,
            sender = conversation.sender ?: AccountManager.account.toMemberSync(false),
            contentType = contentType,
            content = content,
            extras = extras,
            options = options,
            replyMessage = replyMessage,
            messageContentParser = config.messageContentParser
        )
        work {
            sendMessage(request, onSuccess, onFailure)
        }
    }

    fun sendMessage(
        message: Message,
        atAll: Boolean = false,
        atIds: List<String> = emptyList(),
        extras: Map<String, String> = emptyMap(),
        options: SendMessageRequestProto.Options = SendMessageRequestProto.CONVERSATION_DEFAULT,
        scheme: String? = null,
        onSuccess: ((Packet) -> Unit)? = null,
        onFailure: ((Throwable) -> Unit)? = null
    ) {
        // Builds a request from an existing message; directIds falls back to an empty list when
        // the message has none.
        sendMessage(
            SendMessageRequestProto.create(
                message = message,
                atAll = atAll,
                atIds = atIds,
                extras = extras,
                options = options,
                directIds = message.directIds ?: emptyList(),
                scheme = scheme,
                messageContentParser = config.messageContentParser
            ),
            onSuccess,
            onFailure
        )
    }

    /**
     * Tags the message with the extra mock = 1, persists it with the given at and hideOnCreate,
     * and dispatches it only after persistence returns; if persisting throws, observers never see
     * the message.
     */
    suspend fun mockMessageSync(
        message: Message,
        at: String? = null,
        hideOnCreate: Boolean? = null,
        dispatchOption: DispatchOption = DispatchOption.Buffered
    ) {
        message.setExtra("mock", 1)
        config.messagePersistence.persistMockMessage(config, message, at, hideOnCreate)
        config.messageDispatcher.dispatchReceived(message, dispatchOption)
    }

    fun mockMessage(
        message: Message,
        at: String? = null,
        hideOnCreate: Boolean? = null,
        dispatchOption: DispatchOption = DispatchOption.Buffered
    ) {
        work { mockMessageSync(message, at, hideOnCreate, dispatchOption) }
    }

    suspend fun sendRoomMessageSync(request: SendRoomMessageRequestProto): Deferred<Result<Packet>> {
        val packet = Packet.create(102, request)
        // Waits for the send to finish and hands back an already completed result
        val result = sendPacket(packet, request.id, config.packetSendProcessor).await()
        if (result.isSuccess) {
            return CompletableDeferred(result)
        }
        if (result.isFailure) {
            return CompletableDeferred(Result.failure<Packet>(result.exceptionOrNull()!!))
        }
        @Suppress("UNCHECKED_CAST")
        return CompletableDeferred<Result<Packet>?>(null) as Deferred<Result<Packet>>
    }



    fun sendRoomMessage(
        request: SendRoomMessageRequestProto,
        onSuccess: ((Packet) -> Unit)? = null,
        onFailure: ((Throwable) -> Unit)?
    ) {
        work {
            sendRoomMessageSync(request).await(onSuccess, onFailure)
        }
    }

    suspend fun sendRoomMessageSync(
        target: IRoom,
        sender: IMember,
        contentType: Int,
        content: IMessageContent,
        extras: Map<String, String> = mapOf(),
        options: SendRoomMessageRequestProto.Options = ROOM_DEFAULT,
        onSuccess: ((Packet) -> Unit)? = null,
        onFailure: ((Throwable) -> Unit)? = null,
    ) {
        val request = SendRoomMessageRequestProto.create(
            target = target,
            sender = sender,
            contentType = contentType,
            content = content,
            extras = extras,
            options = options,
            messageContentParser = config.messageContentParser
        )
        sendRoomMessageSync(request).await(onSuccess, onFailure)
    }

    fun sendRoomMessage(
        target: IRoom,
        sender: IMember,
        contentType: Int,
        content: IMessageContent,
        extras: Map<String, String> = mapOf(),
        options: SendRoomMessageRequestProto.Options = ROOM_DEFAULT,
        onSuccess: ((Packet) -> Unit)? = null,
        onFailure: ((Throwable) -> Unit)? = null,
    ) {
        val request = SendRoomMessageRequestProto.create(
            target = target,
            sender = sender,
            contentType = contentType,
            content = content,
            extras = extras,
            options = options,
            messageContentParser = config.messageContentParser
        )
        work {
            sendRoomMessage(request, onSuccess, onFailure)
        }
    }

    suspend fun sendRoomMessageSync(
        conversation: Conversation,
        contentType: Int,
        content: IMessageContent,
        replyMessage: ReplyMessage? = null,
        extras: Map<String, String> = mapOf(),
        options: SendRoomMessageRequestProto.Options = ROOM_DEFAULT,
        onSuccess: ((Packet) -> Unit)? = null,
        onFailure: ((Throwable) -> Unit)? = null
    ) {
        // Returns without sending and without calling either callback when the conversation's
        // target is not a room.
        val target = conversation.target as? IRoom ?: return
        val sender = conversation.sender ?: AccountManager.account.toMemberSync(false)
        val request = SendRoomMessageRequestProto.create(
            target = target,
            sender = sender,
            contentType = contentType,
            content = content,
            replyMessage = replyMessage,
            extras = extras,
            options = options,
            messageContentParser = config.messageContentParser
        )
        sendRoomMessageSync(request).await(onSuccess, onFailure)
    }



    fun sendRoomMessage(
        conversation: Conversation,
        contentType: Int,
        content: IMessageContent,
        replyMessage: ReplyMessage? = null,
        extras: Map<String, String> = emptyMap(),
        options: SendRoomMessageRequestProto.Options = SendRoomMessageRequestProto.ROOM_DEFAULT,
        onSuccess: ((Packet) -> Unit)? = null,
        onFailure: ((Throwable) -> Unit)? = null,
    ) {
        val target = conversation.target
        // A non-room target is ignored silently here as well; neither callback runs.
        if (target is IRoom) {
            val sender = conversation.sender ?: AccountManager.account.toMemberSync(false)
            val sendRequestProto = SendRoomMessageRequestProto.create(
                target,
                sender,
                contentType,
                content,
                replyMessage = replyMessage,
                extras = extras,
                options = options,
                messageContentParser = config.messageContentParser,
            )
            work {
                sendRoomMessage(sendRequestProto, onSuccess, onFailure)
            }
        }
    }

    fun sendRoomMessage(
        message: Message,
        atAll: Boolean = false,
        atIds: List<String> = emptyList(),
        extras: Map<String, String> = emptyMap(),
        options: SendRoomMessageRequestProto.Options = SendRoomMessageRequestProto.ROOM_DEFAULT,
        onSuccess: ((Packet) -> Unit)? = null,
        onFailure: ((Throwable) -> Unit)? = null,
    ) {
        // When create returns null, nothing is sent and neither callback runs.
        val sendRequestProto = SendRoomMessageRequestProto.create(
            message,
            atAll,
            atIds,
            extras,
            options = options,
            messageContentParser = config.messageContentParser,
        ) ?: return
        sendRoomMessage(sendRequestProto, onSuccess, onFailure)
    }

    suspend fun mockRoomMessageSync(
        message: Message,
        at: String? = null,
        dispatchOption: DispatchOption = DispatchOption.Buffered,
    ) {
        // Room mocks get the same mock tag but persist through the room store, with no
        // hideOnCreate option, and dispatch to room message observers.
        message.setExtra("mock", 1)
        with(config) {
            roomMessagePersistence.persistMockMessage(config, message, at)
            roomMessageDispatcher.dispatchReceived(message, dispatchOption)
        }
    }

    fun mockRoomMessage(
        message: Message,
        at: String? = null,
        dispatchOption: DispatchOption = DispatchOption.Buffered,
    ) = work { mockRoomMessageSync(message, at, dispatchOption) }

    /**
     * Notifications get no mock extra; they are persisted first and dispatched only after that
     * returns.
     */
    suspend fun mockNotificationSync(
        notification: Notification,
        dispatchOption: DispatchOption = DispatchOption.Buffered,
    ) {
        with(config) {
            notificationPersistence.persistMockNotification(config, notification)
            notificationDispatcher.dispatchReceived(notification, dispatchOption)
        }
    }

    /**
     * Forwards scene to the notification persistence; nothing is dispatched from this method.
     */
    suspend fun refreshMiscConversationPreview(scene: Int) {
        with(config) {
            notificationPersistence.refreshMiscConversationPreview(config, scene)
        }
    }

    fun mockNotification(
        notification: Notification,
        dispatchOption: DispatchOption = DispatchOption.Buffered,
    ) = work { mockNotificationSync(notification, dispatchOption) }

    fun recallMessage(
        message: Message,
        sender: IMember,
        onSuccess: () -> Unit,
        onFailure: ((Throwable) -> Unit)? = null,
    ) = work {
        // The action receives this client and both callbacks, and takes onFailure before
        // onSuccess.
        recallMessageAction(message, sender, this@IMClient, onFailure, onSuccess)
    }

    fun recallRoomMessage(
        message: Message,
        sender: IMember,
        onSuccess: () -> Unit,
        onFailure: ((Throwable) -> Unit)? = null,
    ) = work {
        // Same as recallMessage, but through the room endpoint and room message store.
        recallRoomMessageAction(message, sender, this@IMClient, onFailure, onSuccess)
    }

    /**
     * Returns the stored conversation, or creates, stores and (unless hidden) dispatches a new one.
     * createAction runs before the insert, so its changes are persisted; it never runs for an
     * existing conversation. The Boolean is true only when the conversation was created here.
     */
    suspend fun getOrCreateMemberConversationSync(
        target: IMember,
        sender: IMember,
        prefix: String? = null,
        hideOnCreate: Boolean = false,
        createAction: ((conversation: Conversation) -> Unit)? = null,
    ): Pair<Conversation, Boolean> {
        // The member conversation id is built from both ids and the prefix, so the same pair under
        // another prefix is a separate conversation. The lookup and any insert run on
        // Dispatchers.IO with a fresh BooleanRef for each call.
        val targetId = target.id
        val senderId = sender.id
        val conversationId = Conversation.makeMemberId(targetId, senderId, prefix)
        return withContext(Dispatchers.IO) {
            getOrCreateMemberConversationSync(
                config, conversationId, Ref.BooleanRef(), target, sender, prefix,
                hideOnCreate, createAction, targetId, senderId
            )
        }
    }

    suspend fun getOrCreateTeamConversationSync(
        target: ITeam,
        sender: IMember,
        prefix: String? = null,
        hideOnCreate: Boolean = false,
        createAction: ((conversation: Conversation) -> Unit)? = null,
    ): Pair<Conversation, Boolean> {
        // Team ids come from the team id and prefix only, so every sender shares one team
        // conversation per prefix. Unlike the member and room variants, the helper is also given
        // this client.
        val conversationId = Conversation.makeTeamId(target.id, prefix)
        return withContext(Dispatchers.IO) {
            getOrCreateTeamConversation(
                this@IMClient, config, conversationId, Ref.BooleanRef(), target, sender, prefix,
                hideOnCreate, createAction
            )
        }
    }

    suspend fun getOrCreateRoomConversationSync(
        target: IRoom,
        sender: IMember,
        prefix: String? = null,
        hideOnCreate: Boolean = true,
        createAction: ((conversation: Conversation) -> Unit)? = null,
    ): Pair<Conversation, Boolean> {
        // Only the room id and prefix form the id, so every sender shares one room
        // conversation per prefix. For rooms hideOnCreate defaults to true, so a new room
        // conversation starts hidden unless the caller asks otherwise.
        val conversationId = Conversation.makeRoomId(target.id, prefix)
        return withContext(Dispatchers.IO) {
            getOrCreateRoomConversationSync(
                config, conversationId, Ref.BooleanRef(), target, sender, prefix,
                hideOnCreate, createAction
            )
        }
    }

    suspend fun mockFengkongMessage(
        target: ITarget,
        sender: IMember,
        createTime: Long,
        prefix: String? = null,
        hideOnCreate: Boolean? = null,
        hideOnUpdate: Boolean? = null
    ) {
        // The text comes from a string resource, so it follows the locale that resource lookup
        // resolves.
        val fengkong = getString(Res.string.im_fengkong_message)
        // The mock is a system message already marked SendSuccess in the Send direction, with
        // createTime overwritten by the caller's value; the prefix extra is set only when
        // non-empty.
        val message = Message.create(
            target.targetType,
            target,
            sender,
            MessageType.SYSTEM,
            content = SystemContent.create(fengkong),
            status = MessageStatus.SendSuccess,
            direction = MessageDirection.Send
        ) {
            this.createTime = createTime
            if (!prefix.isNullOrEmpty()) {
                this.setExtra("prefix", prefix)
            }
        }
        mockMessageSync(message, hideOnCreate = hideOnCreate)
    }

    suspend fun mockAddFriendMessage(
        target: IMember,
        sender: IMember,
        prefix: String? = null,
        hideOnCreate: Boolean? = null
    ) {
        val fengkong = getString(Res.string.im_addFriend_message)
        // Passes 0 as the target type instead of target.targetType, and keeps the default
        // createTime.
        val message = Message.create(
            0,
            target,
            sender,
            MessageType.SYSTEM,
            content = SystemContent.create(fengkong),
            status = MessageStatus.SendSuccess,
            direction = MessageDirection.Send
        ) {
            if (!prefix.isNullOrEmpty()) {
                this.setExtra("prefix", prefix)
            }
        }
        mockMessageSync(message, hideOnCreate = hideOnCreate)
    }

    suspend fun mockSystemMessage(
        text: String,
        target: ITarget,
        sender: IMember,
        prefix: String? = null,
        hideOnCreate: Boolean? = null,
        hideOnUpdate: Boolean? = null
    ) {
        // Built like the other system mocks but with the caller's text; the prefix extra is set
        // only when non-empty.
        val message = Message.create(
            target.targetType,
            target,
            sender,
            MessageType.SYSTEM,
            content = SystemContent.create(text),
            status = MessageStatus.SendSuccess,
            direction = MessageDirection.Send
        ) {
            if (!prefix.isNullOrEmpty()) {
                this.setExtra("prefix", prefix)
            }
        }
        mockMessageSync(message, hideOnCreate = hideOnCreate)
    }

    suspend fun subscribeRoom(roomIds: Array<String>): Boolean {
        log("subscribe room ${roomIds.joinToString()}")
        // Only ids not already remembered are sent. Example: with a and b subscribed, a request
        // for b and c sends only c and, on success, adds c. false means either that nothing new
        // was sent or that the send failed, and the remembered set changes only after a successful
        // reply.
        val subscribed = config.subscribedRoomIds
        // only rooms that are not subscribed yet are sent
        val list = roomIds.filter { !subscribed.contains(it) }
        if (list.isEmpty()) {
            return false
        }
        log("real subscribe room ${list.joinToString()}")
        val packet = Packet.create(8, SubscribeRoomRequestProto(list))
        if (!sendPacket(packet = packet).await().isSuccess) {
            return false
        }
        mSubscribeRoomMutext.withLock {
            config.subscribedRoomIds.addAll(list)
        }
        return true
    }

    // re-subscribes all remembered rooms after a reconnect
    suspend fun autoSubscribeRooms() {
        // Called from each connect job after login; it sends a copy of the whole remembered set in
        // one packet and leaves the set unchanged, so a failed resubscription is not logged and
        // not retried.
        val list = config.subscribedRoomIds
        if (list.isEmpty()) {
            return
        }
        log("reconnect auto subscribe room ${list.joinToString()}")
        val packet = Packet.create(8, SubscribeRoomRequestProto(list.toList()))
        if (sendPacket(packet = packet).await().isSuccess) {
            log("auto subscribe room success")
        }
    }



    /**
     * 取消订阅聊天室
     */
    suspend fun unsubscribeRoom(roomId: Array<out String>): Boolean {
        // Mirrors subscribeRoom: only remembered ids are sent, and they are forgotten only after a
        // successful reply. Example: with a remembered and b not, unsubscribing a and b sends just
        // a.
        log("unsubscribe room ${roomId.joinToString()}")
        val subscribedRoomIds = config.subscribedRoomIds
        val unsubscribeRoomIds = roomId.filter { subscribedRoomIds.contains(it) }
        if (unsubscribeRoomIds.isEmpty()) {
            return false
        }
        log("real unsubscribe room ${unsubscribeRoomIds.joinToString()}")
        val roomPacket = Packet.create(operation = 9, body = UnsubscribeRoomRequestProto(unsubscribeRoomIds))
        val result = sendPacket(packet = roomPacket).await()
        if (!result.isSuccess) {
            return false
        }
        mSubscribeRoomMutext.withLock {
            config.subscribedRoomIds.removeAll(unsubscribeRoomIds)
        }
        return true
    }

    /**
     * 进入房间
     */
    suspend fun enterRoom(roomId: String): Boolean {
        // Entering the current room again returns false without sending anything.
        val currentRoomId = this.config.currentRoomId
        if (roomId == currentRoomId) {
            // 已经在这个房间里了，不需要重复进入
            return false
        } else {
            // If the room is already in the subscribed set but is not current, subscribeRoom sends
            // nothing and returns false, so entering fails and currentRoomId is left unchanged.
            val success = this.subscribeRoom(arrayOf(roomId))
            return if (success) {
                this.config.currentRoomId = roomId
                // 在工作协程里裁剪旧的房间消息
                this.work {
                    // The trim runs in the work scope after the room has been made current, using
                    // the new room's conversation id and the literal type 2; a failure there is
                    // only printed by the work scope's handler and does not undo the entry.
                    val uids = this.config.conversationDB.getAllUidsExceptByTargetType(Conversation.makeRoomId(roomId), 2)
                    if (!uids.isNullOrEmpty()) {
                        this.config.roomMessageDB.trimOldMessages(uids)
                    }
                }
                true
            } else {
                // 订阅房间失败，进入房间也失败
                false
            }
        }
    }

    /**
     * 退出房间
     * @return 如果当前有进入聊天室，返回true，如果没有进入聊天室，返回false
     */
    suspend fun exitRoom(): Boolean {
        // The stored last-room key is cleared even when no room is current.
        clearKey("KV_LAST_ROOM_ID")
        val currentRoomId = this.config.currentRoomId
        if (currentRoomId.isNullOrEmpty()) {
            return false
        }

        // The unsubscribe result is ignored: the current room id is cleared and the stay time
        // reported even if the server call fails.
        this.unsubscribeRoom(roomId = arrayOf(currentRoomId))
        // 清空当前房间id
        this.config.currentRoomId = null
        // stay_time is in whole seconds by integer division; for example, entering 95,400 ms ago
        // reports 95.
        thinkingTrackDataParam("voice_room_stay_period", mapOf("stay_time" to (currentTimeMillis() - VoiceRoomManager.enterTime) / 1000))
        return true
    }

    /**
     * 强制销毁用户所有聊天相关的内容，包括断开
     */
    fun destroy() {
        // Clears the master id and token, then destroys the components in the same order init set
        // them up.
        this.config.run {
            this.masterId = ""
            this.imToken = null
            this.heartbeat.destroy(client = this@IMClient)
            this.packetProcessor.destroy(client = this@IMClient)
            this.mainDatabase.destroy(client = this@IMClient)
            this.modelDatabase.destroy(client = this@IMClient)
            this.messageDatabase.destroy(client = this@IMClient)
            this.roomMessageDatabase.destroy(client = this@IMClient)
            this.notificationDatabase.destroy(client = this@IMClient)
            this.conversationDB.destroy(client = this@IMClient)
            this.messageDB.destroy(client = this@IMClient)
            this.roomMessageDB.destroy(client = this@IMClient)
            this.notificationDB.destroy(client = this@IMClient)
            this.reminderDB.destroy(client = this@IMClient)
            this.friendshipDB.destroy(client = this@IMClient)
            this.intimacyDB.destroy(client = this@IMClient)
            this.sendMessageDraftDB.destroy(client = this@IMClient)
            this.localIdDB.destroy(client = this@IMClient)
        }
        // 释放网络监听
        registerNetworkTypeCallback(null)
        // 释放各调度器
        this.config.run {
            // Only these four dispatchers are released here.
            conversationDispatcher.release()
            messageDispatcher.release()
            friendshipDispatcher.release()
            intimacyDispatcher.release()
        }
        // 强制断开连接
        log(TAG, "forceDisconnect 9")
        // Disconnecting also cancels running work coroutines; status is set to 0 only after this,
        // so a later connect sees an idle client.
        this.forceDisconnect()
        // 重置状态
        this.status = 0
        // 把controlScope与workScope的协程全部都杀掉
        this.mControlScope.cancel()
        // Unlike forceDisconnect, this cancels the scopes themselves, so coroutines launched
        // through work or connectInner after destroy are cancelled before their body runs.
        this.mWorkScope.cancel()
    }

    fun logout() {
        // The flag is set before logoutSync is launched, so any exception reported from then on
        // destroys the client instead of reconnecting.
        mLogoutFlag.value = true
        work {
            this.config.logout.logoutSync(this@IMClient)
        }
    }

    /**
     * 在工作协程里完成一些业务逻辑
     */
    infix fun work(action: suspend () -> Unit) {
        // Failures are printed by the work scope's handler; because the scope uses a
        // SupervisorJob, one failed action does not cancel the others. forceDisconnect cancels
        // every action still running here.
        mWorkScope.launch {
            action()
        }
    }

    /**
     * 在工作协程里完成一些业务逻辑
     */
    infix fun <T : Any> T.work(action: suspend T.() -> Unit) {
        // The receiver is captured and passed to action, which is how the operate*DB helpers run
        // their block with the database as this inside the work scope.
        mWorkScope.launch {
            action(this@work)
        }
    }

    /**
     * 在工作协程里完成一些异步业务逻辑
     */
    infix fun <T> workAsync(action: suspend CoroutineScope.() -> T): Deferred<T> = mWorkScope.async(block = action)

    /**
     * Runs on the caller's thread and returns the block's value; the database is passed both as
     * receiver and as argument, so the block can use either form. The other *Sync helpers below
     * work the same way.
     */
    fun <T> operateConversationDBSync(action: ConversationDB.(ConversationDB) -> T): T {
        val db = this.config.conversationDB
        return action(db, db)
    }

    /**
     * Launched on the work scope through the receiver form of work and returns nothing to wait on;
     * like other work it is cancelled by forceDisconnect. The other non-Sync helpers below behave
     * the same.
     */
    infix fun operateConversationDB(action: suspend ConversationDB.(ConversationDB) -> Unit) = this.config.conversationDB.work { action(this, this) }

    fun <T> operateMessageDBSync(action: MessageDB.(MessageDB) -> T): T {
        val db = this.config.messageDB
        return action(db, db)
    }

    infix fun operateMessageDB(action: suspend MessageDB.(MessageDB) -> Unit) = this.config.messageDB.work { action(this, this) }

    fun <T> operateRoomMessageDBSync(action: RoomMessageDB.(RoomMessageDB) -> T): T {
        val db = this.config.roomMessageDB
        return action(db, db)
    }

    infix fun operateRoomMessageDB(action: suspend RoomMessageDB.(RoomMessageDB) -> Unit) = this.config.roomMessageDB.work { action(this, this) }

    fun <T> operateNotificationDBSync(action: NotificationDB.(NotificationDB) -> T): T {
        val db = this.config.notificationDB
        return action(db, db)
    }

    infix fun operateNotificationDB(action: suspend NotificationDB.(NotificationDB) -> Unit) = this.config.notificationDB.work { action(this, this) }

    fun <T> operateReminderDBSync(action: ReminderDB.(ReminderDB) -> T): T {
        val db = this.config.reminderDB
        return action(db, db)
    }

    infix fun operateReminderDB(action: suspend ReminderDB.(ReminderDB) -> Unit) = this.config.reminderDB.work { action(this, this) }

    fun <T> operateFriendshipDBSync(action: FriendshipDB.(FriendshipDB) -> T): T {
        val db = this.config.friendshipDB
        return action(db, db)
    }

    infix fun operateFriendshipDB(action: suspend FriendshipDB.(FriendshipDB) -> Unit) = this.config.friendshipDB.work { action(this, this) }

    fun <T> operateIntimacyDBSync(action: IntimacyDB.(IntimacyDB) -> T): T {
        val db = this.config.intimacyDB
        return action(db, db)
    }

    infix fun operateIntimacyDB(action: suspend IntimacyDB.(IntimacyDB) -> Unit) = this.config.intimacyDB.work { action(this, this) }

    fun <T> operateSendMessageDraftDBSync(action: SendMessageDraftDB.(SendMessageDraftDB) -> T): T {
        val db = this.config.sendMessageDraftDB
        return action(db, db)
    }

    infix fun operateSendMessageDraftDB(action: suspend SendMessageDraftDB.(SendMessageDraftDB) -> Unit) = this.config.sendMessageDraftDB.work { action(this, this) }


    suspend fun getHistoryMessages(
        conversation: Conversation,
        pageId: ULong,
        pageSize: Int
    ): Deferred<Result<List<Message>>> {
        val requestProto = ListHistoryMessagesRequestProto(
            conversation.targetType,
            conversation.targetId,
            conversation.senderId,
            pageId,
            pageSize
        )
        val v3Packet = Packet.create(129, requestProto)
        // A failed or unexpected reply falls back to an empty id list instead of a failure.
        val replyPacket = sendPacket(v3Packet).await().getOrNull()
        // Only ids are taken from the reply, and a null id becomes 0; the messages themselves are
        // then looked up in the local message store.
        val replyProto = replyPacket?.body as? Reply<*>
        val replyPayloadProto = replyProto?.data as ListHistoryMessagesReplyProto?
        val messageIds = replyPayloadProto?.msgs?.map { message -> message.id.orZero() } ?: emptyList()
        val messages = config.messageDB.getByIds(messageIds) ?: emptyList()
        // The result is always a success, so an empty list can mean either no history or a failed
        // request.
        return CompletableDeferred(Result.success(messages))
    }

    suspend fun getHistoryRoomMessages(
        roomId: String,
        pageId: ULong,
        pageSize: Int
    ): Deferred<Result<List<Message>>> {
        // roomId fills the first two fields and the last is true; the reply is handled as in
        // getHistoryMessages, but messages are looked up in the room store.
        val requestProto = ListHistoryRoomMessagesRequestProto(
            roomId,
            roomId,
            pageId,
            pageSize,
            true
        )
        val v3Packet = Packet.create(125, requestProto)
        // A failed or unexpected reply falls back to an empty id list instead of a failure.
        val replyPacket = sendPacket(v3Packet).await().getOrNull()
        val replyProto = replyPacket?.body as? Reply<*>
        val replyPayloadProto = replyProto?.data as ListHistoryRoomMessagesReplyProto?
        val messageIds = replyPayloadProto?.msgs?.map { message -> message.id.orZero() } ?: emptyList()
        val roomMessages = config.roomMessageDB.getByIds(messageIds) ?: emptyList()
        return CompletableDeferred(Result.success(roomMessages))
    }

    suspend fun updateMessageReadSync(
        messageId: ULong,
        direction: MessageDirection,
        read: Boolean,
        dispatchChange: Boolean = true
    ) {
        // The store is updated first; the change is dispatched only when dispatchChange is true,
        // as a single read column carrying the message's direction.
        config.messageDB.updateRead(messageId, direction, read)
        if (dispatchChange) {
            dispatchMessageColumnValues(
                messageId, direction,
                arrayOf(MessageColumns.read(read))
            )
        }
    }

    fun updateMessageRead(
        messageId: ULong,
        direction: MessageDirection,
        read: Boolean,
        dispatchChange: Boolean = true
    ) {
        work {
            updateMessageReadSync(messageId, direction, read, dispatchChange)
        }
    }

    /**
     * The stored conversation, or null.
     */
    fun getConversation(conversationId: String): Conversation? {
        // A synchronous store read on the caller's thread.
        return config.conversationDB.getById(conversationId)
    }

    /**
     * Marks the conversation read and tells the column observers.
     */
    suspend fun clearUnreadCount(conversationId: String) {
        // Sets the store's unread count to 0, then emits unreadCount 0 so column observers see the
        // same value as the store.
        config.conversationDB.clearUnreadCount(conversationId)
        dispatchConversationColumnValues(conversationId, arrayOf(ConversationColumns.unreadCount(0)))
    }

    /**
     * Reports the conversation read up to messageId (v1/chat/mark_read) and clears its unread count
     * as clearUnreadCount does.
     */
    fun sendReadReceipt(conversation: Conversation, messageId: ULong) {
        work {
            // If the server call throws, clearUnreadCount is skipped and the failure only reaches
            // the work scope's handler.
            markMessagesRead(conversation.senderId, conversation.targetId, messageId)
            clearUnreadCount(conversation.id)
        }
    }

    /**
     * Calls action each time a room this client has subscribed to is closed. Suspends while it
     * observes, like the other observe calls.
     */
    suspend fun roomDismiss(action: () -> Unit) {
        observeRoomNotifications(object : RoomNotificationObserver() {
            override suspend fun onReceived(items: List<RoomNotification>) {
                // action runs once per received batch, however many close items that batch holds.
                if (items.any { it.content is RoomCloseContent }) {
                    action()
                }
            }
        })
    }
}
