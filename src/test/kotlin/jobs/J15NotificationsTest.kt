package jobs

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.me_mystory_thumbup
import and.composeapp.generated.resources.notification_feed_comment_mention_tab
import and.composeapp.generated.resources.notification_feed_pk_notification_content
import and.composeapp.generated.resources.notification_question_answer_text
import and.composeapp.generated.resources.question_send
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.AppRun
import app.DataFolder
import business.family.FamilyNotificationPage
import business.home.HomePage
import business.notification.FeedNotificationPage
import business.notification.MeetNotificationPage
import business.notification.OfficialSelectionNotificationPage
import business.notification.QuestionNotificationPage
import business.notification.StoryNotificationPage
import business.home.meetComment.MyMeetPage
import business.question.QuestionNotificationDetailPage
import business.notification.SystemNotificationPage
import business.notification.YuanFenSuDaNotificationPage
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
 * J15 Notification centres: notices arrive as IM pushes (op 112, persistent) and are stored; the main test:
 * system notices (content type 0) show their system conversation on the messages tab, counting each, and tapping it opens
 * SystemNotificationPage (MessagePage: targetType 10, sub-type 0), which lists the notice. The others:
 * the feed, Q&A, story and 缘分速达 centres.
 */
@RunWith(RobolectricTestRunner::class)
class J15NotificationsTest {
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
    fun aPushedSystemNoticeShowsInTheSystemCentre() {
        run = AppRun(DataFolder(folder.newFolder("data")).dir, compose).begin().signedIn(SIGNED_IN).launch()
            .settleUntil(10000) { topScreen is HomePage && gateway.received.any { it.second == Operation.Login } }
        assertTrue("gateway got ${run.gateway.received}", run.gateway.received.any { it.second == Operation.Login })

        // four notices pushed back to back, each packet stored in its own coroutine
        repeat(4) { run.pushNotice(9000uL + it.toULong(), 0, """{"content": "$NOTICE $it"}""") }
        run.settle(3000) // the notices arrive before the messages tab is first opened
        run.node(hasText("消息")).performClick()
        run.settleUntil(6000) { nodes(hasText(NOTICE, substring = true)).fetchSemanticsNodes().isNotEmpty() }
        // the centre's row and the tab count all four
        assertEquals(run.printScreen(), listOf(listOf("4"), "4"), listOf(run.rowTexts(NOTICE).filter { it.toIntOrNull() != null }, run.tabCount("消息")))

        run.nodes(hasText(NOTICE, substring = true))[0].performClick()
        run.settleUntil(5000) { topScreen is SystemNotificationPage && nodes(hasText(NOTICE, substring = true)).fetchSemanticsNodes().isNotEmpty() }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is SystemNotificationPage)
        assertTrue(run.printScreen(), run.nodes(hasText(NOTICE, substring = true)).fetchSemanticsNodes().isNotEmpty())
    }

    /**
     * A like on my post pushed by the gateway (content type 51, FeedLike) shows in the community tab's
     * notification centre (FeedNotificationPage, opened by CommunityPage's bell), with the liker's name.
     */
    @Test
    fun aPushedLikeShowsInTheFeedCentre() {
        run = AppRun(DataFolder(folder.newFolder("data")).dir, compose).begin().signedIn(SIGNED_IN).launch()
            .settleUntil(10000) { topScreen is HomePage && gateway.received.any { it.second == Operation.Login } }
        val like = """{"sender": {"id": "a2", "name": "$LIKER"}, "feed": {"id": "f1", "account_id": "a1", "content": "my post"}, "time": ${System.currentTimeMillis()}}"""
        run.pushNotice(9002uL, 51, like)
        // the likes tab also lists a PK vote (56, drawn as its PK card) and a like of my profile (57)
        val vote = like.replace("\"feed\"", "\"feed_pk\": {\"id\": \"k1\", \"content\": \"J15 option\"}, \"feed\"")
        run.pushNotice(9003uL, 56, vote)
        run.pushNotice(9004uL, 57, like.replace(LIKER, PROFILE_FAN))
        run.node(hasText("社区")).performClick()
        run.settle(500)
        run.toolbarMoreButton().performClick() // CommunityPage's bell: the clickable at the title bar's right end
        run.settleUntil(6000) { topScreen is FeedNotificationPage && nodes(hasText(LIKER)).fetchSemanticsNodes().isNotEmpty() }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}",
            run.topScreen is FeedNotificationPage && run.nodes(hasText(LIKER)).fetchSemanticsNodes().isNotEmpty())
        run.node(hasText(run.text(Res.string.notification_feed_pk_notification_content))).assertExists()
        run.node(hasText(PROFILE_FAN)).assertExists()
    }

    /** The 赞 chip on a comment notice (content type 50) in the feed centre's comments tab likes that comment: v1/feed/comment/like/add. */
    @Test
    fun theLikeChipOnACommentNoticeLikesTheComment() {
        run = AppRun(DataFolder(folder.newFolder("data")).dir, compose).begin().signedIn(SIGNED_IN).launch()
            .settleUntil(10000) { topScreen is HomePage && gateway.received.any { it.second == Operation.Login } }
        run.pushNotice(9005uL, 50, """{"sender": {"id": "a2", "name": "$FAN"}, "feed": {"id": "f1", "account_id": "a1", "content": "my post"}, "feed_comment": {"id": "c1", "content": "J15 comment"}, "time": ${System.currentTimeMillis()}}""")
        run.node(hasText("社区")).performClick()
        run.settle(500)
        run.toolbarMoreButton().performClick() // CommunityPage's bell
        run.settleUntil(6000) { topScreen is FeedNotificationPage }
        run.node(hasText(run.text(Res.string.notification_feed_comment_mention_tab))).performClick()
        run.settleUntil(6000) { nodes(hasText(run.text(Res.string.me_mystory_thumbup))).fetchSemanticsNodes().isNotEmpty() }
        run.node(hasText(run.text(Res.string.me_mystory_thumbup))).performClick()
        run.settleUntil(5000) { backend.received.any { it.path == "v1/feed/comment/like/add" } }
        assertEquals("requests: ${run.backend.received.map { it.path }}", "c1",
            run.backend.received.lastOrNull { it.path == "v1/feed/comment/like/add" }?.body?.get("comment_id"))
    }

    /**
     * Questions asked of me (content type 256, scene 7) show their row on the messages tab, counting each, which opens
     * the Q&A centre (QuestionNotificationPage, MessagePage: sub-type 7) listing them; the open one's answer button opens
     * QuestionNotificationDetailPage, and sending an answer posts v1/account/answer_question for that question. Left,
     * the centre counts nothing.
     */
    @Test
    fun aQuestionAskedOfMeIsAnswered() {
        run = AppRun(DataFolder(folder.newFolder("data")).dir, compose).begin().signedIn(SIGNED_IN).launch()
            .settleUntil(10000) { topScreen is HomePage && gateway.received.any { it.second == Operation.Login } }
        val question = """{"question_id": "q1", "question_content": "$QUESTION", "targets": [{"id": "a1", "name": "Tester"}],
            "sender": {"id": "a2", "name": "Asker"}, "time": ${System.currentTimeMillis()}}"""
        run.pushNotice(9005uL, 256, question.replace("\"q1\"", "\"q0\", \"answer_content\": \"yes\"")) // one answered earlier
        run.settle(1000)
        run.pushNotice(9003uL, 256, question)
        // The notices make the Q&A conversation (scene 7) on the messages tab; tapping it opens the centre.
        run.node(hasText("消息")).performClick()
        run.settleUntil(6000) { nodes(hasText(QUESTION, substring = true)).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(run.printScreen(), run.nodes(run.listed("2")).fetchSemanticsNodes().isNotEmpty())
        run.nodes(hasText(QUESTION, substring = true))[0].performClick()
        val answer = hasText(run.text(Res.string.notification_question_answer_text)) and hasClickAction()
        run.settleUntil(5000) { topScreen is QuestionNotificationPage && nodes(answer).fetchSemanticsNodes().isNotEmpty() }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is QuestionNotificationPage)

        run.nodes(answer)[0].performClick() // q1's (the newest lists first; the answered one's 查看 reads alike here)
        run.settleUntil(5000) { topScreen is QuestionNotificationDetailPage && nodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        run.node(hasSetTextAction()).performTextInput("J15 my answer")
        run.node(hasText(run.text(Res.string.question_send)) and hasClickAction()).performClick()
        run.settleUntil(4000) { backend.received.any { it.path == "v1/account/answer_question" } }
        val sent = run.backend.received.lastOrNull { it.path == "v1/account/answer_question" }?.rawBody
        assertTrue("sent: $sent", sent != null && sent.contains("\"question_id\":\"q1\"") && sent.contains("\"answer\":\"J15 my answer\""))
        repeat(2) { if (run.topScreen !is HomePage) (run.top as ComponentActivity).onBackPressedDispatcher.onBackPressed(); run.settle(1000) }
        // the centre's row (its texts: the question, its time, any count) and the tab show no count
        val row = run.rowTexts(QUESTION)
        assertTrue("row: $row", row.any { QUESTION in it } && row.none { it.toIntOrNull() != null })
        assertEquals(null, run.tabCount("消息"))
    }

    /**
     * A like on my story (content type 73, scene 9) makes the story conversation on the messages tab;
     * it opens StoryNotificationPage (MessagePage: sub-type 9), and tapping the notice opens the story
     * (MyMeetPage).
     */
    @Test
    fun aStoryLikeLeadsToTheStory() {
        run = AppRun(DataFolder(folder.newFolder("data")).dir, compose).begin().signedIn(SIGNED_IN).launch()
            .settleUntil(10000) { topScreen is HomePage && gateway.received.any { it.second == Operation.Login } }
        val like = """{"sender": {"id": "a2", "name": "$FAN"}, "target": {"id": "a1", "name": "Tester"}, "work_story": {"id": "w1", "author_id": "a1"}, "time": ${System.currentTimeMillis()}}"""
        run.pushNotice(9004uL, 73, like)
        run.node(hasText("消息")).performClick()
        run.settleUntil(6000) { nodes(hasText(FAN, substring = true)).fetchSemanticsNodes().isNotEmpty() }
        run.nodes(hasText(FAN, substring = true))[0].performClick()
        run.settleUntil(5000) { topScreen is StoryNotificationPage && nodes(hasText(FAN, substring = true)).fetchSemanticsNodes().isNotEmpty() }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is StoryNotificationPage)

        run.nodes(hasText(FAN, substring = true))[0].performClick()
        run.settleUntil(5000) { topScreen is MyMeetPage }
        assertTrue("top screen: ${run.topScreen}", run.topScreen is MyMeetPage)
    }

    /**
     * A notice of each centre that clears its count on leaving (缘分速达 265, official selection 263, meet like 70,
     * family removal 132: scenes 14, 13, 8, 15) counts 1 on its row on the messages tab (found by its summary), 4 on the
     * tab; each row opens its centre (MessagePage: sub-type = scene) listing the notice, and leaving each clears all counts.
     */
    @Test
    fun eachNoticeCentreIsReadOnLeavingIt() {
        run = AppRun(DataFolder(folder.newFolder("data")).dir, compose).begin().signedIn(SIGNED_IN).launch()
            .settleUntil(10000) { topScreen is HomePage && gateway.received.any { it.second == Operation.Login } }
        val now = System.currentTimeMillis()
        val centres = listOf( // content type, JSON, a text of the row's summary, the centre, a text it lists the notice by
            Centre(265, """{"type": 1, "questionId": "q1", "time": $now}""", YUAN_FEN_SU_DA, YuanFenSuDaNotificationPage::class.java, YUAN_FEN_SU_DA_QUESTION),
            Centre(263, """{"title": "$OFFICIAL"}""", OFFICIAL, OfficialSelectionNotificationPage::class.java),
            Centre(70, """{"sender": {"id": "a2", "name": "$FAN"}, "time": $now}""", FAN, MeetNotificationPage::class.java),
            Centre(132, """{"family_id": "f1", "member": {"id": "a3", "name": "J15 Member"}, "operator": {"id": "a2", "name": "$CHIEF"}, "time": $now}""",
                CHIEF, FamilyNotificationPage::class.java))
        centres.forEachIndexed { i, c -> run.pushNotice(9006uL + i.toULong(), c.type, c.json) }
        run.node(hasText("消息")).performClick()
        run.settleUntil(6000) { centres.all { c -> rowTexts(c.row).isNotEmpty() } }
        for (c in centres) assertEquals(c.row, listOf("1"), run.rowTexts(c.row).filter { it.toIntOrNull() != null })
        assertEquals("4", run.tabCount("消息"))

        for (c in centres) {
            run.nodes(hasText(c.row, substring = true))[0].performClick()
            val listed = { c.page.isInstance(run.topScreen) && run.nodes(hasText(c.shows, substring = true)).fetchSemanticsNodes().isNotEmpty() }
            run.settleUntil(5000) { listed() }
            assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", listed())
            (run.top as ComponentActivity).onBackPressedDispatcher.onBackPressed()
            run.settleUntil(5000) { topScreen is HomePage && rowTexts(c.row).let { row -> row.isNotEmpty() && row.none { it.toIntOrNull() != null } } }
        }
        for (c in centres) run.rowTexts(c.row).let { row -> assertTrue("row: $row", row.any { c.row in it } && row.none { it.toIntOrNull() != null }) }
        assertEquals(null, run.tabCount("消息"))
    }

    /**
     * A followed member whose name holds markup ("<b>", "&") starts a room (content type 361): the system centre's
     * notice shows the name as typed, before 开启派对【room】.
     */
    @Test
    fun aFollowedMembersRoomShowsTheirNameAsTyped() {
        run = AppRun(DataFolder(folder.newFolder("data")).dir, compose).begin().signedIn(SIGNED_IN).launch()
            .settleUntil(10000) { topScreen is HomePage && gateway.received.any { it.second == Operation.Login } }
        run.pushNotice(9010uL, 361, """{"room_id": "r1", "room_name": "J15 Room", "owner": {"id": "a2", "name": "$MARKUP_NAME"}}""")
        run.node(hasText("消息")).performClick()
        run.settleUntil(6000) { nodes(hasText(STARTS_ROOM, substring = true)).fetchSemanticsNodes().isNotEmpty() }
        run.nodes(hasText(STARTS_ROOM, substring = true))[0].performClick()
        run.settleUntil(5000) { topScreen is SystemNotificationPage && nodes(hasText(STARTS_ROOM, substring = true)).fetchSemanticsNodes().isNotEmpty() }
        // the notice's line may put a zero-width space after each '<' (unseen)
        val shown = run.nodes(hasText(STARTS_ROOM, substring = true)).fetchSemanticsNodes()
            .mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.firstOrNull()?.text?.replace("\u200B", "") }
        assertTrue("top screen: ${run.topScreen}, shown: $shown", run.topScreen is SystemNotificationPage && shown.any { "${MARKUP_NAME}开启派对【J15 Room】" in it })
    }

    private class Centre(val type: Int, val json: String, val row: String, val page: Class<*>, val shows: String = row)

    private companion object {
        const val FAN = "J15 Fan"
        const val OFFICIAL = "J15 official selection"
        const val CHIEF = "J15 Chief"
        /** A 缘分速达 question's summary on the messages tab (YuanFenSuDaContent), and its text in the centre. */
        const val YUAN_FEN_SU_DA = "你收到了一条缘分速递消息"
        const val YUAN_FEN_SU_DA_QUESTION = "收到一条来自咩星的提问，快来看看吧！"
        const val QUESTION = "J15 question for you?"
        const val LIKER = "J15 Liker"
        const val PROFILE_FAN = "J15 Profile Fan"
        const val NOTICE = "J15 system notice from the gateway"
        const val MARKUP_NAME = "J15 <b>Host</b> & Co"
        const val STARTS_ROOM = "开启派对"
    }
}
