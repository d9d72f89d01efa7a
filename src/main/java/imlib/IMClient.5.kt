package imlib

import business.account.model.singleton.AccountManager
import imlib.core.database.DispatchOption
import imlib.extension.await
import imlib.model.bean.Conversation
import imlib.model.bean.Message
import imlib.model.bean.ReplyMessage
import imlib.model.bean.setExtra
import imlib.model.content.IMessageContent
import imlib.model.packet.Packet
import imlib.model.proto.request.SendMessageRequestProto
import imlib.model.proto.request.SendRoomMessageRequestProto
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

class IMClient(
    private val config: IMConfig
) {

    /**
     * Suspends until the send completes, then routes the result to onSuccess or onFailure.
     */
    suspend fun sendMessageSync(
        conversation: Conversation,
        contentType: Int,
        content: IMessageContent,
        replyMessage: ReplyMessage? = null,
        extras: Map<String, String> = emptyMap(),
        options: SendMessageRequestProto.Options = SendMessageRequestProto.CONVERSATION_DEFAULT,
        onSuccess: ((Packet) -> Unit)? = null,
        onFailure: ((Throwable) -> Unit)? = null
    ) {
        val request = SendMessageRequestProto.create(
            targetType = conversation.targetType,
            target = conversation.target,
            // Falls back to the current account when the conversation has no sender
            sender = conversation.sender ?: AccountManager.getAccount().toMemberSync(false),
            contentType = contentType,
            content = content,
            extras = extras,
            options = options,
            replyMessage = replyMessage,
            messageContentParser = config.messageContentParser
        )
        sendMessageSync(request).await(onSuccess, onFailure)
    }

    /**
     * This overload does not suspend; the request is built here and the send is handed to work.
     */
    fun sendMessage(
        conversation: Conversation,
        contentType: Int,
        content: IMessageContent,
        replyMessage: ReplyMessage? = null,
        extras: Map<String, String> = emptyMap(),
        options: SendMessageRequestProto.Options = SendMessageRequestProto.CONVERSATION_DEFAULT,
        onSuccess: ((Packet) -> Unit)? = null,
        onFailure: ((Throwable) -> Unit)? = null
    ) {
        val request = SendMessageRequestProto.create(
            targetType = conversation.targetType,
            target = conversation.target,
            sender = conversation.sender ?: AccountManager.getAccount().toMemberSync(false),
            contentType = contentType,
            content = content,
            extras = extras,
            options = options,
            replyMessage = replyMessage,
            messageContentParser = config.messageContentParser
        )
        work {
            sendMessage(request, onSuccess, onFailure)
        }
    }

    fun sendMessage(
        message: Message,
        atAll: Boolean = false,
        atIds: List<String> = emptyList(),
        extras: Map<String, String> = emptyMap(),
        options: SendMessageRequestProto.Options = SendMessageRequestProto.CONVERSATION_DEFAULT,
        scheme: String? = null,
        onSuccess: ((Packet) -> Unit)? = null,
        onFailure: ((Throwable) -> Unit)? = null
    ) {
        sendMessage(
            SendMessageRequestProto.create(
                message = message,
                atAll = atAll,
                atIds = atIds,
                extras = extras,
                options = options,
                directIds = message.getDirectIds() ?: emptyList(),
                scheme = scheme,
                messageContentParser = config.messageContentParser
            ),
            onSuccess,
            onFailure
        )
    }

    /**
     * Stores a locally made message and delivers it as if received, without sending anything.
     */
    suspend fun mockMessageSync(
        message: Message,
        at: String? = null,
        hideOnCreate: Boolean? = null,
        dispatchOption: DispatchOption = DispatchOption.Buffered
    ) {
        // Marked before persisting and dispatching so both the stored and the delivered message
        // carry the mock flag.
        message.setExtra("mock", 1)
        // Persisted before dispatch, so the message is already stored when it is delivered as
        // received.
        config.messagePersistence.persistMockMessage(config, message, at, hideOnCreate)
        config.messageDispatcher.dispatchReceived(message, dispatchOption)
    }

    /**
     * Non-suspending form of mockMessageSync with the same arguments, run through work.
     */
    fun mockMessage(
        message: Message,
        at: String? = null,
        hideOnCreate: Boolean? = null,
        dispatchOption: DispatchOption = DispatchOption.Buffered
    ) {
        work { mockMessageSync(message, at, hideOnCreate, dispatchOption) }
    }

    /**
     * The returned Deferred is already complete, so awaiting it does not suspend again.
     */
    suspend fun sendRoomMessageSync(request: SendRoomMessageRequestProto): Deferred<Result<Packet>> {
        val packet = Packet.create(102, request)
        // Waits for the send to finish and hands back an already completed result
        val result = sendPacket(packet, request.id, config.packetSendProcessor).await()
        if (result.isSuccess) {
            return CompletableDeferred(result)
        }
        if (result.isFailure) {
            // Rewraps the same exception; exceptionOrNull is non-null here because isFailure is
            // true.
            return CompletableDeferred(Result.failure<Packet>(result.exceptionOrNull()!!))
        }
        @Suppress("UNCHECKED_CAST")
        return CompletableDeferred<Result<Packet>?>(null) as Deferred<Result<Packet>>
    }

    companion object

}
