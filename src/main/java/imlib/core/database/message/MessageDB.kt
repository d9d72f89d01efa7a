/*
 * Writes and updates message rows in the per-account message database, resolving each message to a
 * conversation uid and turning protocol objects into Message rows. Outgoing messages enter through
 * insertSend with Sending status, and their signature is recorded in the sending table.
 * updateByReplyAndSignature later clears that record and settles the row as success or failure.
 * Pushes, sync pushes and fetched batches all go through insertInner, which upserts by message id
 * and direction. init must run first; otherwise writes report a lost instance and reads return
 * defaults.
 */
package imlib.core.database.message

import business.account.model.singleton.AccountManager
import com.welbelio.and.database.im.message.Message
import com.welbelio.and.database.im.message.MessageQueries
import imlib.IMClient
import imlib.IMConfig
import imlib.core.database.model.ConversationDB
import imlib.model.bean.Conversation
import imlib.model.bean.ReplyMessage
import imlib.model.enumerate.MessageDirection
import imlib.model.enumerate.MessageStatus
import imlib.model.enumerate.TargetType
import imlib.model.parser.MessageContentParser
import imlib.model.proto.MessageProto
import imlib.model.proto.ReplyMessageProto
import imlib.model.proto.push.PushMessageProto
import imlib.model.proto.push.PushSyncMessageProto
import imlib.model.proto.reply.IMessagesReplyProto
import imlib.model.proto.reply.SendMessageReplyProto
import imlib.model.proto.request.SendMessageRequestProto
import kotlin.ULong
import kotlinx.serialization.encodeToString
import library.extension.jsonUtil
import library.extension.orFalse
import library.extension.orZero
import platform.util.report

class MessageDB : BaseMessageDB() {

    /**
     * Both DAOs come from the same message database, and sendingMessageDao holds the signatures of
     * sends that have not yet been settled by updateByReplyAndSignature.
     */
    override fun init(client: IMClient) {
        super.init(client)
        database = client.config.messageDatabase
        dao = database?.messageDao
        sendingMessageDao = database?.sendingMessageDao
    }

    /**
     * Records an outgoing message before it is acknowledged. The signature serves as the row id
     * until a reply supplies the server id, and a second call with the same signature rewrites the
     * existing Send row instead of adding another.
     */
    fun insertSend(sendMsgReq: SendMessageRequestProto, signature: ULong) {
        config?.run {
            dao?.run {
                val conversationUid =
                    conversationDB.getUidById(
                        Conversation.makeId(
                            targetType = sendMsgReq.targetType,
                            targetId = sendMsgReq.targetId,
                            senderId = sendMsgReq.senderId,
                            direction = MessageDirection.Send
                        )
                    )
                // For Member targets a stored friend note replaces the nickname on the request
                // object itself, so the caller's request also carries the note afterwards.
                if (sendMsgReq.targetType == TargetType.Member) {
                    friendshipDB.getNoteById(
                        friendId = sendMsgReq.targetId,
                        selfId = sendMsgReq.senderId
                    )?.let { note ->
                        sendMsgReq.senderNickname = note
                    }
                }
                // The signature enters the sending table before the message row is written, and
                // stays there until updateByReplyAndSignature deletes it.
                sendingMessageDao?.insert(signature = signature)
                // Extras are copied so the request map is left unchanged. An existing
                // client_msg_id wins; otherwise the signature's decimal string is used, e.g.
                // signature 1234 gives "1234".
                val extras = sendMsgReq.extras.toMutableMap()
                if (extras["client_msg_id"] == null) {
                    extras["client_msg_id"] = signature.toString()
                }
                // Rows are matched on id plus direction, so a received message with the same id
                // never collides with this Send row.
                val rowId =
                    getRowIdById(
                        id = signature,
                        direction = MessageDirection.Send.code
                    ).executeAsOneOrNull()
                // With no earlier row, a new unread row is inserted with status Sending.
                if (null == rowId) {
                    insert(
                        Message(
                            rowId = 0L,
                            id = signature,
                            targetType = sendMsgReq.targetType,
                            targetId = sendMsgReq.targetId,
                            senderId = sendMsgReq.senderId,
                            conversationUid = conversationUid,
                            contentType = sendMsgReq.contentType,
                            content = sendMsgReq.content,
                            senderAdmin = sendMsgReq.senderAdmin,
                            senderTitle = sendMsgReq.senderTitle,
                            senderNickname = sendMsgReq.senderNickname,
                            time = sendMsgReq.time,
                            extras = extras,
                            status = MessageStatus.Sending.code,
                            direction = MessageDirection.Send.code,
                            directIds = sendMsgReq.directIds,
                            read = false,
                            replyMessage = sendMsgReq.replyMessage?.run {
                                jsonUtil.encodeToString(this)
                            },
                            replyMessageId = sendMsgReq.replyId
                        )
                    )
                } else {
                    // A re-send rewrites content, sender fields, time, extras and status only.
                    // Target, conversation uid, directIds, reply data and read keep their stored
                    // values.
                    updateByRowId(
                        id = signature,
                        contentType = sendMsgReq.contentType,
                        content = sendMsgReq.content,
                        senderAdmin = sendMsgReq.senderAdmin,
                        senderTitle = sendMsgReq.senderTitle,
                        senderNickname = sendMsgReq.senderNickname,
                        time = sendMsgReq.time,
                        extras = extras,
                        status = MessageStatus.Sending.code,
                        rowId = rowId
                    )
                }
            }
        } ?: report("${this::class.simpleName} lost instance!", null)
    }

    /**
     * Upserts one protocol message for every inbound path. Absent proto fields become 0, empty
     * strings or orZero results, and both inserted and updated rows are marked SendSuccess
     * whatever their direction.
     */
    private fun insertInner(
        config: IMConfig,
        conversationDB: ConversationDB,
        messageContentParser: MessageContentParser,
        dao: MessageQueries,
        msg: MessageProto,
        replyMsg: ReplyMessageProto?,
        direction: MessageDirection?,
        read: Boolean?
    ) {
        // Without an explicit direction, messages from the master user count as sent
        val msgDirection =
            direction ?: if (msg.senderId == config.masterId) {
                MessageDirection.Send
            } else {
                MessageDirection.Receive
            }
        val conversationUid =
            conversationDB.getUidById(
                Conversation.makeId(
                    targetType = msg.targetType ?: 0,
                    targetId = msg.targetId ?: "",
                    senderId = msg.senderId ?: "",
                    direction = msgDirection
                )
            )
        // The reply summary is rendered with the quoted message's own direction, taken from
        // whether its sender is the current account.
        val replyMessage =
            replyMsg?.run {
                ReplyMessage.create(
                    replyId = id.orZero(),
                    senderId = senderId ?: "",
                    senderName = senderName ?: "",
                    summary = messageContentParser.create(
                        contentType = contentType ?: 0,
                        content = content ?: ""
                    )?.summary(
                        if (senderId == AccountManager.accountId) MessageDirection.Send else MessageDirection.Receive
                    ).orEmpty()
                )
            }
        // The lookup uses the resolved direction, as insertSend does, so a sent and a received
        // copy with equal ids stay in separate rows.
        val rowId =
            dao.getRowIdById(
                id = msg.id.orZero(),
                direction = msgDirection.code
            ).executeAsOneOrNull()
        if (null == rowId) {
            dao.insert(
                Message(
                    rowId = 0L,
                    id = msg.id.orZero(),
                    targetType = msg.targetType?.toInt() ?: 0,
                    targetId = msg.targetId ?: "",
                    senderId = msg.senderId ?: "",
                    conversationUid = conversationUid,
                    contentType = msg.contentType?.toInt() ?: 0,
                    content = msg.content ?: "",
                    senderAdmin = msg.senderAdmin?.toInt() ?: 0,
                    senderTitle = msg.senderTitle,
                    senderNickname = msg.senderNickname,
                    time = msg.createTime.orZero(),
                    extras = msg.ext,
                    status = MessageStatus.SendSuccess.code,
                    direction = msgDirection.code,
                    directIds = msg.directIds,
                    read = read ?: false,
                    replyMessage = replyMessage?.run {
                        jsonUtil.encodeToString(this)
                    },
                    replyMessageId = replyMsg?.id.orZero()
                )
            )
        } else {
            // The update path leaves read, conversation uid, target, directIds and reply fields
            // untouched. Re-syncing a message the user has already read therefore keeps it read.
            dao.updateByRowId(
                id = msg.id.orZero(),
                contentType = msg.contentType?.toInt() ?: 0,
                content = msg.content ?: "",
                senderAdmin = msg.senderAdmin?.toInt() ?: 0,
                senderTitle = msg.senderTitle,
                senderNickname = msg.senderNickname,
                time = msg.createTime.orZero(),
                extras = msg.ext,
                status = MessageStatus.SendSuccess.code,
                rowId = rowId
            )
        }
    }

    /**
     * Server pushes are always stored as received and unread, regardless of who the sender is.
     */
    fun insertPush(pushMsg: PushMessageProto) {
        config?.let { config ->
            dao?.let { dao ->
                insertInner(
                    config = config,
                    conversationDB = config.conversationDB,
                    messageContentParser = config.messageContentParser,
                    dao = dao,
                    msg = pushMsg.msg,
                    replyMsg = pushMsg.replyMsg,
                    direction = MessageDirection.Receive,
                    read = false
                )
            }
        } ?: report("${this::class.simpleName} lost instance!", null)
    }

    /**
     * Sync pushes are forced to Send direction and stored unread. They match an existing Send row
     * only when its id equals the pushed id, e.g. a row whose id updateByReplyAndSignature already
     * replaced with the server msgId.
     */
    fun insertPushSync(pushSyncMsg: PushSyncMessageProto) {
        config?.let { config ->
            dao?.let { dao ->
                insertInner(
                    config = config,
                    conversationDB = config.conversationDB,
                    messageContentParser = config.messageContentParser,
                    dao = dao,
                    msg = pushSyncMsg.msg,
                    replyMsg = pushSyncMsg.replyMsg,
                    direction = MessageDirection.Send,
                    read = false
                )
            }
        } ?: report("${this::class.simpleName} lost instance!", null)
    }

    /**
     * Stores a fetched batch in list order. A null direction lets insertInner decide per message
     * from the sender id, and a null read stores each message unread. An empty msgs list writes
     * nothing and reports nothing.
     */
    fun insertMsgsReply(
        msgsReply: IMessagesReplyProto<MessageProto>,
        direction: MessageDirection?,
        read: Boolean?
    ) {
        config?.let { config ->
            dao?.let { dao ->
                val conversationDB = config.conversationDB
                val messageContentParser = config.messageContentParser
                val msgs = msgsReply.msgs
                val replyMsgs = msgsReply.replyMsgs
                // Each message's quoted message is looked up in replyMsgs by its replyId. Without
                // a match, no reply summary is stored and replyMessageId falls back through
                // orZero.
                msgs.forEach { msgProto ->
                    insertInner(
                        config = config,
                        conversationDB = conversationDB,
                        messageContentParser = messageContentParser,
                        dao = dao,
                        msg = msgProto,
                        replyMsg = replyMsgs[msgProto.replyId],
                        direction = direction,
                        read = read
                    )
                }
            }
        } ?: report("${this::class.simpleName} lost instance!", null)
    }

    /**
     * Settles a pending send once its reply arrives: code 0 means success and any other value
     * means failure. Returns the re-read message, or null when config or dao is missing or no Send
     * row exists for the signature.
     */
    fun updateByReplyAndSignature(
        reply: SendMessageReplyProto,
        code: Int,
        signature: ULong
    ): imlib.model.bean.Message? {
        val config = config
        val dao = dao
        if (config == null || dao == null) {
            report("${this::class.simpleName} lost instance!", null)
            return null
        }
        // The sending record is removed first, even when no matching row is found below.
        sendingMessageDao?.delete(signature = signature)
        return dao.getRowIdById(
            id = signature,
            direction = MessageDirection.Send.code
        ).executeAsOneOrNull()?.let { rowId ->
            val status =
                if (code == 0) {
                    MessageStatus.SendSuccess.code
                } else {
                    MessageStatus.SendFailure.code
                }
            // Content is left as stored. The id switches to the server msgId when the reply has
            // one, so a later lookup by signature no longer finds this row. For example, signature
            // 1234 with msgId 987 and code 0 leaves the row with id 987 and status SendSuccess.
            dao.updateNonContentByRowId(
                id = reply.msgId ?: signature,
                senderAdmin = reply.senderAdmin?.toInt() ?: 0,
                senderTitle = reply.senderTitle,
                senderNickname = reply.senderNickname,
                time = reply.createTime ?: dao.getByRowId(rowId = rowId).executeAsOneOrNull()?.time.orZero(),
                extras = (reply.extras?.toMutableMap() ?: mutableMapOf())
                    .apply {
                        // client_msg_id is pinned to the value insertSend stored, or to the
                        // signature string if none is stored. This overrides any client_msg_id the
                        // reply extras carried.
                        this["client_msg_id"] = dao.getByRowId(rowId = rowId).executeAsOneOrNull()?.extras?.get("client_msg_id") ?: signature.toString()
                    },
                status = status,
                rowId = rowId
            )
            // The row is read again after the update so that the returned bean carries the new id,
            // status, time and extras.
            fromEntity(config, dao.getByRowId(rowId = rowId).executeAsOneOrNull())
        }
    }

    /**
     * Maps the conversation id to its uid and counts that conversation's rows in one direction.
     * When services are missing or the query yields no row, the result passes through orZero.
     */
    fun getCountByConversationIdAndDirection(
        conversationId: String,
        direction: MessageDirection
    ): Long {
        val config = config
        val dao = dao
        val count =
            if (config != null && dao != null) {
                dao.getCountByConversationUidAndDirection(
                    conversationUid = config.conversationDB.getUidById(conversationId),
                    direction = direction.code
                ).executeAsOneOrNull()
            } else {
                report("${this::class.simpleName} lost instance!", null)
                null
            }
        return count.orZero()
    }

    /**
     * True only when the hasMessage query returns a non-zero count for the conversation's uid.
     * When services are missing, the method reports and returns orFalse applied to null.
     */
    fun hasMessage(conversationId: String): Boolean {
        val config = config
        val dao = dao
        val hasMessage =
            if (config != null && dao != null) {
                dao.hasMessage(conversationUid = config.conversationDB.getUidById(conversationId))
                    .executeAsOneOrNull()
                    .orZero() != 0L
            } else {
                report("${this::class.simpleName} lost instance!", null)
                null
            }
        return hasMessage.orFalse()
    }
}
