/*
 * Builds column-name/value pairs for message fields and applies them to an in-memory Message. Each
 * helper pairs one key constant with a typed value. update reads the pairs in order and writes
 * each value to the matching Message field, converting it with the safe conversion helpers. The
 * content helper bundles the content with its type so that one pair sets both fields.
 */
package imlib.core.database.message.entity

import imlib.model.bean.Message
import imlib.model.bean.ReplyMessage
import imlib.model.content.IContent
import imlib.model.content.IMessageContent
import imlib.model.enumerate.MessageStatus
import library.extension.toBooleanSafe
import library.extension.toIntSafe
import library.extension.toLongSafe
import library.extension.toULongSafe
import kotlin.ULong

object MessageColumns {
    /**
     * These keys are the only ones update recognises, and each helper below pairs one of them with
     * a value.
     */
    const val COLUMN_CONTENT_TYPE = "contentType"
    const val COLUMN_CONTENT = "content"
    const val COLUMN_REPLY_MESSAGE = "replyMessage"
    const val COLUMN_REPLY_MESSAGE_ID = "replyMessageId"
    const val COLUMN_SENDER_ADMIN = "senderAdmin"
    const val COLUMN_SENDER_TITLE = "senderTitle"
    const val COLUMN_SENDER_NICKNAME = "senderNickname"
    const val COLUMN_TIME = "time"
    const val COLUMN_EXTRAS = "extras"
    const val COLUMN_STATUS = "status"
    const val COLUMN_READ = "read"

    fun contentType(contentType: Int): Pair<String, Int> = COLUMN_CONTENT_TYPE to contentType
    /**
     * The Content wrapper lets update set contentType and content together from a single pair.
     */
    fun content(contentType: Int, content: IMessageContent): Pair<String, Content> =
        COLUMN_CONTENT to Content(
            contentType,
            content
        )

    fun replyMessage(replyMessage: ReplyMessage?): Pair<String, ReplyMessage?> =
        COLUMN_REPLY_MESSAGE to replyMessage

    fun replyMessageId(replyMessageId: ULong): Pair<String, ULong> =
        COLUMN_REPLY_MESSAGE_ID to replyMessageId

    fun senderAdmin(senderAdmin: Int): Pair<String, Int> = COLUMN_SENDER_ADMIN to senderAdmin
    fun senderTitle(senderTitle: String?): Pair<String, String?> =
        COLUMN_SENDER_TITLE to senderTitle

    fun senderNickname(senderNickname: String?): Pair<String, String?> =
        COLUMN_SENDER_NICKNAME to senderNickname

    fun time(time: Long): Pair<String, Long> = COLUMN_TIME to time
    fun extras(extras: Map<String, String>?): Pair<String, Map<String, String>?> =
        COLUMN_EXTRAS to extras

    fun status(status: Int): Pair<String, Int> = COLUMN_STATUS to status
    fun read(read: Boolean): Pair<String, Boolean> = COLUMN_READ to read


    class Content(val contentType: Int, val content: IMessageContent)

    /**
     * Pairs are applied in array order, so the later pair wins when a key repeats. For example, a
     * COLUMN_CONTENT pair placed after a COLUMN_CONTENT_TYPE pair replaces the type the earlier
     * pair set. Keys that are not matched below are skipped without any error.
     */
    fun update(message: Message, columnValues: Array<out Pair<String, Any?>>) {
        columnValues.forEach { pair ->
            when (pair.first) {
                COLUMN_STATUS -> {
                    message.status = MessageStatus.forCode(pair.second.toIntSafe())
                }
                COLUMN_CONTENT_TYPE -> {
                    message.contentType = pair.second.toIntSafe()
                }
                COLUMN_CONTENT -> {
                    // Hard cast: a value that is not a Content, including null, throws
                    // ClassCastException. Both the content and its contentType are applied.
                    val value = pair.second as Content
                    message.contentType = value.contentType
                    message.content = value.content
                }
                COLUMN_TIME -> {
                    message.createTime = pair.second.toLongSafe()
                }
                COLUMN_REPLY_MESSAGE -> {
                    // This is a soft cast, so a value that is not a ReplyMessage, null included,
                    // clears the reply message.
                    message.replyMessage = pair.second as? ReplyMessage
                }
                COLUMN_REPLY_MESSAGE_ID -> {
                    message.replyMessageId = pair.second.toULongSafe()
                }
                COLUMN_EXTRAS -> {
                    // This cast is unchecked. A non-Map value yields null, and a Map is copied
                    // into a new mutable map, so later edits to message.extras do not reach the
                    // caller's map.
                    message.extras = (pair.second as? Map<String, String>)?.toMutableMap()
                }
                COLUMN_READ -> {
                    message.read = pair.second.toBooleanSafe()
                }
                COLUMN_SENDER_ADMIN -> {
                    message.senderAdmin = pair.second.toIntSafe()
                }
                COLUMN_SENDER_TITLE -> {
                    // Any non-null value is stored as its toString text, and null stays null.
                    message.senderTitle = pair.second?.toString()
                }
                COLUMN_SENDER_NICKNAME -> {
                    message.senderNickname = pair.second?.toString()
                }
            }


        }
    }
}
