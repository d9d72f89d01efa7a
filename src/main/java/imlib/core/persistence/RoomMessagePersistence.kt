/*
 * Routes room chat messages (incoming pushes, locally sent requests, mock messages, server reply
 * batches, send acknowledgements, recalls and send failures) into the room message database, the
 * conversation store and the dispatchers that notify observers. Each entry point reads its
 * collaborators from the IMConfig passed in, so the class keeps no state of its own. The push and
 * send paths dispatch the message before writing it, and they only log storage errors. The mock,
 * reply, recall, failure and cancel paths wrap errors in a PersistenceException with code 1284.
 * Recall pushes are diverted early into updateMessageByRecall, which rewrites the stored copies
 * and anything quoting them.
 */
package imlib.core.persistence

import imlib.IMConfig
import imlib.core.database.DispatchOption
import imlib.core.database.message.entity.MessageColumns
import imlib.exception.persistence.PersistenceException
import imlib.model.bean.IMember
import imlib.model.bean.IRoom
import imlib.model.bean.Message
import imlib.model.bean.MessageColumnValues
import imlib.model.content.MessageType
import imlib.model.content.message.RecallContent
import imlib.model.enumerate.MessageDirection
import imlib.model.enumerate.MessageStatus
import imlib.model.proto.RoomMessageProto
import imlib.model.proto.push.PushRoomMessageProto
import imlib.model.proto.reply.IMessagesReplyProto
import imlib.model.proto.reply.SendRoomMessageReplyProto
import imlib.model.proto.request.SendRoomMessageRequestProto
import library.extension.jsonUtil
import library.extension.orFalse
import library.extension.orTrue
import platform.util.log

class RoomMessagePersistence : BaseMessagePersistence() {

  @Throws(PersistenceException::class)
  suspend fun persistPushMsg(
    config: IMConfig,
    pushMsg: PushRoomMessageProto,
    target: IRoom,
    sender: IMember,
  ) {
    val msg = pushMsg.roomMsg
    // 判断消息类型为撤回消息
    if (msg.contentType == MessageType.RECALL) {
      val content = msg.content
      val recallContent = if (content == null || content.isEmpty()) null
      else try {
        jsonUtil.decodeFromString<RecallContent>(content)
      } catch (e: Exception) {
        e.printStackTrace()
        null
      }
      if (recallContent == null) return
      updateMessageByRecall(config, recallContent)
      return
    }

    val messageDispatcher = config.roomMessageDispatcher
    val replyMessageParser = config.messageContentParser
    val message = pushMsg.roomMsg.toMessage(
      parser = replyMessageParser,
      direction = MessageDirection.Receive,
      target = target,
      sender = sender,
      replyMessage = pushMsg.replyMsg?.toReplyMessage(replyMessageParser)
    )
    // Buffered dispatch and notification happen before the persistent check, so observers still
    // get non-persistent pushes and room enter, notice and exit events.
    messageDispatcher.dispatchReceived(message, DispatchOption.Buffered)
    config.messageNotifier.notify(message)

    // A null persistent flag counts as true, so a push is stored unless the server explicitly
    // sends false.
    if (pushMsg.persistent.orTrue()) {

      when (message.contentType) {
        MessageType.ROOM_ENTER, MessageType.ROOM_NOTICE, MessageType.ROOM_EXIT -> {
          // 不保存消息到数据库、不创建会话
          return
        }
      }

      // An insert failure is only logged, and the conversation is still created or updated below.
      try {
        config.roomMessageDB.insertPush(pushMsg)
      } catch (e: Exception) {
        e.printStackTrace()
        log("Failed to persistence push message!")
      }

      // The marker is set when the push mentions everyone or lists the current user's masterId in
      // atIds. Otherwise it stays null and the conversation gets no mention tag.
      val at = if (pushMsg.atAll.orFalse() || pushMsg.atIds.contains(config.masterId)) {
        "[有人@我]"
      } else null

      try {
        createOrUpdateConversation(
          config,
          message,
          true,
          at,
          true,
          DispatchOption.Buffered
        )
      } catch (e: Exception) {
        e.printStackTrace()
        log("Failed to persistence push message conversation!")
      }
    }
  }

  suspend fun persistSendMsg(
    config: IMConfig,
    sendMsgReq: SendRoomMessageRequestProto,
    signature: ULong
  ) {
    val message = sendMsgReq.toMessage(
      id = signature,
      messageContentParser = config.messageContentParser
    )
    val dispatcher = config.roomMessageDispatcher
    // A sent message is dispatched at once with Now, and the row insert is tried whatever the
    // persistent option says.
    dispatcher.dispatchReceived(message, DispatchOption.Now)

    val options = sendMsgReq.options
    try {
      config.roomMessageDB.insertSend(sendMsgReq, signature)
    } catch (e: Exception) {
      e.printStackTrace()
      log("Failed to persistence send message!")
    }
    // Unlike pushes, a null options object or a null flag counts as false here. The conversation
    // is only touched when the request explicitly asks for persistence.
    val persistent = options?.persistent == true
    if (!persistent) {
      log("[Operation.SendMessage] persistSendMessage() messageDispatcher persistent=${options?.persistent}")
      return
    }

    try {
      createOrUpdateConversation(
        config,
        message,
        true,
        null,
        true,
        DispatchOption.Now
      )
    } catch (e: Exception) {
      e.printStackTrace()
      log("Failed to persistence send message conversation!")
    }
  }

  suspend fun persistMockMessage(
    config: IMConfig,
    message: Message,
    at: String? = null,
  ) {
    // Dispatch, insert and the conversation update share one try block. A failure in any step
    // skips the later steps and surfaces as a PersistenceException.
    try {
      config.roomMessageDispatcher.dispatchReceived(message, DispatchOption.Now)
      config.roomMessageDB.insertMock(message)
      createOrUpdateConversation(
        config,
        message,
        true,
        at,
        true,
        DispatchOption.Now
      )
    } catch (e: Exception) {
      e.printStackTrace()
      throw PersistenceException(1284, "Failed to persistence mock message!", e)
    }
  }

  /***************** Load Message *****************/

  @Throws(PersistenceException::class)
  fun persistMsgsReply(
    config: IMConfig, msgsReply: IMessagesReplyProto<RoomMessageProto>,
    direction: MessageDirection?, read: Boolean?
  ) {
    try {
      config.roomMessageDB.insertMsgsReply(msgsReply, direction, read = read)
    } catch (e: Exception) {
      e.printStackTrace()
      throw PersistenceException(1284, "Failed to persistence message!", e)
    }
  }

  @Throws(PersistenceException::class)
  suspend fun updateMessageByReplyAndSignature(
    config: IMConfig,
    reply: SendRoomMessageReplyProto,
    code: Int,
    signature: ULong
  ) {
    try {
      // When updateByReplyAndSignature returns null, the call ends quietly without dispatching or
      // updating the conversation.
      val message = config.roomMessageDB.updateByReplyAndSignature(reply, code, signature)
        ?: return
      val dispatcher = config.roomMessageDispatcher
      dispatcher.dispatchReceived(message, DispatchOption.Now)

      // 更新会话
      val conversationFlow = config.conversationDB.updateByMessage(message, at = null)
      // Observers receive a conversation change only when updateByMessage returns a value.
      conversationFlow?.let { config.conversationColumnValuesDispatcher.emit(it) }
    } catch (e: Exception) {
      e.printStackTrace()
      throw PersistenceException(1284, "Failed to persistence send message reply!", e)
    }
  }

  // 更新消息（撤回，同步至对话）
  @Throws(PersistenceException::class)
  suspend fun updateMessageByRecall(config: IMConfig, content: RecallContent) {
    try {
      val messageDB = config.roomMessageDB
      val recallId = content.messageId  // 被撤回的消息ID

      // 通过ID查询消息
      val messages = messageDB.getById(recallId, null)
      // Nothing is changed or dispatched when no stored message has the recalled ID.
      if (messages.isNullOrEmpty()) return
      val parser = config.messageContentParser
      val conversationDB = config.conversationDB
      val messageColumnValuesDispatcher = config.messageColumnValuesDispatcher
      val conversationColumnValuesDispatcher = config.conversationColumnValuesDispatcher
      val conversationDispatcher = config.conversationDispatcher

      // A text message passes its extracted text into the recall content so the recall can still
      // show it, while other types pass null. The one RecallContent object is overwritten on each
      // pass and becomes every message's in-memory content.
      messages.forEach { message ->
        if (message.contentType == MessageType.TEXT) {
          content.content = parser.extract(MessageType.TEXT, message.content)
        } else content.content = null
        message.contentType = MessageType.RECALL
        message.content = content
        // The row is written with the parser's RECALL form of the content, keyed by recallId
        // rather than by each message's own ID.
        val messageContent = parser.extract(MessageType.RECALL, content)
        // 数据库：修改消息
        messageDB.updateContentTypeAndContentById(messageId = recallId, contentType = MessageType.RECALL, content = messageContent)

        // 数据库：修改被撤回消息引用为该消息的消息
        messageDB.updateReplyMessageByReplyMessageId(
          replyMessageId = recallId,
          updater = { it.summary = "该消息已被撤回" }
        )?.let { (replyMessage, ids) ->
          for (id in ids) {
            // Each message quoting the recalled one gets its reply summary replaced. Every
            // affected ID is emitted as a replyMessage column change with a null direction.
            messageColumnValuesDispatcher.emit(
              MessageColumnValues(
                messageId = id,
                direction = null,
                columnValues = arrayOf(MessageColumns.replyMessage(replyMessage)),
              )
            )
          }
        }

        // 数据库：创建或修改会话消息
        val conversationFlow = conversationDB.updateByMessage(message, at = null)
        conversationFlow?.let { conversationColumnValuesDispatcher.emit(it) }
      }

      // 通知
      config.roomMessageDispatcher.dispatchReceived(messages, DispatchOption.Now)
    } catch (e: Exception) {
      e.printStackTrace()
      throw PersistenceException(1284, "Failed to persistence recall message reply!", e)
    }
  }

  suspend fun updateMessageFailureBySignature(
    config: IMConfig,
    signature: ULong
  ) {
    try {
      // The row keyed by signature is marked as failed. Observers then receive only the status
      // column change, with the Send direction and signature used as the message ID.
      config.roomMessageDB.updateStatusToFailure(signature)

      // 状态（更新为发送失败）
      config.roomMessageColumnValuesDispatcher.emit(
        MessageColumnValues(
          messageId = signature,
          direction = MessageDirection.Send,
          columnValues = arrayOf(
            MessageColumns.status(MessageStatus.SendFailure.code)
          ),
        )
      )
    } catch (e: Exception) {
      e.printStackTrace()
      throw PersistenceException(1284, "Failed to persistence send message reply", e)
    }
  }

  @Throws(PersistenceException::class)
  fun cancelAllSendingMessages(config: IMConfig) {
    try {
      // Every message still in the sending state is marked failed in one database call. No column
      // change is emitted, so this call does not notify observers.
      config.roomMessageDB.updateAllStatusSendingToFailure()
    } catch (e: Exception) {
      e.printStackTrace()
      throw PersistenceException(1284, "Failed to update sending message status", e)
    }
  }
}
