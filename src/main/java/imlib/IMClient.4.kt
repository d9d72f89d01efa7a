package imlib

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
import imlib.model.bean.IMember
import imlib.model.bean.ITarget
import imlib.model.content.IMessageContent
import imlib.model.packet.Packet
import imlib.model.proto.request.SendMessageRequestProto
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import platform.util.IAtomicBool
import platform.util.generateId
import platform.util.log

class IMClient {
    private var mConnectJob: Job? = null

    private val TAG: String

    private val config: IMConfig

    private lateinit var mLogoutFlag: IAtomicBool

    internal fun solveException(throwable: Throwable) {
        val config = config
        // Once logout has been flagged, any error tears the client down instead of reconnecting.
        if (mLogoutFlag.value) {
            this.destroy()
            return
        }
        val cause = throwable.cause
        val msg =
            "solveException " + throwable::class.simpleName + ", connected=" + (mConnectJob != null) + " " + cause
                ?.let { it::class.simpleName + " " + it.message }.orEmpty()

        // 如果尚未登录 则不应提前重连
        if (mConnectJob != null) {
            // Exception types not matched below are only ignored: no log, no disconnect.
            when (throwable) {
                is GatewayException -> {
                    log(TAG, msg)
                    log(TAG, "forceDisconnect 3")
                    // The old connection is force-closed before reconnect, so reconnect does not
                    // start beside a live socket.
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
                    // A true result from the handler means destroy the client; false falls through
                    // to reconnect.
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
                    // Heartbeat interval is adjusted with false before reconnecting after a
                    // timeout.
                    config.heartbeat.adjustInterval(config, false)
                    reconnect()
                }

                is PacketException -> {
                    log(TAG, msg)
                    // A PacketException caused by SocketClosedException is only logged, with no
                    // disconnect or reconnect from this branch.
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

    private suspend fun sendPacket(
        packet: Packet,
        signature: ULong = generateId(),
        packetSendProcessor: IPacketSendProcessor? = null
    ): Deferred<Result<Packet>> {
        return config.packetProcessor.send(config, packet, signature, packetSendProcessor)
    }

    suspend fun sendMessageSync(request: SendMessageRequestProto): Deferred<Result<Packet>> {
        val config = config
        val packet = Packet.create(101, request)
        // The request id is the send signature, so the reply is matched to this message's id
        // rather than a fresh generated one.
        val result = sendPacket(packet, request.id, config.packetSendProcessor).await()
        // The awaited result is rewrapped in an already-completed Deferred, so callers awaiting it
        // never suspend again.
        if (result.isSuccess) {
            return CompletableDeferred(result)
        }
        if (result.isFailure) {
            return CompletableDeferred(Result.failure(result.exceptionOrNull()!!))
        }
        @Suppress("UNCHECKED_CAST")
        return CompletableDeferred(null) as Deferred<Result<Packet>>
    }

    fun sendMessage(
        request: SendMessageRequestProto,
        onSuccess: ((Packet) -> Unit)? = null,
        onFailure: ((Throwable) -> Unit)?
    ) {
        // Runs in the background; the outcome is reported only through onSuccess or onFailure.
        work {
            sendMessageSync(request).await(onSuccess, onFailure)
        }
    }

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
        // The request is built on the caller's thread, so errors from create() or the content
        // parser reach the caller rather than the background work.
        val request = SendMessageRequestProto.create(
            target, sender, contentType, content, extras, options,
            messageContentParser = config.messageContentParser
        )
        work {
            sendMessage(request, onSuccess, onFailure)
        }
    }

    companion object
}
