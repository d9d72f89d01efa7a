package jobs

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_ok
import and.composeapp.generated.resources.couple_zone
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import app.AppRun
import app.DataFolder
import business.home.HomePage
import business.message.CpSpacePage
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import business.message.kinggame.GoState
import business.message.kinggame.KingGamePage
import business.message.kinggame.KingGamePageViewModel
import imlib.model.Operation
import imlib.model.content.MessageType
import imlib.model.proto.MemberProto
import imlib.model.proto.MessageProto
import imlib.model.proto.push.PushMessageProto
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
 * J25 King game: the lovers' nest's CP space (CpSpacePage) has a king-game tile that opens the game with the partner; it
 * loads both players (v1/play/get_by_account), and with no nickname of mine asks for one, which
 * it saves with the level (v1/play/update).
 */
@RunWith(RobolectricTestRunner::class)
class J25KingGameTest {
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
    fun firstGameAsksForANicknameAndSavesIt() {
        val data = DataFolder(folder.newFolder("data")).answer("v1/play/get_by_account", """
            {"account_play": {"account_id": "a1", "friend_id": "a2", "level": 1},
             "friend_play": {"account_id": "a2", "friend_id": "a1", "nickname": "对方", "level": 1}}
            """)
        openKingGame(data)
        run.settleUntil(4000) { nodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        assertEquals("a2", run.backend.received.first { it.path == "v1/play/get_by_account" }.query["friend_id"])

        run.node(hasSetTextAction()).performTextInput(NICKNAME)
        // the nickname card's confirm button: the closed drawer, off screen to the left, holds another one
        val ok = run.nodes(hasClickAction() and hasAnyChild(hasText(run.text(Res.string.common_ok))))
        ok[ok.fetchSemanticsNodes().indexOfFirst { it.boundsInRoot.left >= 0f }].performClick()
        run.settleUntil(5000) { backend.received.any { it.path == "v1/play/update" } }

        val update = run.backend.received.singleOrNull { it.path == "v1/play/update" }
        assertTrue("received ${run.backend.received.map { it.path }}\n${run.printScreen()}", update != null)
        val fields = update!!.body
        assertEquals("a2", fields["friend_id"])
        assertEquals(NICKNAME, fields["name"])
        assertEquals("1", fields["level"])
    }

    /**
     * Once both have joined (the partner's in-game step 2 answered, v1/play/update_status naming the partner questioner),
     * the partner's start command starts the round with the partner as the questioner.
     */
    @Test
    fun thePartnersStartCommandStartsTheRound() {
        val data = DataFolder(folder.newFolder("data")).answer("v1/play/update_status", """{"is_questioner": false}""")
            .answer("v1/play/get_by_account", """
            {"account_play": {"account_id": "a1", "friend_id": "a2", "nickname": "我方", "level": 1},
             "friend_play": {"account_id": "a2", "friend_id": "a1", "nickname": "对方", "level": 1}}
            """)
        openKingGame(data)
        run.settle(1000)

        val now = System.currentTimeMillis()
        pushCommand(2501uL, MessageType.KING_GAME_CMD_IN, """{"senderId": "a2", "receiverId": "a1", "seq": $now, "time": $now, "index": 2}""")
        run.settleUntil(5000) { backend.received.any { it.path == "v1/play/update_status" } }.settle(1000)
        pushCommand(2502uL, MessageType.KING_GAME_CMD_START, """{"senderId": "a2", "receiverId": "a1", "questionerId": "a2", "startTime": ${System.currentTimeMillis()}}""")
        val game = ViewModelProvider(run.top as ViewModelStoreOwner)[KingGamePageViewModel::class.java]
        run.settleUntil(5000) { game.currentState == GoState.Checked }
        assertEquals(GoState.Checked, game.currentState)
        assertEquals("对方", game.questionerName)
    }

    /** Signs in, opens the nest's couple zone and its king-game tile, and waits for the game's v1/play/get_by_account. */
    private fun openKingGame(data: DataFolder) {
        run = AppRun(data.dir, compose).begin().signedIn(SIGNED_IN).launch().settleUntil { topScreen is HomePage }.openNest()
        run.node(hasText(run.text(Res.string.couple_zone))).performClick()
        run.settleUntil { topScreen is CpSpacePage }
        // the king-game tile: the second of CpSpacePage's wide image tiles (no text), after the mood calendar's
        val tiles = run.nodes(hasClickAction())
        tiles[tiles.fetchSemanticsNodes().withIndex().filter { it.value.size.width > 2 * it.value.size.height }[1].index].performClick()
        run.settleUntil { topScreen is KingGamePage && backend.received.any { it.path == "v1/play/get_by_account" } }
    }

    /** Pushes the partner's (a2) king-game command of [type] ([content] its JSON) into the game's chat, as the IM service does. */
    @OptIn(ExperimentalSerializationApi::class)
    private fun pushCommand(id: ULong, type: Int, content: String) {
        val message = MessageProto(id, 0, "a1", "a2", type, content, System.currentTimeMillis(),
            mapOf("prefix" to "kinggame", "hide" to "1", "transparent" to "1"), 0, null, emptyList(), null, null, null, null)
        run.gateway.push("a1", Operation.PushMessage, ProtoBuf.encodeToByteArray(PushMessageProto.serializer(),
            PushMessageProto("a1", message, null, MemberProto("a2", "对方", null, null, emptyMap(), null), true, null, null, false,
                emptyList(), true, MemberProto("a1", "Tester", null, null, emptyMap(), null), null, null)))
    }

    private companion object {
        const val NICKNAME = "国王小明" // the field keeps Chinese characters only
    }
}
