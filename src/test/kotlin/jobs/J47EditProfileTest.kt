package jobs

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_done
import and.composeapp.generated.resources.me_dna_checked
import and.composeapp.generated.resources.me_edit_profile_about_me
import and.composeapp.generated.resources.me_edit_profile_to_share
import and.composeapp.generated.resources.me_edit_tag_back_dialog_content2
import and.composeapp.generated.resources.me_edit_tag_save
import and.composeapp.generated.resources.me_person_edit
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import app.AppRun
import app.DataFolder
import business.home.HomePage
import business.me.ACCOUNT_CUSTOM_TAG_TYPE_NAME
import business.me.DnaPage
import business.me.EditAboutMePage
import business.me.EditProfilePage
import business.me.EditTagPage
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
import platform.navigate

/** Up to this long for the app's cold start to reach HomePage (splash, Business.init) on a slow machine. */
private const val STARTUP = 20_000L

/**
 * J47 Edit my profile: 我的 → 轻触编辑资料 opens EditProfilePage with the profile from v1/account/profile;
 * editing "about me" sends the new text to v1/account/update_about_me and the profile page shows it.
 */
@RunWith(RobolectricTestRunner::class)
class J47EditProfileTest {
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
    fun editsAboutMe() {
        openEditProfile(DataFolder(folder.newFolder("data")))
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.nodes(hasText(OLD)).fetchSemanticsNodes().isNotEmpty())

        // the about-me header's edit entry (the tag header's reads the same; about-me comes first)
        val aboutTitle = hasText(run.text(Res.string.me_edit_profile_about_me))
        run.nodes(hasText(run.text(Res.string.me_person_edit)) and hasParent(hasAnySibling(aboutTitle)))[0].performClick()
        run.settleUntil { topScreen is EditAboutMePage && nodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is EditAboutMePage)
        run.node(hasSetTextAction()).performTextClearance()
        run.node(hasSetTextAction()).performTextInput(NEW)
        run.nodes(hasText(run.text(Res.string.common_done))).onLast().performClick()
        run.settleUntil { topScreen is EditProfilePage && nodes(hasText(NEW)).fetchSemanticsNodes().isNotEmpty() }

        val update = run.backend.received.lastOrNull { it.path == "v1/account/update_about_me" }
        assertTrue("requests: ${run.backend.received.map { it.path }}", update != null)
        assertEquals(NEW, Json.parseToJsonElement(update!!.rawBody!!).jsonObject["about_me"]?.jsonPrimitive?.content)
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.nodes(hasText(NEW)).fetchSemanticsNodes().isNotEmpty())
    }

    @Test
    fun picksFiveImpressions() {
        openEditProfile(DataFolder(folder.newFolder("data"))
            .answer("v1/config/impression/list", """{"items": [${TAGS.joinToString { tag(it) }}], "page_more": false}"""))

        // no impressions yet: the impressions header's share link opens DnaPage to pick them
        run.nodes(hasText(run.text(Res.string.me_edit_profile_to_share)) and hasParent(hasClickAction())).onLast()
            .performScrollTo().performClick()
        run.settleUntil { topScreen is DnaPage && nodes(hasText("J47 tag 1")).fetchSemanticsNodes().isNotEmpty() }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", (run.topScreen as? DnaPage)?.editable == true)
        // the tiles are large: each is scrolled into view in the impressions list before its tap
        TAGS.forEach {
            run.nodes(hasScrollToNodeAction()).onLast().performScrollToNode(hasText("J47 tag $it"))
            run.node(hasText("J47 tag $it")).performClick()
        }
        run.node(hasText("5/5")).assertExists() // the edit counter: Done is live only at five
        run.nodes(hasText(run.text(Res.string.common_done))).onLast().performClick()
        run.settleUntil { backend.received.any { it.path == "v1/account/update_impression" } }

        val update = run.backend.received.lastOrNull { it.path == "v1/account/update_impression" }?.rawBody
        assertTrue("requests: ${run.backend.received.map { it.path }}", update != null)
        val ids = Json.parseToJsonElement(update!!).jsonObject["impression_ids"]?.jsonArray?.map { it.jsonPrimitive.content }
        assertEquals(TAGS.map { "d$it" }, ids)
    }

    /** On another user's DnaPage a second tap on a tile takes it back: the vote sends only the tile still picked. */
    @Test
    fun anotherUsersTileTappedTwiceIsNotVoted() {
        val map = TAGS.joinToString { "\"d$it\": ${tag(it)}" }
        val other = """{"account": {"id": "a1", "name": "Tester", "impression_ids": [${TAGS.joinToString { "\"d$it\"" }}]}, "impression_map": {$map}}"""
        openEditProfile(DataFolder(folder.newFolder("data")))
        DataFolder(run.data).answer("v1/account/profile", other)
        navigate(DnaPage("a2"))
        run.settleUntil { topScreen is DnaPage && nodes(hasText("J47 tag 5")).fetchSemanticsNodes().isNotEmpty() }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.nodes(hasText("J47 tag 3")).fetchSemanticsNodes().isNotEmpty())
        listOf(3, 3, 1).forEach { run.node(hasText("J47 tag $it")).performClick(); run.settle(300) }
        run.node(hasText(run.text(Res.string.me_dna_checked))).performClick()
        run.settleUntil { backend.received.any { it.path == "v1/config/impression/create" } }

        val vote = run.backend.received.lastOrNull { it.path == "v1/config/impression/create" }?.rawBody
        assertTrue("requests: ${run.backend.received.map { it.path }}", vote != null)
        assertEquals(listOf("d1"), Json.parseToJsonElement(vote!!).jsonObject["config_ids"]?.jsonArray?.map { it.jsonPrimitive.content })
    }

    /** My custom tag (not listed by any type) goes out again with the picked tags when 我的标签 is saved. */
    @Test
    fun savingTagsKeepsMyCustomTag() {
        openEditTags()
        run.node(hasText(PICK)).performClick()
        run.node(hasText(run.text(Res.string.me_edit_tag_save))).performClick()
        run.settleUntil { backend.received.any { it.path == "v1/account/update_tags" } }

        val update = run.backend.received.lastOrNull { it.path == "v1/account/update_tags" }?.rawBody
        assertTrue("requests: ${run.backend.received.map { it.path }}", update != null)
        val body = Json.parseToJsonElement(update!!).jsonObject
        assertEquals(listOf("t1", "t2"), body["tag_ids"]?.jsonArray?.map { it.jsonPrimitive.content })
        assertEquals(listOf(MINE), body["custom_tags"]?.jsonArray?.map { it.jsonPrimitive.content })
    }

    /** Leaving 我的标签 with a changed pick asks first, and the page stays. */
    @Test
    fun leavingChangedTagsAsksFirst() {
        openEditTags()
        run.node(hasText(PICK)).performClick()
        run.toolbarMoreButton(atStart = true).performClick() // the title bar's back arrow
        run.settle(1000)
        assertTrue(run.printScreen(), run.nodes(hasText(run.text(Res.string.me_edit_tag_back_dialog_content2))).fetchSemanticsNodes().isNotEmpty())
        assertTrue("top screen: ${run.topScreen}", run.topScreen is EditTagPage)
    }

    /** EditProfilePage, then the tag header's edit entry (the second that reads so), until the served tag type's [PICK] shows. */
    private fun openEditTags() {
        openEditProfile(DataFolder(folder.newFolder("data"))
            .answer("v1/config/tag/list_types", """{"types": [{"id": "ty1", "name": "J47 type"}]}""")
            .answer("v1/config/tag/list", """{"items": [{"id": "t2", "content": "$PICK", "type_id": "ty1"}], "page_more": false}"""))
        run.nodes(hasText(run.text(Res.string.me_person_edit)))[1].performScrollTo().performClick()
        run.settleUntil { topScreen is EditTagPage && nodes(hasText(PICK)).fetchSemanticsNodes().isNotEmpty() }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.nodes(hasText(PICK)).fetchSemanticsNodes().isNotEmpty())
    }

    /** Signs in with [data] and [PROFILE]; 我的 → its edit entry (轻触编辑资料) opens EditProfilePage, until it shows [OLD]. */
    private fun openEditProfile(data: DataFolder) {
        run = AppRun(data.answer("v1/account/profile", PROFILE).dir, compose).begin().signedIn(SIGNED_IN).launch()
            .settleUntil(STARTUP) { topScreen is HomePage && nodes(hasText("我的")).fetchSemanticsNodes().isNotEmpty() }
        run.openMeEntry("轻触编辑资料")
        run.settleUntil { topScreen is EditProfilePage && nodes(hasText(OLD)).fetchSemanticsNodes().isNotEmpty() }
    }

    /** A Dna of the impression list: its word goes under "content". */
    private fun tag(n: Int) = """{"id": "d$n", "content": "J47 tag $n"}"""

    private companion object {
        val TAGS = (1..5).toList()

        const val OLD = "J47 the old words about me"
        const val NEW = "J47 new words about me"
        const val PICK = "J47 picked tag"
        const val MINE = "J47 my own tag"

        /** ProfileModel (strict Json): height and a tag set, so the about-me tap opens the editor, not the guide. */
        const val PROFILE = """
        {
          "account": {"id": "a1", "name": "Tester", "gender": 1, "height": 170, "about_me": "$OLD"},
          "tags": [{"id": "t1", "content": "J47 tag"}, {"content": "$MINE", "type_name": "$ACCOUNT_CUSTOM_TAG_TYPE_NAME"}]
        }
        """
    }
}
