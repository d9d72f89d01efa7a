/*
 * Supplies one notification by id from two sources, a live notification observer and a delayed
 * read from the local notification database. Both run in viewModelScope and write the same state
 * property, so whichever assigns last is what the page shows.
 */
package business.message.conversation.team

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import business.im.WelbelioClient
import imlib.core.event.observer.NotificationObserver
import imlib.model.bean.Notification
import imlib.model.content.UnsupportedNotificationContent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TeamNotificationDetailPageModel(val notificationId: ULong) : ViewModel() {

    /**
     * neverEqualPolicy makes every assignment notify readers, even when the same object is
     * assigned again. The placeholder carries UnsupportedNotificationContent so that the page
     * draws nothing yet.
     */
    var notification: Notification by mutableStateOf(
        value = Notification().apply {
            this.content = UnsupportedNotificationContent(-1, "")
        },
        policy = neverEqualPolicy()
    )

    init {
        viewModelScope.launch {
            WelbelioClient.await { imClient ->
                imClient.observeNotifications(object : NotificationObserver() {
                    override suspend fun onReceived(value: List<Notification>) {
                        for (notification in value) {
                            // Only the first notification in a batch whose id matches is taken,
                            // and the rest of the batch is ignored.
                            if (notification.id != notificationId) continue
                            this@TeamNotificationDetailPageModel.notification = notification
                            break
                        }
                    }
                })
            }
        }

        // 延时 300 毫秒后从本地数据库查询通知
        viewModelScope.launch(Dispatchers.IO) {
            // A notification delivered by the observer during this wait can be replaced afterward
            // by the database copy.
            delay(300L)
            WelbelioClient.runOrNull {
                val notification = config.notificationDB.getById(notificationId)
                // If the database has no entry for the id, the current value, whether the
                // placeholder or an observed notification, is left as it is.
                if (null == notification) return@runOrNull
                this@TeamNotificationDetailPageModel.notification = notification
            }
        }
    }

}
