/*
 * Stores and reads chat messages in a local database through the generated query object `dao`,
 * converting between `Message` beans and `MessageEntity` rows. Writes go through insertInner,
 * which maps the message to a conversation uid, turns its content into a string with the content
 * parser, and then inserts a row or updates the existing one with the same message id and
 * direction. Reads pass their rows to fromEntity, which rebuilds the target, the sender and the
 * parsed content for each row. Most public methods first copy `config` and `dao` into locals, and
 * if either is null they call report instead of touching the database. `sendingMessageDao` is a
 * second query object that destroy clears and that updateAllStatusSendingToFailure drains.
 */
package imlib.core.database.message

import business.model.singleton.TargetManager

import com.welbelio.and.database.im.message.MessageQueries
import com.welbelio.and.database.im.message.SendingMessageQueries
import com.welbelio.and.database.im.message.Message as MessageEntity

import imlib.IMClient
import imlib.IMConfig
import imlib.core.database.BaseDB
import imlib.core.database.createDummy
import imlib.core.database.message.entity.MessageColumns
import imlib.core.database.model.ConversationDB
import imlib.model.bean.Conversation
import imlib.model.bean.IMember
import imlib.model.bean.ITarget
import imlib.model.bean.Message
import imlib.model.bean.MessageColumnValues
import imlib.model.bean.ReplyMessage
import imlib.model.content.IMessageContent
import imlib.model.content.UnsupportedMessageContent
import imlib.model.enumerate.MessageDirection
import imlib.model.enumerate.MessageStatus
import imlib.model.parser.MessageContentParser

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

import library.extension.jsonUtil
import library.extension.stringMapToJson

import platform.util.report

open class BaseMessageDB : BaseDB<MessageDatabase, MessageQueries>() {
    /**
     * Holds the ids of messages still being sent; updateAllStatusSendingToFailure reads and
     * empties it, and while it is null that step is skipped.
     */
    protected var sendingMessageDao: SendingMessageQueries? = null

    /**
     * After the base teardown, the sending query object is dropped too, so a later
     * updateAllStatusSendingToFailure marks nothing as failed.
     */
    override fun destroy(client: IMClient) {
        super.destroy(client)
        sendingMessageDao = null
    }

    /**
     * Follows the same upsert path as insert(message): a row with the same id and direction is
     * updated rather than duplicated.
     */
    fun insertMock(message: Message) {
        // Copying both properties into locals gives one snapshot that Kotlin can smart-cast after
        // the null check; the same pattern repeats in the methods below.
        val config = this.config
        val dao = this.dao
        if (config != null && dao != null) {
            insertInner(config.conversationDB, config.messageContentParser, dao, message)
            return
        }
        report("${this::class.simpleName} lost instance!", null)
    }

    /**
     * Upserts one message keyed on (message id, direction code). For example, inserting message 42
     * as outgoing twice creates the row on the first call. The second call finds its rowId and
     * rewrites only the columns listed in updateByRowId. Target, sender id, conversation uid,
     * directIds, read and reply fields keep their first values.
     */
    protected fun insertInner(
        conversationDB: ConversationDB,
        messageContentParser: MessageContentParser,
        dao: MessageQueries,
        message: Message,
    ) {
        // The conversation key is built from target type, target id, sender id and direction, then
        // mapped by the conversation database to the numeric uid stored in the row.
        val conversationUid = conversationDB.getUidById(
            Conversation.makeId(
                message.targetType,
                message.targetId,
                message.senderId,
                message.direction
            )
        )
        // Content is turned into its stored string form per content type; the same string is used
        // whether the row is inserted or updated.
        val stringContent = messageContentParser.extract(message.contentType, message.content)

        val rowId =
            dao.getRowIdById(message.id, message.direction.code).executeAsOneOrNull()
        if (rowId == null) {
            dao.insert(
                MessageEntity(
                    0L,
                    message.id,
                    message.targetType,
                    message.targetId,
                    message.senderId,
                    conversationUid,
                    message.contentType,
                    stringContent,
                    message.senderAdmin,
                    message.senderTitle,
                    message.senderNickname,
                    message.createTime,
                    message.extras,
                    message.status.code,
                    message.direction.code,
                    message.directIds,
                    message.read,
                    message.replyMessage?.let {
                        // A reply message is stored as JSON text, or as null if absent; fromEntity
                        // decodes it back with the same jsonUtil.
                        jsonUtil.encodeToString(
                            it
                        )
                    },
                    message.replyMessageId,
                )
            )
        } else {
            // The existing rowId is reused, so a repeated insert never changes which conversation
            // the row belongs to.
            dao.updateByRowId(
                message.id,
                message.contentType,
                stringContent,
                message.senderAdmin,
                message.senderTitle,
                message.senderNickname,
                message.createTime,
                message.extras,
                message.status.code,
                rowId
            )
        }
    }

    fun insert(message: Message) {
        val config = this.config
        val dao = this.dao
        if (config != null && dao != null) {
            insertInner(config.conversationDB, config.messageContentParser, dao, message)
            return
        }
        report("${this::class.simpleName} lost instance!", null)
    }

    /**
     * The conversation database and parser are read once, and then each message is upserted on its
     * own in list order. A later message in the list with the same id and direction updates the
     * row an earlier one created.
     */
    fun insert(messages: List<Message>) {
        val config = this.config
        val dao = this.dao
        if (config != null && dao != null) {
            val conversationDB = config.conversationDB
            val messageContentParser = config.messageContentParser
            messages.forEach {
                insertInner(
                    conversationDB,
                    messageContentParser,
                    dao,
                    it
                )
            }
            return
        }
        report("${this::class.simpleName} lost instance!", null)
    }

    fun delete(message: Message) {
        this.deleteById(message.id, message.direction)
    }

    /**
     * Rows are keyed by id plus direction, so one id can exist once per direction. A null
     * direction deletes every row with that id, and a given direction deletes only the matching
     * one.
     */
    fun deleteById(messageId: ULong, direction: MessageDirection?) {
        val config = this.config
        val dao = this.dao
        if (config != null && dao != null) {
            if (direction == null) dao.deleteById(messageId)
            else dao.deleteByIdAndDirection(messageId, direction.code)
            return
        }
        report("${this::class.simpleName} lost instance!", null)
    }

    /**
     * The caller's conversation id string is translated to the uid that rows actually store before
     * deleting.
     */
    fun deleteAllByConversationId(conversationId: String) {
        val config = this.config
        val dao = this.dao
        if (config != null && dao != null) {
            dao.deleteByConversationUid(
                config.conversationDB.getUidById(conversationId)
            )
            return
        }
        report("${this::class.simpleName} lost instance!", null)
    }

    /**
     * Unlike most methods here, a missing dao makes this a silent no-op with no report.
     */
    fun deleteAllByTargetType(targetType: Int) {
        dao?.deleteAllByTargetType(
            targetType
        )
    }

    fun deleteAllByConversationIdAndTargetType(conversationId: String, targetType: Int) {
        val config = this.config
        val dao = this.dao
        if (config != null && dao != null) {
            dao.deleteByConversationUidAndTargetType(
                config.conversationDB.getUidById(conversationId),
                targetType
            )
            return
        }
        report("${this::class.simpleName} lost instance!", null)
    }

    /**
     * Removes every message of the conversation except those whose content type equals
     * contentType.
     */
    fun deleteAllByConversationIdExceptContentType(conversationId: String, contentType: Int) {
        val config = this.config
        val dao = this.dao
        if (config != null && dao != null) {
            dao.deleteByConversationUidExceptContentType(
                config.conversationDB.getUidById(conversationId),
                contentType,
            )
            return
        }
        report("${this::class.simpleName} lost instance!", null)
    }

    /**
     * Like deleteAllByTargetType, this does nothing and reports nothing when dao is null.
     */
    fun deleteAll() {
        dao?.deleteAll()
    }

    /**
     * The signature is passed as the id argument of updateStatusById, and no direction is given.
     */
    fun updateStatusToFailure(signature: ULong) {
        val config = this.config
        val dao = this.dao
        if (config != null && dao != null) {
            dao.updateStatusById(
                MessageStatus.SendFailure.code,
                signature
            )
            return
        }
        report("${this::class.simpleName} lost instance!", null)
    }

    /**
     * Order matters: the pending ids are read from the sending table, then that table is cleared,
     * and only then are those ids marked SendFailure in the message table. Reading after the clear
     * would yield an empty list.
     */
    fun updateAllStatusSendingToFailure() {
        // Stays empty when there is no sending query object or no config, so updateStatusByIds
        // then receives an empty list.
        var sendingIds: List<ULong> = arrayListOf()
        this.sendingMessageDao?.let { sendingDao ->
            if (this.config == null) {
                report("${this::class.simpleName} lost instance!", null)
            } else {
                sendingIds = sendingDao.getAll().executeAsList()
                sendingDao.deleteAll()
            }
        }
        val config = this.config
        val dao = this.dao
        if (config != null && dao != null) {
            dao.updateStatusByIds(
                MessageStatus.SendFailure.code,
                sendingIds
            )
            return
        }
        report("${this::class.simpleName} lost instance!", null)
    }

    /**
     * The content string is written as given with no parser call, so the caller must pass the
     * already-serialised form for that content type.
     */
    fun updateContentTypeAndContentById(messageId: ULong, contentType: Int, content: String) {
        val config = this.config
        val dao = this.dao
        if (config != null && dao != null) {
            dao.updateContentTypeAndContent(contentType, content, messageId)
            return
        }
        report("${this::class.simpleName} lost instance!", null)
    }

    /**
     * `reified` lets `as? T` check the real content class and lets jsonUtil find T's serializer.
     * The stored content of the given type is loaded, parsed and cast to T. Then block mutates it,
     * and the result is re-encoded and written back. It returns null when no row matches, parsing
     * or casting fails, or encoding throws; in those cases nothing is written.
     */
    inline fun <reified T : IMessageContent> updateContentById(
        messageId: ULong,
        contentType: Int,
        crossinline block: T.() -> (Unit),
    ): MessageColumnValues? {
        val config = this.config
        val dao = this.dao
        if (config != null && dao != null) {
            // The query also filters on contentType, so a message stored with another type yields
            // null here.
            val oldContentStr =
                dao.getContentById(messageId, contentType).executeAsOneOrNull() ?: return null
            val oldContent =
                config.messageContentParser.create(contentType, oldContentStr) as? T ?: return null
            block(oldContent)
            // An encoding failure is printed and becomes null, which returns before the update, so
            // the old content stays in the database.
            val newContentStr = try {
                jsonUtil.encodeToString(oldContent)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            } ?: return null
            dao.updateContentTypeAndContent(contentType, newContentStr, messageId)
            // The returned column values carry no direction and hold the content column built from
            // the object after block changed it.
            return MessageColumnValues(
                messageId,
                null,
                arrayOf(MessageColumns.content(contentType, oldContent))
            )
        }
        report("${this::class.simpleName} lost instance!", null)
        return null
    }

    // ---------------

    fun updateReplyMessageByReplyMessageId(
        replyMessageId: ULong,
        updater: (ReplyMessage) -> Unit
    ): Pair<ReplyMessage, List<ULong>>? {
        // Finds a stored reply-message JSON by replyMessageId and decodes it. The updater mutates
        // it, and it is re-encoded and written back through updateReplyMessageByReplyMessageId.
        // The result pairs the updated object with the ids getMessageIdsByReplyMessageId lists for
        // that reply id. A missing row, a null or empty stored string, or a decode or encode
        // failure returns null before anything is written.
        val config = this.config
        val dao = this.dao
        if (config != null && dao != null) {
            val row = dao.getReplyMessageByReplyMessageId(replyMessageId).executeAsOneOrNull()
                ?: return null
            val replyMessageContent = row.replyMessage ?: return null
            // An empty stored string is treated the same as a null column: both end the call with
            // null.
            val replyMessage = if (replyMessageContent.isEmpty()) {
                null
            } else {
                try {
                    jsonUtil.decodeFromString<ReplyMessage>(replyMessageContent)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            } ?: return null
            updater(replyMessage)
            val newContent = try {
                jsonUtil.encodeToString(replyMessage)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            } ?: return null
            // The message ids are queried after the write, so the returned list reflects the rows
            // as they stand once the update is done.
            dao.updateReplyMessageByReplyMessageId(newContent, replyMessageId)
            return Pair(
                replyMessage,
                dao.getMessageIdsByReplyMessageId(replyMessageId).executeAsList()
            )
        }
        report("${this::class.simpleName} lost instance!", null)
        return null
    }

    // ---------------

    fun updateColumnValuesById(
        messageId: ULong,
        direction: MessageDirection,
        vararg columnValues: Pair<String, Any?>
    ) {
        // Builds one raw UPDATE statement from the pairs; each first value is used verbatim as a
        // column name. For example, ("read", true) and ("senderTitle", "O'Neil") on row 5 give
        // "UPDATE message SET read = true, senderTitle = 'O''Neil' WHERE rowId = 5". The call
        // needs the database object as well as config and dao.
        val config = this.config
        val database = this.database
        val dao = this.dao
        if (config != null && database != null && dao != null) {
            // A missing row ends the call silently, and so does an empty pair list, so no
            // statement with an empty SET clause is ever run.
            val rowId = dao.getRowIdById(messageId, direction.code).executeAsOneOrNull() ?: return
            if (columnValues.isEmpty()) {
                return
            }
            // Quoted values have their single quotes doubled so they stay inside the SQL literal
            database.execute(
                "UPDATE message SET " + columnValues.joinToString(", ") {
                    // Content values go through the parser's extract and maps through
                    // stringMapToJson, so both match the text the typed queries store. Any other
                    // type is rendered with toString, unquoted.
                    val value = when (val second = it.second) {
                        null -> "NULL"
                        is String -> "'" + second.replace("'", "''") + "'"
                        is MessageColumns.Content -> "'" + config.messageContentParser
                            .extract(second.contentType, second.content)
                            .toString()
                            .replace("'", "''") + "'"

                        is Map<*, *> -> "'" + (second as? Map<String, String>).stringMapToJson()
                            .toString()
                            .replace("'", "''") + "'"

                        else -> second.toString()
                    }
                    it.first + " = " + value
                } + " WHERE rowId = " + rowId
            )
            return
        }
        report("${this::class.simpleName} lost instance!", null)
    }

    /**
     * With a null direction both directions' rows can come back, hence a list. Because fromEntity
     * turns an empty list into null, callers get null both for "no rows" and for a missing
     * instance.
     */
    fun getById(messageId: ULong, direction: MessageDirection?): List<Message>? {
        val config = this.config
        val dao = this.dao
        if (config != null && dao != null) {
            return fromEntity(
                config,
                if (direction == null) dao.getById(messageId).executeAsList()
                else dao.getByIdAndDirection(messageId, direction.code).executeAsList()
            )
        }
        report("${this::class.simpleName} lost instance!", null)
        return null
    }

    /**
     * Returns rows in query order after fromEntity, or null if none match.
     */
    fun getByIds(messageIds: List<ULong>): List<Message>? {
        val config = this.config
        val dao = this.dao
        if (config != null && dao != null) {
            return fromEntity(config, dao.getByIds(messageIds).executeAsList())
        }
        report("${this::class.simpleName} lost instance!", null)
        return null
    }

    /**
     * Time and count go straight to the query, with count widened to Long; ordering and the
     * boundary comparison are set by that query.
     */
    fun getByConversationIdBefore(
        conversationId: String,
        messageTime: Long,
        count: Int
    ): List<Message>? {
        val config = this.config
        val dao = this.dao
        if (config != null && dao != null) {
            return fromEntity(
                config,
                dao.getByConversationUidBefore(
                    config.conversationDB.getUidById(conversationId),
                    messageTime,
                    count.toLong()
                ).executeAsList()
            )
        }
        report("${this::class.simpleName} lost instance!", null)
        return null
    }

    /**
     * Limits rows to one direction within the minTime to maxTime window, at most count rows.
     */
    fun getByConversationIdAndDirectionRanged(
        conversationId: String,
        minTime: Long,
        maxTime: Long,
        direction: MessageDirection,
        count: Int
    ): List<Message>? {
        val config = this.config
        val dao = this.dao
        if (config != null && dao != null) {
            return fromEntity(
                config,
                dao.getByConversationUidAndDirectionRanged(
                    config.conversationDB.getUidById(conversationId),
                    minTime,
                    maxTime,
                    direction.code,
                    count.toLong(),
                    0
                ).executeAsList()
            )
        }
        report("${this::class.simpleName} lost instance!", null)
        return null
    }

    /**
     * Returns at most count rows for the conversation as chosen by getByConversationUidLatest.
     */
    fun getByConversationIdLatest(conversationId: String, count: Int): List<Message>? {
        val config = this.config
        val dao = this.dao
        if (config != null && dao != null) {
            return fromEntity(
                config,
                dao.getByConversationUidLatest(
                    config.conversationDB.getUidById(conversationId),
                    count.toLong(),
                    0
                ).executeAsList()
            )
        }
        report("${this::class.simpleName} lost instance!", null)
        return null
    }

    /**
     * Restricts the time window to the listed content types; the list is passed to the query
     * unchanged.
     */
    fun getByConversationIdTypes(
        conversationId: String,
        minTime: Long,
        maxTime: Long,
        types: List<Int>,
        count: Int
    ): List<Message>? {
        val config = this.config
        val dao = this.dao
        if (config != null && dao != null) {
            return fromEntity(
                config,
                dao.getByConversationUidAndContentTypesRanged(
                    config.conversationDB.getUidById(
                        conversationId
                    ),
                    minTime,
                    maxTime,
                    types,
                    count.toLong(),
                    0
                ).executeAsList()
            )
        }
        report("${this::class.simpleName} lost instance!", null)
        return null
    }

    fun getByConversationId(conversationId: String, messageTime: Long): List<Message> {
        TODO("Not yet implemented")
    }

    fun getByConversationUidLimitedForType(
        conversationId: String,
        contentType: Int,
        count: Int
    ): List<Message> {
        TODO("Not yet implemented")
    }

    /**
     * Passes the conversation uid and the break-point time to the synced-message query and
     * converts the rows like every other read.
     */
    fun getConversationSyncedMessage(
        conversationId: String,
        breakPointMessageTime: Long
    ): List<Message>? {
        val config = this.config
        val dao = this.dao
        if (config != null && dao != null) {
            return fromEntity(
                config,
                dao.getConversationSyncedMessage(
                    config.conversationDB.getUidById(
                        conversationId
                    ),
                    breakPointMessageTime
                )
                    .executeAsList()
            )
        }
        report("${this::class.simpleName} lost instance!", null)
        return null
    }

    /**
     * The result maps each matching message id to its parsed content. Because T is erased, `as? T`
     * is not checked at runtime here. Entries whose content the parser cannot create map to null
     * rather than being dropped.
     */
    fun <T : IMessageContent> getUnreadIdAndContentByConversationUidAndContentTypeAfter(
        conversationId: String,
        contentType: Int,
        messageId: ULong,
    ): Map<ULong, T?>? {
        val config = this.config
        val dao = this.dao
        if (config != null && dao != null) {
            val messages = dao.getUnreadIdAndContentByConversationUidAndContentTypeAfter(
                config.conversationDB.getUidById(
                    conversationId
                ), contentType, messageId
            )
                .executeAsList()
            val parser = config.messageContentParser
            // `associate` keeps the last pair for a repeated id.
            return messages.associate { msg ->
                Pair(
                    msg.id,
                    parser.create(contentType, msg.content) as? T
                )
            }
        }
        report("${this::class.simpleName} lost instance!", null)
        return null
    }

    /**
     * Loads every stored message; an empty table yields null, not an empty list.
     */
    fun getAll(): List<Message>? {
        val config = this.config
        val dao = this.dao
        if (config != null && dao != null) {
            return fromEntity(config, dao.getAll().executeAsList())
        }
        report("${this::class.simpleName} lost instance!", null)
        return null
    }

    /**
     * Sets the read flag only on the row matching both id and direction.
     */
    fun updateRead(messageId: ULong, direction: MessageDirection, read: Boolean) {
        val config = this.config
        val dao = this.dao
        if (config != null && dao != null) {
            dao.updateReadByIdAndDirection(
                read,
                messageId,
                direction.code,
            )
            return
        }
        report("${this::class.simpleName} lost instance!", null)
    }

    /**
     * Same as the single-id version, applied to every id in the list for that direction.
     */
    fun updateRead(messageIds: List<ULong>, direction: MessageDirection, read: Boolean) {
        val config = this.config
        val dao = this.dao
        if (config != null && dao != null) {
            dao.updateReadByIdsAndDirection(read, messageIds, direction.code)
            return
        }
        report("${this::class.simpleName} lost instance!", null)
    }

    /**
     * Unlike the other reads, a missing instance yields an empty list instead of null, so callers
     * never see null here.
     */
    fun getUnreadSentMessageIdsUpTo(
        conversationId: String,
        direction: MessageDirection,
        maxId: ULong
    ): List<ULong> {
        val config = this.config
        val dao = this.dao
        val ids: List<ULong>? = if (config != null && dao != null) {
            dao.getUnreadSentMessageIdsUpTo(
                config.conversationDB.getUidById(conversationId),
                direction.code,
                maxId
            ).executeAsList()
        } else {
            report("${this::class.simpleName} lost instance!", null)
            null
        }
        return ids ?: emptyList()
    }

    /**
     * Replaces the whole extras column with the given map; null clears it.
     */
    fun updateExtrasById(messageId: ULong, direction: MessageDirection, extras: Map<String, String>?) {
        val config = this.config
        val dao = this.dao
        if (config != null && dao != null) {
            dao.updateExtrasById(
                extras,
                messageId,
                direction.code,
            )
            return
        }
        report("${this::class.simpleName} lost instance!", null)
    }

    /**
     * Read-modify-write on one row's extras. The row is located by id and direction, and its
     * extras (or an empty map) are copied into a mutable map that action edits. The result is
     * written back to the same row. For example, stored {"a":"1"} with action putting "b"="2"
     * becomes {"a":"1","b":"2"}. If no row matches, action is never called and null is returned.
     */
    fun updateExtrasById(
        messageId: ULong,
        direction: MessageDirection,
        action: (extras: MutableMap<String, String>) -> Unit
    ): MessageColumnValues? {
        val config = this.config
        val dao = this.dao
        if (config != null && dao != null) {
            val rowId = dao.getRowIdById(messageId, direction.code).executeAsOneOrNull() ?: return null
            val oldExtras = dao.getExtrasByRowId(rowId).executeAsOneOrNull()?.extras
            val extras: MutableMap<String, String> = (oldExtras ?: emptyMap()).toMutableMap()
            action(extras)
            dao.updateExtrasByRowId(extras, rowId)
            return MessageColumnValues(
                messageId,
                direction,
                arrayOf(MessageColumns.extras(extras))
            )
        }
        report("${this::class.simpleName} lost instance!", null)
        return null
    }

    // ---------------

    // Target types: 0 = member, 1 = team, 2 = room
    protected fun fromEntity(config: IMConfig, entity: MessageEntity?): Message? {
        // Handles target types 0 and 1 only; any other target type makes it return null. A null
        // entity also returns null.
        if (entity == null) {
            return null
        }
        val teamCreator = config.teamCreator
        val memberCreator = config.memberCreator
        val target: ITarget = when (entity.targetType) {
            0 -> {
                TargetManager.getMemberSync(entity.targetId)
                    ?: memberCreator.createDummy(entity.targetId)
            }

            1 -> {
                TargetManager.getTeamSync(entity.targetId)
                    ?: teamCreator.create(entity.targetId, "", null)
            }

            else -> return null
        }
        // The sender is resolved the same way, so every rebuilt message has a non-null sender.
        val sender: IMember = TargetManager.getMemberSync(entity.senderId)
            ?: memberCreator.createDummy(entity.senderId)
        // Content the parser cannot create is wrapped as UnsupportedMessageContent with its raw
        // string, so unknown types still load.
        return Message.create(
            entity.id,
            entity.targetType,
            target,
            sender,
            entity.contentType,
            config.messageContentParser.create(entity.contentType, entity.content)
                ?: UnsupportedMessageContent(entity.contentType, entity.content),
            MessageStatus.forCode(entity.status),
            MessageDirection.forCode(entity.direction)
        ) {
            this.createTime = entity.time
            // Extras and directIds are copied into new collections, so changing the message does
            // not change the entity's collections.
            this.extras = entity.extras?.let { HashMap(it) }
            this.directIds = entity.directIds?.toMutableList()
            this.senderAdmin = entity.senderAdmin
            this.senderTitle = entity.senderTitle
            this.senderNickname = entity.senderNickname
            this.read = entity.read
            this.replyMessage = entity.replyMessage?.let {
                jsonUtil.decodeFromString<ReplyMessage>(it)
            }
        }
    }

    /**
     * A null or empty list returns null. Target types 0, 1 and 2 are resolved, and any other type
     * aborts the whole call with null through the non-local `return null` from the inlined
     * forEach. For example, rows with target types [0, 5] give null, not a one-element list.
     */
    protected fun fromEntity(config: IMConfig, entities: List<MessageEntity>?): List<Message>? {
        return entities?.takeIf { it.isNotEmpty() }?.let { messages ->
            val teamCreator = config.teamCreator
            val memberCreator = config.memberCreator
            val roomCreator = config.roomCreator
            val messageContentParser = config.messageContentParser
            // Keyed by rowId with insertion order kept, so the result follows the query's row
            // order; a repeated rowId would keep one message in its first position.
            val messageCache = LinkedHashMap<Long, Message>(messages.size)
            messages.forEach { message ->
                val target: ITarget = when (message.targetType) {
                    0 -> {
                        TargetManager.getMemberSync(message.targetId)
                            ?: memberCreator.createDummy(message.targetId)
                    }

                    1 -> {
                        TargetManager.getTeamSync(message.targetId)
                            ?: teamCreator.create(message.targetId, "", null)
                    }

                    // Rooms unknown to TargetManager are created with an empty second argument and
                    // null third, like teams.
                    2 -> {
                        TargetManager.getRoomSync(message.targetId)
                            ?: roomCreator.create(message.targetId, "", null)
                    }

                    else -> {
                        return null
                    }
                }
                val sender: IMember = TargetManager.getMemberSync(message.senderId)
                    ?: memberCreator.createDummy(message.senderId)

                Message.create(
                    message.id,
                    message.targetType,
                    target,
                    sender,
                    message.contentType,
                    messageContentParser.create(message.contentType, message.content)
                        ?: UnsupportedMessageContent(message.contentType, message.content),
                    MessageStatus.forCode(message.status),
                    MessageDirection.forCode(message.direction)
                ) {
                    this.createTime = message.time
                    this.extras = message.extras?.let { HashMap(it) }
                    this.directIds = message.directIds?.toMutableList()
                    this.senderAdmin = message.senderAdmin
                    this.senderTitle = message.senderTitle
                    this.senderNickname = message.senderNickname
                    this.read = message.read
                    this.replyMessage = message.replyMessage?.let {
                        jsonUtil.decodeFromString<ReplyMessage>(it)
                    }
                }.also {
                    // `also` stores each built message while forEach keeps going.
                    messageCache[message.rowId] = it
                }
            }
            // The values come out in the order the rows were first added.
            messageCache.values.toList()
        }
    }
}
