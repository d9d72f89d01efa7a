package jobs

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.i_know
import and.composeapp.generated.resources.send
import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import app.AppRun
import app.DataFolder
import business.home.HomePage
import business.message.conversation.member.MemberIMPage
import imlib.model.Operation
import org.junit.After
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

    /** Reopened after my reply, the chat lists what is stored for it: both messages, oldest first. */
    @Test
    fun aChatOpenedFromTheListSendsATextAndShowsItsEarlierMessages() {
        run = AppRun(DataFolder(folder.newFolder("data")).dir, compose).begin().signedIn(SIGNED_IN).launch()
            .settleUntil { topScreen is HomePage && gateway.received.any { it.second == Operation.Login } }
        run.pushText(1701uL, "a2", PEER, EARLIER)
        openFromList()
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.nodes(run.listed(EARLIER)).fetchSemanticsNodes().isNotEmpty())
        run.node(hasText(run.text(Res.string.i_know))).performClick() // the first chat's chat-play guide

        run.node(hasSetTextAction()).performTextInput(TEXT)
        run.node(hasText(run.text(Res.string.send))).performClick()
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

    private fun openFromList() {
        run.openFromMessages(PEER).settleUntil { topScreen is MemberIMPage && nodes(listed(EARLIER)).fetchSemanticsNodes().isNotEmpty() }
    }

    private companion object {
        const val EARLIER = "J17 earlier from Peer"
        const val PEER = "J17 Peer"
        const val TEXT = "J17 hello through the stand-in gateway"
    }
}
