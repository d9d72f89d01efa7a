/*
 * Reacts to voice-call notifications by updating shared Compose state. A hang-up pops the current
 * screen, sending a message first only while anchorAccept is still 0. An add-time notice extends
 * the seconds left, and other notification types are ignored.
 */
package business.friendship

import androidx.compose.runtime.MutableState
import business.model.bean.Account
import imlib.core.event.observer.NotificationObserver
import imlib.model.bean.Notification
import imlib.model.content.NotificationType
import imlib.model.content.notification.VoiceCallAddTimeContent
import platform.pop

internal class VoiceChatNotificationObserver(
    private val anchorAccept: MutableState<Int>,
    private val isPrivateChat: Boolean,
    private val isCalled: Boolean,
    private val account: MutableState<Account?>,
    private val timeLeft: MutableState<Int>
) : NotificationObserver() {
    /**
     * Items are handled in order, so several add-time notices in one batch all add up.
     */
    override suspend fun onReceived(items: List<Notification>) = items.forEach { notification ->
        when (notification.contentType) {
            NotificationType.VOICE_CALL_HANG -> {
                if (anchorAccept.value == 0) sendMessage(
                    isPrivateChat,
                    isCalled,
                    account,
                    1
                )
                pop()
            }

            NotificationType.VOICE_CALL_ADD_TIME -> {
                // added time is given in minutes, the countdown runs in seconds
                timeLeft.value =
                    timeLeft.value + (notification.content as VoiceCallAddTimeContent).addTime * 60
            }
        }
    }
}
