/*
 * Drives the relationship-bond screens end to end under Robolectric. Each test fills its own
 * DataFolder with canned replies keyed by API path and starts a signed-in AppRun. openMyRelation
 * then walks from HomePage into MyRelationPage, and the test taps texts and waits with settleUntil
 * for the expected screen or request. Assertions read run.backend.received, the requests the app
 * sent, and check their query or form fields and how many there were. The run field is assigned
 * only inside openMyRelation, so stop must check whether it was ever set.
 */
package jobs

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.my_relation
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToIndex
import app.AppRun
import app.DataFolder
import business.community.relation.MyRelationPage
import business.community.relation.RelationBondRankPage
import business.community.relation.RelationRecordsPage
import business.community.relation.RelationSpacePage
import business.home.HomePage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * J43 Relationship bonds: the Me tab's "我的关系" opens MyRelationPage, whose CP card shows the
 * partner v1/relation_bond/home serves; tapping the card opens that bond's RelationSpacePage, which
 * asks v1/relation_bond/detail for it and shows the partner, and links the bonds' ranking.
 */
@RunWith(RobolectricTestRunner::class)
class J43RelationBondsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @get:Rule
    val folder = TemporaryFolder()

    private lateinit var run: AppRun

    /**
     * Guarded by isInitialized because a test that fails before openMyRelation assigns run has
     * nothing to stop.
     */
    @After
    fun stop() {
        if (::run.isInitialized) run.stop()
    }

    /** The space links its ranking ("查看关系榜" → RelationBondRankPage), which shows the pairs v1/relation_bond/rank serves. */
    @Test
    fun myCpBondOpensItsSpaceAndItsRanking() {
        // The home and detail replies embed the same BOND, so both MyRelationPage's card and the
        // space show PARTNER, and b1 is the bond id the detail request must carry.
        val data = DataFolder(folder.newFolder("data"))
            .answer("v1/relation_bond/home", """{"cp_slot": {"slot_type": 1, "empty": false, "bond": $BOND}}""")
            .answer("v1/relation_bond/detail", """{"bond": $BOND}""")
            .answer("v1/relation_bond/rank", """{"period": 1, "items": [{"rank": 1, "bond_id": "b9", "bond_type": 1, "accounts": [{"id": "a5", "name": "$RANKED"}, {"id": "a6", "name": "J43 Other"}]}]}""")
        openMyRelation(data)
        // Waiting for the partner's name, not just the screen, means the home reply has been
        // decoded and drawn before the card is tapped.
        run.settleUntil(6000) { nodes(hasText(PARTNER)).fetchSemanticsNodes().isNotEmpty() }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is MyRelationPage)

        run.node(hasText("CP关系")).performClick()
        run.settleUntil(6000) { topScreen is RelationSpacePage && listOf(PARTNER, "查看关系榜").all { nodes(hasText(it)).fetchSemanticsNodes().isNotEmpty() } }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is RelationSpacePage)
        // Checks the last detail request's query: the space asks for the bond it was opened with,
        // b1 from BOND.
        assertEquals("b1", run.backend.received.last { it.path == "v1/relation_bond/detail" }.query["bond_id"])
        assertTrue(run.printScreen(), run.nodes(hasText(PARTNER)).fetchSemanticsNodes().isNotEmpty())

        // performScrollTo brings the link into view before the click.
        run.node(hasText("查看关系榜")).performScrollTo().performClick()
        // RANKED is matched as a substring, so the check holds whether the name stands alone or
        // inside a longer row text.
        run.settleUntil(6000) { topScreen is RelationBondRankPage && nodes(hasText(RANKED, substring = true)).fetchSemanticsNodes().isNotEmpty() }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}",
            run.topScreen is RelationBondRankPage && run.nodes(hasText(RANKED, substring = true)).fetchSemanticsNodes().isNotEmpty())
    }

    /**
     * MyRelationPage's more menu (its title bar's image action): 关系记录 opens RelationRecordsPage, whose first
     * tab shows an invitation I received; "接受邀请" sends v1/relation_bond/invite/agree for it.
     */
    @Test
    fun acceptsAReceivedInvitation() {
        // The invite_id i1 here is the value the agree request is checked for at the end of the
        // test.
        val invite = """{"invite_id": "i1", "bond_type": 2, "bond_type_name": "挚友", "status": 0, "peer": {"id": "a2", "name": "$INVITER"}, "can_accept": true, "can_reject": true}"""
        val data = DataFolder(folder.newFolder("data"))
            .answer("v1/relation_bond/invite/records", """{"items": [$invite]}""")
            .answer("v1/relation_bond/invite/agree", """{"bond_id": "b2"}""")
        openMyRelation(data)
        // Finds the title bar's image action next to the MyRelationPage title, which opens the
        // more menu.
        run.tapActionBeside(run.text(Res.string.my_relation))
        run.settleUntil(4000) { nodes(hasText("关系记录")).fetchSemanticsNodes().isNotEmpty() }
        run.node(hasText("关系记录")).performClick()
        run.settleUntil(6000) { topScreen is RelationRecordsPage && nodes(hasText("接受邀请")).fetchSemanticsNodes().isNotEmpty() }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.nodes(hasText(INVITER)).fetchSemanticsNodes().isNotEmpty())

        run.node(hasText("接受邀请")).performScrollTo().performClick()
        run.settleUntil(4000) { backend.received.any { it.path == "v1/relation_bond/invite/agree" } }
        val agree = run.backend.received.lastOrNull { it.path == "v1/relation_bond/invite/agree" }
        // Query and body are merged so the check holds however the field is sent; with no request,
        // agree is null and the message shows it.
        assertEquals("agree: $agree", "i1", agree?.let { it.query + it.body }?.get("invite_id"))
    }

    /**
     * The empty CP slot's "选择好友" opens the friend picker on my mutual follows; a failed next page
     * (v1/relation/follow_account/list_follow_each_other refused) is asked for once, not again and again.
     */
    @Test
    fun aFailedFriendPageIsNotAskedForAgainAndAgain() {
        val path = "v1/relation/follow_account/list_follow_each_other"
        // Thirty items, fl1 to fl30, plus next_page_token n2 make a first page that promises
        // another; joinToString's default comma separator keeps the items a valid JSON array.
        val items = (1..30).joinToString { """{"id": "fl$it", "self_account_id": "a1", "target_account_id": "t$it"}""" }
        val data = DataFolder(folder.newFolder("data"))
            .answer("v1/relation_bond/home", """{"cp_slot": {"slot_type": 1, "empty": true}}""")
            .answer("v1/relation_bond/config", """{"tokens": [{"product_id": "p1", "name": "J43 token", "bond_type": 1, "own_count": 1}]}""")
            .answer(path, """{"items": [$items], "next_page_token": "n2"}""")
        openMyRelation(data)
        run.settleUntil(6000) { nodes(hasText("CP关系")).fetchSemanticsNodes().isNotEmpty() }
        run.node(hasText("CP关系")).performClick()
        // The trailing settle(500) gives the slot's sheet extra time after config arrives before
        // 选择好友 is tapped.
        run.settleUntil(4000) { backend.received.any { it.path == "v1/relation_bond/config" } && nodes(hasText("选择好友")).fetchSemanticsNodes().isNotEmpty() }.settle(500)
        run.node(hasText("选择好友")).performClick()
        run.settleUntil(4000) { backend.received.any { it.path == path } }.settle(1000)
        // Exactly one list request so far: the first page, before any scrolling.
        assertEquals(1, run.backend.received.count { it.path == path })

        // Registered only after the first page was served, so only the later next-page request
        // meets the 30001 refusal.
        DataFolder(run.data).answer("$path.error", """{"code": 30001, "msg": "J43 refused"}""")
        // Scrolling the last scrollable list to index 29, the thirtieth friend, reaches the end of
        // the page and asks for the page after n2.
        run.nodes(hasScrollToIndexAction()).onLast().performScrollToIndex(29)
        run.settle(3000)
        // Two means the refused page was asked for once in those 3000 ms; repeated retries would
        // push the count higher.
        assertEquals(2, run.backend.received.count { it.path == path })
    }

    /** Signs in, then 我的 → "我的关系" opens MyRelationPage. */
    private fun openMyRelation(data: DataFolder) {
        // Allows up to 10000 ms for the cold start to reach HomePage.
        run = AppRun(data.dir, compose).begin().signedIn(SIGNED_IN).launch().settleUntil(10000) { topScreen is HomePage }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is HomePage)
        run.openMeEntry("我的关系").settleUntil(6000) { topScreen is MyRelationPage }
    }

    /**
     * The names are unique to this file, so hasText matches only nodes drawn from the served data.
     */
    private companion object {
        const val INVITER = "J43 Inviter"
        const val RANKED = "J43 Ranked"
        const val PARTNER = "J43 Partner"

        /** A CP bond (BondCard; the home reply is decoded strictly: declared keys only). */
        const val BOND = """{"bond_id": "b1", "bond_type": 1, "bond_type_name": "CP", "status": 1, "level": 1, "partner": {"id": "a2", "name": "$PARTNER"}}"""
    }
}
