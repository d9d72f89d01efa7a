package imlib

import business.message.room.voice.model.singleton.VoiceRoomManager
import imlib.core.database.message.MessageDB
import imlib.core.database.message.RoomMessageDB
import imlib.core.database.model.ConversationDB
import imlib.core.database.model.FriendshipDB
import imlib.core.database.model.IntimacyDB
import imlib.core.database.model.ReminderDB
import imlib.core.database.model.SendMessageDraftDB
import imlib.core.database.notification.NotificationDB
import imlib.model.bean.Conversation
import imlib.model.packet.Packet
import imlib.model.proto.request.UnsubscribeRoomRequestProto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import platform.util.IAtomicBool
import platform.util.clearKey
import platform.util.currentTimeMillis
import platform.util.log
import platform.util.registerNetworkTypeCallback
import platform.util.thinkingTrackDataParam

/**
 * 即时通讯客户端
 */
class IMClient {

    companion object
    private lateinit var TAG: String

    lateinit var config: IMConfig
        private set

    /**
     * 控制协程上下文
     */
    private lateinit var mControlScope: CoroutineScope

    /**
     * 工作协程上下文
     */
    private lateinit var mWorkScope: CoroutineScope

    /**
     * 订阅聊天室互斥锁
     */
    private lateinit var mSubscribeRoomMutext: Mutex

    private lateinit var mLogoutFlag: IAtomicBool

    /**
     * 取消订阅聊天室
     */
    suspend fun unsubscribeRoom(roomId: Array<out String>): Boolean {
        // Only ids already in config.subscribedRoomIds are sent, so unknown or already removed
        // rooms cost no network call; if none remain, false is returned without sending.
        log("unsubscribe room ${roomId.joinToString()}")
        val subscribedRoomIds = config.subscribedRoomIds
        val unsubscribeRoomIds = roomId.filter { subscribedRoomIds.contains(it) }
        if (unsubscribeRoomIds.isEmpty()) {
            return false
        }
        log("real unsubscribe room ${unsubscribeRoomIds.joinToString()}")
        val roomPacket = Packet.create(packetType = 9, payload = UnsubscribeRoomRequestProto(unsubscribeRoomIds))
        val result = sendPacket(packet = roomPacket).await()
        if (!result.isSuccess) {
            return false
        }
        // The local set changes only after the server accepts the request, so a failed send leaves
        // the rooms listed as subscribed and a retry will send them again.
        mSubscribeRoomMutext.withLock {
            config.subscribedRoomIds.removeAll(unsubscribeRoomIds)
        }
        return true
    }

    /**
     * 进入房间
     */
    suspend fun enterRoom(roomId: String): Boolean {
        val currentRoomId = this.config.currentRoomId
        // Re-entering the current room returns false without resubscribing, so false here does not
        // always mean a failure.
        if (roomId == currentRoomId) {
            // 已经在这个房间里了，不需要重复进入
            return false
        } else {
            val success = this.subscribeRoom(arrayOf(roomId))
            return if (success) {
                // currentRoomId is set only after a successful subscribe, so a failed attempt
                // keeps the previous room id.
                this.config.currentRoomId = roomId
                // 在工作协程里裁剪旧的房间消息
                this.work {
                    val uids = this.config.conversationDB.getAllUidsExceptByTargetType(Conversation.makeRoomId(roomId), 2)
                    if (!uids.isNullOrEmpty()) {
                        this.config.roomMessageDB.trimOldMessages(uids)
                    }
                }
                true
            } else {
                // 订阅房间失败，进入房间也失败
                false
            }
        }
    }

    /**
     * 退出房间
     * @return 如果当前有进入聊天室，返回true，如果没有进入聊天室，返回false
     */
    suspend fun exitRoom(): Boolean {
        // The saved last room key is cleared even when no room is entered.
        clearKey("KV_LAST_ROOM_ID")
        val currentRoomId = this.config.currentRoomId
        if (currentRoomId.isNullOrEmpty()) {
            return false
        }

        // The unsubscribe result is ignored; the room id is cleared and the stay is tracked even
        // if the server call fails.
        this.unsubscribeRoom(roomId = arrayOf(currentRoomId))
        // 清空当前房间id
        this.config.currentRoomId = null
        // The millisecond difference is divided by 1000 in whole numbers, for example 95_500 ms
        // gives 95 seconds.
        thinkingTrackDataParam("voice_room_stay_period", mapOf("stay_time" to (currentTimeMillis() - VoiceRoomManager.enterTime) / 1000))
        return true
    }

    /**
     * 强制销毁用户所有聊天相关的内容，包括断开
     */
    fun destroy() {
        this.config.run {
            this.masterId = ""
            this.imToken = null
            this.heartbeat.destroy(imClient = this@IMClient)
            this.packetProcessor.destroy(imClient = this@IMClient)
            this.mainDatabase.destroy(imClient = this@IMClient)
            this.modelDatabase.destroy(imClient = this@IMClient)
            this.messageDatabase.destroy(imClient = this@IMClient)
            this.roomMessageDatabase.destroy(imClient = this@IMClient)
            this.notificationDatabase.destroy(imClient = this@IMClient)
            this.conversationDB.destroy(imClient = this@IMClient)
            this.messageDB.destroy(imClient = this@IMClient)
            this.roomMessageDB.destroy(imClient = this@IMClient)
            this.notificationDB.destroy(imClient = this@IMClient)
            this.reminderDB.destroy(imClient = this@IMClient)
            this.friendshipDB.destroy(imClient = this@IMClient)
            this.intimacyDB.destroy(imClient = this@IMClient)
            this.sendMessageDraftDB.destroy(imClient = this@IMClient)
            this.localIdDB.destroy(imClient = this@IMClient)
        }
        // 释放网络监听
        registerNetworkTypeCallback(null)
        // 释放各调度器
        this.config.run {
            conversationDispatcher.release()
            messageDispatcher.release()
            friendshipDispatcher.release()
            intimacyDispatcher.release()
        }
        // 强制断开连接
        log(TAG, "forceDisconnect 9")
        // Databases and dispatchers are released before the connection is dropped; the scopes are
        // cancelled last.
        this.forceDisconnect()
        // 重置状态
        this.setStatus(0)
        // 把controlScope与workScope的协程全部都杀掉
        this.mControlScope.cancel()
        // After the cancel, coroutines launched on either scope are cancelled at once, so work,
        // workAsync and every operateXxxDB call made after destroy run nothing.
        this.mWorkScope.cancel()
    }

    fun logout() {
        // The flag is set at once on the caller's thread, before the logout itself runs on the
        // work scope.
        mLogoutFlag.setValue(true)
        work {
            this.config.logout.logoutSync(this@IMClient)
        }
    }

    /**
     * 在工作协程里完成一些业务逻辑
     */
    infix fun work(action: suspend () -> Unit) {
        // Fire and forget: the caller gets no result and no exception from action.
        mWorkScope.launch {
            action()
        }
    }

    /**
     * 在工作协程里完成一些业务逻辑
     */
    infix fun <T : Any> T.work(action: suspend T.() -> Unit) {
        // The receiver is captured at call time and passed to action on the work scope.
        mWorkScope.launch {
            action(this@work)
        }
    }

    /**
     * 在工作协程里完成一些异步业务逻辑
     */
    infix fun <T> workAsync(action: suspend CoroutineScope.() -> T): Deferred<T> = mWorkScope.async(block = action)

    /**
     * The Sync variants run action directly on the caller's thread and return its result; the
     * matching non-Sync variant queues it on the work scope instead.
     */
    fun <T> operateConversationDBSync(action: ConversationDB.() -> T): T {
        return action(this.config.conversationDB)
    }

    infix fun operateConversationDB(action: suspend ConversationDB.() -> Unit) = this.config.conversationDB.work(action)

    fun <T> operateMessageDBSync(action: MessageDB.() -> T): T {
        return action(this.config.messageDB)
    }

    infix fun operateMessageDB(action: suspend MessageDB.() -> Unit) = this.config.messageDB.work(action)

    fun <T> operateRoomMessageDBSync(action: RoomMessageDB.() -> T): T {
        return action(this.config.roomMessageDB)
    }

    infix fun operateRoomMessageDB(action: suspend RoomMessageDB.() -> Unit) = this.config.roomMessageDB.work(action)

    fun <T> operateNotificationDBSync(action: NotificationDB.() -> T): T {
        return action(this.config.notificationDB)
    }

    infix fun operateNotificationDB(action: suspend NotificationDB.() -> Unit) = this.config.notificationDB.work(action)

    fun <T> operateReminderDBSync(action: ReminderDB.() -> T): T {
        return action(this.config.reminderDB)
    }

    infix fun operateReminderDB(action: suspend ReminderDB.() -> Unit) = this.config.reminderDB.work(action)

    fun <T> operateFriendshipDBSync(action: FriendshipDB.() -> T): T {
        return action(this.config.friendshipDB)
    }

    infix fun operateFriendshipDB(action: suspend FriendshipDB.() -> Unit) = this.config.friendshipDB.work(action)

    fun <T> operateIntimacyDBSync(action: IntimacyDB.() -> T): T {
        return action(this.config.intimacyDB)
    }

    infix fun operateIntimacyDB(action: suspend IntimacyDB.() -> Unit) = this.config.intimacyDB.work(action)

    fun <T> operateSendMessageDraftDBSync(action: SendMessageDraftDB.() -> T): T {
        return action(this.config.sendMessageDraftDB)
    }

    infix fun operateSendMessageDraftDB(action: suspend SendMessageDraftDB.() -> Unit) = this.config.sendMessageDraftDB.work(
        action
    )
}
