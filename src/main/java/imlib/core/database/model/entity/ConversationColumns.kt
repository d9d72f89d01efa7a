/*
 * Names the conversation columns and flag bits, builds column-value pairs for them, and applies
 * such pairs to a Conversation in memory. Each builder returns a Pair of a column key and a value.
 * A caller passes any number of these pairs to Conversation.update, which matches each key and
 * converts the value to that field's type. The flag constants are single bits, so they combine
 * with or and clear with and plus inv, as SendMessageDraftDB does.
 */
package imlib.core.database.model.entity

import imlib.model.bean.Conversation
import imlib.model.bean.Reminder
import imlib.model.enumerate.ReceiveMode
import library.extension.orZero
import library.extension.toIntSafe
import library.extension.toStringSafe
import library.extension.toULongSafe

object ConversationColumns {

    /**
     * The flags take bits 0 to 3, with values 1, 2, 4 and 8, so each one can be set or cleared
     * alone.
     */
    internal const val FLAG_REMINDER = 1

    internal const val FLAG_FRIENDSHIP = 1 shl 1

    internal const val FLAG_INTIMACY = 1 shl 2

    internal const val FLAG_SEND_MESSAGE_DRAFT = 1 shl 3

    internal const val COLUMN_PARENT_ID = "parentId"

    internal const val COLUMN_RECEIVE_MODE = "receiveMode"

    internal const val COLUMN_SUMMARY = "summary"

    internal const val COLUMN_TOP = "top"

    internal const val COLUMN_MUTE = "mute"

    internal const val COLUMN_TIME = "time"

    internal const val COLUMN_LAST_MESSAGE_ID = "lastMessageId"

    internal const val COLUMN_UNREAD_COUNT = "unreadCount"

    internal const val COLUMN_LAST_READ_MESSAGE_ID = "lastReadMessageId"

    internal const val COLUMN_TARGET_NAME = "targetName"

    internal const val COLUMN_TARGET_AVATAR = "targetAvatar"

    internal const val COLUMN_SENDER_ID = "senderId"

    internal const val COLUMN_SENDER_NAME = "senderName"

    internal const val COLUMN_SENDER_AVATAR = "senderAvatar"

    internal const val COLUMN_FLAGS = "flags"

    internal const val COLUMN_EXTRAS = "extras"

    internal const val COLUMN_LAST_REMINDER = "lastReminder"

    fun targetName(targetName: String) = COLUMN_TARGET_NAME to targetName

    fun targetAvatar(targetAvatar: String?) = COLUMN_TARGET_AVATAR to targetAvatar

    fun senderId(senderId: String) = COLUMN_SENDER_ID to senderId

    fun senderName(senderName: String) = COLUMN_SENDER_NAME to senderName

    fun senderAvatar(senderAvatar: String?) = COLUMN_SENDER_AVATAR to senderAvatar

    fun receiveMode(
        receiveMode: ReceiveMode,
    ) = COLUMN_RECEIVE_MODE to receiveMode.code

    fun receiveMode(
        receiveMode: Int,
    ) = COLUMN_RECEIVE_MODE to receiveMode

    fun unreadCount(
        unreadCount: Int,
    ) = COLUMN_UNREAD_COUNT to unreadCount

    fun lastReminder(
        lastReminder: Reminder?,
    ) = COLUMN_LAST_REMINDER to lastReminder

    fun lastMessageId(
        lastMessageId: ULong,
    ) = COLUMN_LAST_MESSAGE_ID to lastMessageId

    fun summary(
        summary: String?,
    ) = COLUMN_SUMMARY to summary

    fun time(
        time: Long,
    ) = COLUMN_TIME to time

    fun top(
        top: Int,
    ) = COLUMN_TOP to top

    fun mute(
        mute: Int,
    ) = COLUMN_MUTE to mute

    fun parentId(
        parentId: String?,
    ) = COLUMN_PARENT_ID to parentId

    fun lastReadMessageId(
        lastReadMessageId: ULong,
    ) = COLUMN_LAST_READ_MESSAGE_ID to lastReadMessageId

    fun extras(
        extras: Map<String, String>?,
    ) = COLUMN_EXTRAS to extras

    fun flags(
        flags: Int,
    ) = COLUMN_FLAGS to flags

    fun Conversation.update(
        vararg columnValues: Pair<String, *>,
    ) {
        // Pairs apply in order, so when a key repeats the last value wins, and a key that matches
        // no branch is ignored.
        for ((key, value) in columnValues) {
            when (key) {
                COLUMN_TARGET_NAME -> target.name = value.toStringSafe().orEmpty()
                COLUMN_TARGET_AVATAR -> target.avatar = value?.toString()
                // When sender is null, the sender columns are skipped and no sender is created.
                COLUMN_SENDER_ID -> sender?.id = value.toStringSafe().orEmpty()
                COLUMN_SENDER_NAME -> sender?.name = value.toStringSafe().orEmpty()
                COLUMN_SENDER_AVATAR -> sender?.avatar = value?.toString()
                COLUMN_RECEIVE_MODE -> receiveMode = ReceiveMode.forCode(value.toIntSafe())
                COLUMN_UNREAD_COUNT -> unreadCount = value.toIntSafe()
                COLUMN_SUMMARY -> summary = value?.toString()
                COLUMN_TOP -> top = value.toIntSafe()
                COLUMN_MUTE -> mute = value.toIntSafe()
                // The value is read through its string form, so the Long 42 and the text "42" both
                // give 42, while null or text that is not a number passes null to orZero.
                COLUMN_TIME -> time = value?.toString()?.toLongOrNull().orZero()
                COLUMN_LAST_MESSAGE_ID -> {
                    lastMessageId = value.toULongSafe()
                }

                COLUMN_PARENT_ID -> parentId = value?.toString()

                COLUMN_LAST_READ_MESSAGE_ID -> lastReadMessageId = value.toULongSafe()

                // Any value that is not a Reminder, null included, sets lastReminder to null.
                COLUMN_LAST_REMINDER -> lastReminder = value as? Reminder

                // The map is copied into a new mutable map, so later changes to the conversation's
                // extras don't reach the caller's map.
                COLUMN_EXTRAS -> extras = (value as? Map<String, String>)?.toMutableMap()

            }
        }
    }

    /**
     * Holds only the lastReminder column key.
     */
    val NoSQLColumns = arrayOf(
        COLUMN_LAST_REMINDER
    )
}
