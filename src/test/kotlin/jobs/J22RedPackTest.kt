package jobs

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.all_emoji
import and.composeapp.generated.resources.common_coin
import and.composeapp.generated.resources.recently_used
import and.composeapp.generated.resources.redPack_detail
import and.composeapp.generated.resources.redPack_detail_record
import and.composeapp.generated.resources.redPack_detail_reply
import and.composeapp.generated.resources.redPack_detail_store_coin
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import app.AppRun
import app.DataFolder
import business.home.HomePage
import business.message.conversation.team.TeamIMPage
import business.redpack.RedPackDetailPage
import business.redpack.RedPackRecordPage
import imlib.model.bean.IMember
import imlib.model.Operation
import imlib.model.proto.TeamProto
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * J22 Red packets: a red pack pushed to a team chat (content type 12) shows as a card in the chat the
 * messages tab opens; tapped, it opens as a card over the chat, whose open button claims it (v1/red_pack/receive with the pack's id and key) and
 * RedPackDetailPage shows what I got from v1/red_pack/detail; RedPackRecordPage lists the year's packs
 * (v1/red_pack/list_histories) with their totals.
 */
@RunWith(RobolectricTestRunner::class)
class J22RedPackTest {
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
    fun openingAPackClaimsItAndShowsTheAmount() {
        openPack(DataFolder(folder.newFolder("data")))

        val receive = run.backend.received.singleOrNull { it.path == "v1/red_pack/receive" }
        assertTrue("received ${run.backend.received.map { it.path }}\n${run.printScreen()}", receive != null)
        val fields = receive!!.body
        assertEquals("rp1", fields["id"])
        assertEquals("key1", fields["red_pack_key"])
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is RedPackDetailPage)
        run.node(hasText("88")).assertExists()
        run.node(hasText(run.text(Res.string.redPack_detail_store_coin))).assertExists()

        // "reply" opens the emoji panel, its sections headed "recently used" and "all emoji"
        run.node(hasText(run.text(Res.string.redPack_detail_reply))).performClick()
        run.settleUntil(3000) { nodes(hasText(text(Res.string.all_emoji))).fetchSemanticsNodes().isNotEmpty() }
        run.node(hasText(run.text(Res.string.recently_used))).assertExists()
        run.node(hasText(run.text(Res.string.all_emoji))).assertExists()
    }

    @Test
    fun recordsListTheYearsReceivedPacks() {
        val data = DataFolder(folder.newFolder("data")).answer("v1/red_pack/list_histories", """
            {"items": [{"pack_id": "rp1", "history_type": 2, "account_id": "a2", "amount": 66}],
             "accounts_map": {"a2": {"id": "a2", "name": "$GIVER"}},
             "stats": {"year": 2026, "receive_amount": 166, "receive_count": 2}}
            """)
        openPack(data)
        // the detail page's "more" (its title bar's icon) → 红包记录 (the sheet's row, over the page)
        run.tapActionBeside(run.text(Res.string.redPack_detail))
        run.settle(500)
        run.nodes(hasText(run.text(Res.string.redPack_detail_record))).onLast().performClick()
        run.settleUntil { topScreen is RedPackRecordPage && nodes(hasText(GIVER)).fetchSemanticsNodes().isNotEmpty() }

        val request = run.backend.received.first { it.path == "v1/red_pack/list_histories" }
        assertEquals("2", request.query["history_type"]) // the first tab lists what I received
        run.node(hasText(GIVER)).assertExists()
        run.node(hasText("66" + run.text(Res.string.common_coin))).assertExists()
        run.node(hasText("166")).assertExists()
    }

    /**
     * A team red pack pushed by the gateway (content type 12 to team t1) lists the team on the messages
     * tab; its chat shows the pack's card, and a tap on it opens the pack, whose open button claims it.
     */
    private fun openPack(data: DataFolder) {
        data.answer("v1/team/conversation", """
                {"member": {"id": "a1", "name": "Tester"}, "team_member": {"id": "tm1", "team_id": "t1", "member_id": "a1"},
                 "team": {"id": "t1", "name": "$TEAM", "member_count": 3}}
                """)
            .answer("v1/red_pack/receive", """{"receive_status": 1, "receive_amount": 88}""")
            .answer("v1/red_pack/detail", """
                {"items": [{"receiver_id": "a1", "amount": 88, "index": 1}],
                 "accounts_map": {"a1": {"id": "a1", "name": "Tester", "unique_id": "${IMember.makeUniqueId("m1", "a1")}"}},
                 "red_pack": {"id": "rp1", "total_amount": 200, "total_count": 2, "remain_amount": 112, "remain_count": 1, "content": "$WISH", "status": 1},
                 "receive_status": 1, "receive_amount": 88}
                """)
        run = AppRun(data.dir, compose).begin().signedIn(SIGNED_IN).launch()
            .settleUntil { topScreen is HomePage && gateway.received.any { it.second == Operation.Login } }
        val pack = """{"pack_id": "rp1", "pack_key": "key1", "pack_content": "$WISH"}"""
        run.pushText(2201uL, "a2", "Sender", pack, TeamProto("t1", 0, TEAM, null, emptyMap()), type = 12)
        run.openFromMessages(TEAM).settleUntil { topScreen is TeamIMPage && nodes(listed(WISH)).fetchSemanticsNodes().isNotEmpty() }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.nodes(run.listed(WISH)).fetchSemanticsNodes().isNotEmpty())
        run.node(run.listed(WISH)).performClick() // the pack's card in the chat
        run.settleUntil(3000) { screen().size > 1 }
        run.nodes(hasClickAction()).onLast().performClick() // the card's open button (an image) in the dialog over the chat
        run.settleUntil { topScreen is RedPackDetailPage && nodes(hasText("88")).fetchSemanticsNodes().isNotEmpty() }
    }

    private companion object {
        const val GIVER = "J22 giver"
        const val WISH = "J22 good luck"
        const val TEAM = "J22 team"
    }
}
