/*
 * Decides whether and how an incoming chat message alerts the user. A chain of early returns drops
 * silent messages, room messages, relation-bond invites handled in foreground, messages for the
 * open conversation and messages for hidden conversations. Foreground messages that remain get an
 * in-app banner or a system notification, plus optional vibration. Background messages get only a
 * system notification with generic text. The conversationId field is state set from outside and
 * suppresses alerts for the conversation it names.
 */
package imlib.core.processor

import business.im.WelbelioClient
import business.message.room.voice.model.singleton.VoiceRoomManager
import business.message.widget.MessageBannerManager

import imlib.extension.isHide
import imlib.model.bean.Conversation
import imlib.model.bean.Message

import imlib.model.enumerate.TargetType
import platform.isForeground
import platform.showNotification
import platform.vibrate
import platform.util.currentTrackedPageRoute
import platform.util.readBoolean

class MessageNotifier {
    companion object {
        private val BANNER_SKIP_ROUTES = setOf(
            "feedNotificationPage",
            "publishFeedPage",
            "voiceRoomIMPage",
            "voiceRoomTouristPage",
            "tavernPage",
            "tavernIMPage",
            "dollMachinePage",
            "createPlanetQuestionPage",
            "questionPlanetPage",
            "searchVoiceRoomPage",
            "memberIMPageContent",
            "contactPage",
            "searchPersonPage",
            "contactFriendSearchPage",
            "selectTeamPage",
            "myCoinsPage",
            "vipDetailPage",
            "MallPage",
            "MyCodexPage",
            "PropertyBagPage",
            "settingPage",
            "clientServicePage",
        )

        /**
         * Matching is by prefix, so a route like settingPageX is skipped too; an empty route never
         * skips, and homePage skips only while the home tab index is 2.
         */
        private fun shouldSkipBannerForRoute(route: String): Boolean {
            if (route.isEmpty()) return false
            if (route == "homePage" && MessageBannerManager.currentHomePageTab == 2) {
                return true
            }
            return BANNER_SKIP_ROUTES.any { route.startsWith(it) }
        }
    }

    /**
     * Null means no conversation is open, so the open-conversation check filters nothing.
     */
    var conversationId: String? = null

    fun notify(message: Message) {
        // 静默消息不通知
        if (message.extras?.get("transparent") == "1")
            return
        // targetType 为 2 的消息不通知
        if (message.targetType == TargetType.Room)
            return
        // A foreground invite taken by VoiceRoomManager may vibrate but never shows a banner or
        // notification.
        if (isForeground() && VoiceRoomManager.tryHandleRelationBondInviteMessage(message)) {
            if (readBoolean("KEY_IM_MSG_SHAKE_NOTIFICATION", true)) {
                vibrate()
            }
            return
        }
        // The computed id serves both the open-conversation check and the conversationDB lookup.
        val msgConversationId = Conversation.makeId(
            message.targetType, message.targetId, message.senderId, message.direction
        )
        // 当前会话不通知
        if (conversationId == msgConversationId)
            return
        // 静默会话不通知
        val client = WelbelioClient.getOrCreateClient("runOrNull")
        val conversation = client?.config?.conversationDB?.getById(msgConversationId)
        // If the client or the stored conversation is missing, isHide is null and the message
        // still alerts; only an explicit true suppresses it.
        val isHide = if (client != null && conversation != null) {
            conversation.isHide
        } else null
        if (isHide == true)
            return
        // Room messages have already returned, so 0 titles by sender, 1 by target name, and any
        // other type gets the fixed fallback.
        val title = when (message.targetType) {
            0 -> "与${message.senderName}的聊天"
            1 -> "${message.targetName} 中的聊天"
            else -> "达咩"
        }
        // In background the message text is replaced by a generic line.
        val content = if (isForeground()) {
            message.content.summary(message.direction)
        } else {
            "你收到了一条消息"
        }
        if (isForeground()) {
            val bannerNativeEnabled = readBoolean("KEY_IM_MSG_BANNER_NOTIFICATION", true)
            // A banner needs both the setting and an unskipped route; otherwise a system
            // notification is shown if push is enabled.
            val shouldSkipBanner = shouldSkipBannerForRoute(currentTrackedPageRoute)
            if (bannerNativeEnabled && !shouldSkipBanner) {
                MessageBannerManager.show(
                    MessageBannerManager.BannerData(
                        title = title,
                        messageContent = message.content.summary(message.direction),
                        senderName = message.senderName ?: "",
                        senderAvatar = message.senderAvatar,
                        conversationId = msgConversationId,
                        targetType = message.targetType
                    )
                )
            } else if (readBoolean("KEY_IM_MSG_PUSH", true)) {
                showNotification("chat", title, content)
            }
            // Vibration is checked separately, whichever alert was or was not shown.
            if (readBoolean("KEY_IM_MSG_SHAKE_NOTIFICATION", true)) {
                vibrate()
            }
        } else {
            if (readBoolean("KEY_IM_MSG_PUSH", true)) {
                showNotification("chat", title, content)
            }
        }
    }
}
