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
import business.model.bean.Member
import business.redpack.RedPackDetailPage
import business.redpack.RedPackRecordPage
import business.redpack.widget.openRedPack
import imlib.model.bean.IMember
import imlib.model.content.message.RedPackContent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * J22 Red packets: a red pack in a chat opens as a card (openRedPack, what the chat's red-pack
 * message does); its open button claims it (v1/red_pack/receive with the pack's id and key) and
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

    /** Opens a red pack as the chat's red-pack message does (openRedPack) and claims it: RedPackDetailPage. */
    private fun openPack(data: DataFolder) {
        data.answer("v1/red_pack/receive", """{"receive_status": 1, "receive_amount": 88}""")
            .answer("v1/red_pack/detail", """
                {"items": [{"receiver_id": "a1", "amount": 88, "index": 1}],
                 "accounts_map": {"a1": {"id": "a1", "name": "Tester", "unique_id": "${IMember.makeUniqueId("m1", "a1")}"}},
                 "red_pack": {"id": "rp1", "total_amount": 200, "total_count": 2, "remain_amount": 112, "remain_count": 1, "content": "$WISH", "status": 1},
                 "receive_status": 1, "receive_amount": 88}
                """)
        run = AppRun(data.dir, compose).begin().signedIn(SIGNED_IN).launch().settleUntil { topScreen is HomePage }.settle(1000)

        val sender = Member().apply { id = "a2"; name = "Sender" }
        openRedPack(0uL, RedPackContent().apply { packId = "rp1"; packKey = "key1"; packContent = WISH }, sender)
        run.settleUntil(3000) { nodes(hasText(WISH)).fetchSemanticsNodes().isNotEmpty() }
        run.nodes(hasClickAction()).onLast().performClick() // the card's open button (an image)
        run.settleUntil { topScreen is RedPackDetailPage && nodes(hasText("88")).fetchSemanticsNodes().isNotEmpty() }
    }

    private companion object {
        const val GIVER = "J22 giver"
        const val WISH = "J22 good luck"
    }
}
