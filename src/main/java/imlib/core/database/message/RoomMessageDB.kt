/*
 * Stores chat-room messages in a local database from three sources: messages this account is
 * sending, pushed messages, and batches from a message-list reply. Each writer looks up a row by
 * message id and direction, updates it if found and inserts a new one otherwise, so these paths
 * never store two rows for the same id and direction. An outgoing message is keyed by a signature
 * and tracked in a sending table until the server replies; updateByReplyAndSignature then writes
 * the server id and the final status. init must run first, because the query objects are null
 * until then and each method only reports a lost instance.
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
import imlib.model.parser.MessageContentParser
import imlib.model.proto.ReplyMessageProto
import imlib.model.proto.RoomMessageProto
import imlib.model.proto.push.PushRoomMessageProto
import imlib.model.proto.reply.IMessagesReplyProto
import imlib.model.proto.reply.SendRoomMessageReplyProto
import imlib.model.proto.request.SendRoomMessageRequestProto

import kotlin.ULong

import library.extension.jsonUtil
import library.extension.orZero

import platform.util.report

class RoomMessageDB : BaseMessageDB() {

    override fun init(client: IMClient) {
        super.init(client)
        // The query objects come from the client's room database and stay null if that database is
        // absent.
        database = client.config.roomMessageDatabase
        dao = database?.messageDao
        sendingMessageDao = database?.sendingMessageDao
    }

    /**
     * Records an outgoing message before the server confirms it, with the signature as its id,
     * status Sending and read set to true, and adds the signature to the sending table. The update
     * path passes the request's nullable fields as they are, while the insert path turns missing
     * ones into 0 or empty defaults.
     */
    @Suppress("LocalVariableName")
    fun insertSend(sendRoomMsgReq: SendRoomMessageRequestProto, signature: ULong) = config?.let { config ->
        dao?.let { dao ->
            val roomId = Conversation.makeRoomId(sendRoomMsgReq.roomId.orEmpty())
            // conversationUid is only used on insert; an update keeps the row's existing
            // conversation.
            val conversationUid = config.conversationDB.getUidById(roomId)
            sendingMessageDao?.insert(signature)
            // Because the lookup uses the signature and the Send direction, resending the same
            // signature overwrites its earlier row rather than adding a second one.
            dao.getRowIdById(signature, MessageDirection.Send.code)
                .executeAsOneOrNull()
                ?.let { rowId ->
                    dao.updateByRowId(
                        signature,
                        sendRoomMsgReq.contentType,
                        sendRoomMsgReq.content,
                        sendRoomMsgReq.senderAdmin,
                        sendRoomMsgReq.senderTitle,
                        sendRoomMsgReq.senderNickname,
                        sendRoomMsgReq.time,
                        sendRoomMsgReq.extras,
                        MessageStatus.Sending.code,
                        rowId
                    )
                }
                ?: dao.insert(
                    Message(
                        rowId = 0L,
                        id = signature,
                        targetType = 2,
                        targetId = sendRoomMsgReq.roomId,
                        senderId = sendRoomMsgReq.senderId.orEmpty(),
                        conversationUid = conversationUid,
                        contentType = sendRoomMsgReq.contentType ?: 0,
                        content = sendRoomMsgReq.content.orEmpty(),
                        senderAdmin = sendRoomMsgReq.senderAdmin ?: 0,
                        senderTitle = sendRoomMsgReq.senderTitle,
                        senderNickname = sendRoomMsgReq.senderNickname,
                        time = sendRoomMsgReq.time.orZero(),
                        extras = sendRoomMsgReq.extras,
                        status = MessageStatus.Sending.code,
                        direction = MessageDirection.Send.code,
                        directIds = null,
                        read = true,
                        replyMessage = sendRoomMsgReq.replyMessage?.let {
                            // The quoted message is stored as a JSON string; replyMessageId is 0
                            // when the request has no reply id.
                            jsonUtil.encodeToString(
                                ReplyMessage.serializer(),
                                it
                            )
                        },
                        replyMessageId = sendRoomMsgReq.replyId.orZero(),
                    )
                )
        }
    } ?: kotlin.run {
        // Reached when config or dao is null, in which case nothing is written.
        report("${this::class.simpleName} lost instance!", null)
    }

    /**
     * Shared by the push and list paths; a null direction or read is derived per message below.
     */
    private fun insertInner(
        config: IMConfig,
        conversationDB: ConversationDB,
        messageContentParser: MessageContentParser,
        dao: MessageQueries,
        msg: RoomMessageProto,
        replyMsg: ReplyMessageProto?,
        direction: MessageDirection?,
        read: Boolean?,
    ) {
        // With no direction given, a message whose sender is the master id counts as sent and any
        // other as received.
        @Suppress("NAME_SHADOWING")
        val direction = direction ?: if (msg.senderId == config.masterId) {
            MessageDirection.Send
        } else {
            MessageDirection.Receive
        }
        // With no read flag given, sent messages count as read and received ones as unread.
        @Suppress("NAME_SHADOWING")
        val read = read
            ?: (direction == MessageDirection.Send)
        // The room's conversation is looked up from the message's channelId, with an empty string
        // when channelId is missing.
        val roomId = Conversation.makeRoomId(msg.channelId.orEmpty())
        val conversationUid = conversationDB.getUidById(roomId)
        val replyMessage = replyMsg?.let {
            // The quoted message's summary is built with the quoted message's own direction, taken
            // from whether its sender is the current account.
            ReplyMessage.create(
                replyId = it.id.orZero(),
                senderId = it.senderId.orEmpty(),
                senderName = it.senderName.orEmpty(),
                summary = messageContentParser.create(it.contentType ?: 0, it.content.orEmpty())
                    ?.summary(
                        if (it.senderId == AccountManager.accountId) MessageDirection.Send else MessageDirection.Receive
                    ).orEmpty()
            )
        }
        // An existing row with this id and direction is marked SendSuccess and gets its content
        // refreshed. Its read flag and quoted message are left as they were, because only the
        // insert below writes them.
        dao.getRowIdById(msg.id.orZero(), direction.code)
            .executeAsOneOrNull()
            ?.let { rowId ->
                dao.updateByRowId(
                    msg.id.orZero(),
                    msg.contentType ?: 0,
                    msg.content.orEmpty(),
                    msg.senderAdmin ?: 0,
                    msg.senderTitle,
                    msg.senderNickname,
                    msg.createTime.orZero(),
                    msg.ext,
                    MessageStatus.SendSuccess.code,
                    rowId
                )
            }
            ?: kotlin.run {
                // New rows use target type 2, the same as in insertSend, and never carry
                // directIds.
                dao.insert(
                    Message(
                        rowId = 0L,
                        id = msg.id.orZero(),
                        targetType = 2,
                        targetId = msg.channelId.orEmpty(),
                        senderId = msg.senderId.orEmpty(),
                        conversationUid = conversationUid,
                        contentType = msg.contentType ?: 0,
                        content = msg.content.orEmpty(),
                        senderAdmin = msg.senderAdmin ?: 0,
                        senderTitle = msg.senderTitle,
                        senderNickname = msg.senderNickname,
                        time = msg.createTime.orZero(),
                        extras = msg.ext,
                        status = MessageStatus.SendSuccess.code,
                        direction = direction.code,
                        directIds = null,
                        read = read,
                        replyMessage = replyMessage?.let {
                            jsonUtil.encodeToString(
                                ReplyMessage.serializer(),
                                it
                            )
                        },
                        replyMessageId = replyMsg?.id.orZero(),
                    )
                )
            }
    }

    /**
     * Pushed messages are always stored as received and unread, whoever the sender is.
     */
    fun insertPush(pushMsg: PushRoomMessageProto) = config?.let { config ->
        dao?.let { dao ->
            insertInner(
                config,
                config.conversationDB,
                config.messageContentParser,
                dao,
                pushMsg.roomMsg,
                pushMsg.replyMsg,
                MessageDirection.Receive,
                false
            )
        }
    } ?: kotlin.run {
        report("${this::class.simpleName} lost instance!", null)
    }

    /**
     * Stores every message in the reply and attaches the quoted message listed in replyMsgs under
     * its replyId. direction and read are passed through unchanged, so null lets insertInner
     * decide them for each message.
     */
    @Suppress("NAME_SHADOWING")
    fun insertMsgsReply(msgsReply: IMessagesReplyProto<RoomMessageProto>, direction: MessageDirection?, read: Boolean?) = config?.let { config ->
        dao?.let { dao ->
            val conversationDB = config.conversationDB
            // These lookups are done once here rather than inside the loop.
            val messageContentParser = config.messageContentParser

            val msgs = msgsReply.msgs
            for (msg in msgs) {
                val replyMsg = msgsReply.replyMsgs[msg.replyId]

                insertInner(
                    config,
                    conversationDB,
                    messageContentParser,
                    dao,
                    msg,
                    replyMsg,
                    direction,
                    read
                )
            }
        }
    } ?: kotlin.run {
        report("${this::class.simpleName} lost instance!", null)
    }

    /**
     * Finishes a send: takes the signature off the sending table and updates the Send row found by
     * the signature, leaving the content as it is. The returned message is null when no such row
     * exists or when config or dao is missing.
     */
    @Suppress("LocalVariableName")
    fun updateByReplyAndSignature(reply: SendRoomMessageReplyProto, code: Int, signature: ULong): imlib.model.bean.Message? {
        config?.let { config ->
            dao?.let { dao ->
                sendingMessageDao?.delete(signature)
                // The return inside these lets means the report below runs only when config or dao
                // is null.
                return dao.getRowIdById(signature, MessageDirection.Send.code)
                    .executeAsOneOrNull()
                    ?.let { rowId ->
                        dao.updateNonContentByRowId(
                            reply.msgId ?: signature,
                            reply.senderAdmin ?: 0,
                            reply.senderTitle,
                            reply.senderNickname,
                            reply.createTime ?: dao.getByRowId(rowId).executeAsOneOrNull()?.time.orZero(),
                            reply.extras,
                            when (code) {
                                // Only code 0 counts as success; any other code, such as 5, marks
                                // the message SendFailure.
                                0 -> MessageStatus.SendSuccess.code
                                else -> MessageStatus.SendFailure.code
                            },
                            rowId
                        )

                        // The row is read again after the update, so the returned message carries
                        // the server id, time and status just written.
                        fromEntity(config, dao.getByRowId(rowId).executeAsOneOrNull())
                    }
            }
        }
        // Reached only when config or dao is null, because every other path has already returned.
        report("${this::class.simpleName} lost instance!", null)
        return null
    }

    /**
     * Keep only the most recent [keepCount] messages per conversation,
     * deleting the older ones.
     */
    fun trimOldMessages(conversationUids: List<Long>, keepCount: Int = 50) {
        // Each conversation is handled on its own, and one with no count result is skipped.
        config?.let { config ->
            dao?.let { dao ->
                for (uid in conversationUids) {
                    val count = dao.getCountByConversationUid(uid).executeAsOneOrNull() ?: continue
                    if (count > keepCount) {
                        // The argument is the number of rows to remove: with 80 stored and
                        // keepCount 50 it is 30. A conversation at or below keepCount is not
                        // touched.
                        dao.deleteOldByConversationUid(uid, count - keepCount)
                    }
                }
            }
        } ?: report("${this::class.simpleName} lost instance!", null)
    }
}
