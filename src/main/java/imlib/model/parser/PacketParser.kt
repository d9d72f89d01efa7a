/*
 * Turns a raw packet body into a typed object chosen by the packet's operation code, using the
 * ProtoBuf format from kotlinx.serialization. Reply operations decode into a Reply wrapper around
 * their payload type, while push operations decode straight into their own proto type. A fixed set
 * of codes yields an empty reply without reading the bytes, and any other code becomes an
 * UnsupportedPacketBody. A helper renders byte arrays as readable text.
 */
package imlib.model.parser

import imlib.IMConfig
import imlib.model.packet.UnsupportedPacketBody
import imlib.model.proto.Reply
import imlib.model.proto.push.PushBroadcastMessageProto
import imlib.model.proto.push.PushMessageProto
import imlib.model.proto.push.PushNotificationProto
import imlib.model.proto.push.PushRoomMessageProto
import imlib.model.proto.push.PushRoomNotificationProto
import imlib.model.proto.push.PushSyncMessageProto
import imlib.model.proto.reply.EmptyReplyProto
import imlib.model.proto.reply.ListConversationMessagesReplyProto
import imlib.model.proto.reply.ListConversationsReplyProto
import imlib.model.proto.reply.ListHistoryMessagesReplyProto
import imlib.model.proto.reply.ListHistoryRoomMessagesReplyProto
import imlib.model.proto.reply.ListOfflineMessagesReplyProto
import imlib.model.proto.reply.ListOfflineNotificationsReplyProto
import imlib.model.proto.reply.ListOfflineSyncMessagesReplyProto
import imlib.model.proto.reply.ListRoomConversationsReplyProto
import imlib.model.proto.reply.LoginReplyProto
import imlib.model.proto.reply.SendMessageReplyProto
import imlib.model.proto.reply.SendRoomMessageReplyProto

import kotlinx.serialization.decodeFromByteArray
import kotlinx.serialization.protobuf.ProtoBuf

class PacketParser : IPacketParser {

    /**
     * Prints bytes 32..127 as characters and every other byte as uppercase hex in braces. Byte is
     * signed, so 0x80..0xFF are negative and reach the hex branch, where toUByte restores
     * 128..255. For example, bytes 0x41, 0x0A, 0xFF give "A{0A}{FF}".
     */
    fun ByteArray.toAsciiHexString(): String {
        return joinToString(separator = "") {
            return@joinToString when (it) {
                in 32..127 -> it.toInt().toChar().toString()
                else -> "{${it.toUByte().toString(16).padStart(2, '0').uppercase()}}"
            }
        }
    }

    // Decodes the packet body according to its operation code
    override fun createPacketBody(config: IMConfig, operation: Int, bytes: ByteArray): Any {
        // Malformed bytes make the ProtoBuf decoder throw, and nothing here catches that, so the
        // exception reaches the caller.
        return when (operation) {
            1 -> createReply<LoginReplyProto>(bytes)
            // These codes never read the bytes, so any body sent with them is ignored.
            0, 2, 6, 7, 8, 9, 130 -> EmptyReplyProto()

            101 -> createReply<SendMessageReplyProto>(bytes)
            102 -> createReply<SendRoomMessageReplyProto>(bytes)

            // Push bodies are decoded as bare proto types, not wrapped in Reply.
            110 -> ProtoBuf.decodeFromByteArray<PushMessageProto>(bytes)
            111 -> ProtoBuf.decodeFromByteArray<PushRoomMessageProto>(bytes)

            112 -> ProtoBuf.decodeFromByteArray<PushNotificationProto>(bytes)
            113 -> ProtoBuf.decodeFromByteArray<PushRoomNotificationProto>(bytes)

            116 -> ProtoBuf.decodeFromByteArray<PushBroadcastMessageProto>(bytes)
            117 -> ProtoBuf.decodeFromByteArray<PushSyncMessageProto>(bytes)

            120 -> createReply<ListConversationsReplyProto>(bytes)
            123 -> createReply<ListConversationMessagesReplyProto>(bytes)
            124 -> createReply<ListRoomConversationsReplyProto>(bytes)
            125 -> createReply<ListHistoryRoomMessagesReplyProto>(bytes)
            121 -> createReply<ListOfflineMessagesReplyProto>(bytes)
            122 -> createReply<ListOfflineNotificationsReplyProto>(bytes)
            129 -> createReply<ListHistoryMessagesReplyProto>(bytes)
            127 -> createReply<ListOfflineSyncMessagesReplyProto>(bytes)
            else -> {
                // An unknown code returns a placeholder instead of throwing.
                UnsupportedPacketBody()
            }
        }
    }

    /**
     * T must be reified, which requires inline, so the serializer for Reply<T> can be resolved at
     * each call site.
     */
    private inline fun <reified T> createReply(bytes: ByteArray): Reply<T> {
        return ProtoBuf.decodeFromByteArray(bytes)
    }
}
