package jobs

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.finish
import and.composeapp.generated.resources.i_know
import and.composeapp.generated.resources.msg_menu_report
import and.composeapp.generated.resources.report_chat_evidence_text
import and.composeapp.generated.resources.report_name
import and.composeapp.generated.resources.report_reason_type_unhealthy
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import app.AppRun
import app.DataFolder
import business.home.HomePage
import business.message.conversation.MessageMoreMenuPage
import business.message.conversation.member.MemberIMPage
import business.picture.SelectPicturePage
import business.report.MsgReportDetailPage
import business.report.ReportPage
import host.StandInBackend
import imlib.model.Operation
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * J52 Report an account: ReportPage lists the reasons; one opens MsgReportDetailPage, where a
 * picture is required. The picture goes up to the object storage first (STS credentials from the
 * backend, the object to its stand-in); v1/fengkong/report_account/create then carries its URL.
 */
@RunWith(RobolectricTestRunner::class)
class J52ReportTest {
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
    fun aReportIsSentWithItsUploadedPicture() {
        val data = DataFolder(folder.newFolder("data")).answer("v2/third/volcengine_sts_token", STS).answer("v4/feed/list_recommend", FEED)
        run = AppRun(data.dir, compose).begin().agreedPrivacy().signedIn(SIGNED_IN).launch()
            .settleUntil(10000) { topScreen is HomePage }
        data.answer("v1/account/profile", """{"account": {"id": "a2", "name": "$NAME"}, "is_follow": false}""") // now: the start-up's profile stays a1's
        run.tapAvatarOf("Poster", NAME) // → the person page
        // its title bar's more icon → 举报 in the sheet (community/PersonMain.kt showPersonMoreMenu)
        run.tapActionBeside(NAME)
        run.settleUntil(3000) { nodes(hasText("举报")).fetchSemanticsNodes().isNotEmpty() }
        run.node(hasText("举报")).performClick()
        pickReason()
        val report = submitWithPicture()

        val key = run.storage.objects.keys.single()
        assertTrue("$key in $report", report.toString().contains("${run.storage.endpoint}/$key"))
    }

    /**
     * A chat's ··· → 举报: its chat evidence opens the chat for picking; two of the peer's messages picked, 完成 hands them
     * back, and the report carries them with its picture.
     */
    @Test
    fun aChatReportCarriesTwoPickedMessages() {
        val data = DataFolder(folder.newFolder("data")).answer("v2/third/volcengine_sts_token", STS)
        run = AppRun(data.dir, compose).begin().agreedPrivacy().signedIn(SIGNED_IN).launch()
            .settleUntil { topScreen is HomePage && gateway.received.any { it.second == Operation.Login } }
        run.pushText(5201uL, "a2", NAME, FIRST)
        run.pushText(5202uL, "a2", NAME, SECOND)
        run.openFromMessages(NAME).settleUntil { topScreen is MemberIMPage && nodes(hasText(text(Res.string.i_know))).fetchSemanticsNodes().isNotEmpty() }
        run.node(hasText(run.text(Res.string.i_know))).performClick() // the chat-play guide
        run.settleUntil { nodes(hasText(NAME)).fetchSemanticsNodes().size == 1 } // the title only: the in-app banner over it has gone
        run.node(hasText("···")).performClick()
        run.settleUntil { topScreen is MessageMoreMenuPage && nodes(hasText(text(Res.string.msg_menu_report))).fetchSemanticsNodes().isNotEmpty() }
        run.node(hasText(run.text(Res.string.msg_menu_report))).performClick()
        pickReason()
        run.node(hasText(run.text(Res.string.report_chat_evidence_text))).performClick()
        run.settleUntil { topScreen is MemberIMPage && nodes(listed(SECOND)).fetchSemanticsNodes().isNotEmpty() }
        run.node(run.listed(FIRST)).performClick()
        run.node(run.listed(SECOND)).performClick()
        run.node(hasText(run.text(Res.string.finish))).performClick()
        run.settleUntil { topScreen is MsgReportDetailPage && nodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        val report = submitWithPicture()

        assertTrue("$report", report.toString().contains(FIRST) && report.toString().contains(SECOND))
    }

    /** ReportPage's first 不健康 reason, until MsgReportDetailPage shows. */
    private fun pickReason() {
        run.settleUntil(5000) { topScreen is ReportPage }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is ReportPage)
        run.settle(500)
        run.nodes(hasClickAction() and hasAnyDescendant(hasText(run.text(Res.string.report_reason_type_unhealthy)))).onFirst().performClick()
        run.settleUntil(5000) { topScreen is MsgReportDetailPage }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is MsgReportDetailPage)
    }

    /** On MsgReportDetailPage: a description, a picture from the gallery (SelectPics' "+" tile), then 举报; the request it sends. */
    private fun submitWithPicture(): StandInBackend.Received? {
        run.node(hasSetTextAction()).performTextInput("J52 rude messages")
        gallery(picture(folder, 0xffff00))
        run.node(hasClickAction() and hasAnyDescendant(hasText("+"))).performClick()
        run.settleUntil(5000) { topScreen is SelectPicturePage }
        run.pickPictures(1)
        run.settleUntil(5000) { topScreen is MsgReportDetailPage && nodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        run.settle(300)
        run.nodes(hasText(run.text(Res.string.report_name))).onLast().performClick()
        run.settleUntil(10000) { backend.received.any { it.path == "v1/fengkong/report_account/create" } }
        return run.backend.received.firstOrNull { it.path == "v1/fengkong/report_account/create" }
    }

    private companion object {
        const val NAME = "J52 Peer"
        const val FIRST = "J52 you are a fool"
        const val SECOND = "J52 and ugly"

        /** One recommended post by a2 (the author must be in account_simple_info_map, or transform drops it). */
        const val FEED = """
        {"items": [{"feed_content": {"id": "f1", "account_id": "a2", "content": "J52 post", "time": {"created_at": 1765800000000}}}],
         "account_simple_info_map": {"a2": {"id": "a2", "name": "Poster"}}, "next_page_token": "", "page_more": false}
        """
    }
}
