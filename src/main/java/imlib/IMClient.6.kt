package imlib

import business.account.model.singleton.AccountManager
import imlib.extension.await
import imlib.model.bean.Conversation
import imlib.model.bean.IMember
import imlib.model.bean.IRoom
import imlib.model.bean.ReplyMessage
import imlib.model.content.IMessageContent
import imlib.model.packet.Packet
import imlib.model.proto.request.SendRoomMessageRequestProto
import imlib.model.proto.request.SendRoomMessageRequestProto.Companion.ROOM_DEFAULT

class IMClient(
    private val config: IMConfig
) {
    companion object

    /**
     * onFailure has no default, so callers must pass it explicitly, even as null.
     */
    fun sendRoomMessage(
        request: SendRoomMessageRequestProto,
        onSuccess: ((Packet) -> Unit)? = null,
        onFailure: ((Throwable) -> Unit)?
    ) {
        work {
            sendRoomMessageSync(request).await(onSuccess, onFailure)
        }
    }

    suspend fun sendRoomMessageSync(
        target: IRoom,
        sender: IMember,
        contentType: Int,
        content: IMessageContent,
        extras: Map<String, String> = mapOf(),
        options: SendRoomMessageRequestProto.Options = ROOM_DEFAULT,
        onSuccess: ((Packet) -> Unit)? = null,
        onFailure: ((Throwable) -> Unit)? = null,
    ) {
        // Every request built here takes its parser from config, so all overloads share one
        // messageContentParser.
        val request = SendRoomMessageRequestProto.create(
            target = target,
            sender = sender,
            type = contentType,
            content = content,
            extra = extras,
            options = options,
            parser = config.messageContentParser
        )
        sendRoomMessageSync(request).await(onSuccess, onFailure)
    }

    fun sendRoomMessage(
        target: IRoom,
        sender: IMember,
        contentType: Int,
        content: IMessageContent,
        extras: Map<String, String> = mapOf(),
        options: SendRoomMessageRequestProto.Options = ROOM_DEFAULT,
        onSuccess: ((Packet) -> Unit)? = null,
        onFailure: ((Throwable) -> Unit)? = null,
    ) {
        val request = SendRoomMessageRequestProto.create(
            target = target,
            sender = sender,
            type = contentType,
            content = content,
            extra = extras,
            options = options,
            parser = config.messageContentParser
        )
        // The request is built before work runs; only the send is deferred, through the
        // request-based overload.
        work {
            sendRoomMessage(request, onSuccess, onFailure)
        }
    }

    /**
     * This is the only overload that carries a reply; the others build requests without one.
     */
    suspend fun sendRoomMessageSync(
        conversation: Conversation,
        contentType: Int,
        content: IMessageContent,
        replyMessage: ReplyMessage? = null,
        extras: Map<String, String> = mapOf(),
        options: SendRoomMessageRequestProto.Options = ROOM_DEFAULT,
        onSuccess: ((Packet) -> Unit)? = null,
        onFailure: ((Throwable) -> Unit)? = null
    ) {
        // A target that is not an IRoom returns silently, so neither onSuccess nor onFailure is
        // ever invoked for it.
        val target = conversation.target as? IRoom ?: return
        // With no sender on the conversation, the current account's member is used instead.
        val sender = conversation.sender ?: AccountManager.account.toMemberSync(false)
        val request = SendRoomMessageRequestProto.create(
            target = target,
            sender = sender,
            type = contentType,
            content = content,
            reply = replyMessage,
            extra = extras,
            options = options,
            parser = config.messageContentParser
        )
        sendRoomMessageSync(request).await(onSuccess, onFailure)
    }

}
