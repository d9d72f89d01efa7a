package jobs

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.finish
import and.composeapp.generated.resources.me_rightdrawer_agency_join
import business.home.verifySuccess
import android.Manifest
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import app.AppRun
import app.DataFolder
import business.community.editpic.EditPicturePage
import business.home.HomePage
import business.me.CreateAgencyPage
import business.home.RealNameVerifyPage
import business.me.PreCreateAgencyPage
import business.party.BeAnchorApplyPage
import business.party.RecordVideoPage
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
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast

/**
 * J32 Become an anchor or agency. The anchor application needs a face capture from the camera
 * (RecordVideoPage → the system camera, not here) and an upload; the agency application needs
 * uploaded revenue screenshots. So: the anchor form (opened by a post linking to it) opens the capture page, and the
 * agency form opens from the guild centre (an unverified account is sent to real-name verification first)
 * and refuses an empty application.
 */
@RunWith(RobolectricTestRunner::class)
class J32AnchorAgencyTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @get:Rule
    val folder = TemporaryFolder()

    private lateinit var run: AppRun

    @After
    fun stop() {
        if (::run.isInitialized) run.stop()
    }

    /**
     * Signed in as a guild (v1/account/profile's is_guild) whose real name has [verifyStatus]: 我的 → the side
     * drawer's agency entry (DrawerContainer).
     */
    private fun openAgencyJoin(data: DataFolder, verifyStatus: Int) {
        data.answer("v1/account/profile", """{"account": {"id": "a1", "name": "Tester", "verify_status": $verifyStatus}, "is_guild": true}""")
        run = AppRun(data.dir, compose).begin().signedIn(SIGNED_IN).launch().settleUntil { topScreen is HomePage }
        run.openDrawer().tapShown(run.node(hasText(run.text(Res.string.me_rightdrawer_agency_join))))
        run.settleUntil { topScreen is PreCreateAgencyPage }
    }

    /**
     * 社区 → a recommended post linking to the anchor form (jump_to damie_invite_streamer) → its detail page →
     * its picture (FeedDetailInfo's FeedComponents: a linked post's picture opens its link) → BeAnchorApplyPage.
     * (The invite-to-anchor system notice's link opens it too, but can't be tapped here: Robolectric measures the
     * notice's CJK glyphs as zero width.) The camera permission is granted, as a user would.
     */
    @Test
    fun anchorFormOpensTheFaceCapture() {
        val data = DataFolder(folder.newFolder("data")).answer("v4/feed/list_recommend", INVITE_POST)
            .answer("v1/account/profile", """{"account": {"id": "a1", "name": "Tester", "no": 3217}}""")
        run = AppRun(data.dir, compose).begin().signedIn(SIGNED_IN).launch().settleUntil { topScreen is HomePage }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        // A device's public Pictures folder lies under its external storage (the FileProvider's external-path root).
        val sdcard = folder.newFolder("sdcard").toPath()
        ShadowEnvironment.setExternalStorageDirectory(sdcard)
        ShadowEnvironment.setExternalStoragePublicDirectory(sdcard)
        run.openPostLinkOf(POSTER)
        run.settleUntil { topScreen is BeAnchorApplyPage }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is BeAnchorApplyPage)
        run.node(hasText("编号：3217")).assertExists() // the account's number, as v1/account/profile serves it

        run.node(hasText("扫脸截屏")).performClick()
        run.settleUntil(5000) { topScreen is RecordVideoPage }

        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is RecordVideoPage)
        run.node(hasText("未检测到人脸")).assertExists()
    }

    /** The real-name gate: for an unverified account (PreCreateAgencyPage(false)) the button leads to RealNameVerifyPage. */
    @Test
    fun unverifiedAccountIsSentToRealNameVerification() {
        verifySuccess = false // as in a fresh process: an earlier test in this JVM may have verified
        openAgencyJoin(DataFolder(folder.newFolder("data")), 0)
        run.node(hasText("已准备好，申请入驻")).performClick()
        run.settleUntil(5000) { topScreen !is PreCreateAgencyPage }

        assertTrue("top screen: ${run.topScreen}", run.topScreen is RealNameVerifyPage)
    }

    /** As the drawer's guild item opens it for a verified account (PreCreateAgencyPage(true)). */
    @Test
    fun agencyFormRefusesAnEmptyApplication() {
        openAgencyJoin(DataFolder(folder.newFolder("data")), 2)
        run.node(hasText("已准备好，申请入驻")).performClick()
        run.settleUntil(5000) { topScreen is CreateAgencyPage }
        val before = run.backend.received.size

        run.node(hasText("提交")).performClick()
        run.settle(500)

        // Other background requests may toast too: look for this one among the toasts shown.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.showedToast("公会名称不能为空"))
        assertTrue(run.backend.received.drop(before).none { it.method == "POST" })
    }

    /**
     * A filled-in agency form with 女厅 checked beside the first category and two income screenshots
     * picked from the gallery (the form's add tile → SelectPicturePage → the editor's finish):
     * submitting uploads both, and v1/guild/create carries both URLs and the categories [1, 3].
     */
    @Test
    fun anAgencyApplicationCarriesItsUploadedScreenshots() {
        gallery(picture(folder, 0x112233), picture(folder, 0x445566))
        openAgencyJoin(DataFolder(folder.newFolder("data")).answer("v2/third/volcengine_sts_token", STS), 2)
        run.node(hasText("已准备好，申请入驻")).performClick()
        run.settleUntil(5000) { topScreen is CreateAgencyPage }
        // name, phone, wechat, experience, company, platform, monthly income, anchors, rooms, location
        listOf("J32 Guild", "13700137000", "j32wx", "J32 years", "J32 Co", "J32 Live", "9000", "5", "2", "J32 City")
            .forEachIndexed { i, text -> run.nodes(hasSetTextAction())[i].performScrollTo().performTextInput(text) }
        run.nodes(hasClickAction() and hasAnyDescendant(hasText("女厅"))).onLast().performScrollTo().performClick()

        run.clickableOfWidth(110..140).performScrollTo().performClick() // the screenshots' add tile (a third of the row)
        run.settleUntil(5000) { topScreen is SelectPicturePage }
        run.pickPictures(2)
        run.settleUntil(5000) { topScreen is EditPicturePage }
        run.node(hasText(run.text(Res.string.finish)) and hasClickAction()).performClick()
        run.settleUntil(5000) { topScreen is CreateAgencyPage && nodes(hasText("提交")).fetchSemanticsNodes().isNotEmpty() }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is CreateAgencyPage)
        run.node(hasText("提交")).performClick()
        run.settleUntil(15000) { backend.received.any { it.path == "v1/guild/create" } }

        val create = run.backend.received.firstOrNull { it.path == "v1/guild/create" }?.rawBody
            ?: throw AssertionError("no v1/guild/create in ${run.backend.received.map { it.path }}\n${run.printScreen()}")
        val body = Json.parseToJsonElement(create).jsonObject
        assertEquals(run.storage.objects.keys.map { "${run.storage.endpoint}/$it" }.toSet(), body["income_photos"]!!.jsonArray.map { it.jsonPrimitive.content }.toSet())
        assertEquals(2, run.storage.objects.size)
        assertEquals("[1,3]", body["operated_cate"].toString())
    }

    private companion object {
        const val POSTER = "J32 poster"

        /** One recommended post by a3 with one picture and a link to the anchor form (Feed's jump_to). */
        const val INVITE_POST = """
        {
          "items": [{"feed_content": {"id": "f1", "account_id": "a3", "content": "J32 be an anchor", "pictures": [{"url": "", "width": 100, "height": 100}], "jump_to": "damie_invite_streamer"}}],
          "account_simple_info_map": {"a3": {"id": "a3", "name": "$POSTER"}},
          "page_more": false
        }
        """
    }
}
