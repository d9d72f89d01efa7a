/*
 * Shows one registration step where the user picks interest tags grouped by tag type, with each
 * type as a pager tab. Tag types load once when the step first shows, and each tab's tags load the
 * first time its page composes. The picked tags sit in one shared list that both the chip row at
 * the top and every tab page read and change. Next passes the picked ids on in the order they were
 * picked.
 */
package business.login

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.login_regist_next_step
import and.composeapp.generated.resources.login_regist_tag_limit
import and.composeapp.generated.resources.login_regist_tag_placeholder
import and.composeapp.generated.resources.navigate_back
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.me.PROFILE_PRESET_TAG_LIMIT
import business.me.TagChips
import business.me.model.TagTab
import business.model.bean.Tag
import library.extension.noIndicationClickable
import library.widget.appButtonColors
import library.widget.image.ResImage
import library.widget.lightTextColor
import library.widget.pager.TabView
import org.jetbrains.compose.resources.stringResource
import platform.util.toast

/**
 * 注册标签页: the tag types are tabs, each listing its tags; a tap picks or drops a tag, up to
 * PROFILE_PRESET_TAG_LIMIT. Next hands on the picked tags' ids (sent after registering).
 */
@Composable
fun RegisterSelectTag(pageNumber: Int, currentPageNumber: () -> Int, back: () -> Unit, next: (List<String>) -> Unit) {
    val scope = rememberCoroutineScope()
    val tabs = remember { mutableStateListOf<TagTab>() }
    val tabTags = remember { mutableStateMapOf<String, List<Tag>>() }
    // Kept while another step shows, so coming back finds the same picks.
    val selected = remember { mutableStateListOf<Tag>() }
    // The page count reads tabs.size on each call, so the pager grows from 0 pages once the tag
    // types arrive.
    val pagerState = rememberPagerState { tabs.size }
    // This return sits after the remember calls, so the picks and loaded tags are kept while
    // another step shows. It also sits before any loading, so nothing is fetched until this step
    // is current.
    if (pageNumber != currentPageNumber()) return
    // The effect runs again each time the step comes back into view, and the empty check stops the
    // tag types from being fetched a second time.
    LaunchedEffect(Unit) { if (tabs.isEmpty()) tabs.addAll(loadTagTabs()) }
    Column(Modifier.fillMaxSize().background(Color.White).statusBarsPadding().navigationBarsPadding()) {
        ResImage(Res.drawable.navigate_back, Modifier.padding(start = 15.dp, top = 10.dp).size(20.dp).noIndicationClickable { back() })
        if (selected.isEmpty()) {
            Text(stringResource(Res.string.login_regist_tag_placeholder), Modifier.padding(15.dp), color = lightTextColor, fontSize = 14.sp)
        }
        // The chip row shows only picked tags, so tapping any of them drops it.
        TagChips(selected, selected) { selected.remove(it) }
        if (tabs.isNotEmpty()) {
            TabView(tabs.map { it.name }, pagerState, scope, Modifier.fillMaxWidth())
            HorizontalPager(state = pagerState, modifier = Modifier.weight(1f)) { page ->
                val tab = tabs[page]
                // Tags are cached by tab id, so swiping back to a tab reuses its list instead of
                // fetching again.
                LaunchedEffect(tab.id) { if (tab.id !in tabTags) tabTags[tab.id] = loadTagItems(tab) }
                TagChips(tabTags[tab.id].orEmpty(), selected) { tag ->
                    when {
                        // Matching is by id rather than by object, so a tag counts as picked even
                        // when it was loaded as a different object.
                        selected.any { it.id == tag.id } -> selected.removeAll { it.id == tag.id }
                        // The limit is only checked when adding, so removing a tag always works,
                        // even at the limit.
                        selected.size >= PROFILE_PRESET_TAG_LIMIT -> toast(Res.string.login_regist_tag_limit, PROFILE_PRESET_TAG_LIMIT.toString())
                        else -> selected.add(tag)
                    }
                }
            }
        }
        // An empty selection is still passed on, as an empty list.
        Box(
            Modifier.padding(30.dp).fillMaxWidth().height(54.dp)
                .background(Brush.horizontalGradient(appButtonColors), RoundedCornerShape(6.dp))
                .noIndicationClickable { next(selected.map { it.id }) }
        ) {
            Text(stringResource(Res.string.login_regist_next_step), Modifier.align(Alignment.Center), color = Color.White, fontSize = 16.sp)
        }
    }
}
