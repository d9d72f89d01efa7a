package imlib.core.persistence

import imlib.IMConfig
import imlib.core.database.DispatchOption
import imlib.core.database.model.entity.ConversationColumns
import imlib.model.bean.Conversation
import imlib.model.bean.ConversationColumnValues
import imlib.model.bean.Misc
import imlib.model.bean.Notification

/**
 * Stores notifications and keeps the misc conversation of each scene (the notification centres'
 * entries in the conversation list) in step: a new notification adds an unread and becomes the
 * preview.
 */
class NotificationPersistence {

    /**
     * True when the notification was not stored before; only then does its misc conversation
     * change.
     */
    suspend fun persistPushNotification(config: IMConfig, notification: Notification): Boolean {
        val fresh = config.notificationDB.insert(notification)
        if (fresh) {
            updateMiscConversation(config, notification)
        }
        return fresh
    }

    /**
     * One answer per notification, in order, as persistPushNotification gives for one.
     */
    suspend fun persistSyncNotifications(config: IMConfig, notifications: List<Notification>): List<Boolean> {
        val freshList = config.notificationDB.insert(notifications)
        notifications.forEachIndexed { index, notification ->
            if (freshList.getOrElse(index) { false }) {
                updateMiscConversation(config, notification)
            }
        }
        return freshList
    }

    suspend fun persistMockNotification(config: IMConfig, notification: Notification) {
        persistPushNotification(config, notification)
    }

    /**
     * Takes the scene's newest stored notification as its conversation's summary and time (or
     * clears the summary when none is left), and publishes the change.
     */
    suspend fun refreshMiscConversationPreview(config: IMConfig, scene: Int) {
        val conversationId = Conversation.makeMiscId(Misc.create(scene).id)
        val conversation = config.conversationDB.getById(conversationId) ?: return
        val latest = config.notificationDB.getAllByScene(scene, 1, 0)?.firstOrNull()
        conversation.summary = latest?.summary
        latest?.let { conversation.time = it.createTime }
        config.conversationDB.update(conversation)
        config.conversationColumnValuesDispatcher.emit(
            ConversationColumnValues(
                conversationId,
                arrayOf(ConversationColumns.summary(conversation.summary), ConversationColumns.time(conversation.time))
            )
        )
    }

    suspend fun refreshAllMiscConversationPreviews(config: IMConfig) {
        MISC_SCENES.forEach { scene ->
            if (config.miscConversationCreator.shouldCreateConversation(scene)) {
                refreshMiscConversationPreview(config, scene)
            }
        }
    }

    /**
     * Reads, counts and writes the conversation in one transaction: notifications handled at the
     * same time each add their unread.
     */
    private fun updateMiscConversation(config: IMConfig, notification: Notification) {
        val scene = notification.scene
        val creator = config.miscConversationCreator
        if (!creator.shouldCreateConversation(scene)) return
        val conversationId = Conversation.makeMiscId(Misc.create(scene).id)
        val conversation = config.modelDatabase.transactionWithResult {
            config.conversationDB.getById(conversationId)?.also {
                creator.updateConversation(scene, it, notification)
                config.conversationDB.update(it)
                config.conversationDB.setUnreadCount(conversationId, it.unreadCount)
            } ?: creator.createConversation(scene, notification).also {
                config.conversationDB.insert(it)
            }
        } ?: return
        config.conversationDispatcher.dispatchReceived(conversation, DispatchOption.Buffered)
    }

    companion object {
        /**
         * The scenes MiscConversationCreator makes conversations for (7 through the app's extension).
         */
        private val MISC_SCENES = listOf(0, 2, 3, 4, 6, 7, 8, 9, 13, 14, 15)
    }
}
