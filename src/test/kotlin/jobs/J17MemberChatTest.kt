package jobs

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.i_know
import androidx.activity.ComponentActivity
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
import imlib.model.content.MessageType
import imlib.model.proto.MemberProto
import imlib.model.proto.MessageProto
import imlib.model.proto.push.PushMessageProto
import imlib.model.bean.Message
import imlib.model.content.message.TextContent
import imlib.model.enumerate.MessageStatus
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

        // A first chat shows the chat-play entry guide over the page: dismissed as a user does.
        run.node(hasText(run.text(Res.string.i_know))).performClick()
        run.node(hasSetTextAction()).performTextInput(TEXT)
        run.node(hasText("发送")).performClick()
        run.settleUntil { gateway.received.any { it.second == Operation.SendMessage } }.settle(1000)

        assertTrue("gateway got ${run.gateway.received}", run.gateway.received.any { it.second == Operation.SendMessage })
        run.node(hasText(TEXT)).assertExists()
        val model = ViewModelProvider(run.top as ViewModelStoreOwner)[MemberIMPageModel::class.java]
        val sent = model.data.filterIsInstance<Message>().single { (it.content as? TextContent)?.content == TEXT }
        assertEquals(MessageStatus.SendSuccess, sent.status)
    }

    /**
     * A chat opened from the messages tab lists what is stored for it: a message Peer sent while no
     * chat was open, then, reopened after my reply, both, oldest first.
     */
    @OptIn(ExperimentalSerializationApi::class)
    @Test
    fun aChatOpenedFromTheListShowsItsEarlierMessages() {
        run = AppRun(DataFolder(folder.newFolder("data")).dir, compose).begin().signedIn(SIGNED_IN).launch()
            .settleUntil { topScreen is HomePage && gateway.received.any { it.second == Operation.Login } }
        val message = MessageProto(1701uL, 0, "a1", "a2", MessageType.TEXT, """{"content": "$EARLIER"}""", System.currentTimeMillis(),
            emptyMap(), 0, null, emptyList(), null, null, null, null)
        run.gateway.push("a1", Operation.PushMessage, ProtoBuf.encodeToByteArray(PushMessageProto.serializer(),
            PushMessageProto("a1", message, null, MemberProto("a2", PEER, null, null, emptyMap(), null), true, null, null, false,
                emptyList(), true, MemberProto("a1", "Tester", null, null, emptyMap(), null), null, null)))
        run.node(hasText("消息")).performClick()
        openFromList()
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.nodes(run.listed(EARLIER)).fetchSemanticsNodes().isNotEmpty())
        run.node(hasText(run.text(Res.string.i_know))).performClick() // the first chat's chat-play guide

        run.node(hasSetTextAction()).performTextInput(TEXT)
        run.node(hasText("发送")).performClick()
        run.settleUntil { gateway.received.any { it.second == Operation.SendMessage } }.settle(500)
        (run.top as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        run.settleUntil { topScreen is HomePage }
        openFromList()

        val top = { text: String -> run.node(run.listed(text)).fetchSemanticsNode().boundsInRoot.top }
        assertTrue(run.printScreen(), top(EARLIER) < top(TEXT))
    }

    private fun openFromList() {
        run.settleUntil(6000) { nodes(listed(PEER)).fetchSemanticsNodes().isNotEmpty() }
        run.node(run.listed(PEER)).performClick()
        run.settleUntil { topScreen is MemberIMPage && nodes(listed(EARLIER)).fetchSemanticsNodes().isNotEmpty() }
    }

    private companion object {
        const val EARLIER = "J17 earlier from Peer"
        const val PEER = "J17 Peer"
        const val TEXT = "J17 hello through the stand-in gateway"
    }
}
