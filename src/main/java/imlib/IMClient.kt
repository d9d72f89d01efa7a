package imlib

import imlib.core.database.DispatchOption
import imlib.core.event.dispatcher.BufferedDispatcher
import imlib.core.event.observer.ConversationColumnValuesObserver
import imlib.core.event.observer.ConversationObserver
import imlib.model.bean.Conversation
import imlib.model.bean.Server
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.sync.Mutex
import platform.util.IAtomicBool
import platform.util.NetworkType
import platform.util.atomicBool
import platform.util.registerNetworkTypeCallback

class IMClient(config: IMConfig) {

    companion object {

        //master
        const val MASK = 0xff00
        const val STATUS_IDLE = 0x0000

        //top 8bit
        const val STATUS_CONNECTING = 0x100
        const val STATUS_LOGINING = 0x200
        const val STATUS_LOGINED = 0x300
        const val STATUS_RECONNECTING = 0x400

        /**
         * Connecting sub-steps all share the major value 0x100, so statusMasked reports each of
         * them as STATUS_CONNECTING.
         */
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
    }

    private val config: IMConfig

    var server: Server? = null
        private set

    fun getConfig(): IMConfig {
        return config
    }

    /**
     * Status is stored in config rather than in this client, so every holder of the same config
     * reads and writes one value.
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
     * Compares the full status, so it holds only for exactly 0x0000, not for a state with low bits
     * set.
     */
    val idled: Boolean
        get() = status == STATUS_IDLE

    val connected: Boolean
        get() {
            // Compares only the major state, so logged-in states carrying sync flags (e.g. 0x301)
            // still count as connected.
            val status = statusMasked
            return status == STATUS_LOGINING || status == STATUS_LOGINED
        }

    val logined: Boolean
        get() = statusMasked == STATUS_LOGINED


    /**
     * SupervisorJob keeps one failing control coroutine from cancelling the others in this scope.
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

    private var mConnectJob: Job? = null

    private var mGatewayRetryCount: Int = 0

    /**
     * Delay grows with the attempt count: counts 0–2 give 100, 3–5 give 500, and 6 or more give
     * 1000. A negative count also falls through to 1000.
     */
    private val mGatewayRetryInterval get() = when (mGatewayRetryCount) {
        in 0..2 -> 100L
        3, 4, 5 -> 500L
        else -> 1000L
    }

    private var mSocketRetryCount: Int = 0

    /**
     * Same table as the gateway delay, driven by mSocketRetryCount.
     */
    private val mSocketRetryInterval get() = when (mSocketRetryCount) {
        in 0..2 -> 100L
        3, 4, 5 -> 500L
        else -> 1000L
    }

    private var mClientRetryCount: Int = 0

    /**
     * Same table as the gateway delay, driven by mClientRetryCount.
     */
    private val mClientRetryInterval get() = when (mClientRetryCount) {
        in 0..2 -> 100L
        3, 4, 5 -> 500L
        else -> 1000L
    }

    private var mSubscribeRoomMutext = Mutex()

    private var mLogoutFlag: IAtomicBool = atomicBool()

    private var mWaitForNetwork: CompletableDeferred<Unit>? = null

    init {
        // Assigned before the components below receive this client, so getConfig() and status
        // already work during their init.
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

        // Any mobile, Wi-Fi or Bluetooth transport completes the pending wait and clears it.
        // Exactly 0 creates a wait only when none is pending, so repeated zero callbacks share one
        // deferred. Other nonzero values leave the current wait unchanged.
        registerNetworkTypeCallback {
            networkTypes = it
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
     * collectLatest cancels an observer call still running when a newer status arrives. The call
     * suspends until the caller is cancelled, and the throw runs only if the flow ever completes.
     */
    suspend fun observeStatus(observer: suspend (Int) -> Unit) {
        config.statusDispatcher.collectLatest(observer)
        throw IllegalStateException("SharedFlow never completes, this call should never return.")
    }

    /**
     * Same contract as observeStatus: a running observer call is cancelled by the next
     * network-type value.
     */
    suspend fun observeNetworkTypes(observer: suspend (Int) -> Unit) {
        config.networkTypesDispatcher.collectLatest(observer)
        throw IllegalStateException("SharedFlow never completes, this call should never return.")
    }

    suspend fun observeConversations(observer: ConversationObserver) {
        config.conversationDispatcher.observe(observer)
    }

    fun dispatchConversationReceived(
            conversation: Conversation,
            bufferedDispatch: Boolean = true,
    ) {
        // Requires conversationDispatcher to be a BufferedDispatcher. Any other implementation
        // makes this cast throw ClassCastException.
        val dispatcher = (config.conversationDispatcher as BufferedDispatcher<Conversation>)
        dispatcher.dispatchReceived(
            conversation,
            if (bufferedDispatch) DispatchOption.Buffered else DispatchOption.Now
        )
    }

    fun dispatchConversationsReceived(
        conversations: List<Conversation>,
        bufferedDispatch: Boolean = true,
    ) {
        // Unlike the single-item overload, this goes through the declared dispatcher type without
        // a cast.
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

}
