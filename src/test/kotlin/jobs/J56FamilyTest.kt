package jobs

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_ok
import and.composeapp.generated.resources.family_detail_apply
import and.composeapp.generated.resources.family_join_applied
import and.composeapp.generated.resources.family_square_find
import and.composeapp.generated.resources.me_page_my_family
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import app.AppRun
import app.DataFolder
import business.family.FamilyDetailPage
import business.family.FamilyEditNamePage
import business.family.FamilySearchPage
import business.family.FamilySquarePage
import business.home.HomePage
import kotlinx.serialization.json.Json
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

/**
 * J56 Family: signed in, the Me tab's "my family" entry asks v1/family/mine; without a family it
 * opens FamilySquarePage, which lists the families of v1/family/list; with one it opens that
 * family's FamilyDetailPage (v1/family/detail). Applying from the square, the square's keyword search
 * and a chief's rename are checked on what the backend receives.
 */
@RunWith(RobolectricTestRunner::class)
class J56FamilyTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @get:Rule
    val folder = TemporaryFolder()

    private lateinit var run: AppRun

    @After
    fun stop() {
        if (::run.isInitialized) run.stop()
    }

    /** Home → the Me tab (我的) → its "my family" entry. */
    private fun tapMyFamily(data: DataFolder) {
        run = AppRun(data.dir, compose).begin().signedIn(SIGNED_IN).launch().settleUntil { topScreen is HomePage }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is HomePage)
        run.openMeEntry(run.text(Res.string.me_page_my_family))
    }

    @Test
    fun withoutAFamilyTheSquareListsFamiliesAndAppliesToOne() {
        // The square lists v1/family/list; its apply button, confirmed, posts v1/family/apply; a reply that is not a direct join leaves the row "applied".
        val data = DataFolder(folder.newFolder("data"))
            .answer("v1/family/mine", "{}")
            .answer("v1/family/list", """{"items": [{"id": "f1", "name": "$FAMILY", "join_need_confirm": true}], "page_more": false}""")
            .answer("v1/family/apply", """{"family_id": "f1", "direct_joined": false}""")
        tapMyFamily(data)
        run.settleUntil { topScreen is FamilySquarePage && nodes(hasText(FAMILY)).fetchSemanticsNodes().isNotEmpty() }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is FamilySquarePage && run.nodes(hasText(FAMILY)).fetchSemanticsNodes().isNotEmpty())
        val apply = run.text(Res.string.family_detail_apply)
        run.nodes(hasText(apply)).onLast().performClick()
        run.settleUntil(3000) { nodes(hasText("确认")).fetchSemanticsNodes().isNotEmpty() }
        run.node(hasText("确认")).performClick()
        run.settleUntil(5000) { backend.received.any { it.path == "v1/family/apply" } }

        val body = Json.parseToJsonElement(run.backend.received.single { it.path == "v1/family/apply" }.rawBody.orEmpty()).jsonObject
        assertEquals("f1", body["family_id"]?.jsonPrimitive?.content)
        run.settleUntil(3000) { nodes(hasText(text(Res.string.family_join_applied))).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(run.printScreen(), run.nodes(hasText(run.text(Res.string.family_join_applied))).fetchSemanticsNodes().isNotEmpty())
    }

    @Test
    fun theSquaresFindSearchesByKeyword() {
        // The square's find action opens FamilySearchPage; typing (debounced) asks v1/family/list with the keyword.
        val data = DataFolder(folder.newFolder("data"))
            .answer("v1/family/mine", "{}")
            .answer("v1/family/list", """{"items": [{"id": "f2", "name": "$FAMILY"}], "page_more": false}""")
        tapMyFamily(data)
        run.settleUntil { topScreen is FamilySquarePage && nodes(hasText(text(Res.string.family_square_find))).fetchSemanticsNodes().isNotEmpty() }
        run.node(hasText(run.text(Res.string.family_square_find))).performClick()
        run.settleUntil { topScreen is FamilySearchPage && nodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }

        run.node(hasSetTextAction()).performTextInput("Star")
        run.settleUntil { backend.received.any { it.path == "v1/family/list" && it.query["keyword"] == "Star" } &&
            nodes(hasText(FAMILY)).fetchSemanticsNodes().isNotEmpty() }

        assertTrue(run.backend.received.map { it.path to it.query }.toString(),
            run.backend.received.any { it.path == "v1/family/list" && it.query["keyword"] == "Star" })
        assertTrue(run.printScreen(), run.nodes(hasText(FAMILY)).fetchSemanticsNodes().isNotEmpty())
    }

    @Test
    fun withAFamilyTheEntryOpensIt() {
        // v1/family/mine with a family skips the square for the family's own page.
        val data = DataFolder(folder.newFolder("data"))
            .answer("v1/family/mine", """{"family": {"id": "f7", "name": "$FAMILY"}}""")
            .answer("v1/family/detail", """{"family": {"id": "f7", "name": "$FAMILY", "level": 1}, "my_role": 1}""")
        tapMyFamily(data)
        run.settleUntil { topScreen is FamilyDetailPage && nodes(hasText(FAMILY)).fetchSemanticsNodes().isNotEmpty() }

        assertTrue("top screen: ${run.topScreen}", run.topScreen is FamilyDetailPage)
        assertEquals("f7", run.backend.received.first { it.path == "v1/family/detail" }.query["family_id"])
        assertTrue(run.printScreen(), run.nodes(hasText(FAMILY)).fetchSemanticsNodes().isNotEmpty())
    }

    @Test
    fun theChiefRenamesTheFamily() {
        // my_role 3 (chief) gets the 管理 tab's rename row: FamilyEditNamePage posts v1/family/update_basic with the new name.
        val data = DataFolder(folder.newFolder("data"))
            .answer("v1/family/mine", """{"family": {"id": "f7", "name": "$FAMILY"}}""")
            .answer("v1/family/detail", """{"family": {"id": "f7", "name": "$FAMILY", "level": 1}, "my_role": 3}""")
        tapMyFamily(data)
        run.settleUntil { topScreen is FamilyDetailPage && nodes(hasText("管理")).fetchSemanticsNodes().isNotEmpty() }
        run.node(hasText("管理")).performClick()
        run.settleUntil(3000) { nodes(hasText("修改家族名称")).fetchSemanticsNodes().isNotEmpty() }
        run.node(hasText("修改家族名称")).performClick()
        run.settleUntil { topScreen is FamilyEditNamePage && nodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }

        run.node(hasSetTextAction()).performTextReplacement("J56 Nebula")
        run.nodes(hasText(run.text(Res.string.common_ok))).onLast().performClick()
        run.settleUntil(5000) { backend.received.any { it.path == "v1/family/update_basic" } }

        val body = Json.parseToJsonElement(run.backend.received.single { it.path == "v1/family/update_basic" }.rawBody.orEmpty()).jsonObject
        assertEquals("f7", body["family_id"]?.jsonPrimitive?.content)
        assertEquals("J56 Nebula", body["name"]?.jsonPrimitive?.content)
    }

    private companion object {
        const val FAMILY = "J56 Stargazers"
    }
}
