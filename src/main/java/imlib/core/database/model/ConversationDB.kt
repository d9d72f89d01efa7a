package imlib.core.database.model

import com.welbelio.and.database.im.model.ConversationQueries
import com.welbelio.and.database.im.model.Conversation as ConversationEntity
import imlib.IMClient
import imlib.IMConfig
import imlib.core.database.BaseDB
import imlib.core.database.model.entity.ConversationColumns
import imlib.core.database.model.entity.ConversationColumns.FLAG_FRIENDSHIP
import imlib.core.database.model.entity.ConversationColumns.FLAG_INTIMACY
import imlib.core.database.model.entity.ConversationColumns.FLAG_REMINDER
import imlib.core.database.model.entity.ConversationColumns.FLAG_SEND_MESSAGE_DRAFT
import imlib.model.bean.Conversation
import imlib.model.bean.ConversationColumnValues
import imlib.model.bean.Extend
import imlib.model.bean.IMember
import imlib.model.bean.ITarget
import imlib.model.bean.Message
import imlib.model.bean.Misc
import imlib.model.bean.Reminder
import imlib.model.bean.SendMessageDraft
import imlib.model.content.MessageType
import imlib.model.enumerate.MessageDirection
import imlib.model.enumerate.ReceiveMode
import imlib.model.enumerate.TargetType
import imlib.model.proto.ConversationProto
import imlib.model.proto.reply.ListRoomConversationsReplyProto
import platform.util.currentTimeMillis

/**
 * Conversation storage in the model database. Rows hold the target's and sender's ids and display
 * fields; reading a row builds the target and sender again through the config's creators and
 * attaches the reminder, friendship, intimacy and draft its flags announce.
 */
class ConversationDB : BaseDB<ModelDatabase, ConversationQueries>(), IConversationDB {

    override fun init(client: IMClient) {
        super.init(client)
        database = client.config.modelDatabase
        dao = database?.conversationDao
    }

    /**
     * The uid messages are stored under. It follows from the conversation id alone (a 64-bit FNV-1a
     * hash), so messages can be stored before their conversation row exists.
     */
    fun getUidById(conversationId: String): Long {
        var hash = -0x340d631b7bdddcdbL
        for (byte in conversationId.encodeToByteArray()) {
            hash = hash xor (byte.toLong() and 0xff)
            hash *= 0x100000001b3L
        }
        return hash
    }

    fun getById(conversationId: String): Conversation? = withAll { config, _, dao ->
        dao.getById(conversationId).executeAsOneOrNull()?.let { toConversation(config, it) }
    }

    /**
     * Same row as getById; callers read its extras.
     */
    fun getExtrasById(conversationId: String): Conversation? = getById(conversationId)

    fun hasConversation(conversationId: String): Boolean = withDao { _, dao ->
        dao.countById(conversationId).executeAsOne() > 0
    } ?: false

    /**
     * The highest top of all rows, 0 when there are none.
     */
    val maxTop: Int
        @JvmName("maxTop") get() = withDao { _, dao -> dao.getMaxTop().executeAsOne().toInt() } ?: 0

    fun getMaxTop(): Int = maxTop

    fun updateTopById(conversationId: String, top: Int) {
        withDao { _, dao -> dao.updateTopById(top, conversationId) }
    }

    fun setUnreadCount(conversationId: String, unreadCount: Int) {
        withDao { _, dao -> dao.updateUnreadCountById(unreadCount, conversationId) }
    }

    /**
     * Conversations of one target type (0 members, 1 teams, 2 rooms), newest first.
     */
    fun getAllRecent(targetType: Int): List<Conversation>? = withAll { config, _, dao ->
        dao.getAllByTargetType(targetType).executeAsList().map { toConversation(config, it) }
    }

    fun getAllByParentId(parentId: String?): List<Conversation>? = withAll { config, _, dao ->
        dao.getAllByParentId(parentId).executeAsList().map { toConversation(config, it) }
    }

    fun getAllUidsExceptByTargetType(exceptConversationId: String, targetType: Int): List<Long>? =
        withDao { _, dao -> dao.getUidsByTargetTypeExceptId(targetType, exceptConversationId).executeAsList() }

    /**
     * Unread messages of the top-level, non-room conversations that notify and are not hidden.
     */
    fun getUnreadCount(): Int = withDao { _, dao ->
        dao.getUnreadNonRoomNotifyByNoParentId().executeAsList()
            .filter { it.extras?.containsKey(Conversation.EXTRA_HIDE) != true }
            .sumOf { it.unreadCount }
    } ?: 0

    /**
     * Stores a new conversation. A row stored meanwhile (another packet of the conversation checked
     * for it at the same time) stays: it adds this conversation's unread count and takes its last
     * message when that is not older, as updateByMessage does; the conversation takes the stored count.
     */
    fun insert(conversation: Conversation) {
        withDao { _, dao ->
            dao.transaction {
                val row = dao.getById(conversation.id).executeAsOneOrNull()
                if (row == null) {
                    dao.insert(toEntity(conversation, 0))
                    return@transaction
                }
                conversation.unreadCount += row.unreadCount
                if (conversation.lastMessageId != 0UL && conversation.time >= row.time) {
                    val summary = conversation.summary ?: row.summary
                    dao.updateLastMessageById(conversation.lastMessageId, summary, conversation.time, conversation.unreadCount, conversation.id)
                } else {
                    dao.updateUnreadCountById(conversation.unreadCount, conversation.id)
                }
            }
        }
    }

    /**
     * Stores a conversation from a conversation list reply; the proto carries the target's display
     * fields, set by the persistence before this call.
     */
    fun insert(conversationProto: ConversationProto, lastMessage: Message?, summary: String?) {
        withDao { _, dao ->
            val id = conversationProto.id.orEmpty()
            val old = dao.getById(id).executeAsOneOrNull()
            dao.insert(
                ConversationEntity(
                    rowId = 0,
                    id = id,
                    uid = getUidById(id),
                    targetType = conversationProto.targetType ?: 0,
                    targetId = conversationProto.targetId.orEmpty(),
                    targetName = conversationProto.targetName,
                    targetAvatar = conversationProto.targetAvatar,
                    targetSubType = conversationProto.targetSubType,
                    senderId = conversationProto.senderId,
                    receiveMode = old?.receiveMode ?: ReceiveMode.SaveAndNotify.code,
                    unreadCount = conversationProto.unreadCount ?: 0,
                    lastMessageId = lastMessage?.id ?: old?.lastMessageId ?: 0UL,
                    summary = summary ?: old?.summary,
                    time = lastMessage?.createTime ?: old?.time ?: currentTimeMillis(),
                    lastReadMessageId = old?.lastReadMessageId ?: 0UL,
                    top = old?.top ?: 0,
                    mute = old?.mute ?: 0,
                    parentId = old?.parentId,
                    extras = old?.extras,
                    flags = old?.flags ?: 0
                )
            )
        }
    }

    /**
     * Stores a room conversation from a room conversation list reply.
     */
    fun insert(conversationProto: ListRoomConversationsReplyProto.ConversationProto, lastMessage: Message?, summary: String?) {
        withDao { _, dao ->
            val id = Conversation.makeRoomId(conversationProto.channelId.orEmpty())
            val old = dao.getById(id).executeAsOneOrNull()
            dao.insert(
                ConversationEntity(
                    rowId = 0,
                    id = id,
                    uid = getUidById(id),
                    targetType = 2,
                    targetId = conversationProto.channelId.orEmpty(),
                    targetName = conversationProto.targetName,
                    targetAvatar = conversationProto.targetAvatar,
                    targetSubType = conversationProto.targetSubType,
                    senderId = old?.senderId,
                    receiveMode = old?.receiveMode ?: ReceiveMode.SaveAndNotify.code,
                    unreadCount = conversationProto.unreadCount ?: 0,
                    lastMessageId = lastMessage?.id ?: old?.lastMessageId ?: 0UL,
                    summary = summary ?: old?.summary,
                    time = lastMessage?.createTime ?: old?.time ?: currentTimeMillis(),
                    lastReadMessageId = old?.lastReadMessageId ?: 0UL,
                    top = old?.top ?: 0,
                    mute = old?.mute ?: 0,
                    parentId = old?.parentId,
                    extras = old?.extras,
                    flags = old?.flags ?: 0
                )
            )
        }
    }

    /**
     * Rewrites the whole row from the conversation, keeping the stored flags and unread count (the
     * count has its own writers: arrival, setUnreadCount, the clears).
     */
    fun update(conversation: Conversation) {
        withDao { _, dao ->
            dao.transaction {
                val row = dao.getById(conversation.id).executeAsOneOrNull()
                dao.insert(toEntity(conversation, row?.flags ?: 0).copy(unreadCount = row?.unreadCount ?: conversation.unreadCount))
            }
        }
    }

    fun updateTargetName(conversationId: String, targetName: String) {
        withDao { _, dao -> dao.updateTargetNameById(targetName, conversationId) }
    }

    fun updateTargetAvatar(conversationId: String, targetAvatar: String?) {
        withDao { _, dao -> dao.updateTargetAvatarById(targetAvatar, conversationId) }
    }

    fun updateReceiveModeById(conversationId: String, receiveMode: ReceiveMode) {
        withDao { _, dao -> dao.updateReceiveModeById(receiveMode.code, conversationId) }
    }

    /**
     * Replaces the extras; the returned values carry them for dispatch.
     */
    fun updateExtrasById(conversationId: String, data: Map<String, String>?): ConversationColumnValues? =
        withDao { _, dao ->
            dao.updateExtrasById(data, conversationId)
            ConversationColumnValues(conversationId, arrayOf(ConversationColumns.extras(data)))
        }

    /**
     * Edits the stored extras (an empty map when there are none) and stores the result. Null when
     * there is no such conversation.
     */
    fun updateExtrasById(
        conversationId: String,
        action: MutableMap<String, String>.(MutableMap<String, String>) -> Unit,
    ): ConversationColumnValues? = withDao { _, dao ->
        val row = dao.getById(conversationId).executeAsOneOrNull() ?: return@withDao null
        val extras = row.extras.orEmpty().toMutableMap()
        extras.action(extras)
        dao.updateExtrasById(extras, conversationId)
        ConversationColumnValues(conversationId, arrayOf(ConversationColumns.extras(extras)))
    }

    /**
     * action turns the stored flags into the new ones; nothing happens without a row.
     */
    fun updateFlagsById(conversationId: String, action: (Int) -> Int) {
        withDao { _, dao ->
            val row = dao.getById(conversationId).executeAsOneOrNull() ?: return@withDao
            val flags = action(row.flags)
            if (flags != row.flags) {
                dao.updateFlagsById(flags, conversationId)
            }
        }
    }

    /**
     * Takes the message's summary when it has one; null when it has none or there is no row.
     */
    fun updateSummary(conversationId: String, message: Message): ConversationColumnValues? = withDao { _, dao ->
        if (dao.countById(conversationId).executeAsOne() == 0L) return@withDao null
        val (summary, _) = Conversation.makeSummary(message)
        if (summary.isEmpty()) return@withDao null
        dao.updateSummaryById(summary, conversationId)
        ConversationColumnValues(conversationId, arrayOf(ConversationColumns.summary(summary)))
    }

    /**
     * Moves an existing conversation to the message: last message, summary and time follow a
     * message not older than the stored one, and a received message counts as unread. A hidden
     * conversation stays hidden (a tavern chat unlocks through TavernManager). Null when there is no row.
     */
    fun updateByMessage(message: Message, at: String?): ConversationColumnValues? = withAll { config, _, dao ->
        dao.transactionWithResult {
            val conversationId = Conversation.makeId(message)
            val row = dao.getById(conversationId).executeAsOneOrNull() ?: return@transactionWithResult null
            val values = mutableListOf<Pair<String, Any?>>()
            val received = message.contentType != MessageType.RECALL && message.direction == MessageDirection.Receive
            val unreadCount = if (received) row.unreadCount + 1 else row.unreadCount
            if (message.createTime >= row.time) {
                val (summary, reminder) = Conversation.makeSummary(message)
                val newSummary = summary.ifEmpty { row.summary }
                dao.updateLastMessageById(message.id, newSummary, message.createTime, unreadCount, conversationId)
                values += ConversationColumns.lastMessageId(message.id)
                values += ConversationColumns.summary(newSummary)
                values += ConversationColumns.time(message.createTime)
                if (reminder != null) {
                    config.reminderDB.insert(reminder)
                    values += ConversationColumns.lastReminder(reminder)
                }
            } else if (unreadCount != row.unreadCount) {
                dao.updateUnreadCountById(unreadCount, conversationId)
            }
            values += ConversationColumns.unreadCount(unreadCount)
            if (!at.isNullOrEmpty() && (row.targetType == TargetType.Team || row.targetType == TargetType.Room)) {
                val reminder = Reminder.createConversation(conversationId, message.id, at, message.status)
                config.reminderDB.insert(reminder)
                values += ConversationColumns.lastReminder(reminder)
            }
            ConversationColumnValues(conversationId, values.toTypedArray())
        }
    }

    fun clearUnreadCount(conversationId: String) {
        withDao { _, dao -> dao.updateUnreadCountById(0, conversationId) }
    }

    /**
     * Clears the unread count of the parent and of every conversation under it.
     */
    fun resetParentUnreadCount(parentId: String) {
        withDao { _, dao ->
            dao.transaction {
                dao.updateUnreadCountById(0, parentId)
                dao.updateUnreadCountByParentId(0, parentId)
            }
        }
    }

    fun updateLastReadMessageId(conversationId: String, messageId: ULong) {
        withDao { _, dao -> dao.updateLastReadMessageIdById(messageId, conversationId) }
    }

    /**
     * Kept in the extras as illegalKeywordsTime.
     */
    fun updateIllegalKeywordsTime(conversationId: String, time: Long) {
        updateExtrasById(conversationId) { put("illegalKeywordsTime", time.toString()) }
    }

    /**
     * The input box's text is kept as the conversation's draft; empty text removes it.
     */
    fun updateDraft(conversationId: String, text: String) {
        withConfig { config ->
            if (text.isEmpty()) {
                config.sendMessageDraftDB.deleteById(SendMessageDraft.TYPE_CONVERSATION, conversationId)
            } else {
                config.sendMessageDraftDB.insert(
                    SendMessageDraft.create(SendMessageDraft.TYPE_CONVERSATION, conversationId, text)
                )
            }
        }
    }

    /**
     * Removes a conversation that never got a message.
     */
    fun removeTemp(conversationId: String) {
        withConfig { config ->
            if (!config.messageDB.hasMessage(conversationId)) {
                deleteById(conversationId)
            }
        }
    }

    fun deleteById(conversationId: String) {
        withDao { _, dao -> dao.deleteById(conversationId) }
    }

    fun deleteConversation(conversation: Conversation) {
        deleteById(conversation.id)
    }

    fun deleteConversation(conversationId: String) {
        deleteById(conversationId)
    }

    private fun toEntity(conversation: Conversation, flags: Int): ConversationEntity = ConversationEntity(
        rowId = 0,
        id = conversation.id,
        uid = getUidById(conversation.id),
        targetType = conversation.targetType,
        targetId = conversation.targetId,
        targetName = conversation.targetName,
        targetAvatar = conversation.targetAvatar,
        targetSubType = conversation.targetSubType,
        senderId = conversation.senderId,
        receiveMode = conversation.receiveMode.code,
        unreadCount = conversation.unreadCount,
        lastMessageId = conversation.lastMessageId,
        summary = conversation.summary,
        time = conversation.time,
        lastReadMessageId = conversation.lastReadMessageId,
        top = conversation.top,
        mute = conversation.mute,
        parentId = conversation.parentId,
        extras = conversation.extras,
        flags = flags
    )

    private fun toConversation(config: IMConfig, entity: ConversationEntity): Conversation {
        val masterId = config.masterId
        val target: ITarget = when (entity.targetType) {
            1 -> config.teamCreator.create(entity.targetId, entity.targetName, entity.targetAvatar, entity.targetSubType)
            2 -> config.roomCreator.create(entity.targetId, entity.targetName, entity.targetAvatar, entity.targetSubType)
            10 -> Misc.create(entity.targetId.toIntOrNull() ?: -1)
            11 -> Extend.create(entity.targetId, entity.targetName, entity.targetAvatar)
            else -> config.memberCreator.create(
                id = entity.targetId,
                number = 0,
                name = entity.targetName,
                avatar = entity.targetAvatar,
                frame = null,
                uniqueId = IMember.makeUniqueId(masterId, entity.targetId),
                mine = false
            )
        } as ITarget
        // The sender is one of the user's own personas.
        val sender: IMember? = entity.senderId?.let {
            config.memberCreator.create(
                id = it,
                number = 0,
                name = "",
                avatar = null,
                frame = null,
                uniqueId = IMember.makeUniqueId(masterId, it),
                mine = true
            )
        }
        return Conversation(target, sender).apply {
            id = entity.id
            targetType = entity.targetType
            receiveMode = ReceiveMode.forCode(entity.receiveMode)
            unreadCount = entity.unreadCount
            lastMessageId = entity.lastMessageId
            summary = entity.summary
            time = entity.time
            lastReadMessageId = entity.lastReadMessageId
            top = entity.top
            mute = entity.mute
            parentId = entity.parentId
            extras = entity.extras?.toMutableMap()
            if (entity.flags and FLAG_REMINDER != 0) {
                lastReminder = config.reminderDB.getLastByUniqueId(Reminder.TYPE_CONVERSATION, entity.id)
            }
            if (entity.flags and FLAG_SEND_MESSAGE_DRAFT != 0) {
                sendMessageDraft = config.sendMessageDraftDB.getById(0, entity.id)
            }
            if (entity.flags and FLAG_INTIMACY != 0) {
                intimacy = config.intimacyDB.getByConversationId(entity.id)
            }
            if (entity.flags and FLAG_FRIENDSHIP != 0 && entity.senderId != null) {
                friendship = config.friendshipDB.getById(entity.targetId, entity.senderId)
            }
        }
    }
}
