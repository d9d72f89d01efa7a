/*
 * Refreshes the favorite emoji page when a batch of notifications holds a FENGKONG_REPORT_EMOJI
 * one. Only the first such notification in a batch is used. After a 500 ms pause, it logs, calls
 * startRefreshing and toasts that notification's summary on Main.
 */
package business.emoji.favorite

import imlib.core.event.observer.NotificationObserver
import imlib.model.bean.Notification
import imlib.model.content.INotificationContent
import imlib.model.content.NotificationType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import platform.util.log
import platform.util.toast

/**
 * 1.监听 非法表情状态的通知 ，然后刷新页面
 */
class FavoriteEmojiObserver(private val model: AddFavoriteEmojiPageViewModel) :
    NotificationObserver() {

    override suspend fun onReceived(data: List<Notification>) {
        data.firstOrNull { it.contentType == NotificationType.FENGKONG_REPORT_EMOJI }
            ?.also {
                delay(500)
                withContext(Dispatchers.Main) {
                    log(
                        "AddFavoriteEmojiPageViewModel",
                        "received Illegal Emoji notification, then refrsh Page####"
                    )
                    model.startRefreshing()
                    // The content is cast without a check, so content that is not an
                    // INotificationContent throws ClassCastException.
                    toast((it.content as INotificationContent).summary)
                }
            }
    }
}
