package imlib

import business.account.model.singleton.AccountManager
import imlib.core.database.DispatchOption
import imlib.model.bean.Conversation
import imlib.model.bean.IMember
import imlib.model.bean.IRoom
import imlib.model.bean.ITeam
import imlib.model.bean.Message
import imlib.model.bean.Notification
import imlib.model.bean.ReplyMessage
import imlib.model.bean.setExtra
import imlib.model.content.IMessageContent
import imlib.model.packet.Packet
import imlib.model.proto.request.RecallMessageRequestProto
import imlib.model.proto.request.SendRoomMessageRequestProto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class IMClient internal constructor(
    private val config: IMConfig
) {
    companion object

    fun sendRoomMessage(
        conversation: Conversation,
        contentType: Int,
        content: IMessageContent,
        replyMessage: ReplyMessage? = null,
        extras: Map<String, String> = emptyMap(),
        options: SendRoomMessageRequestProto.Options = SendRoomMessageRequestProto.ROOM_DEFAULT,
        onSuccess: ((Packet) -> Unit)? = null,
        onFailure: ((Throwable) -> Unit)? = null,
    ) {
        val target = conversation.target
        // Targets other than IRoom are dropped silently, and neither onSuccess nor onFailure is
        // called.
        if (target is IRoom) {
            // Without an explicit sender, the current account is converted to a member
            // synchronously on the calling thread.
            val sender = conversation.sender ?: AccountManager.account.toMemberSync(false)
            val sendRequestProto = SendRoomMessageRequestProto.create(
                target,
                sender,
                contentType,
                content,
                quoteMessage = replyMessage,
                extras = extras,
                options = options,
                parser = config.messageContentParser,
            )
            work {
                sendRoomMessage(sendRequestProto, onSuccess, onFailure)
            }
        }
    }

    fun sendRoomMessage(
        message: Message,
        atAll: Boolean = false,
        atIds: List<String> = emptyList(),
        extras: Map<String, String> = emptyMap(),
        options: SendRoomMessageRequestProto.Options = SendRoomMessageRequestProto.ROOM_DEFAULT,
        onSuccess: ((Packet) -> Unit)? = null,
        onFailure: ((Throwable) -> Unit)? = null,
    ) {
        val sendRequestProto = SendRoomMessageRequestProto.create(
            message,
            atAll,
            atIds,
            extras,
            options = options,
            parser = config.messageContentParser,
        ) ?: return
        // Unlike the conversation overload, this send is not wrapped in work, so it starts on the
        // caller's context.
        sendRoomMessage(sendRequestProto, onSuccess, onFailure)
    }

    suspend fun mockRoomMessageSync(
        message: Message,
        at: String? = null,
        dispatchOption: DispatchOption = DispatchOption.Buffered,
    ) {
        // The flag is set before persisting, so the stored copy and the dispatched copy both carry
        // it.
        message.setExtra("mock", 1)
        with(config) {
            // Persist first, so listeners reacting to the dispatch can already read the message
            // from storage.
            roomMessagePersistence.persistMockMessage(config, message, at)
            roomMessageDispatcher.dispatchReceived(message, dispatchOption)
        }
    }

    /**
     * Fire-and-forget form; use mockRoomMessageSync to suspend until the message is stored and
     * dispatched.
     */
    fun mockRoomMessage(
        message: Message,
        at: String? = null,
        dispatchOption: DispatchOption = DispatchOption.Buffered,
    ) = work { mockRoomMessageSync(message, at, dispatchOption) }

    suspend fun mockNotificationSync(
        notification: Notification,
        dispatchOption: DispatchOption = DispatchOption.Buffered,
    ) {
        with(config) {
            notificationPersistence.persistMockNotification(config, notification)
            notificationDispatcher.dispatchReceived(notification, dispatchOption)
        }
    }

    suspend fun refreshMiscConversationPreview(scene: Int) {
        with(config) {
            notificationPersistence.refreshMiscConversationPreview(config, scene)
        }
    }

    fun mockNotification(
        notification: Notification,
        dispatchOption: DispatchOption = DispatchOption.Buffered,
    ) = work { mockNotificationSync(notification, dispatchOption) }

    fun recallMessage(
        message: Message,
        sender: IMember,
        onSuccess: () -> Unit,
        onFailure: ((Throwable) -> Unit)? = null,
    ) = work {
        val request = RecallMessageRequestProto.create(message, sender)
        sendNonMessage(
            request,
            action = {
                onSuccess()
            },
            onFailure = onFailure
        )
    }

    fun recallRoomMessage(
        message: Message,
        sender: IMember,
        onSuccess: () -> Unit,
        onFailure: ((Throwable) -> Unit)? = null,
    ) = work {
        // Same as recallMessage, but the request is built with Target.ROOM.
        val request = RecallMessageRequestProto.create(message, sender, Target.ROOM)
        sendNonMessage(
            request,
            action = {
                onSuccess()
            },
            onFailure = onFailure
        )
    }

    suspend fun getOrCreateMemberConversationSync(
        target: IMember,
        sender: IMember,
        prefix: String? = null,
        hideOnCreate: Boolean = false,
        createAction: ((conversation: Conversation) -> Unit)? = null,
    ): Pair<Conversation, Boolean> {
        with(config) {
            val targetId = target.id
            val senderId = sender.id
            val conversationId = Conversation.makeMemberId(targetId, senderId, prefix)
            // Stays false when the conversation already exists; only the create branch sets it.
            var isNew = false
            return withContext(Dispatchers.IO) {
                (conversationDao.get(conversationId)
                    ?: Conversation(
                        conversationId,
                        target,
                        sender,
                        prefix
                    ).also {
                        // Set before insert so the stored row keeps both member ids.
                        it.setProperty(Conversation.INTERNAL_PROPERTY_MEMBER_ID_PAIR, Id.pairId(targetId, senderId))
                        it.isHide = hideOnCreate
                        // createAction runs before insert, so its changes are persisted; it never
                        // runs for an existing conversation.
                        createAction?.invoke(it)
                        isNew = true
                        conversationDao.insert(config, it)
                    }).apply {
                    // Runs for both found and newly created conversations, with isNew telling them
                    // apart.
                    onConversationFinished(this, isNew)
                } to isNew
            }
        }
    }

    suspend fun getOrCreateTeamConversationSync(
        target: ITeam,
        sender: IMember,
        prefix: String? = null,
        hideOnCreate: Boolean = false,
        createAction: ((conversation: Conversation) -> Unit)? = null,
    ): Pair<Conversation, Boolean> {
        with(config) {
            // Only the team id and prefix form the id, so every sender shares one team
            // conversation per prefix.
            val conversationId = Conversation.makeTeamId(target.id, prefix)
            var isNew = false
            return withContext(Dispatchers.IO) {
                (conversationDao.get(conversationId)
                    ?: Conversation(
                        conversationId,
                        target,
                        sender,
                        prefix
                    )
                        .apply {
                            isHide = hideOnCreate
                            createAction?.invoke(this)
                            isNew = true
                            conversationDao.insert(config, this)
                        })
                    .apply { onConversationFinished(this, isNew) } to isNew
            }
        }
    }

    suspend fun getOrCreateRoomConversationSync(
        target: IRoom,
        sender: IMember,
        prefix: String? = null,
        hideOnCreate: Boolean = true,
        createAction: ((conversation: Conversation) -> Unit)? = null,
    ): Pair<Conversation, Boolean> {
        with(config) {
            // Only the room id and prefix form the id, so every sender shares one room
            // conversation per prefix.
            val conversationId = Conversation.makeRoomId(target.id, prefix)
            var isNew = false
            return withContext(Dispatchers.IO) {
                (conversationDao.get(conversationId)
                        ?: Conversation(conversationId, target, sender, prefix)
                            .apply {
                                // For rooms hideOnCreate defaults to true, so a new room
                                // conversation starts hidden unless the caller asks otherwise.
                                isHide = hideOnCreate
                                createAction?.invoke(this)
                                isNew = true
                                conversationDao.insert(config, this)
                            })
                    .apply {
                        onConversationFinished(this, isNew)
                    } to isNew
            }
        }
    }

}
