package jobs

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.AppRun
import app.DataFolder
import business.account.model.singleton.AccountManager
import business.home.HomePage
import business.message.conversation.member.MemberIMPage
import business.message.conversation.member.MemberIMPageModel
import business.model.bean.Account
import imlib.model.Operation
import imlib.model.bean.Message
import imlib.model.content.message.TextContent
import imlib.model.enumerate.MessageStatus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * J17 Chat one-to-one: signed in, open the chat with an account (MemberIMPage.start, as the contact
 * lists do), type a text and tap 发送; the IM gateway gets a send (op 101) and acks it, and the
 * message shows, marked sent.
 */
@RunWith(RobolectricTestRunner::class)
class J17MemberChatTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @get:Rule
    val folder = TemporaryFolder()

    private lateinit var run: AppRun

    @After
    fun stop() {
        if (::run.isInitialized) run.stop()
    }

    @Test
    fun sendsATextThroughTheGateway() {
        val data = DataFolder(folder.newFolder("data"))
        run = AppRun(data.dir, compose).begin().signedIn(SIGNED_IN).launch().settleUntil { topScreen is HomePage }.settle(1000)
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is HomePage)

        val peer = Account().apply { id = "a2"; name = "Peer" }
        MemberIMPage.start(peer, AccountManager.account)
        run.settleUntil { topScreen is MemberIMPage }.settle(1000)
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is MemberIMPage)

        run.node(hasSetTextAction()).performTextInput(TEXT)
        run.node(hasText("发送")).performClick()
        run.settleUntil { gateway.received.any { it.second == Operation.SendMessage } }.settle(1000)

        assertTrue("gateway got ${run.gateway.received}", run.gateway.received.any { it.second == Operation.SendMessage })
        run.node(hasText(TEXT)).assertExists()
        val model = ViewModelProvider(run.top as ViewModelStoreOwner)[MemberIMPageModel::class.java]
        val sent = model.data.filterIsInstance<Message>().single { (it.content as? TextContent)?.content == TEXT }
        assertEquals(MessageStatus.SendSuccess, sent.status)
    }

    private companion object {
        const val TEXT = "J17 hello through the stand-in gateway"
    }
}
