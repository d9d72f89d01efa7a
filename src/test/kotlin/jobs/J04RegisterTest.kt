package jobs

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_done
import and.composeapp.generated.resources.common_ok
import and.composeapp.generated.resources.common_provinces
import and.composeapp.generated.resources.login_regist_next_step
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import app.AppRun
import app.DataFolder
import business.home.HomePage
import business.login.RegisterBasicInformationPage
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
import platform.util.timeInfo

/**
 * J04 Register a basic profile: a new account (no name) goes from the splash to
 * RegisterBasicInformationPage; name, gender and birthday (checked by the backend), a free avatar,
 * a location, a tag, done; the backend gets v1/account/register with them, then v1/account/update_tags
 * with the tag, and the app goes to HomePage.
 */
@RunWith(RobolectricTestRunner::class)
class J04RegisterTest {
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
    fun registersAProfileAndGoesHome() {
        nameGenderAndBirthday(DataFolder(folder.newFolder("data")).answer("v1/prop/list_free_avatars", AVATARS)
            .answer("v1/config/tag/list_types", """{"types": [{"id": "ty1", "name": "J04 type"}]}""")
            .answer("v1/config/tag/list", """{"items": [{"id": "t1", "content": "$TAG", "type_id": "ty1"}], "page_more": false}"""))
        run.settleUntil(5000) { backend.received.any { it.path == "v1/prop/list_free_avatars" } }
        run.settle(1000)
        // 3 avatar: the served ones show under the header's image
        val images = run.nodes(hasContentDescription("load_netImage")).fetchSemanticsNodes().size
        assertTrue("served avatars don't show (${images} images)\n${run.printScreen()}", images > 1)
        run.nodes(hasContentDescription("load_netImage")).onLast().performClick() // the header's image, then the grid's
        run.settle(300)
        run.node(hasText(run.text(Res.string.login_regist_next_step))).performClick()
        run.settle(500)
        // 4 location: the row opens the picker; OK takes what it shows
        run.node(hasClickAction() and hasAnyChild(hasText(run.text(Res.string.common_provinces)))).performClick()
        run.settle(1500)
        run.nodes(hasText(run.text(Res.string.common_ok))).onLast().performClick()
        run.settle(500)
        run.node(hasText(run.text(Res.string.login_regist_next_step))).performClick()
        // 5 tags: a served tag of the first type is picked (it then shows twice: picked and listed)
        run.settleUntil { nodes(hasText(TAG)).fetchSemanticsNodes().isNotEmpty() }
        run.node(hasText(TAG)).performClick()
        run.settle(300)
        run.node(hasText(run.text(Res.string.login_regist_next_step))).performClick()
        run.settle(500)
        // 6 done
        run.nodes(hasText(run.text(Res.string.common_done))).onLast().performClick()
        run.settleUntil(8000) { topScreen is HomePage }

        val register = run.backend.received.singleOrNull { it.path == "v1/account/register" }
            ?: throw AssertionError("no register in ${run.backend.received.map { it.path }}\n${run.printScreen()}")
        val body = Json.parseToJsonElement(register.rawBody.orEmpty()).jsonObject
        assertEquals(NAME, body["name"]?.jsonPrimitive?.content)
        assertEquals("1", body["gender"]?.jsonPrimitive?.content)
        assertEquals(3, body["location"]?.jsonArray?.size)
        assertTrue(run.backend.received.any { it.path == "v1/account/check_birthday" })
        // the picked tag goes out once the account is registered
        val tags = run.backend.received.indexOfFirst { it.path == "v1/account/update_tags" }
        assertTrue("requests: ${run.backend.received.map { it.path }}", tags > run.backend.received.indexOf(register))
        val tagIds = Json.parseToJsonElement(run.backend.received[tags].rawBody.orEmpty()).jsonObject["tag_ids"]?.jsonArray
        assertEquals(listOf("t1"), tagIds?.map { it.jsonPrimitive.content })
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is HomePage)
        run.node(hasText("我的")).performClick() // the Me tab shows the session's name
        run.settleUntil(3000) { nodes(hasText(NAME)).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(run.printScreen(), run.nodes(hasText(NAME)).fetchSemanticsNodes().isNotEmpty())
    }

    @Test
    fun aBirthdayTheBackendRefusesKeepsTheStep() {
        // v1/account/check_birthday refuses (e.g. under age): no avatar step, nothing registered
        nameGenderAndBirthday(DataFolder(folder.newFolder("data"))
            .answer("v1/account/check_birthday.error", """{"code": 30002, "msg": "J04 too young"}""")
            .answer("v1/prop/list_free_avatars", AVATARS))
        run.settleUntil(5000) { backend.received.any { it.path == "v1/account/check_birthday" } }
        run.settle(1500)

        assertTrue("went on to the avatars: ${run.backend.received.map { it.path }}", run.backend.received.none { it.path == "v1/prop/list_free_avatars" })
        run.node(hasText("${timeInfo().year - 24}")).assertExists() // still the birthday step
        assertTrue(run.backend.received.none { it.path == "v1/account/register" })
    }

    /**
     * From the start to RegisterBasicInformationPage with [data]; step 1, the name; step 2, the male circle (first
     * of two; its label under it takes no tap) and the birthday row, whose picker's OK takes the date it shows; next.
     */
    private fun nameGenderAndBirthday(data: DataFolder) {
        run = AppRun(data.dir, compose).begin().agreedPrivacy().signedIn(NEW_ACCOUNT).launch()
            .settleUntil(10000) { topScreen is RegisterBasicInformationPage }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is RegisterBasicInformationPage)
        run.node(hasSetTextAction()).performTextInput(NAME)
        run.settle(200)
        run.node(hasText(run.text(Res.string.login_regist_next_step))).performClick()
        run.settle(500)
        run.nodes(SemanticsMatcher.expectValue(SemanticsProperties.Shape, CircleShape))[0].performClick()
        run.node(hasText("${timeInfo().year - 24}")).performClick()
        run.settle(1000)
        run.nodes(hasText(run.text(Res.string.common_ok))).onLast().performClick()
        run.settle(500)
        run.node(hasText(run.text(Res.string.login_regist_next_step))).performClick()
    }

    private companion object {
        const val NAME = "Newbie"
        const val TAG = "J04 tag"

        /** A fresh sign-up's session: the account has no name yet. */
        const val NEW_ACCOUNT = """
        {
          "master": {"id": "m1", "phone": "13800138000", "phone_area_code": "+86"},
          "account": {"id": "a1", "name": "", "gender": 0},
          "token": "token-a1",
          "im_token": "a1",
          "is_new_register": true
        }
        """

        /** One page of free avatars (ListPage<AvatarModelNew>, decoded strictly: only declared keys). */
        const val AVATARS = """
        {"items": [{"id": "av1", "cover": "https://example.invalid/av1.png"}, {"id": "av2", "cover": "https://example.invalid/av2.png"}],
         "next_page_token": "", "page_more": false}
        """
    }
}
