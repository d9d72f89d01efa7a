/*
 * Routes IM packets between the network and local storage: an endless receive loop reads packets
 * and hands each one to processReadInner. Push packets are persisted and dispatched. Reply packets
 * are matched to the pending send record stored under "operation_sequenceId" in mPacketSendCache,
 * and that record's Deferred is completed. The send side registers records and calls
 * processSendMessage, onSendError and onTimeout. sync runs the four synchronizers in a fixed order
 * and records which steps failed in config.status. The lifecycle is init first, reset between
 * sessions, and destroy last; destroy closes the dispatchers, so the instance cannot be reused
 * after it.
 */
package imlib.core.processor

import business.im.WelbelioClient
import business.model.bean.Member
import business.model.bean.Room
import business.model.bean.Team
import business.model.singleton.TargetManager
import business.notification.FeedNotificationPageModel
import imlib.IMClient
import imlib.IMConfig
import imlib.core.database.DispatchOption
import imlib.core.database.model.entity.ConversationColumns
import imlib.core.synchronizer.ConversationSynchronizer
import imlib.core.synchronizer.MessageSynchronizer
import imlib.core.synchronizer.NotificationSynchronizer
import imlib.core.synchronizer.SyncMessageSynchronizer
import imlib.exception.connection.LoginException
import imlib.exception.transmisson.ProcessException
import imlib.model.bean.Conversation
import imlib.model.bean.ConversationColumnValues
import imlib.model.bean.IMember
import imlib.model.bean.Message
import imlib.model.bean.PacketSend
import imlib.model.content.MessageType
import imlib.model.content.NotificationType
import imlib.model.content.message.TeamAvatarChangeContent
import imlib.model.content.message.TeamMemberChangeContent
import imlib.model.content.message.TeamMuteAllContent
import imlib.model.content.message.TeamNameChangeContent
import imlib.model.content.notification.FeedNotifyContent
import imlib.model.enumerate.LocalIdType
import imlib.model.enumerate.MessageDirection
import imlib.model.packet.Packet
import imlib.model.proto.BroadcastMessageProto
import imlib.model.proto.MessageProto
import imlib.model.proto.Reply
import imlib.model.proto.push.PushBroadcastMessageProto
import imlib.model.proto.push.PushMessageProto
import imlib.model.proto.push.PushNotificationProto
import imlib.model.proto.push.PushRoomMessageProto
import imlib.model.proto.push.PushRoomNotificationProto
import imlib.model.proto.push.PushSyncMessageProto
import imlib.model.proto.reply.ListConversationMessagesReplyProto
import imlib.model.proto.reply.ListConversationsReplyProto
import imlib.model.proto.reply.ListHistoryMessagesReplyProto
import imlib.model.proto.reply.ListHistoryRoomMessagesReplyProto
import imlib.model.proto.reply.ListOfflineMessagesReplyProto
import imlib.model.proto.reply.ListOfflineNotificationsReplyProto
import imlib.model.proto.reply.ListOfflineSyncMessagesReplyProto
import imlib.model.proto.reply.ListRoomConversationsReplyProto
import imlib.model.proto.reply.SendMessageReplyProto
import imlib.model.proto.reply.SendRoomMessageReplyProto
import imlib.model.proto.request.SendMessageRequestProto
import imlib.model.proto.request.SendRoomMessageRequestProto
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.newFixedThreadPoolContext
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.Result
import library.extension.jsonUtil
import library.extension.orFalse
import library.extension.orZero
import library.request.ResultException
import platform.util.generateId
import platform.util.log
import platform.util.readString
import platform.util.writeString

/**
 * Owns two single-thread dispatchers and two supervisor scopes. reset only cancels their children,
 * so the instance stays usable; destroy cancels the scopes and closes the dispatchers for good.
 */
class PacketProcessor : IPacketProcessor {

    /**
     * Error sink copied from the client in init and cleared in destroy. Every catch block calls it
     * through ?., so errors raised after destroy are dropped silently.
     */
    internal var mSolveException: ((Throwable) -> Unit)? = null

    private val mConversationSynchronizer = ConversationSynchronizer()
    private val mMessageSynchronizer = MessageSynchronizer()
    private val mSyncMessageSynchronizer = SyncMessageSynchronizer()
    private val mNotificationSynchronizer = NotificationSynchronizer()

    /**
     * A pool with one thread serialises whatever runs on it.
     */
    internal val mSendDispatcher: ExecutorCoroutineDispatcher = newFixedThreadPoolContext(1, "Send")
    /**
     * Has one thread, so packet reads in the receive loop never overlap.
     */
    private val mReceiveDispatcher: ExecutorCoroutineDispatcher = newFixedThreadPoolContext(1, "receive")

    /**
     * SupervisorJob keeps one failed child coroutine from cancelling its siblings or the scope
     * itself.
     */
    private val mSendProcessScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val mReceiveProcessScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Pending requests keyed "operation_sequenceId", the same form processReadInner builds. Read
     * and write it only while holding mPacketSendMutex.
     */
    internal val mPacketSendCache = HashMap<String, PacketSendRecord>()
    internal val mPacketSendMutex = Mutex()

    /**
     * Content types in this array are still dispatched and synced, but they skip the persistence
     * call in the push handlers.
     */
    private val mNoPersistMessageContentTypes by lazy {
        arrayOf(
            31,
        )
    }

    /**
     * Room message content types that are still persisted when the current user sent them. Every
     * other content type sent by the current user is dropped in processPushRoomMessage.
     */
    private val mReceiveSelfSenderRoomMessageTypes by lazy {
        setOf(
            292,
            293,
            301,
            302,
            294,
            295,
        )
    }

    /**
     * Call init before receive, send or sync, because the synchronizers need the client.
     */
    override fun init(client: IMClient) {
        mSolveException = client.solveException

        mConversationSynchronizer.init(client)
        mMessageSynchronizer.init(client)
        mNotificationSynchronizer.init(client)
        mSyncMessageSynchronizer.init(client)
    }

    /**
     * disconnect only launches its cleanup, so pending Deferreds may still be failing after reset
     * returns.
     */
    fun reset(client: IMClient) {
        disconnect()

        val config = client.config
        // A failed synchronizer reset is swallowed and the steps after it are skipped, so the
        // cancellations below still run.
        try {
            mConversationSynchronizer.reset(config)
            mMessageSynchronizer.reset(config)
            mNotificationSynchronizer.reset(config)
            mSyncMessageSynchronizer.reset(config)
        } catch (_: Exception) {

        }

        // cancelChildren stops the running work but leaves the scopes active, so receive can be
        // called again after reset.
        mReceiveProcessScope.coroutineContext.cancelChildren()
        mSendProcessScope.coroutineContext.cancelChildren()
        mSendDispatcher.cancelChildren()
        mReceiveDispatcher.cancelChildren()
    }

    /**
     * Fails every pending send with a CancellationException and empties the cache. The work runs
     * on a new Default-dispatcher scope, so the caller does not suspend for the mutex.
     */
    private fun disconnect() {
        CoroutineScope(SupervisorJob() + Dispatchers.Default).launch {
            try {
                val exception = CancellationException("Client has disconnected!")
                mPacketSendMutex.withLock {
                    mPacketSendCache.entries.forEach {
                        it.value.deferred.completeExceptionally(exception)
                    }
                    mPacketSendCache.clear()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * mSolveException is cleared first, so failures raised during teardown are not reported.
     */
    override fun destroy(client: IMClient) {
        mSolveException = null
        disconnect()
        mConversationSynchronizer.destroy(client)
        mMessageSynchronizer.destroy(client)
        mNotificationSynchronizer.destroy(client)
        mSyncMessageSynchronizer.destroy(client)

        // Once cancelled and closed, these scopes and dispatchers reject new work, so this
        // instance cannot run again.
        mReceiveProcessScope.cancel()
        mSendProcessScope.cancel()
        mSendDispatcher.close()
        mReceiveDispatcher.close()
    }

    /**
     * The signature is the local id the message rows and the PacketSend events are keyed by.
     * Because sendPacket runs inside coroutineScope, send returns only after any coroutine it
     * starts in that scope completes.
     */
    suspend fun send(
        config: IMConfig,
        packet: Packet,
        signature: ULong = generateId().toULong(),
        packetSendProcessor: IPacketSendProcessor? = null,
    ): Deferred<Result<Packet>> = coroutineScope {
        sendPacket(packet, config, this@PacketProcessor, signature, packetSendProcessor)
    }

    /**
     * Handles one incoming packet in two phases. First it dispatches push operations, most of
     * which return early. Then it completes the matching pending send, if one exists.
     */
    internal suspend fun processReadInner(config: IMConfig, packet: Packet) {
        val header = packet.header
        val operation = header.operation
        val sequenceId = header.sequenceId

        // Same key format as mPacketSendCache, e.g. operation 101 with sequence 7 gives "101_7".
        val logOperation = "${operation}_$sequenceId"
        val body = packet.body
        val logBody = "$operation / ${body::class.simpleName}"
        // Operation 0 packets are not logged.
        if (operation != 0) {
            log("receive sequence $logOperation packet $logBody")
        }

        // The record is removed before processing, so each reply completes its Deferred at most
        // once, even if a duplicate reply arrives.
        val packetSendRecord = mPacketSendMutex.withLock { mPacketSendCache.remove(logOperation) }

        /*
         * 1. 处理非回应包
         */
        try {
            // A push failure is caught below and reported to mSolveException. The packet then
            // falls through to the reply phase.
            when (operation) {
                110 -> {
                    val proto = body as PushMessageProto
                    processPushMessage(config, proto)
                    return
                }
                117 -> {
                    val proto = body as PushSyncMessageProto
                    processPushSyncMessage(config, proto)
                    return
                }
                111 -> {
                    val proto = body as PushRoomMessageProto
                    processPushRoomMessage(config, proto)
                }
                112 -> {
                    val proto = body as PushNotificationProto
                    processPushNotification(config, proto)
                    return
                }
                113 -> {
                    val proto = body as PushRoomNotificationProto
                    processPushRoomNotification(config, proto)
                    return
                }
                2 -> {
                    // This is caught by the catch below and reported through mSolveException
                    // wrapped in a ProcessException. It does not leave this method.
                    throw LoginException(1282, "Kick by other!")
                }
                116 -> {
                    val proto = body as PushBroadcastMessageProto
                    processPushBroadcastMessage(config, proto.broadcastMsg)
                    return
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            mSolveException?.invoke(ProcessException.wrap(e, 1024, "Failed to process non-reply packet!"))
        }
        // If no request is waiting under this key, nothing more is done with the packet.
        if (packetSendRecord == null) {
            return
        }

        val requestPacket = packetSendRecord.requestPacket
        val deferred = packetSendRecord.deferred
        val signature = packetSendRecord.signature
        val requestPacketBody = requestPacket.body

        /*
         * 2. 处理回应包
         */
        try {
            // A non-zero code fails the request before any reply handler runs. A null code counts
            // as 0.
            if (body is Reply<*>) { // 首先处理错误
                val code = body.code ?: 0
                val reply = body.data
                val replyName = reply?.let { it::class.simpleName }
                log("send reply $replyName code=${code} / reason=${body.reason} / errorMsg=${body.errorMsg}")
                if (code != 0) {
                    // An empty errorMsg falls back to reason, e.g. errorMsg "" with reason "x"
                    // gives "x". A null errorMsg stays null.
                    val errorMessage = body.errorMsg?.ifEmpty { body.reason }
                    throw ResultException(code, errorMessage)
                }
            }

            // Operations not listed here still complete the Deferred successfully, carrying the
            // raw reply packet.
            when (operation) {
                120 -> {
                    val castBody = (body as Reply<ListConversationsReplyProto>).data
                    processListConversationsReply(config, castBody)
                }
                123 -> {
                    val castBody = (body as Reply<ListConversationMessagesReplyProto>).data
                    processListConversationMessagesReply(config, castBody)
                }
                121 -> {
                    val castBody = (body as Reply<ListOfflineMessagesReplyProto>).data
                    processListOfflineMessagesReply(config, castBody)
                }
                127 -> {
                    val castBody = (body as Reply<ListOfflineSyncMessagesReplyProto>).data
                    processListOfflineSyncMessagesReply(config, castBody)
                }
                122 -> {
                    val castBody = (body as Reply<ListOfflineNotificationsReplyProto>).data
                    processListOfflineNotificationsReply(config, castBody)
                }
                101 -> {
                    val castReplyBody = (body as Reply<SendMessageReplyProto>).data
                    processSendMessageReply(config, signature, requestPacketBody as SendMessageRequestProto, castReplyBody)
                }
                102 -> {
                    val castReplyBody = (body as Reply<SendRoomMessageReplyProto>).data
                    processSendRoomMessageReply(config, signature, requestPacketBody as SendRoomMessageRequestProto, castReplyBody)
                }
                129 -> {
                    val castBody = (body as Reply<ListHistoryMessagesReplyProto>).data
                    processListHistoryMessagesReply(config, castBody)
                }
                125 -> {
                    val castBody = (body as Reply<ListHistoryRoomMessagesReplyProto>).data
                    processListHistoryRoomMessagesReply(config, castBody)
                }
                124 -> {
                    val castBody = (body as Reply<ListRoomConversationsReplyProto>).data
                    processListRoomConversationsReply(config, castBody)
                }
            }
            // The caller receives the reply packet only after its data has been persisted by the
            // handler above.
            deferred.complete(Result.success(packet))
        } catch (e: Exception) {
            e.printStackTrace()
            deferred.completeExceptionally(e)
            mSolveException?.invoke(ProcessException.wrap(e, 1024, "Failed to process reply packet!"))
        }
    }

    /**
     * Starts a loop that never ends on its own. Each packet is read on the single receive thread,
     * then processed in its own child coroutine on IO, so several packets can be processed at the
     * same time and finish out of order.
     */
    fun receive(config: IMConfig) {
        mReceiveProcessScope.launch {
            try {
                while (true) {
                    val packet = withContext(mReceiveDispatcher) {
                        PacketReceiveTask(config)()
                    }
                    launch {
                        processReadInner(config, packet)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mSolveException?.invoke(e)
            }
            log("IMClient receive looper finish")
        }
    }

    /**
     * Walks the throwable and its whole cause chain. It matches a ResultException whose
     * errorMessage contains the first text, or a RuntimeException whose message equals the second.
     * A null errorMessage is treated as empty.
     */
    private fun isContentAuditReject(throwable: Throwable): Boolean {
        val chain = generateSequence(throwable) { it.cause }
        return chain.any { cause ->
            when (cause) {
                is ResultException -> (cause.errorMessage ?: "").contains("含不合规")
                is RuntimeException -> cause.message == "网络有异常"
                else -> false
            }
        }
    }

    /**
     * Emits a failure event for a message or room-message send request. If the error matches
     * isContentAuditReject, the local row is deleted and a removal is dispatched. Otherwise the
     * row is marked failed. Any other request body is ignored, and a null error never hides the
     * message.
     */
    internal suspend fun onSendError(config: IMConfig, operation: Int, requestBody: Any?, code: Int, reason: String?, signature: ULong, error: Throwable? = null) {
        val hide = error != null && isContentAuditReject(error)
        if (requestBody is SendMessageRequestProto) {
            log("message $signature send failure, hide=$hide")
            config.packetSendDispatcher.emit(PacketSend.createFailure(operation, requestBody.contentType, signature, code, reason))
            if (hide) {
                config.messageDB.deleteById(signature, MessageDirection.Send)
                config.messageDispatcher.dispatchRemoved(Message.Token(signature, MessageDirection.Send))
            } else {
                config.messagePersistence.updateMessageFailureBySignature(config, signature)
            }
        } else if (requestBody is SendRoomMessageRequestProto) {
            log("room message $signature send failure, hide=$hide")
            config.packetSendDispatcher.emit(PacketSend.createFailure(operation, requestBody.contentType, signature, code, reason))
            if (hide) {
                config.roomMessageDB.deleteById(signature, MessageDirection.Send)
                config.roomMessageDispatcher.dispatchRemoved(Message.Token(signature, MessageDirection.Send))
            } else {
                config.roomMessagePersistence.updateMessageFailureBySignature(config, signature)
            }
        }
    }

    /**
     * Emits a timeout event and marks the row failed for message or room-message requests. Any
     * other body type is ignored.
     */
    internal suspend fun onTimeout(config: IMConfig, operation: Int, body: Any?, signature: ULong) {
        if (body is SendMessageRequestProto) {
            log("message $signature send timeout")
            config.packetSendDispatcher.emit(PacketSend.createTimeout(operation, body.contentType, signature))
            config.messagePersistence.updateMessageFailureBySignature(config, signature)
        } else if (body is SendRoomMessageRequestProto) {
            config.packetSendDispatcher.emit(PacketSend.createTimeout(operation, body.contentType, signature))
            config.roomMessagePersistence.updateMessageFailureBySignature(config, signature)
        }
    }

    private fun checkAddFriendStatement(target: IMember, sender: IMember, direction: MessageDirection) {
        // The ids are read here, before the work is handed to WelbelioClient.work.
        val targetId = target.id
        val senderId = sender.id
        WelbelioClient.work {
            AddFriendStatementUpdate(targetId, senderId, direction, target, sender)(this)
        }
    }

    /**
     * Broadcasts are only dispatched to listeners; nothing is persisted.
     */
    private fun processPushBroadcastMessage(config: IMConfig, broadcastMsg: BroadcastMessageProto) {
        val msg = broadcastMsg.toBroadcastMessage(config.broadcastMessageContentParser)
        config.broadcastMessageDispatcher.dispatchReceived(msg, DispatchOption.Buffered)
    }

    /**
     * Team and members are cached in TargetManager before any early return, so even skipped pushes
     * refresh that cache.
     */
    private suspend fun processPushMessage(config: IMConfig, pushMsg: PushMessageProto) {
        val masterId = config.masterId
        val team = pushMsg.team?.toTeam()
        val sender = pushMsg.sender.toMember(masterId)
        val receiver = pushMsg.receiver?.toMember(masterId)
        TargetManager.updateTeam(team)
        TargetManager.updateMembers(arrayOf(sender, receiver))
        val pushMsgProto = pushMsg.msg

        // A push whose sender is the current user and whose receiver has the same id is dropped.
        // It is not persisted, synced or team-processed.
        val isCheckBotSender = sender.mine && receiver?.id == sender.id
        if (isCheckBotSender) {
            return
        }

        if (pushMsgProto.contentType !in mNoPersistMessageContentTypes) {
            config.messagePersistence.persistPushMsg(config, pushMsg, team, receiver, sender)
        }

        handleTeamPushMessage(config, pushMsgProto, team)

        // The synchronizers are told about every push that gets this far, including content types
        // that skipped persistence.
        mMessageSynchronizer.onReceivePush(config, pushMsg)
        mConversationSynchronizer.onReceivePush(config, pushMsg)
        // For target type 0, the pushing sender is the friend target and the receiver is passed as
        // the sender side.
        when (pushMsg.msg.targetType) {
            0 -> {
                if (receiver == null) return
                val target = sender
                checkAddFriendStatement(target, receiver, MessageDirection.Receive)
            }
        }
    }

    /**
     * Returns without doing anything when there is no team, content type or content, or when the
     * parsed content is not the expected class. After a name or avatar change, the new column
     * value is emitted so listeners can refresh the conversation.
     */
    private suspend fun handleTeamPushMessage(config: IMConfig, msg: MessageProto, team: Team?) {
        val csu = team ?: return
        val contentType = msg.contentType ?: return
        val content = msg.content ?: return
        val contentParser = config.messageContentParser
        val entity = when (contentType) {
            MessageType.TEAM_NAME_CHANGE -> { // team name change
                val nameChangeContent = contentParser.create(contentType, content)
                            as? TeamNameChangeContent ?: return
                val newName = nameChangeContent.name
                val tid = Conversation.makeTeamId(csu.id)
                config.conversationDB.updateTargetName(tid, newName)
                ConversationColumnValues(tid, arrayOf(ConversationColumns.targetName(newName)))
            }

            MessageType.TEAM_AVATAR_CHANGE -> { // team avatar change
                // Teams of type 2 keep their avatar; the change is ignored.
                if (csu.type == 2) return
                val nameChangeContent = contentParser.create(contentType, content)
                            as? TeamAvatarChangeContent ?: return
                val newAvatar = nameChangeContent.avatar
                val tid = Conversation.makeTeamId(csu.id)
                config.conversationDB.updateTargetAvatar(tid, newAvatar)
                ConversationColumnValues(tid, arrayOf(ConversationColumns.targetAvatar(newAvatar)))
            }

            MessageType.TEAM_MUTE_ALL -> { // team mute all
                val muteAllContent = contentParser.create(contentType, content)
                            as? TeamMuteAllContent ?: return
                val silencedAt = muteAllContent.silencedAt
                config.conversationDB.updateExtrasById(Conversation.makeTeamId(csu.id)) { extras ->
                    extras["silencedAt"] = "$silencedAt"
                }
            }

            MessageType.TEAM_MEMBER_CHANGE -> { // team member change
                val memberChangeContent = contentParser.create(contentType, content)
                    as? TeamMemberChangeContent ?: return
                // True when any listed member is the current user.
                val isMeInvolved = memberChangeContent.members.indexOfFirst { member -> member.mine } >= 0
                val isRemove = memberChangeContent.type == 1
                val tid = Conversation.makeTeamId(csu.id)
                // The flag is set only when the current user is in the list and type is 1. Every
                // other case clears it. For example, type 1 without the current user clears the
                // flag.
                if (isMeInvolved && isRemove) {
                    config.conversationDB.updateExtrasById(tid) { extras ->
                        extras["isRemoved"] = "1"
                    }
                } else {
                    config.conversationDB.updateExtrasById(tid) { extras ->
                        extras.remove("isRemoved")
                    }
                }
            }

            else -> null
        }
        entity?.let {
            config.conversationColumnValuesDispatcher.emit(it)
        }
    }

    /**
     * Unlike processPushMessage, this has no self-message check and does not notify the
     * synchronizers. It only caches targets and persists.
     */
    private suspend fun processPushSyncMessage(config: IMConfig, pushSyncMsg: PushSyncMessageProto) {
        val masterId = config.masterId
        val team = pushSyncMsg.team?.toTeam()
        val sender = pushSyncMsg.sender.toMember(masterId)
        val receiver = pushSyncMsg.receiver?.toMember(masterId)
        TargetManager.updateTeam(team)
        TargetManager.updateMembers(arrayOf(sender, receiver))

        val pushMsgProto = pushSyncMsg.msg
        if (pushMsgProto.contentType !in mNoPersistMessageContentTypes) {
            config.messagePersistence.persistPushSyncMsg(config, pushSyncMsg, team, receiver, sender)
        }
    }

    /**
     * Order matters: dispatch and system notify come first, then optional persistence, then the
     * handler transaction, and the synchronizer is told last.
     */
    private suspend fun processPushNotification(config: IMConfig, pushNotification: PushNotificationProto) {
        log("[Operation.PushNotification] processPushNotification()")
        jsonUtil.also { json ->
            val jsonString = json.encodeToString(PushNotificationProto.serializer(), pushNotification)
            log("push notification=$jsonString")
        }

        val contentParser = config.notificationContentParser
        val notification = pushNotification.notification.toNotification(contentParser)
        config.notificationDispatcher.dispatchReceived(notification, DispatchOption.Buffered)
        config.notificationNotifier.notify(notification, pushNotification.pushTitle, pushNotification.pushContent)
        // A null persistent flag counts as false, so the notification is not stored.
        if (pushNotification.persistent.orFalse()) {
            val isFreshNotification = config.notificationPersistence.persistPushNotification(config, notification)
            // Only notifications that persistence reports as new and that carry feed content raise
            // the visible unread count, so a repeated push is not counted twice.
            if (isFreshNotification && notification.content is FeedNotifyContent) {
                FeedNotificationPageModel.plusVisibleUnreadNotifications(listOf(notification))
            }
        }

        config.notificationHandler.apply {
            beginTransaction()
            handle(config, notification.content)
            endTransaction()
        }
        mNotificationSynchronizer.onReceivePush(config, pushNotification)
    }

    /**
     * When channel is missing, persistence gets a room built from the roomId (empty if null)
     * instead.
     */
    private suspend fun processPushRoomMessage(config: IMConfig, pushRoomMsg: PushRoomMessageProto) {
        val channel = pushRoomMsg.channel
        val channelEntity = channel?.toRoom()
        val sender = pushRoomMsg.sender.toMember(config.masterId)
        TargetManager.updateRoom(channelEntity)
        TargetManager.updateMember(sender)

        val pushMsgProto = pushRoomMsg.roomMsg
        // Pushes of the current user's own room messages are dropped unless their type is in
        // mReceiveSelfSenderRoomMessageTypes.
        if (sender.mine && pushMsgProto.contentType !in mReceiveSelfSenderRoomMessageTypes) {
            return
        }

        if (pushMsgProto.contentType !in mNoPersistMessageContentTypes) {
            config.roomMessagePersistence.persistPushMsg(
                config,
                pushRoomMsg,
                channelEntity ?: config.roomCreator.create(pushMsgProto.roomId.orEmpty(), "", null),
                sender,
            )
        }
    }

    /**
     * Room notifications are logged as JSON and dispatched only. They are not persisted and reach
     * no handler.
     */
    private fun processPushRoomNotification(config: IMConfig, pushRoomNotification: PushRoomNotificationProto) {
        jsonUtil.also { json ->
            val jsonString = json.encodeToString(PushRoomNotificationProto.serializer(), pushRoomNotification)
            log("[Operation.PushRoomNotification] processPushRoomNotification()=$jsonString")
        }
        val contentParser = config.roomNotificationContentParser
        val notification = pushRoomNotification.notification.toRoomNotification(contentParser)
        config.roomNotificationDispatcher.dispatchReceived(notification, DispatchOption.Buffered)
    }

    /**
     * The local row is persisted before the Sending event, so listeners can find it by signature.
     */
    internal suspend fun processSendMessage(config: IMConfig, body: SendMessageRequestProto, signature: ULong) {
        config.messagePersistence.persistSendMsg(config, body, signature)
        config.packetSendDispatcher.emit(PacketSend.createSending(101, body.contentType, signature))
    }

    /**
     * A reply without data does nothing here, and the Deferred is still completed successfully by
     * the caller.
     */
    private suspend fun processSendMessageReply(config: IMConfig, signature: ULong, request: SendMessageRequestProto, replyData: SendMessageReplyProto?) {
        replyData ?: return
        log("[Operation.SendMessage] processSendMessageReply(), ${request.content}")

        // A missing msgId or createTime becomes 0 in the event, in the row update and in the
        // stored local id.
        config.packetSendDispatcher.emit(PacketSend.createSuccess(
            101, request.contentType, replyData.msgId.orZero(), replyData.createTime.orZero(),
            signature, replyData.extras
        ))
        config.messagePersistence.updateMessageByReplyAndSignature(config, replyData, 0, signature)
        // The server msgId becomes the stored position for the offline sync-message type.
        config.localIdDB.setIdByType(LocalIdType.OfflineSyncMessage, replyData.msgId.orZero())
        when (request.targetType) {
            0 -> {
                // The friend statement check runs only when the target is an IMember; otherwise
                // the method returns here.
                val target = request.target as? IMember ?: return
                checkAddFriendStatement(target, request.sender, MessageDirection.Send)
            }
        }
    }

    internal suspend fun processSendRoomMessage(config: IMConfig, body: SendRoomMessageRequestProto, signature: ULong) {
        log("[Operation.SendRoomMessage] processSendRoomMessage()")
        config.roomMessagePersistence.persistSendMsg(config, body, signature)
        config.packetSendDispatcher.emit(PacketSend.createSending(102, body.contentType, signature))
    }

    /**
     * Same flow as processSendMessageReply, but the room local id is stored before the row is
     * updated, and there is no friend check.
     */
    private suspend fun processSendRoomMessageReply(config: IMConfig, signature: ULong, request: SendRoomMessageRequestProto, replyData: SendRoomMessageReplyProto?) {
        replyData ?: return
        log("[Operation.SendRoomMessage] processSendRoomMessageReply(), ${request.content}")
        config.packetSendDispatcher.emit(PacketSend.createSuccess(
            102, request.contentType, replyData.msgId.orZero(), replyData.createTime.orZero(),
            signature, replyData.extras
        ))
        config.localIdDB.setIdByType(LocalIdType.RoomMessage, replyData.msgId.orZero())
        config.roomMessagePersistence.updateMessageByReplyAndSignature(config, replyData, 0, signature)
    }

    @Deprecated("Use ListHistoryMessages instead")
    private fun processListConversationMessagesReply(config: IMConfig, replyData: ListConversationMessagesReplyProto?) {
        replyData ?: return
        val masterId = config.masterId
        // Members are cached before the messages are persisted, in this and each list handler
        // below.
        TargetManager.updateMembers(replyData.members.values.map { it.toMember(masterId) }.toTypedArray<Member?>())

        // Conversation-message pages are stored as received with read left null. History pages
        // pass no direction and read = true.
        config.messagePersistence.persistMsgsReply(
            config, replyData, MessageDirection.Receive, read = null
        )
    }

    private fun processListHistoryMessagesReply(config: IMConfig, replyData: ListHistoryMessagesReplyProto?) {
        replyData ?: return
        val masterId = config.masterId
        TargetManager.updateMembers(replyData.members.values.map { it.toMember(masterId) }.toTypedArray<Member?>())

        config.messagePersistence.persistMsgsReply(
            config, replyData, null, read = true
        )
    }

    private fun processListConversationsReply(config: IMConfig, replyData: ListConversationsReplyProto?) {
        replyData ?: return
        log("processListConversationsReply with ${replyData.conversations.size} conversations, nextPageId=${replyData.nextPageId}")
        TargetManager.updateTeams(replyData.teams.values.map { it.toTeam() }.toTypedArray<Team?>())
        val masterId = config.masterId
        TargetManager.updateMembers(replyData.members.values.map { it.toMember(masterId) }.toTypedArray<Member?>())

        config.conversationPersistence.persistConversations(config, replyData)
    }

    private fun processListOfflineMessagesReply(config: IMConfig, replyData: ListOfflineMessagesReplyProto?) {
        replyData ?: return
        val masterId = config.masterId
        TargetManager.updateMembers(replyData.members.values.map { it.toMember(masterId) }.toTypedArray<Member?>())

        config.messagePersistence.persistMsgsReply(
            config, replyData, MessageDirection.Receive, read = null
        )
    }

    /**
     * Notifications are sorted by ascending id, so the stored "last handled" ids below only ever
     * move forward within one page.
     */
    private suspend fun processListOfflineNotificationsReply(config: IMConfig, replyData: ListOfflineNotificationsReplyProto?) {
        replyData ?: return
        log("processListOfflineNotificationsReply with ${replyData.notifications.size} notifications, nextPageId=${replyData.nextPageId}")

        val contentParser = config.notificationContentParser
        val notifications = replyData.notifications.map { it.toNotification(contentParser) }.sortedBy { it.id }

        // freshList is matched to notifications by index. A missing index counts as not fresh.
        val freshList = config.notificationPersistence.persistSyncNotifications(config, notifications)
        notifications.indices
            .mapNotNull { index ->
                notifications[index].takeIf { freshList.getOrElse(index) { false } && it.content is FeedNotifyContent }
            }
            .also {
                FeedNotificationPageModel.plusVisibleUnreadNotifications(it)
            }


        // Every notification goes through handle inside one transaction. The two id checks only
        // decide whether it is also dispatched.
        config.notificationHandler.apply {
            beginTransaction()
            for (notification in notifications) {
                if (notification.contentType == NotificationType.MEET_BELL_CONFIRM) {
                    // A missing or unparsable stored id counts as 0. This branch reads the stored
                    // id but never writes it back.
                    val lastHandledId = readString("KV_LAST_HANDLED_MEET_BELL_NOTIFICATION_ID")?.toULongOrNull() ?: 0u
                    if (notification.id > lastHandledId) {
                        config.notificationDispatcher.dispatchReceived(notification, DispatchOption.Buffered)
                        log("MeetBellTrace", "offline_queued notificationId=${notification.id} lastHandledId=$lastHandledId")
                    } else {
                        log("MeetBellTrace", "offline_skipped notificationId=${notification.id} lastHandledId=$lastHandledId")
                    }
                }
                if (notification.contentType == NotificationType.QUEST_PLANET) {
                    // Dispatch only ids above the stored one, then store the new id. With 5 stored
                    // and a page of 4, 6, 7: 4 is skipped, 6 is dispatched and stored, then 7 is
                    // dispatched and stored.
                    val lastHandledId = readString("KV_LAST_HANDLED_QUEST_PLANET_NOTIFICATION_ID")?.toULongOrNull() ?: 0u
                    if (notification.id > lastHandledId) {
                        config.notificationDispatcher.dispatchReceived(notification, DispatchOption.Buffered)
                        writeString(
                            "KV_LAST_HANDLED_QUEST_PLANET_NOTIFICATION_ID",
                            notification.id.toString()
                        )
                    }
                }
                handle(config, notification.content)
            }
            endTransaction()
        }
    }

    private fun processListRoomConversationsReply(config: IMConfig, replyData: ListRoomConversationsReplyProto?) {
        replyData ?: return
        log("processListRoomConversationsReply with ${replyData.conversations.size} conversations")
        // Rooms are taken from each conversation's channel, and conversations are persisted after
        // rooms and members are cached.
        TargetManager.updateRooms(replyData.conversations.map { it.channel.toRoom() }.toTypedArray<Room?>())
        val masterId = config.masterId
        TargetManager.updateMembers(replyData.members.values.map { it.toMember(masterId) }.toTypedArray<Member?>())

        config.conversationPersistence.persistConversations(config, replyData)
    }

    private fun processListOfflineSyncMessagesReply(config: IMConfig, replyData: ListOfflineSyncMessagesReplyProto?) {
        replyData ?: return
        val masterId = config.masterId
        TargetManager.updateMembers(replyData.members.values.map { it.toMember(masterId) }.toTypedArray<Member?>())

        // Offline sync messages are stored in the Send direction and marked read.
        config.messagePersistence.persistMsgsReply(
            config, replyData, MessageDirection.Send,
            read = true
        )
    }

    /**
     * History room messages are stored with no fixed direction and marked read.
     */
    private fun processListHistoryRoomMessagesReply(config: IMConfig, replyData: ListHistoryRoomMessagesReplyProto?) {
        replyData ?: return
        val masterId = config.masterId
        TargetManager.updateMembers(replyData.members.values.map { it.toMember(masterId) }.toTypedArray<Member?>())

        config.roomMessagePersistence.persistMsgsReply(
            config, replyData, null,
            read = true
        )
    }

    /**
     * The steps run in order and each catches its own failure, so a failed step never stops the
     * later ones.
     */
    suspend fun sync(config: IMConfig) {
        // a failed step clears its flag: 1 conversations, 4 notifications, 2 messages
        config.status = 775
        try {
            mConversationSynchronizer.reset(config)
            mConversationSynchronizer.sync(config)
        } catch (e: Exception) {
            config.status = config.status and 1.inv()
            mSolveException?.invoke(e)
        }

        try {
            mNotificationSynchronizer.reset(config)
            mNotificationSynchronizer.sync(config)
        } catch (e: Exception) {
            config.status = config.status and 4.inv()
            mSolveException?.invoke(e)
        }

        try {
            mMessageSynchronizer.reset(config)
            mMessageSynchronizer.sync(config)
        } catch (e: Exception) {
            config.status = config.status and 2.inv()
            mSolveException?.invoke(e)
        }

        // A failure here is reported but leaves config.status unchanged.
        try {
            mSyncMessageSynchronizer.reset(config)
            mSyncMessageSynchronizer.sync(config)
        } catch (e: Exception) {
            mSolveException?.invoke(e)
        }
    }

    /**
     * What a reply needs: the original request to read from, the local signature, and the Deferred
     * the sender is waiting on.
     */
    internal class PacketSendRecord(
        val requestPacket: Packet,
        val signature: ULong,
        val deferred: CompletableDeferred<Result<Packet>>,
    )
}
