package jobs

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.notification_friendship_agree
import android.os.Looper
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import app.AppRun
import app.DataFolder
import business.common.parseMediator
import business.find.MateCenterPage
import business.find.MatePermissionPage
import business.find.MatePublishPage
import business.find.MateSearchPage
import business.find.MateSquarePage
import business.home.HomePage
import business.notification.FriendshipNotificationPage
import business.picture.SelectPicturePage
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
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
import org.robolectric.shadows.ShadowToast
import imlib.model.Operation
import java.time.Duration
import kotlin.math.roundToInt

/**
 * J54 Find activity partners ("Mate"): MatePublishPage ("matePublish") posts a recruitment to
 * v1/play/partner/create; agreeing to a pushed mate request opens MateCenterPage with the new mate; without mates
 * it leads to MateSquarePage's list (v1/play/partner/list), whose search (MateSearchPage) asks
 * v1/play/partner/search for a typed tag and shows the partners it gets; a partner's apply button posts
 * partner_apply/submit.
 */
@RunWith(RobolectricTestRunner::class)
class J54MateTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @get:Rule
    val folder = TemporaryFolder()

    private lateinit var run: AppRun
    private lateinit var data: DataFolder

    @After
    fun stop() {
        if (::run.isInitialized) run.stop()
    }

    @Test
    fun publishesARecruitment() {
        // The mediator key "matePublish" opens MatePublishPage: pick a served tag, 下一步, write the declaration, publish.
        val data = DataFolder(folder.newFolder("data"))
            .answer("v1/play/partner/tag/list", """{"items": [{"content": "$TAG"}], "page_more": false}""")
        run = AppRun(data.dir, compose).begin().signedIn(SIGNED_IN).launch().settleUntil { topScreen is HomePage }
        parseMediator("and://matePublish")
        run.settleUntil { topScreen is MatePublishPage && nodes(hasText(TAG)).fetchSemanticsNodes().isNotEmpty() }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is MatePublishPage)

        run.node(hasText(TAG)).performClick()
        run.settle(300)
        run.node(hasText("下一步")).performClick()
        run.settleUntil(3000) { nodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        run.nodes(hasSetTextAction()).onLast().performTextInput(DECLARATION)
        run.settle(300)
        run.node(hasText("发布游戏搭子招募")).performClick()
        run.settleUntil(5000) { backend.received.any { it.path == "v1/play/partner/create" } }

        val body = Json.parseToJsonElement(run.backend.received.single { it.path == "v1/play/partner/create" }.rawBody.orEmpty()).jsonObject
        assertEquals("1", body["recruit_type"]?.jsonPrimitive?.content)
        assertEquals(TAG, body["labels"]?.jsonArray?.single()?.jsonObject?.get("content")?.jsonPrimitive?.content)
        assertEquals(DECLARATION, body["declaration"]?.jsonPrimitive?.content)
    }

    /** A picture picked on step 2 (its add tile → SelectPicturePage) is uploaded, and v1/play/partner/create carries its URL. */
    @Test
    fun aPickedPictureGoesOutWithTheRecruitment() {
        val data = DataFolder(folder.newFolder("data"))
            .answer("v1/play/partner/tag/list", """{"items": [{"content": "$TAG"}], "page_more": false}""").answer("v2/third/volcengine_sts_token", STS)
        gallery(picture(folder, 0x00ff00))
        run = AppRun(data.dir, compose).begin().signedIn(SIGNED_IN).launch().settleUntil { topScreen is HomePage }
        parseMediator("and://matePublish")
        run.settleUntil { topScreen is MatePublishPage && nodes(hasText(TAG)).fetchSemanticsNodes().isNotEmpty() }
        run.node(hasText(TAG)).performClick()
        run.settle(300)
        run.node(hasText("下一步")).performClick()
        run.settleUntil(3000) { nodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        run.clickableOfWidth(100..130).performClick() // the add-picture tile (a third of the grid)
        run.settleUntil(5000) { topScreen is SelectPicturePage }
        run.pickPictures(1)
        run.settleUntil(5000) { topScreen is MatePublishPage && nodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        run.nodes(hasSetTextAction()).onLast().performTextInput(DECLARATION)
        run.settle(300)
        run.node(hasText("发布游戏搭子招募")).performClick()
        run.settleUntil(15000) { backend.received.any { it.path == "v1/play/partner/create" } }

        val body = run.backend.received.singleOrNull { it.path == "v1/play/partner/create" }?.rawBody.orEmpty()
        assertEquals(run.storage.objects.keys.toString(), 1, run.storage.objects.size)
        assertTrue(body, body.contains("${run.storage.endpoint}/${run.storage.objects.keys.single()}"))
    }

    @Test
    fun agreeingAPushedRequestOpensTheCenter() {
        // The first mate (partner_account/list then holds one) opens MateCenterPage on that mate; its title bar's 玩法 explains the play.
        openCenterByAgreeing()
        val agree = run.backend.received.last { it.path == "v1/play/partner_apply/update_status" }
        assertEquals(mapOf("apply_id" to "ap1", "status" to "1"), agree.body.filterKeys { it != "reason" })
        run.node(hasText("玩法")).performClick()
        run.settleUntil(3000) { nodes(hasText("找搭子", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(run.printScreen(), run.nodes(hasText("找搭子", substring = true)).fetchSemanticsNodes().isNotEmpty())
    }

    /**
     * Choosing the second mate asks v1/play/partner_mission/all_by_account for that mate's tasks and shows them. (Only a
     * first mate opens the center; the second is listed by the time the center asks for its list.)
     */
    @Test
    fun choosingASecondMateLoadsItsTasks() {
        openCenterByAgreeing("""{"items": [{"id": "m2", "partner_account_id": "a2"}, {"id": "m3", "partner_account_id": "a3"}],
            "account_simple_info_map": {"a2": {"id": "a2", "name": "$MATE"}, "a3": {"id": "a3", "name": "$SECOND"}}, "page_more": false}""")
        run.settleUntil(3000) { backend.received.any { it.path == TASKS } }.settle(500)
        data.answer(TASKS, """{"missions": {"items": [{"id": "t1", "mission_text": "$TASK"}]}}""")
        run.node(hasText(SECOND)).performClick()
        run.settleUntil(5000) { nodes(hasText(TASK)).fetchSemanticsNodes().isNotEmpty() }

        assertTrue(run.backend.received.any { it.path == TASKS && it.query["partner_account_id"] == "a3" })
        assertTrue(run.printScreen(), run.nodes(hasText(TASK)).fetchSemanticsNodes().isNotEmpty())
    }

    /** A usage line without the mate's permission (未开启权限) asks the mate for it: a message goes out through the gateway. */
    @Test
    fun aLineWithoutPermissionAsksTheMate() {
        openCenterByAgreeing()
        val sent = run.gateway.received.count { it.second == Operation.SendMessage }
        run.nodes(hasText("未开启权限"))[0].performClick()
        run.settleUntil(5000) { gateway.received.count { it.second == Operation.SendMessage } > sent }

        assertTrue("gateway got ${run.gateway.received}", run.gateway.received.count { it.second == Operation.SendMessage } > sent)
        assertEquals("已向对方发送授权请求", ShadowToast.getTextOfLatestToast())
    }

    /** 权限设置 keeps each switch's choice: after 唤醒通知 is turned, 任务发布通知's update carries its new value. */
    @Test
    fun aSecondSwitchSendsTheFirstSwitchsChoice() {
        openCenterByAgreeing()
        run.node(hasText("权限设置")).performClick()
        run.settleUntil { topScreen is MatePermissionPage && nodes(hasText("任务发布通知")).fetchSemanticsNodes().isNotEmpty() }
        val update = "v1/play/partner_account/update_permissions"
        fun flip(title: String) {
            run.node(hasText(title)).performScrollTo()
            val y = run.node(hasText(title)).fetchSemanticsNode().boundsInRoot.center.y
            val switches = run.nodes(hasClickAction())
            val all = switches.fetchSemanticsNodes()
            val sent = run.backend.received.count { it.path == update }
            switches[all.indexOf(all.filter { (it.size.width / it.layoutInfo.density.density).roundToInt() == 44 }
                .minBy { kotlin.math.abs(it.boundsInRoot.center.y - y) })].performClick()
            run.settleUntil(5000) { backend.received.count { it.path == update } > sent }
        }
        fun wakeUp(i: Int) = Json.parseToJsonElement(run.backend.received.filter { it.path == update }[i].rawBody.orEmpty())
            .jsonObject["permissions"]?.jsonObject?.get("is_open_wake_up_notify")?.jsonPrimitive?.content
        flip("唤醒通知")
        flip("任务发布通知")
        assertEquals(wakeUp(0), wakeUp(1))
    }

    /**
     * The mate's 权限设置 → 解除搭子 (confirmed) empties the center; its hint opens MateSquarePage, whose first tab lists
     * v1/play/partner/list; the square's search icon opens MateSearchPage: a typed tag asks v1/play/partner/search with
     * label_text and shows the partners it gets, a row's apply button (a 66 dp image at its top end) posts
     * partner_apply/submit with the poster and the post, and a query of digits only searches a user id (uid), not a tag.
     */
    @Test
    fun withoutMatesTheCenterLeadsToTheSquareAndItsSearch() {
        openCenterByAgreeing()
        run.node(hasText("权限设置")).performClick()
        run.settleUntil { topScreen is MatePermissionPage }
        run.nodes(hasText("解除搭子")).onLast().performClick()
        run.settleUntil(3000) { nodes(hasText("确定")).fetchSemanticsNodes().isNotEmpty() }
        data.answer("v1/play/partner/list", PARTNERS).answer("v1/play/partner/search", PARTNERS)
        run.node(hasText("确定")).performClick()
        run.settleUntil { topScreen is MateCenterPage && nodes(hasText("还没有搭子，去搭子广场看看吧")).fetchSemanticsNodes().isNotEmpty() }

        run.node(hasText("还没有搭子，去搭子广场看看吧")).performClick()
        run.settleUntil { topScreen is MateSquarePage && nodes(hasText(DECLARATION, substring = true)).fetchSemanticsNodes().isNotEmpty() }
        assertTrue("top screen: ${run.topScreen}", run.topScreen is MateSquarePage)
        assertTrue(run.backend.received.any { it.path == "v1/play/partner/list" })
        assertTrue(run.printScreen(), run.nodes(hasText(DECLARATION, substring = true)).fetchSemanticsNodes().isNotEmpty())

        run.tapActionBeside("加搭子")
        run.settleUntil { topScreen is MateSearchPage }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is MateSearchPage)
        run.node(hasSetTextAction()).performTextInput("hiking")
        run.settleUntil(5000) { nodes(hasText(DECLARATION, substring = true)).fetchSemanticsNodes().isNotEmpty() }
        assertEquals("hiking", run.backend.received.last { it.path == "v1/play/partner/search" }.query["label_text"])
        assertTrue(run.printScreen(), run.nodes(hasText(DECLARATION, substring = true)).fetchSemanticsNodes().isNotEmpty())

        run.clickableOfWidth(66..66).performClick()
        run.settleUntil(5000) { backend.received.any { it.path == "v1/play/partner_apply/submit" } }
        val apply = run.backend.received.single { it.path == "v1/play/partner_apply/submit" }
        assertEquals("a2", apply.body["account_id"])
        assertEquals("p1", apply.body["partner_id"])

        run.node(hasSetTextAction()).performTextClearance()
        run.node(hasSetTextAction()).performTextInput("10086")
        run.settleUntil(4000) { backend.received.any { it.path == "v1/play/partner/search" && it.query["uid"] != null } }
        val search = run.backend.received.last { it.path == "v1/play/partner/search" }
        assertEquals("10086", search.query["uid"])
        assertTrue(search.query["label_text"] == null)
    }

    /** A pushed mate request the mate rejected (status 2, sender the mate, who acted) reads on the messages tab as theirs: TA拒绝了你的搭子请求. */
    @Test
    fun aRejectionByTheMateReadsAsTheirs() {
        data = DataFolder(folder.newFolder("data"))
        run = AppRun(data.dir, compose).begin().signedIn(SIGNED_IN).launch()
            .settleUntil { topScreen is HomePage && gateway.received.any { it.second == Operation.Login } }
        run.pushNotice(9151uL, 150, """{"apply_id": "ap2", "apply_time": ${System.currentTimeMillis()}, "status": 2,
            "sender": {"id": "a2", "name": "$MATE"}, "target": {"id": "a1", "name": "Tester"}}""")
        run.node(hasText("消息")).performClick()
        run.settleUntil(6000) { nodes(hasText("拒绝了", substring = true)).fetchSemanticsNodes().isNotEmpty() }

        val row = run.rowTexts("拒绝了")
        assertTrue("row: $row\n${run.printScreen()}", "TA拒绝了你的搭子请求" in row && row.none { "你拒绝了TA" in it })
    }

    /**
     * A mate request pushed by the gateway (content type 150, scene 3) makes the friendship row on the
     * messages tab; it opens FriendshipNotificationPage, whose agree button sends partner_apply/update_status
     * and, the list then holding one mate, opens MateCenterPage with that mate.
     */
    private fun openCenterByAgreeing(listedInCenter: String? = null) {
        data = DataFolder(folder.newFolder("data")).answer("v1/play/partner_account/list",
            """{"items": [{"partner_account_id": "a2"}], "account_simple_info_map": {"a2": {"id": "a2", "name": "$MATE"}}, "page_more": false}""")
        run = AppRun(data.dir, compose).begin().signedIn(SIGNED_IN).launch()
            .settleUntil { topScreen is HomePage && gateway.received.any { it.second == Operation.Login } }
        val apply = """{"apply_id": "ap1", "apply_time": ${System.currentTimeMillis()}, "status": 0,
            "sender": {"id": "a2", "name": "$MATE"}, "target": {"id": "a1", "name": "Tester"}}"""
        run.pushNotice(9150uL, 150, apply)
        run.node(hasText("消息")).performClick()
        run.settleUntil(6000) { nodes(hasText(MATE, substring = true)).fetchSemanticsNodes().isNotEmpty() }
        run.nodes(hasText(MATE, substring = true))[0].performClick()
        val agree = hasClickAction() and hasAnyChild(hasText(run.text(Res.string.notification_friendship_agree)))
        run.settleUntil { topScreen is FriendshipNotificationPage && nodes(agree).fetchSemanticsNodes().isNotEmpty() }
        run.node(agree).performClick()
        if (listedInCenter != null) {
            // the agreement has asked for the list (one mate) and opens the center, which asks again once it starts: it lists these
            val app = shadowOf(RuntimeEnvironment.getApplication())
            val end = System.currentTimeMillis() + 10000
            while (app.peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                Thread.sleep(20)
            }
            data.answer("v1/play/partner_account/list", listedInCenter)
        }
        run.settleUntil { topScreen is MateCenterPage && nodes(hasText(MATE)).fetchSemanticsNodes().isNotEmpty() }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is MateCenterPage && run.nodes(hasText(MATE)).fetchSemanticsNodes().isNotEmpty())
    }

    private companion object {
        const val MATE = "J54 new mate"
        const val SECOND = "J54 second mate"
        const val TASK = "J54 task for the second mate"
        const val TASKS = "v1/play/partner_mission/all_by_account"

        const val TAG = "J54 board games"

        const val DECLARATION = "J54 looking for a hiking partner"

        /** MateSquareListContainer: the item's author comes from account_simple_info_map. */
        const val PARTNERS = """
        {
          "items": [{"id": "p1", "account_id": "a2", "recruit_type": 1, "declaration": "$DECLARATION",
                     "labels": [{"content": "hiking"}]}],
          "account_simple_info_map": {"a2": {"id": "a2", "name": "Hiker"}},
          "next_page_token": "", "page_more": false
        }
        """
    }
}
