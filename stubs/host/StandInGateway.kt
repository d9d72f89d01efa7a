package host

import imlib.model.Operation
import imlib.model.proto.MemberProto
import imlib.model.proto.MessageProto
import imlib.model.proto.Reply
import imlib.model.proto.RoomMessageProto
import imlib.model.proto.push.PushMessageProto
import imlib.model.proto.push.PushRoomMessageProto
import imlib.model.proto.reply.LoginReplyProto
import imlib.model.proto.reply.SendMessageReplyProto
import imlib.model.proto.reply.SendRoomMessageReplyProto
import imlib.model.proto.request.LoginRequestProto
import imlib.model.proto.request.SendMessageRequestProto
import imlib.model.proto.request.SendRoomMessageRequestProto
import imlib.model.proto.request.SubscribeRoomRequestProto
import java.io.DataInputStream
import java.io.DataOutputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong
import kotlin.concurrent.thread
import kotlinx.serialization.protobuf.ProtoBuf

/**
 * Stand-in for the app's IM gateway (the real one can't be had here). It listens on loopback and
 * speaks the app's framing: big-endian `[int totalLength][short 16][short version][int operation]
 * [int sequence]` and a protobuf body; each request is answered under the same operation and sequence
 * with a `Reply{code, reason, data, errorMsg}`. It signs in each connection as the account its token
 * names ([accountOf]), answers heartbeats, room (un)subscription and the sync and history
 * operations (empty: it stores no history), acks each sent message with a new id and time, and pushes
 * a one-to-one message to the connection of the account it is addressed to (a group message to every
 * other signed-in connection, a room message to the room's other subscribers).
 */
class StandInGateway(private val accountOf: (token: String) -> String = { it }) {
    private val server = ServerSocket(0, 50, InetAddress.getLoopbackAddress())
    private val connections = CopyOnWriteArrayList<Connection>()
    private val nextId = AtomicLong(System.currentTimeMillis())

    /** The operations received, in order, with the account that sent them. */
    val received = CopyOnWriteArrayList<Pair<String?, Int>>()

    val port: Int get() = server.localPort

    /** The address the app's gateway setting takes. */
    val address: String get() = "127.0.0.1:$port"

    fun start(): StandInGateway = apply {
        thread(isDaemon = true, name = "im-stand-in") {
            while (!server.isClosed) {
                val socket = try {
                    server.accept()
                } catch (e: Exception) {
                    break
                }
                val connection = Connection(socket)
                connections += connection
                thread(isDaemon = true, name = "im-stand-in-connection") { connection.run() }
            }
        }
    }

    /** Pushes [body] as [operation] to the connections signed in as [account], as the service does (a test plays the sender). */
    fun push(account: String, operation: Int, body: ByteArray) {
        connections.filter { it.accountId == account }.forEach { it.push(operation, body) }
    }

    fun stop() {
        server.close()
        connections.forEach { it.close() }
    }

    private inner class Connection(private val socket: Socket) {
        private val input = DataInputStream(socket.getInputStream().buffered())
        private val output = DataOutputStream(socket.getOutputStream().buffered())
        var accountId: String? = null
        val rooms = ConcurrentHashMap.newKeySet<String>()

        fun run() {
            try {
                while (true) {
                    val total = input.readInt()
                    input.readShort() // header length, 16
                    val version = input.readShort()
                    val operation = input.readInt()
                    val sequence = input.readInt()
                    val body = ByteArray(total - 16).also { input.readFully(it) }
                    received += accountId to operation
                    handle(version, operation, sequence, body)
                }
            } catch (e: Exception) {
                // the app closed the connection
            } finally {
                close()
            }
        }

        fun close() {
            connections -= this
            runCatching { socket.close() }
        }

        private fun handle(version: Short, operation: Int, sequence: Int, body: ByteArray) {
            when (operation) {
                Operation.Login -> {
                    val request = ProtoBuf.decodeFromByteArray(LoginRequestProto.serializer(), body)
                    accountId = accountOf(request.token)
                    reply(version, operation, sequence, Reply(0, null, LoginReplyProto(request.appId, accountId), null))
                }

                Operation.SubscribeRoom, Operation.UnsubscribeRoom -> {
                    val request = ProtoBuf.decodeFromByteArray(SubscribeRoomRequestProto.serializer(), body)
                    if (operation == Operation.SubscribeRoom) rooms += request.roomIds else rooms -= request.roomIds.toSet()
                    sendFrame(version, operation, sequence, EMPTY_SUCCESS)
                }

                Operation.SendMessage -> sendMessage(version, sequence, body)
                Operation.SendRoomMessage -> sendRoomMessage(version, sequence, body)
                else -> sendFrame(version, operation, sequence, EMPTY_SUCCESS)
            }
        }

        private fun sendMessage(version: Short, sequence: Int, body: ByteArray) {
            val request = ProtoBuf.decodeFromByteArray(SendMessageRequestProto.serializer(), body)
            val id = nextId.incrementAndGet().toULong()
            val time = System.currentTimeMillis()
            reply(version, Operation.SendMessage, sequence,
                Reply(0, null, SendMessageReplyProto(id, time, request.extras, 0, null, null), null))
            val message = MessageProto(
                id, request.targetType, request.targetId, request.senderId, request.contentType, request.content,
                time, request.extras, 0, null, request.directIds, null, request.replyId, null, request.scheme,
            )
            val sender = MemberProto(request.senderId, null, null, null, emptyMap(), null)
            // a one-to-one message names its receiving member (the app files it under that target)
            val receiver = if (request.targetType == 0) MemberProto(request.targetId, null, null, null, emptyMap(), null) else null
            val receivers = if (request.targetType == 0) {
                connections.filter { it.accountId == request.targetId }
            } else {
                connections.filter { it !== this && it.accountId != null }
            }
            receivers.forEach {
                it.push(Operation.PushMessage, ProtoBuf.encodeToByteArray(PushMessageProto.serializer(),
                    PushMessageProto(it.accountId, message, null, sender, true, null, request.pushContent, request.atAll,
                        request.atIds, request.options?.persistent ?: true, receiver, null, request.scheme)))
            }
        }

        private fun sendRoomMessage(version: Short, sequence: Int, body: ByteArray) {
            val request = ProtoBuf.decodeFromByteArray(SendRoomMessageRequestProto.serializer(), body)
            val id = nextId.incrementAndGet().toULong()
            val time = System.currentTimeMillis()
            reply(version, Operation.SendRoomMessage, sequence,
                Reply(0, null, SendRoomMessageReplyProto(id, time, request.extras, 0, null, null), null))
            val message = RoomMessageProto(
                id, request.roomId, request.channelId, request.senderId, request.contentType, request.content, time,
                request.extras, 0, null, null, request.replyId, null,
            )
            val sender = MemberProto(request.senderId, null, null, null, emptyMap(), null)
            connections.filter { it !== this && request.roomId in it.rooms }.forEach {
                it.push(Operation.PushRoomMessage, ProtoBuf.encodeToByteArray(PushRoomMessageProto.serializer(),
                    PushRoomMessageProto(request.roomId, message, sender, request.atAll, request.atIds,
                        request.options?.persistent ?: true, null, request.pushContent, null, null, request.channelId)))
            }
        }

        private inline fun <reified T> reply(version: Short, operation: Int, sequence: Int, reply: Reply<T>) {
            sendFrame(version, operation, sequence, ProtoBuf.encodeToByteArray(Reply.serializer(kotlinx.serialization.serializer<T>()), reply))
        }

        fun push(operation: Int, body: ByteArray) = sendFrame(2, operation, 0, body)

        @Synchronized
        private fun sendFrame(version: Short, operation: Int, sequence: Int, body: ByteArray) {
            try {
                output.writeInt(16 + body.size)
                output.writeShort(16)
                output.writeShort(version.toInt())
                output.writeInt(operation)
                output.writeInt(sequence)
                output.write(body)
                output.flush()
            } catch (e: Exception) {
                close()
            }
        }
    }

    private companion object {
        /** `Reply{code: 0, data: {}}`: an empty success, which the sync and history readers take as nothing. */
        val EMPTY_SUCCESS = byteArrayOf(0x08, 0x00, 0x1A, 0x00)
    }
}
