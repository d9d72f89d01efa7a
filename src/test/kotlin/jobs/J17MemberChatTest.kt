package jobs

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_menu_del
import and.composeapp.generated.resources.common_unsupported_content
import and.composeapp.generated.resources.i_know
import and.composeapp.generated.resources.send
import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import app.AppRun
import app.DataFolder
import business.home.HomePage
import business.message.conversation.member.MemberIMPage
import imlib.model.Operation
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * J17 Chat one-to-one: signed in, a message Peer sent puts the chat on the messages tab, whose row opens it
 * (MemberIMPage) with that message; a typed text and the send button send it through the IM gateway (op 101), which acks it, and
 * it shows, marked sent.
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

    /** Signed in, Peer (no friend of mine) sends me [EARLIER]; the messages tab's row opens the chat, past its chat-play guide. */
    private fun openChat() {
        run = AppRun(DataFolder(folder.newFolder("data")).dir, compose).begin().signedIn(SIGNED_IN).launch()
            .settleUntil { topScreen is HomePage && gateway.received.any { it.second == Operation.Login } }
        run.pushText(1701uL, "a2", PEER, EARLIER)
        openFromList()
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.nodes(run.listed(EARLIER)).fetchSemanticsNodes().isNotEmpty())
        run.node(hasText(run.text(Res.string.i_know))).performClick() // the first chat's chat-play guide
    }

    /** Types [text] and taps send, until it is listed. */
    private fun send(text: String) {
        run.node(hasSetTextAction()).performTextInput(text)
        run.node(hasText(run.text(Res.string.send))).performClick()
        run.settleUntil { nodes(listed(text)).fetchSemanticsNodes().isNotEmpty() }.settle(300)
    }

    /** Reopened after my reply, the chat lists what is stored for it: both messages, oldest first. */
    @Test
    fun aChatOpenedFromTheListSendsATextAndShowsItsEarlierMessages() {
        openChat()

        send(TEXT)
        run.settleUntil { gateway.received.any { it.second == Operation.SendMessage } }.settle(1000)
        assertTrue("gateway got ${run.gateway.received}", run.gateway.received.any { it.second == Operation.SendMessage })
        // marked sent: left of the text, in its line, neither the sending spinner nor the failed text's resend icon
        val sent = run.node(run.listed(TEXT)).fetchSemanticsNode().boundsInRoot
        val marks = run.nodes(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate) or hasClickAction()).fetchSemanticsNodes()
            .filter { it.boundsInRoot.right <= sent.left && it.boundsInRoot.center.y in sent.top..sent.bottom }
        assertTrue(run.printScreen(), marks.isEmpty())
        (run.top as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        run.settleUntil { topScreen is HomePage }
        openFromList()

        val top = { text: String -> run.node(run.listed(text)).fetchSemanticsNode().boundsInRoot.top }
        assertTrue(run.printScreen(), top(EARLIER) < top(TEXT))
    }

    /**
     * Not yet friends, I can send Peer three messages after their last: the fourth stays on the phone, marked failed, with
     * the notice that says so (mockSendFailureThenReply); once Peer replies, the next one goes out.
     */
    @Test
    fun aStrangersFourthMessageWaitsForThePeersReply() {
        openChat()
        (1..4).forEach { send("J17 note $it") }
        val sent = { run.gateway.received.count { it.second == Operation.SendMessage } }
        run.settle(1000)
        assertEquals(3, sent())
        assertTrue(run.printScreen(), run.nodes(run.listed(LIMIT)).fetchSemanticsNodes().isNotEmpty())

        run.pushText(1702uL, "a2", PEER, "J17 reply")
        run.settleUntil { nodes(listed("J17 reply")).fetchSemanticsNodes().isNotEmpty() }
        send("J17 note 5")
        run.settleUntil { sent() == 4 }
        assertEquals(4, sent())
    }

    /** A long press on the text I just sent opens the chat's menu, whose 删除 takes it off the list; it stays gone once the chat is left and reopened. */
    @Test
    fun aLongPressedTextOfMineIsDeleted() {
        openChat()
        send(TEXT)
        run.settleUntil { gateway.received.any { it.second == Operation.SendMessage } }.settle(1000) // acked
        run.node(run.listed(TEXT)).performTouchInput { longClick() }
        run.settle(500)
        run.node(hasText(run.text(Res.string.common_menu_del))).performClick()
        run.settle(500)

        assertTrue(run.printScreen(), run.nodes(run.listed(TEXT)).fetchSemanticsNodes().isEmpty())
        assertTrue(run.printScreen(), run.nodes(run.listed(EARLIER)).fetchSemanticsNodes().isNotEmpty())
        (run.top as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        run.settleUntil { topScreen is HomePage }
        openFromList()
        run.settle(1000) // the database load after the cached first screen
        assertTrue(run.printScreen(), run.nodes(run.listed(TEXT)).fetchSemanticsNodes().isEmpty())
    }

    /** A text of mine that starts with "{" still reads as that text, not as unsupported content, once the chat is left and reopened. */
    @Test
    fun aTextStartingWithABraceReadsBackAfterReopening() {
        openChat()
        send(BRACE)
        run.settleUntil { gateway.received.any { it.second == Operation.SendMessage } }.settle(1000) // acked
        (run.top as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        run.settleUntil { topScreen is HomePage }
        openFromList()
        run.settle(1000) // the database load after the cached first screen

        assertTrue(run.printScreen(), run.nodes(run.listed(BRACE)).fetchSemanticsNodes().isNotEmpty())
        assertTrue(run.printScreen(), run.nodes(hasText(run.text(Res.string.common_unsupported_content))).fetchSemanticsNodes().isEmpty())
    }

    private fun openFromList() {
        run.openFromMessages(PEER).settleUntil { topScreen is MemberIMPage && nodes(listed(EARLIER)).fetchSemanticsNodes().isNotEmpty() }
    }

    private companion object {
        const val EARLIER = "J17 earlier from Peer"
        const val PEER = "J17 Peer"
        const val TEXT = "J17 hello through the stand-in gateway"
        const val LIMIT = "对方未回复你之前只能发送3条消息"
        const val BRACE = "{J17 brace}"
    }
}
