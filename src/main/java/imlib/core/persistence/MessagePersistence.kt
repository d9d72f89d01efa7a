/*
 * Stores chat messages and their later changes in the message database held by IMConfig, and keeps
 * conversations and listeners in step. The push, sync and send paths turn a proto into a Message,
 * dispatch it first, then insert it, then create or update its conversation. These paths catch and
 * log storage errors so that the later steps still run. The mock, reply, recall, failure and
 * cancel paths wrap any error in a PersistenceException with code 1284. Updates to rows already
 * stored are also published as column values through the column dispatchers.
 */
package imlib.core.persistence

import business.model.bean.Member
import business.model.bean.Team

import imlib.IMConfig
import imlib.core.database.DispatchOption
import imlib.core.database.message.entity.MessageColumns
import imlib.exception.persistence.PersistenceException
import imlib.model.bean.IMember
import imlib.model.bean.ITarget
import imlib.model.bean.ITeam
import imlib.model.bean.Message
import imlib.model.bean.MessageColumnValues
import imlib.model.content.MessageType
import imlib.model.content.message.RecallContent
import imlib.model.enumerate.MessageDirection
import imlib.model.enumerate.MessageStatus
import imlib.model.enumerate.TargetType
import imlib.model.proto.push.PushMessageProto
import imlib.model.proto.push.PushSyncMessageProto
import imlib.model.proto.reply.IMessagesReplyProto
import imlib.model.proto.reply.SendMessageReplyProto
import imlib.model.proto.request.SendMessageRequestProto
import imlib.model.proto.MessageProto

import library.extension.jsonUtil
import library.extension.orFalse

import platform.util.log

/**
 * Declares no fields of its own; each method works only on the IMConfig passed to it.
 */
class MessagePersistence : BaseMessagePersistence() {
    /**
     * 持久化推送消息
     */
    @Throws(PersistenceException::class)
    suspend fun persistPushMsg(
        config: IMConfig,
        pushMsg: PushMessageProto,
        team: ITeam?,
        receiver: IMember?,
        sender: IMember
    ) {
        val msg = pushMsg.msg

        // 0: 单聊，1: 群聊
        val targetType = msg.targetType ?: 0
        // A null targetType counts as 0, so a push without one is treated as one-to-one and
        // dropped when receiver is null. The same drop happens for a group push with no team, and
        // for any other targetType.
        val target = when (targetType) {
            0 -> receiver as ITarget?
            1 -> team as ITarget?
            else -> null
        } ?: return // target不存在则直接丢弃

        // 撤回类型的消息需要单独处理
        if (msg.contentType == MessageType.RECALL) {
            // 撤回的消息内容是RecallContent类型
            val recall = try {
                // Empty or null content gives a null recall, and a decoding error is printed and
                // also gives null; in both cases the push is dropped at the return below.
                msg.content?.takeIf { it.isNotEmpty() }?.let {
                    jsonUtil.decodeFromString(RecallContent.serializer(), it)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            if (recall == null) {
                return
            }

            // A recall push is never dispatched, notified or inserted as a message of its own; it
            // only rewrites the stored message it points to.
            updateMessageByRecall(config, recall) // 撤回消息更新处理
        } else {
            // The quoted message is converted only when the push carries replyMsg; otherwise
            // replyMessage is null.
            val message = msg.toMessage(
                parser = config.messageContentParser,
                direction = MessageDirection.Receive,
                target = target,
                sender = sender,
                replyMessage = pushMsg.replyMsg?.toReplyMessage(config.messageContentParser)
            )

            // 随着消息的持久化先把消息进行分发
            config.messageDispatcher.dispatchReceived(message, DispatchOption.Buffered)

            // 消息提示
            if (pushMsg.shouldNotify == true) {
                // Notification happens before anything is stored, and a null shouldNotify means no
                // notification.
                config.messageNotifier.notify(message)
            }

            // A push whose persistent flag is null or false is still dispatched and may be
            // notified, but neither its row nor its conversation is written.
            if (pushMsg.persistent.orFalse()) {
                // 消息持久化
                try {
                    // An insert failure is only logged, so the conversation update below still
                    // runs even without the stored row.
                    config.messageDB.insertPush(pushMsg)
                } catch (e: Exception) {
                    e.printStackTrace()
                    log("Failed to persistence push message!")
                }

                // 会话持久化
                val at = when {
                    // An @-all push takes precedence over a personal mention; otherwise a mention
                    // is detected when atIds contains masterId, and at stays null when neither
                    // applies.
                    pushMsg.atAll.orFalse() -> if (targetType == TargetType.Team) "[@全体成员]" else "[有人@我]"
                    pushMsg.atIds.contains(config.masterId) -> "[有人@我]"
                    else -> null
                }
                try {
                    createOrUpdateConversation(
                        config,
                        message,
                        shouldNotify = pushMsg.shouldNotify.orFalse(),
                        at = at,
                        hideOnCreate = null,
                        dispatchOption = DispatchOption.Buffered
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    log("Failed to persistence push message conversation!")
                }
            }
        }
    }

    /**
     * Unlike persistPushMsg, this builds the message with direction Send and never notifies.
     */
    suspend fun persistPushSyncMsg(
        config: IMConfig,
        pushSyncMsg: PushSyncMessageProto,
        team: Team?,
        receiver: Member?,
        sender: Member?
    ) {
        val msg = pushSyncMsg.msg

        // 0: 单聊，1: 群聊
        val target = when (msg.targetType ?: 0) {
            0 -> receiver as ITarget?
            1 -> team as ITarget?
            else -> null
        } ?: return // target不存在则直接丢弃

        // If sender is null, the elvis return leaves the function before toMessage runs, so
        // nothing is dispatched or stored.
        val message = msg.toMessage(
            parser = config.messageContentParser,
            direction = MessageDirection.Send,
            target = target,
            sender = sender ?: return,
            replyMessage = pushSyncMsg.replyMsg?.toReplyMessage(config.messageContentParser)
        )

        // 随着消息的持久化先把消息进行分发
        config.messageDispatcher.dispatchReceived(message, DispatchOption.Buffered)

        // 消息持久化，同步消息必定要持久化
        try {
            // Unlike plain pushes, there is no persistent check here, and the conversation is
            // always updated with shouldNotify = true.
            config.messageDB.insertPushSync(pushSyncMsg)
        } catch (e: Exception) {
            e.printStackTrace()
            log("Failed to persistence push message!")
        }

        try {
            createOrUpdateConversation(
                config, message, shouldNotify = true, at = null, hideOnCreate = null,
                dispatchOption = DispatchOption.Buffered
            )
        } catch (e: Exception) {
            e.printStackTrace()
            log("Failed to persistence push message conversation!")
        }
    }

    /**
     * 持久化发送的消息
     */
    suspend fun persistSendMsg(config: IMConfig, sendMsgReq: SendMessageRequestProto, signature: ULong) {
        // The signature ties this local message to the later reply that
        // updateMessageByReplyAndSignature and updateMessageFailureBySignature match on.
        val message = sendMsgReq.toMessage(signature, config.messageContentParser)

        // 随着消息的持久化先把消息进行分发
        config.messageDispatcher.dispatchReceived(message, DispatchOption.Now)

        // Only an explicit true persists; null options or a null flag leave the message dispatched
        // but unstored.
        if (sendMsgReq.options?.persistent != true) {
            log("[Operation.SendMessage] persistSendMessage() messageDispatcher persistent=${sendMsgReq.options?.persistent}")
            return
        }

        // 消息持久化
        try {
            config.messageDB.insertSend(sendMsgReq, signature)
        } catch (e: Exception) {
            e.printStackTrace()
            log("Failed to persistence send message!")
        }

        // 会话持久化
        try {
            createOrUpdateConversation(
                config, message, shouldNotify = true, at = null, hideOnCreate = null,
                dispatchOption = DispatchOption.Now
            )
        } catch (e: Exception) {
            e.printStackTrace()
            log("Failed to persistence send message conversation!")
        }
    }

    /**
     * 持久化模拟消息
     */
    suspend fun persistMockMessage(
        config: IMConfig,
        message: Message,
        at: String? = null,
        hideOnCreate: Boolean? = null,
    ) {
        // Any error in this block, including one from the dispatcher, is rethrown as a
        // PersistenceException.
        try {
            // 只有单聊和群聊的消息需要持久化
            val persistent = message.targetType == TargetType.Member || message.targetType == TargetType.Team
            // Messages for other target types are only dispatched; this branch does not store them
            // or touch a conversation.
            if (persistent.not()) {
                config.messageDispatcher.dispatchReceived(message, DispatchOption.Now)
            } else {
                // 消息持久化
                config.messageDB.insertMock(message)

                // The positional true is shouldNotify. This branch does not call messageDispatcher
                // itself.
                createOrUpdateConversation(config, message, true, at, hideOnCreate, DispatchOption.Now)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            throw PersistenceException(1284, "Failed to persistence mock message!", e)
        }
    }

    /**
     * 持久化消息回执
     */
    @Throws(PersistenceException::class)
    fun persistMsgsReply(config: IMConfig, msgsReply: IMessagesReplyProto<MessageProto>, direction: MessageDirection?, read: Boolean?) {
        try {
            // Synchronous and with no dispatch; direction and read are passed through unchanged,
            // and may be null.
            config.messageDB.insertMsgsReply(msgsReply, direction, read)
        } catch (e: Exception) {
            e.printStackTrace()
            throw PersistenceException(1284, "Failed to persistence message!", e)
        }
    }

    /**
     * 消息回执后续持久化操作
     */
    @Throws(PersistenceException::class)
    suspend fun updateMessageByReplyAndSignature(config: IMConfig, reply: SendMessageReplyProto, code: Int, signature: ULong) {
        try {
            // A null result means no stored row matched, so nothing is dispatched or emitted.
            val message = config.messageDB.updateByReplyAndSignature(reply, code, signature) ?: return

            config.messageDispatcher.dispatchReceived(message, DispatchOption.Now)

            // 刷新会话单元
            val columnValues = config.conversationDB.updateByMessage(message, null)
            // The conversation change is emitted only when updateByMessage reports changed
            // columns.
            if (columnValues != null) {
                config.conversationColumnValuesDispatcher.emit(columnValues)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            throw PersistenceException(1284, "Failed to persistence send message reply!", e)
        }
    }

    /**
     * 撤回消息更新处理
     */
    @Throws(PersistenceException::class)
    suspend fun updateMessageByRecall(config: IMConfig, content: RecallContent) {
        try {
            val messageId = content.messageId

            // The lookup may return several rows for one id; each is rewritten to the recall form
            // in the loop below.
            val messages = config.messageDB.getById(messageId, null)
            if (messages.isNullOrEmpty()) {
                return
            }

            val parser = config.messageContentParser
            val conversationDB = config.conversationDB
            val messageColumnValuesDispatcher = config.messageColumnValuesDispatcher
            val conversationColumnValuesDispatcher = config.conversationColumnValuesDispatcher

            messages.forEach { message ->
                // 将被撤回的消息默认内容存进去（仅文本消息保留原文）
                if (message.contentType == MessageType.TEXT) {
                    // Only a text message keeps its original text inside the recall content; for
                    // every other type that field is cleared.
                    content.content = parser.extract(MessageType.TEXT, message.content)
                } else {
                    content.content = null
                }
                message.contentType = MessageType.RECALL
                message.content = content

                // 更新数据库
                val serializedContent = parser.extract(MessageType.RECALL, content)
                // The row is rewritten by messageId with the recall type and the recall content
                // serialized by the parser.
                config.messageDB.updateContentTypeAndContentById(
                    messageId,
                    MessageType.RECALL,
                    serializedContent
                )

                // 更新依赖此消息的回复
                val replies = config.messageDB.updateReplyMessageByReplyMessageId(messageId) {
                    // Every stored reply that quotes the recalled message has its quoted summary
                    // replaced with the recalled notice.
                    it.summary = "该消息已被撤回"
                }
                // For each reply row id returned in the second part of the pair, one replyMessage
                // column update carrying the first part is emitted.
                if (replies != null) {
                    replies.first.let {
                        replies.second.forEach { id ->
                            messageColumnValuesDispatcher.emit(
                                MessageColumnValues(
                                    messageId = id,
                                    direction = null,
                                    columnValues = arrayOf(MessageColumns.replyMessage(replies.first)),
                                )
                            )
                        }
                    }
                }

                // return@forEach skips only this message's conversation emit; the remaining
                // messages are still processed.
                val columnValues = conversationDB.updateByMessage(message, null) ?: return@forEach
                conversationColumnValuesDispatcher.emit(columnValues)
            }

            // The whole list is dispatched once, after all rows and replies have been updated.
            config.messageDispatcher.dispatchReceived(messages, DispatchOption.Now)
        } catch (e: Exception) {
            e.printStackTrace()
            throw PersistenceException(1284, "Failed to persistence recall message reply!", e)
        }
    }

    /**
     * 消息状态更改为失败
     */
    suspend fun updateMessageFailureBySignature(config: IMConfig, signature: ULong) {
        try {
            // The emitted update uses the signature as messageId with direction Send, the same key
            // the send path passed to insertSend.
            config.messageDB.updateStatusToFailure(signature)

            config.messageColumnValuesDispatcher.emit(
                MessageColumnValues(
                    messageId = signature,
                    direction = MessageDirection.Send,
                    columnValues = arrayOf(MessageColumns.status(MessageStatus.SendFailure.code))
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
            throw PersistenceException(1284, "Failed to persistence send message reply", e)
        }
    }

    /**
     * Marks every message still in the sending state as failed in the database only; no column
     * values or messages are dispatched.
     */
    @Throws(PersistenceException::class)
    fun cancelAllSendingMessages(config: IMConfig) {
        try {
            config.messageDB.updateAllStatusSendingToFailure()
        } catch (e: Exception) {
            e.printStackTrace()
            throw PersistenceException(1284, "Failed to update sending message status", e)
        }
    }
}
