package business.message.room.voice.model.singleton

import business.mall.refreshChatBubbleDressFromServer
import business.message.room.voice.model.bean.RoomFortuneClaimReply
import business.model.api.getZegoToken
import business.model.bean.AccountDetail
import business.model.bean.ChatRoom
import imlib.IMClient
import imlib.core.event.observer.RoomNotificationObserver
import imlib.model.bean.RoomNotification
import imlib.model.content.IRoomNotificationContent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil
import platform.util.VoiceRoomEngine

/**
 * 语音房单例管理
 */
object VoiceRoomManager {

    /**
     * 房间通知观察者
     * 悬浮状态下，当前房间被他人关闭时处理关闭逻辑
     */
    private suspend fun IMClient.observeRoomNotifications() {
        this.observeRoomNotifications(object : RoomNotificationObserver() {
            override suspend fun onReceived(notifications: List<RoomNotification>) {
                if (!VoiceRoomManager.showFloatingIcon) return
                val room = VoiceRoomManager.chatRoom ?: return
                for (notification in notifications) {
                    if (notification.contentType != 1) continue
                    val content = notification.content as IRoomNotificationContent? ?: continue
                    // An empty roomId in the content falls back to the notification's own roomId.
                    // If both are empty, the notification is skipped.
                    val eventRoomId = content.roomId.ifEmpty { notification.roomId }
                    if (eventRoomId.isEmpty()) continue
                    if (eventRoomId != room.id) continue
                    val operator = content.operator
                    // A null operator is not treated as the current user, so it still triggers the
                    // close.
                    if (operator?.mine == true) continue
                    handleRoomClosedWhileFloating()
                    // Closing is handled at most once per batch, even when several notifications
                    // match.
                    break
                }
            }
        })
    }
    private object FloatingStayCollector : FlowCollector<Pair<Boolean, String>> {
        override suspend fun emit(value: Pair<Boolean, String>) {
            val (floatingOrRoom, curRoomId) = value
            if (floatingOrRoom && curRoomId.isNotEmpty()) {
                VoiceRoomManager.startFloatingRoomStayDurationReport(curRoomId)
            } else {
                VoiceRoomManager.stopFloatingRoomStayDurationReport()
            }
        }

    }
    private object ClaimReplyDecoder : (JsonElement) -> RoomFortuneClaimReply {
        override fun invoke(data: JsonElement): RoomFortuneClaimReply {
            return jsonUtil.decodeFromJsonElement(RoomFortuneClaimReply.serializer(), data)
        }
    }
    /**
     * 创建引擎
     */
    private suspend fun createEngineAsync(
        engine: VoiceRoomEngine,
        roomId: String,
        token: String,
        onVolumeChange: (Map<String, Float>) -> Unit,
        onSuccess: () -> Unit,
        onError: (Int) -> Unit
    ) = VoiceRoomManager.createEngineInner(
        engine,
        roomId,
        token,
        onVolumeChange,
        onSuccess,
        onError,
        {
            // This runs on a new IO scope that is not tied to the caller, so the token fetch never
            // blocks the engine callback. If the token is null or empty, no renewal is attempted.
            CoroutineScope(Dispatchers.IO).launch {
                val newToken = getZegoToken()?.data?.token
                if (newToken.isNullOrEmpty()) return@launch
                withContext(Dispatchers.Main) {
                    engine.renewToken(newToken, roomId)
                }
            }
        }
    )

    /**
     * 从服务器刷新聊天气泡装扮
     */
    private suspend fun refreshHostDress() {
        refreshChatBubbleDressFromServer()
    }

    /**
     * 主播等级提升处理：悬浮状态下暂存等级，否则弹出升级弹窗
     */
    private suspend fun handleHostLevelUp(
        level: Int,
        room: ChatRoom,
        account: AccountDetail
    ) {
        withContext(Dispatchers.Main) {
            hostGrowthLevelHint = level
            // The tick grows on every level-up, even a repeated level, so observers see a change
            // each time.
            hostLevelUpRefreshTick += 1
            if (showFloatingIcon) {
                // While floating, only the latest level is kept. An earlier pending level is
                // overwritten.
                pendingHostLevelUpLevel = level
            } else {
                showHostLevelUpDialog(level, room, account)
            }
        }
    }
}
