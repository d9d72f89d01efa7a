package jobs

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import app.AppRun
import business.home.HomePage
import business.me.ClientServicePage
import business.message.widget.MessageBannerManager
import com.welbelio.push.xiaomi.XiaomiPushReceiver
import com.xiaomi.mipush.sdk.MiPushMessage
import imlib.model.Operation
import imlib.model.content.MessageType
import imlib.model.proto.MemberProto
import imlib.model.proto.MessageProto
import imlib.model.proto.push.PushMessageProto
import java.net.URLEncoder
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.protobuf.ProtoBuf
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * J63 Push: a vendor push's notification is tapped (XiaomiPushReceiver.onNotificationMessageClicked, as
 * the vendor SDK calls it); PushManagerWrapper cancels the notification and MainApp's scheme handler
 * opens the push's page — at once in a running signed-in app, or through MainActivity's splash when
 * the app is not running. The launcher badge follows the messages tab's unread total.
 */
@RunWith(RobolectricTestRunner::class)
class J63PushTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @get:Rule
    val folder = TemporaryFolder()

    private lateinit var run: AppRun

    private val context: Context get() = RuntimeEnvironment.getApplication()
    private val notifications get() = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    @After
    fun stop() {
        if (::run.isInitialized) run.stop()
    }

    @Test
    fun tappedPushOpensItsPageInTheRunningApp() {
        run = AppRun(folder.newFolder("data"), compose).begin().agreedPrivacy().signedIn(SIGNED_IN).launch()
            .settleUntil(10000) { topScreen is HomePage }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is HomePage)
        postNotification(NOTIFY_ID) // what the vendor SDK shows when the push arrives

        XiaomiPushReceiver().onNotificationMessageClicked(context, push(NOTIFY_ID, PUSH_URL))
        run.settleUntil(5000) { topScreen is ClientServicePage }

        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is ClientServicePage)
        assertTrue("notification still shown", shadowOf(notifications).getNotification(NOTIFY_ID) == null)
    }

    @Test
    fun tappedPushStartsTheAppAndOpensItsPageAfterTheSplash() {
        // nothing started yet: the scheme handler starts MainActivity with the url, and the splash keeps it
        run = AppRun(folder.newFolder("data"), compose).begin().agreedPrivacy().signedIn(SIGNED_IN)
        XiaomiPushReceiver().onNotificationMessageClicked(context, push(0, PUSH_URL))
        run.settleUntil(12000) { topScreen is ClientServicePage }

        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is ClientServicePage)
    }

    /** Launcher badge: a message pushed through the gateway makes the messages tab's unread total the badge (DefaultBadger's notification number on this device). */
    @OptIn(ExperimentalSerializationApi::class)
    @Test
    fun unreadMessageSetsTheLauncherBadge() {
        run = AppRun(folder.newFolder("data"), compose).begin().signedIn(SIGNED_IN).launch()
            .settleUntil { topScreen is HomePage && gateway.received.any { it.second == Operation.Login } }
        val message = MessageProto(6301uL, 0, "a1", "a2", MessageType.TEXT, """{"text": "J63 unread"}""", System.currentTimeMillis(),
            emptyMap(), 0, null, emptyList(), null, null, null, null)
        run.gateway.push("a1", Operation.PushMessage, ProtoBuf.encodeToByteArray(PushMessageProto.serializer(),
            PushMessageProto("a1", message, null, MemberProto("a2", "J63 sender", null, null, emptyMap(), null), true, null, null, false,
                emptyList(), true, MemberProto("a1", "Tester", null, null, emptyMap(), null), null, null)))
        run.settleUntil { shadowOf(notifications).getNotification(0)?.number == 1 }

        assertEquals(1, shadowOf(notifications).getNotification(0)?.number)
        run.settleUntil(5000) { MessageBannerManager.currentBanner == null } // the message's in-app banner (2 s) leaves with this test
    }

    private fun push(notifyId: Int, url: String) = MiPushMessage().apply { this.notifyId = notifyId; content = url }

    private fun postNotification(id: Int) {
        notifications.createNotificationChannel(NotificationChannel("push", "push", NotificationManager.IMPORTANCE_DEFAULT))
        notifications.notify(id, Notification.Builder(context, "push").setSmallIcon(android.R.drawable.ic_dialog_info).build())
        assertTrue(shadowOf(notifications).getNotification(id) != null)
    }

    private companion object {
        const val NOTIFY_ID = 7
        /** A push's forward link, as the backend sends it: the mediator's toPage key for customer service. */
        val PUSH_URL = "welbelio-dm://dm/forward?param=" + URLEncoder.encode("""{"toPage":"clientService"}""", "UTF-8")
    }
}
