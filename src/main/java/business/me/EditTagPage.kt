/*
 * Lets the user pick profile tags from tag types the server provides, then save them. EditTagPage
 * decodes the tag list carried in its route argument and hands it to EditTagPageContent. On first
 * composition that content loads the tag types and keeps the tabs list and the per-tab tag cache
 * tabTags index-aligned; each tab's tags are fetched only when its pager page is first composed.
 * The row of picked tags and every tab's chips read the same selected list and change it through
 * toggle, so a pick shows in both places at once. Saving checks the account's last update time,
 * sends the selection with the custom tags on an IO coroutine, and on success calls finishTagSave
 * on the main thread.
 */
package business.me

import androidx.compose.runtime.Composable
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.login_regist_preset_tag_limit
import and.composeapp.generated.resources.me_edit_choose_tags_tip
import and.composeapp.generated.resources.me_edit_profile_my_tag
import and.composeapp.generated.resources.me_edit_tag_back_dialog_cancel
import and.composeapp.generated.resources.me_edit_tag_back_dialog_content
import and.composeapp.generated.resources.me_edit_tag_back_dialog_content2
import and.composeapp.generated.resources.me_edit_tag_back_dialog_title
import and.composeapp.generated.resources.me_edit_tag_my_tag
import and.composeapp.generated.resources.me_edit_tag_save
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.account.model.singleton.AccountManager
import business.common.RegisterBackPressed
import business.me.model.TagTab
import business.model.api.UserApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import library.extension.noIndicationClickable
import library.widget.darkTextColor
import library.widget.dialog.showAlertDialog
import library.widget.lightTextColor
import library.widget.pager.TabView
import library.widget.scaffold.Scaffold
import library.widget.themeColorPurple
import org.jetbrains.compose.resources.stringResource
import platform.util.currentTimeMillis
import platform.util.toast
import business.model.bean.Tag
import kotlinx.serialization.builtins.ListSerializer
import library.extension.jsonUtil
import platform.RouteScreen
import platform.pop

/**
 * currentGuideInfo is non-null only in the guided flow, where it and index drive the step
 * indicator and footer. tags is a JSON array of the tags chosen so far, and the default "[]" means
 * none.
 */
class EditTagPage(
    private val currentGuideInfo: List<Int>? = null,
    val index: Int = 0,
    private val tags: String = "[]",
) : RouteScreen() {

    companion object {
        /**
         * Also the key under which finishTagSave hands the saved list back, through setResult or
         * popWithResult.
         */
        const val ROUTE = "editTagPage"
    }

    override val route: String = ROUTE

    /**
     * The decode runs on every recomposition of Content, but only its first result seeds the
     * remembered selection. A string that is not a valid Tag array makes decodeFromString throw
     * here.
     */
    @Composable
    override fun Content() {
        // Tags arrive as a JSON array string in the route arguments
        val initial = jsonUtil.decodeFromString(ListSerializer(Tag.serializer()), tags)
        EditTagPageContent(currentGuideInfo, index, initial)
    }
}

/**
 * 编辑标签: the tag types are tabs, each listing its tags; a tap picks or drops a tag, up to
 * PROFILE_PRESET_TAG_LIMIT. Tags can be updated once in three days. Save sends the picked tags with
 * the profile's custom tags and hands them on through finishTagSave (next guide step, or back with
 * the result). In the guided flow the step indicator and a next button stand for the title bar;
 * leaving asks first there, and elsewhere when the tags were changed.
 */
@Composable
fun EditTagPageContent(
    currentGuideInfo: List<Int>?,
    index: Int,
    initial: List<Tag> = emptyList(),
    onNextStep: (() -> Unit)? = null,
) {
    // Tied to this composition. It runs the save request and is also passed to TabView.
    val scope = rememberCoroutineScope()
    // Filled once by the LaunchedEffect below. While it is empty, the tab row and pager stay out
    // of the layout.
    val tabs = remember { mutableStateListOf<TagTab>() }
    // Parallel to tabs: slot i caches the tags of tabs[i], and an empty slot means not loaded yet.
    val tabTags = remember { mutableStateListOf<List<Tag>>() }
    // Kept across recreation through the TagListSaver/TagListRestorer pair. initial seeds it only
    // the first time, so a freshly decoded list on a later recomposition does not reset the picks.
    var selected by rememberSaveable(stateSaver = Saver(TagListSaver, TagListRestorer)) { mutableStateOf(initial) }
    // Custom tags of the profile. They are not shown or editable here; they are only carried into
    // the save request and into the change check in back().
    var custom by remember { mutableStateOf(emptyList<String>()) }
    // Ids of the tag types the server returned. They filter the starting selection and are used
    // again in back() to judge whether anything changed.
    var liveTypeIds by remember { mutableStateOf(emptySet<String>()) }
    // The page count lambda reads tabs.size, so the pager starts with zero pages and gains them
    // when the types arrive.
    val pagerState = rememberPagerState { tabs.size }

    // Keyed on Unit, so it runs once each time this composable enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        val types = loadTagTypes()
        tabs.clear()
        tabs.addAll(types)
        tabTags.clear()
        // One empty placeholder per type keeps tabTags as long as tabs, so a loaded page can be
        // written into its slot by index.
        tabTags.addAll(types.map { emptyList() })
        liveTypeIds = types.map { it.id }.toSet()
        // Tags of removed types or no longer live are dropped from the starting selection; the
        // custom tags are kept aside and sent again on saving.
        selected = resolveInitialProfileTags(selected, liveTypeIds).first
        // The selection is filtered from its current value, which may have been restored from
        // saved state. The custom tags always come from the route's initial list.
        custom = resolveInitialProfileTags(initial, liveTypeIds).second
    }

    // Matches tags by id. Removal is checked before the limit, so a full selection can still be
    // thinned. For example, with the selection at the limit, tapping a picked tag drops it, while
    // tapping an unpicked one shows the limit toast and leaves the list unchanged.
    fun toggle(tag: Tag) {
        val current = selected
        selected = if (current.any { it.id == tag.id }) {
            current.filter { it.id != tag.id }
        } else if (current.size >= PROFILE_PRESET_TAG_LIMIT) {
            toast(Res.string.login_regist_preset_tag_limit, PROFILE_PRESET_TAG_LIMIT.toString())
            current
        } else {
            current + tag
        }
    }

    // Works on snapshots: selected and custom are read before the coroutine starts, so taps made
    // during the request do not change what is sent.
    fun save() {
        val updatedAt = AccountManager.account.tagIdsUpdatedAt
        // An updatedAt of 0 or less skips the wait. Otherwise the time since the last update must
        // reach PROFILE_TAG_UPDATE_COOLDOWN_MS; a shorter gap shows the toast and returns before
        // any request.
        if (updatedAt > 0 && currentTimeMillis() - updatedAt < PROFILE_TAG_UPDATE_COOLDOWN_MS) {
            toast("三天内只能更新一次标签")
            return
        }
        val result = selected
        val customTags = custom
        scope.launch(Dispatchers.IO) {
            // Runs on the IO dispatcher. When outcome.success is false nothing further happens,
            // and the page stays open with the current picks.
            val outcome = UserApi.updateTags(result, customTags)
            if (outcome.success) {
                // finishTagSave writes to AccountManager and navigates, so it runs back on the
                // main thread.
                withContext(Dispatchers.Main) {
                    finishTagSave(onNextStep, mergeProfileTags(result, customTags))
                }
            }
        }
    }

    // Shared by the title bar's navigation icon, the guide header, the indicator and the system
    // back key.
    fun back() {
        val inGuide = currentGuideInfo != null
        // Outside the guide, an unchanged selection pops at once. In the guide a confirmation is
        // always shown, even with no edits.
        if (!inGuide && !profileTagSelectionChanged(initial, liveTypeIds, selected, custom)) {
            pop()
            return
        }
        // Outside the guide, the title and the last argument are null and the second content
        // string is used. In both cases the lambda passed pops the page.
        showAlertDialog(
            if (inGuide) Res.string.me_edit_tag_back_dialog_title else null,
            if (inGuide) Res.string.me_edit_tag_back_dialog_content else Res.string.me_edit_tag_back_dialog_content2,
            Res.string.me_edit_tag_back_dialog_title,
            { pop() },
            if (inGuide) Res.string.me_edit_tag_back_dialog_cancel else null
        )
    }
    // Sends the system back gesture through back(), so it gets the same confirmation as the
    // on-screen controls.
    RegisterBackPressed {
        back()
        true
    }

    // The title bar, with its save action, is hidden in the guided flow; there the footer's next
    // button calls save instead.
    Scaffold(
        title = stringResource(Res.string.me_edit_profile_my_tag),
        onNavigationClick = ::back,
        isVisible = currentGuideInfo == null,
        actions = {
            Text(
                text = stringResource(Res.string.me_edit_tag_save),
                modifier = Modifier.padding(end = 15.dp).noIndicationClickable { save() },
                color = themeColorPurple,
                fontSize = 15.sp,
            )
        },
    ) {
        if (currentGuideInfo != null) {
            // The indicator's next action calls onNextStep directly, moving on without calling
            // save. The guide header's close action goes through back().
            Indicator(index, currentGuideInfo, ::back) { onNextStep?.invoke() }
            GuideHead(alone = false, title = stringResource(Res.string.me_edit_profile_my_tag), desc = "", pop = ::back)
        }
        Text(
            text = stringResource(Res.string.me_edit_choose_tags_tip),
            modifier = Modifier.padding(start = 15.dp, top = 12.dp, end = 15.dp),
            color = lightTextColor,
            fontSize = 13.sp,
        )
        Text(
            text = stringResource(Res.string.me_edit_tag_my_tag),
            modifier = Modifier.padding(start = 15.dp, top = 16.dp, end = 15.dp),
            color = darkTextColor,
            fontSize = 16.sp,
        )
        // Passing selected as both arguments shows every picked tag highlighted, in pick order;
        // tapping one here removes it.
        TagChips(selected, selected) { toggle(it) }
        // Skipped until the types load, and stays hidden if the server returned none.
        if (tabs.isNotEmpty()) {
            TabView(tabs.map { it.name }, pagerState, scope, Modifier.fillMaxWidth().padding(top = 12.dp))
            // Weight 1 gives the pager the height left over by the fixed rows above and the guide
            // footer below.
            HorizontalPager(state = pagerState, modifier = Modifier.weight(1f)) { page ->
                val tab = tabs[page]
                // Keyed on the tab id, so each page loads its tags when it is composed rather than
                // all tabs up front.
                LaunchedEffect(tab.id) {
                    // Only an empty slot is fetched, and the check runs each time the page enters
                    // composition. A tab whose request returned nothing is therefore tried again
                    // on a later visit.
                    if (tabTags.getOrNull(page).isNullOrEmpty()) {
                        val tags = loadTabTags(tab)
                        // The bound check keeps the write from going past the end of tabTags if it
                        // has fewer slots than page when the request returns.
                        if (page < tabTags.size) tabTags[page] = tags
                    }
                }
                // Shows no chips until the slot is filled.
                TagChips(tabTags.getOrNull(page).orEmpty(), selected) { toggle(it) }
            }
        }
        if (currentGuideInfo != null) {
            Box(Modifier.fillMaxWidth()) {
                // isFinish is true when index equals the number of guide steps. Next is disabled
                // until at least one tag is picked, and it runs save, so the update wait applies
                // in the guide too.
                GuideFoot(isFinish = currentGuideInfo.size == index, nextStepEnable = selected.isNotEmpty(), next = ::save)
            }
        }
    }
}

/**
 * Tags as rounded chips; the picked ones are drawn in the theme colour.
 */
@Composable
internal fun TagChips(tags: List<Tag>, selected: List<Tag>, onClick: (Tag) -> Unit) {
    // Chips wrap onto new lines, with 8.dp gaps both across and down.
    FlowRow(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 15.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Picked state is decided by id, so a Tag from a tab list matches the entry with the same
        // id in selected.
        tags.forEach { tag ->
            val isSelected = selected.any { it.id == tag.id }
            // Modifier order matters: the background and click area are set before the 12 by 6 dp
            // padding, so both cover the text plus its padding.
            Text(
                text = tag.content,
                modifier = Modifier
                    .background(if (isSelected) themeColorPurple else Color(0xFFF3F3F5), RoundedCornerShape(16.dp))
                    .noIndicationClickable { onClick(tag) }
                    .padding(horizontal = 12.dp, vertical = 6.dp),
                color = if (isSelected) Color.White else darkTextColor,
                fontSize = 14.sp,
            )
        }
    }
}

