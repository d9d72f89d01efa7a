/*
 * Watches IM notifications and reacts to each tavern match success that carries a target by
 * stopping pending match polling and applying the success on the main thread.
 */
package business.message.conversation.tavern

import androidx.compose.runtime.MutableState
import imlib.core.event.observer.NotificationObserver
import imlib.model.bean.Notification
import imlib.model.content.NotificationType
import imlib.model.content.notification.TavernMatchContent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class TavernMatchObserver(
    private val model: TavernPageModel,
    private val matchStartTime: MutableState<Long>,
) : NotificationObserver() {
    override suspend fun onReceived(items: List<Notification>) {
        // Notifications are handled in order, and other content types, content that is not
        // TavernMatchContent, or a null target are skipped.
        items.forEach { notification ->
            // 81: 酒馆匹配通知
            if (notification.contentType == NotificationType.TAVERN_MATCH_SUCCESS) {
                (notification.content as? TavernMatchContent)?.target?.let { target ->
                    withContext(Dispatchers.Main) {
                        // The polling job and in-flight flag are cleared before applyMatchSuccess,
                        // so it runs with no match attempt still recorded as pending, and the Main
                        // dispatcher keeps these model writes on the main thread.
                        model.matchPollingJob?.cancel()
                        model.matchPollingJob = null
                        model.matchStartInFlight = false
                        applyMatchSuccess(model, matchStartTime, target)
                    }
                }
            }
        }
    }
}
