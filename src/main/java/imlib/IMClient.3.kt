package imlib

import imlib.core.event.observer.SendMessageDraftObserver
import imlib.exception.connection.ConnectException
import imlib.model.bean.Friendship
import imlib.model.bean.SendMessageDraft
import imlib.model.bean.Server
import imlib.model.enumerate.LocalIdType

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.serialization.encodeToString

import library.extension.jsonUtil
import platform.util.IAtomicBool
import platform.util.log

class IMClient {

    companion object {

        /**
         * The three connecting steps share the high byte 0x01 and differ only in the low byte;
         * login and logged-in use higher bytes.
         */
        private const val STATUS_IDLE                   = 0b0000_0000_0000_0000
        private const val STATUS_CONNECT_BEGIN          = 0b0000_0001_0000_0001
        private const val STATUS_GATEWAY_BEGIN          = 0b0000_0001_0000_0010
        private const val STATUS_SOCKET_BEGIN           = 0b0000_0001_0000_0011
        private const val STATUS_LOGIN_BEGIN            = 0b0000_0010_0000_0000
        private const val STATUS_LOGGED_IN              = 0b0000_0011_0000_0000
        private const val STATUS_CLIENT_RETRY           = 0b0000_0100_0000_0000
    }

    private val config: IMConfig
    private val TAG: String = javaClass.simpleName

    private val mControlScope: CoroutineScope
    private val mWorkScope: CoroutineScope

    private var mClientRetryCount: Int = 0
    private var mGatewayRetryCount: Int = 0
    private var mSocketRetryCount: Int = 0
    private var mWaitForNetwork: CompletableDeferred<Unit>? = null
    private var mLogoutFlag: IAtomicBool

    private var mConnectJob: Job? = null
    private var server: Server? = null

    fun dispatchFriendshipRemoved(token: Friendship.Token) {
        config.friendshipDispatcher.dispatchRemoved(token)
    }

    fun dispatchFriendshipsRemoved(tokens: Friendship.Token) {
        config.friendshipDispatcher.dispatchRemoved(tokens)
    }

    suspend fun observeSendMessageDraft(observer: SendMessageDraftObserver) {
        config.sendMessageDraftDispatcher.observe(observer)
    }

    fun dispatchSendMessageDraftReceived(sendMessageDraft: SendMessageDraft) {
        config.sendMessageDraftDispatcher.dispatchReceived(sendMessageDraft)
    }

    fun dispatchSendMessageDraftRemoved(token: SendMessageDraft.Token) {
        config.sendMessageDraftDispatcher.dispatchRemoved(token)
    }

    fun refreshConnection(force: Boolean = false) {
        val masked = statusMasked
        if (force) {
            // A forced refresh leaves an established login alone and rebuilds any other state,
            // even a connection still in progress.
            if (masked != STATUS_LOGGED_IN) {
                log(TAG, "forceDisconnect 1")
                forceDisconnect()
                // Goes after forceDisconnect, which clears mConnectJob; otherwise connectInner's
                // guard would ignore this call.
                reconnect()
            }
        } else {
            if (masked == STATUS_IDLE) {
                connect()
            }
        }
    }

    fun connect() {

        // Only an idle client starts a fresh connection, so repeated calls do nothing while one is
        // running.
        if (!idled) {
            return
        }

        mLogoutFlag.value = false

        setStatus(STATUS_CONNECT_BEGIN)
        mClientRetryCount = 0
        connectInner(config, false)

    }

    private fun connectInner(config: IMConfig, reconnect: Boolean) {
        // At most one connect job runs; later calls return until forceDisconnect clears the
        // reference.
        if (mConnectJob != null) {
            return
        }
        mConnectJob = mControlScope.launch {
            // retries until the client is logged in
            do {
                try {
                    if (!reconnect) {
                        // Runs again on every retry of the loop, not only the first pass.
                        createLocalIdsInnerSync()
                    }
                    connectServerInner(config)
                    loginInner(config)
                } catch (cause: Exception) {
                    // Any gateway, socket or login failure waits and restarts from
                    // connectServerInner, which reuses a cached server.
                    reconnectDelay()
                }
            } while (statusMasked != STATUS_LOGGED_IN)
        }
    }

    private suspend fun reconnectDelay() {
        try {
            log(TAG, "client retry count=${++mClientRetryCount}, interval=${mClientRetryInterval}")
            setStatus(STATUS_CLIENT_RETRY)
            delay(mClientRetryInterval)
        } catch (e: Exception) {
            // Thrown inside the caller's catch, so it ends the retry loop instead of being
            // retried. Cancelling the job during the delay also lands here.
            throw ConnectException(1029, "Cannot connect to server ${server?.run { jsonUtil.encodeToString(this) }}", e)
        }
    }

    private suspend fun connectServerInner(config: IMConfig) {
        var server = server
        // The gateway is queried only when no server is cached.
        if (server == null) {
            setStatus(STATUS_GATEWAY_BEGIN)
            mGatewayRetryCount = 0
            while (server == null) {
                // When a network wait is pending, each attempt blocks until it completes.
                mWaitForNetwork?.await()
                try {
                    val servers = config.gatewayFetcher.fetchServersSync(config)
                    server = config.connector.pingServersSync(config, servers)
                } catch (e: Exception) {
                    log("gateway retry count=${++mGatewayRetryCount}, interval=${mGatewayRetryInterval}")
                    delay(mGatewayRetryInterval)
                }
            }
        }
        setStatus(STATUS_SOCKET_BEGIN)
        mSocketRetryCount = 0
        while (true) {
            mWaitForNetwork?.await()
            try {
                val socket = config.connector.connectServerSync(config, server)
                config.socketIO.openSocket(socket)
                log(TAG, "socket open")
                break
            } catch (e: Exception) {
                // Closes any half-opened socket before the next attempt.
                config.socketIO.closeSocket()
                log("socket retry count=${++mSocketRetryCount}, interval=${mSocketRetryInterval}")
                delay(mSocketRetryInterval)
            }
        }
        // The server is cached only after a socket opens on it.
        this.server = server
    }

    private suspend fun loginInner(config: IMConfig) {
        setStatus(STATUS_LOGIN_BEGIN)
        config.login.login(config)
        setStatus(STATUS_LOGGED_IN)
        // The client retry count resets only after a successful login.
        mClientRetryCount = 0
    }

    private fun createLocalIdsInnerSync() {
        config.localIdDB.apply {
            insertIdByType(LocalIdType.PushMessage, 0)
            insertIdByType(LocalIdType.OfflineMessage, 0)
            insertIdByType(LocalIdType.PushNotification, 0)
            insertIdByType(LocalIdType.OfflineNotification, 0)
            insertIdByType(LocalIdType.OfflineSyncMessage, 0)
            insertIdByType(LocalIdType.Conversation, 0)
        }
    }

    private fun forceDisconnect() {
        if (mConnectJob == null) {
            return
        }
        // The job is cancelled and cleared first, so its loop cannot start a new attempt while the
        // socket and session state are reset.
        mConnectJob?.cancel()
        mConnectJob = null
        config.run {
            mWorkScope.coroutineContext.cancelChildren()
            socketIO.closeSocket()
            packetProcessor.reset(this@IMClient)
            log(TAG, "socket close")
            setSequenceId(0)
            heartbeat.resetInterval(config)
        }
    }

    private fun reconnect() {
        log("try reconnect")
        connectInner(config, true)
    }

    internal val solveException: (Throwable) -> Unit
        get() = { throwable: Throwable -> solveException(throwable) }

}
