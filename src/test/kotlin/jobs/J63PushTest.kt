package jobs

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.i_know
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import app.AppRun
import business.home.HomePage
import business.im.WelbelioClient
import business.me.ClientServicePage
import business.message.conversation.member.MemberIMPage
import business.message.widget.MessageBannerManager
import com.welbelio.push.xiaomi.XiaomiPushReceiver
import com.xiaomi.mipush.sdk.MiPushMessage
import imlib.model.Operation
import java.net.URLEncoder
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
 * the app is not running. The launcher badge follows the messages tab's unread total (texts arriving together each count),
 * and reading a chat takes its count off; a row whose shown count lags its stored one catches up within the list's 30 s
 * refresh; a row's long-press menu shows its change at once.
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

    /**
     * Launcher badge and the 消息 tab's count: texts pushed through the gateway make the messages tab's unread total both;
     * each chat opened from the tab sends its read receipt and takes its count off, and no read count comes back (the
     * chat page's own row rewrite keeps the stored count).
     */
    @Test
    fun unreadMessagesSetTheLauncherBadgeAndReadingClearsIt() {
        run = AppRun(folder.newFolder("data"), compose).begin().signedIn(SIGNED_IN).launch()
            .settleUntil { topScreen is HomePage && gateway.received.any { it.second == Operation.Login } }
        listOf("a2" to SENDER, "a2" to SENDER, "a2" to SENDER, "a3" to OTHER, "a3" to OTHER, "a4" to THIRD).forEachIndexed { i, (id, name) ->
            run.pushText(6301uL + i.toULong(), id, name, "J63 unread $i")
            run.settleUntil { launcherBadge == i + 1 }
        }
        assertEquals(listOf(6, "6"), listOf(run.launcherBadge, run.tabCount("消息")))
        run.node(hasText("消息")).performClick()
        run.settleUntil(6000) { nodes(listed(THIRD)).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(run.printScreen(), run.nodes(run.listed("3")).fetchSemanticsNodes().isNotEmpty()) // SENDER's row count

        read(SENDER, "a2")
        run.settleUntil(5000) { launcherBadge == 3 }
        assertEquals(listOf(3, "3"), listOf(run.launcherBadge, run.tabCount("消息")))
        assertTrue(run.printScreen(), run.nodes(run.listed("3")).fetchSemanticsNodes().isEmpty())
        read(OTHER, "a3")
        run.settleUntil(5000) { launcherBadge == 1 }
        assertEquals(listOf(1, "1"), listOf(run.launcherBadge, run.tabCount("消息")))
        read(THIRD, "a4")
        run.settleUntil(5000) { launcherBadge == null }.settle(1000)
        assertEquals(listOf(null, null), listOf(run.launcherBadge, run.tabCount("消息")))
        assertEquals(listOf(0, 0, 0), WelbelioClient.runOrNull { config.conversationDB.getAllRecent(0) }?.map { it.unreadCount })
        run.settleUntil(5000) { MessageBannerManager.currentBanner == null } // the messages' in-app banner (2 s) leaves with this test
    }

    /** Four texts from one peer pushed back to back (each packet is stored in its own coroutine) count 4 on its row and the 消息 tab. */
    @Test
    fun textsArrivingTogetherAllCount() {
        run = AppRun(folder.newFolder("data"), compose).begin().signedIn(SIGNED_IN).launch()
            .settleUntil { topScreen is HomePage && gateway.received.any { it.second == Operation.Login } }
        repeat(4) { run.pushText(6331uL + it.toULong(), "a8", TOGETHER, "J63 together $it") }
        run.settleUntil { launcherBadge == 4 }.settle(1000)
        run.node(hasText("消息")).performClick()
        run.settleUntil(6000) { rowTexts(TOGETHER).isNotEmpty() }
        assertEquals(run.printScreen(), listOf(listOf("4"), "4"), listOf(run.rowTexts(TOGETHER).filter { it.toIntOrNull() != null }, run.tabCount("消息")))
        run.settleUntil(5000) { MessageBannerManager.currentBanner == null }
    }

    /**
     * Opens [name]'s chat from the messages tab as a user does, waits for its receipt (v1/chat/mark_read) and its info
     * (v1/relation/get_conversation, after which the page rewrites its row) and goes back.
     */
    private fun read(name: String, targetId: String) {
        run.openFromMessages(name).settleUntil { topScreen is MemberIMPage }.settle(500)
        val guide = hasText(run.text(Res.string.i_know)) // a first chat's chat-play guide, dismissed as a user does
        if (run.nodes(guide).fetchSemanticsNodes().isNotEmpty()) run.node(guide).performClick()
        val receipt = { run.backend.received.any { it.path == "v1/chat/mark_read" && it.body["target_id"] == targetId } &&
            run.backend.received.any { it.path == "v1/relation/get_conversation" && it.query["account_id"] == targetId } }
        run.settleUntil { receipt() }
        assertTrue("received ${run.backend.received.map { it.path }}", receipt())
        (run.top as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        run.settleUntil { topScreen is HomePage && nodes(listed(name)).fetchSemanticsNodes().isNotEmpty() }
    }

    /**
     * A row catches up with its stored count within the list's 30 s refresh: a late copy writes the stored count alone
     * (no observer hears of it), and the list re-reads its rows.
     */
    @Test
    fun aStaleRowShowsItsStoredCountAfterTheRefresh() {
        run = AppRun(folder.newFolder("data"), compose).begin().signedIn(SIGNED_IN).launch()
            .settleUntil { topScreen is HomePage && gateway.received.any { it.second == Operation.Login } }
        run.pushText(6311uL, "a63", STALE, "J63 stale row") // a peer that no other test writes to
        run.settleUntil { launcherBadge == 1 }
        run.node(hasText("消息")).performClick()
        val rowCount = { "1" in run.rowTexts(STALE) }
        run.settleUntil(6000) { rowCount() }
        mark(STALE, "标为已读")
        run.settleUntil { !rowCount() && tabCount("消息") == null }.settle(1000) // the mark's updates have all landed
        WelbelioClient.runOrNull { operateConversationDBSync { setUnreadCount(getAllRecent(0)!!.single { it.targetId == "a63" }.id, 1) } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30)) // the refresh's interval passes on the main clock
        run.settleUntil(5000) { rowCount() && tabCount("消息") == "1" }
        assertEquals(run.printScreen(), listOf(true, "1"), listOf(rowCount(), run.tabCount("消息")))
    }

    /**
     * The row's long-press menu: 标为未读 shows its count on the row and the 消息 tab at once, 置顶聊天 moves the bottom row
     * to the top, 删除该聊天 takes it off the list and its count off the tab.
     */
    @Test
    fun theRowMenuShowsItsChangeAtOnce() {
        run = AppRun(folder.newFolder("data"), compose).begin().signedIn(SIGNED_IN).launch()
            .settleUntil { topScreen is HomePage && gateway.received.any { it.second == Operation.Login } }
        listOf(LOWER, UPPER, UPPER).forEachIndexed { i, name ->
            run.pushText(6321uL + i.toULong(), if (name == LOWER) "a6" else "a7", name, "J63 menu $i")
            run.settleUntil { launcherBadge == i + 1 }
        }
        run.node(hasText("消息")).performClick()
        val lowerCount = { "1" in run.rowTexts(LOWER) }
        run.settleUntil(6000) { lowerCount() }
        mark(LOWER, "标为已读")
        run.settleUntil { !lowerCount() && tabCount("消息") == "2" }

        mark(LOWER, "标为未读")
        run.settleUntil(3000) { lowerCount() && tabCount("消息") == "3" }
        assertEquals(run.printScreen(), listOf(true, "3"), listOf(lowerCount(), run.tabCount("消息")))

        val top = { name: String -> run.node(run.listed(name)).fetchSemanticsNode().boundsInRoot.top }
        val above = { top(LOWER) < top(UPPER) }
        assertFalse(above())
        mark(LOWER, "置顶聊天")
        run.settleUntil(3000) { above() }
        assertTrue(run.printScreen(), above())

        mark(LOWER, "删除该聊天")
        val listed = { run.nodes(run.listed(LOWER)).fetchSemanticsNodes().isNotEmpty() }
        run.settleUntil(3000) { !listed() && tabCount("消息") == "2" }
        assertEquals(run.printScreen(), listOf(false, "2"), listOf(listed(), run.tabCount("消息")))
    }

    /** Long-presses [name]'s row on the messages tab and taps [option] in the menu it opens. */
    private fun mark(name: String, option: String) {
        run.node(run.listed(name)).performTouchInput { longClick() }
        run.settleUntil { nodes(hasText(option)).fetchSemanticsNodes().isNotEmpty() }
        run.node(hasText(option)).performClick()
    }

    private fun push(notifyId: Int, url: String) = MiPushMessage().apply { this.notifyId = notifyId; content = url }

    private fun postNotification(id: Int) {
        notifications.createNotificationChannel(NotificationChannel("push", "push", NotificationManager.IMPORTANCE_DEFAULT))
        notifications.notify(id, Notification.Builder(context, "push").setSmallIcon(android.R.drawable.ic_dialog_info).build())
        assertTrue(shadowOf(notifications).getNotification(id) != null)
    }

    private companion object {
        const val NOTIFY_ID = 7
        const val SENDER = "J63 sender"
        const val OTHER = "J63 other"
        const val THIRD = "J63 third"
        const val STALE = "J63 stale"
        const val LOWER = "J63 lower"
        const val UPPER = "J63 upper"
        const val TOGETHER = "J63 together"
        /** A push's forward link, as the backend sends it: the mediator's toPage key for customer service. */
        val PUSH_URL = "welbelio-dm://dm/forward?param=" + URLEncoder.encode("""{"toPage":"clientService"}""", "UTF-8")
    }
}
