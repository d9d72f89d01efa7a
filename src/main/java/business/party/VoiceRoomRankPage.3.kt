/*
 * Shows a voice room ranking screen with five swipeable tabs, laid over a background image that
 * follows the active category. A route screen passes its start arguments to the content
 * composable. The composable builds two models: a shared rank model keyed by the start tab and
 * gift sub-tab, and a separate bond rank model for the relation tab. The pager state is the single
 * driver of the tab. Swipes and label taps both move the pager, and a collected page flow forwards
 * each page change to the rank model as a TabClick. The model's category then selects the
 * background and the title tint.
 */
package business.party

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.bg_family_rank
import and.composeapp.generated.resources.bg_rank_charm
import and.composeapp.generated.resources.bg_rank_gift_star
import and.composeapp.generated.resources.bg_rank_guard
import and.composeapp.generated.resources.bg_rank_wealth
import and.composeapp.generated.resources.bg_relation_rank
import and.composeapp.generated.resources.bg_room_growth_rank
import and.composeapp.generated.resources.detail_introduction
import and.composeapp.generated.resources.family_top_list
import and.composeapp.generated.resources.gift_top_list
import and.composeapp.generated.resources.host_top_list
import and.composeapp.generated.resources.wealth_top_list
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import business.community.relation.RelationBondRankViewModel
import kotlinx.coroutines.launch
import library.extension.color333
import library.widget.image.ResImage
import library.widget.scaffold.Scaffold
import library.widget.titlebar.Action
import library.widget.titlebar.NavigationIcon
import org.jetbrains.compose.resources.stringResource
import platform.RouteScreen
import platform.back
import platform.navigate

/**
 * The three arguments go unchanged into the content composable, which clamps the tab and the gift
 * sub-tab but not the bond period.
 */
class VoiceRoomRankPage(
    private val initialTab: Int = 0,
    private val bondInitialPeriod: Int = 1,
    private val giftInitialSub: Int = 0
) : RouteScreen {
    @Composable
    override fun Content() = ComposeViewModel {
        VoiceRoomRankPageContent(initialTab, bondInitialPeriod, giftInitialSub)
    }
}

@Composable
fun VoiceRoomRankPageContent(
    initialTab: Int = 0,
    bondInitialPeriod: Int = 1,
    giftInitialSub: Int = 0
) {
    // The list order fixes the tab indices 0 to 4 shared by the pager, the model categories and
    // the background choice. The relation label is a fixed literal rather than a string resource.
    val tabLabels = listOf(
        stringResource(Res.string.host_top_list),
        stringResource(Res.string.wealth_top_list),
        "关系榜",
        stringResource(Res.string.gift_top_list),
        stringResource(Res.string.family_top_list)
    )
    // Out-of-range start tabs are clamped, so 7 becomes 4 and -1 becomes 0.
    val initial = initialTab.coerceIn(0, tabLabels.lastIndex)
    // Limited to 0..2, the three gift sub-tabs that pick the charm, guard or star background
    // below.
    val giftSub = giftInitialSub.coerceIn(0, 2)
    // The key holds both clamped values, so different start arguments get their own model
    // instance. Repeating the same arguments reuses the stored one.
    val model: VoiceRoomRankPageModel = viewModel(
        key = "voice_room_rank_${initial}_${giftSub}",
        factory = viewModelFactory {
            initializer { VoiceRoomRankPageModel(currentCategory = initial, giftSubCategory = giftSub) }
        }
    )
    val page = model
    // Starts on the same clamped index given to the model, so the pager and the category agree on
    // the first frame. The page count comes from the label list.
    val pagerState = rememberPagerState(initialPage = initial) { tabLabels.size }
    // Keyed only by the period, so the relation tab's model is independent of the start tab and
    // gift sub-tab.
    val bondModel: RelationBondRankViewModel =
        viewModel(
            key = "bond_rank_$bondInitialPeriod",
            factory = viewModelFactory {
                initializer { RelationBondRankViewModel(bondInitialPeriod) }
            }
        )
    val bond = bondModel

    // snapshotFlow emits the current page on first collection, so the model also receives a
    // TabClick for the start tab. Later it emits only changed pages.
    LaunchedEffect(pagerState) { snapshotFlow { pagerState.currentPage }.collect { page.onEvent(TabClick(it)) } }
    // Host, relation and family pages use light backgrounds, so their title bar is tinted dark
    val isHero = page.currentCategory == 0 || page.currentCategory == 2 || page.currentCategory == 4
    // Dark grey on the light host, relation and family backgrounds, white otherwise.
    val textTint = if (isHero) color333 else Color.White
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // Chosen from the model's category, not the pager page, so the background changes once the
        // TabClick is handled. For example, category 3 with giftSubCategory 1 gives the guard
        // image, and any sub-tab above 1 gives the star image.
        val bgRes = when (page.currentCategory) {
            0 -> Res.drawable.bg_room_growth_rank
            1 -> Res.drawable.bg_rank_wealth
            2 -> Res.drawable.bg_relation_rank
            3 -> when (page.giftSubCategory) {
                0 -> Res.drawable.bg_rank_charm
                1 -> Res.drawable.bg_rank_guard
                else -> Res.drawable.bg_rank_gift_star
            }
            4 -> Res.drawable.bg_family_rank
            else -> Res.drawable.bg_rank_wealth
        }
        // Crop fills the whole box, including behind the transparent title bar.
        ResImage(res = bgRes, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
        Scaffold(
            title = {
                // Tabs
                val scope = rememberCoroutineScope()
                Row(
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The label matching the pager's current page is bold. A tap only animates the
                    // pager, and the model learns of the new page through the page flow above.
                    tabLabels.forEachIndexed { index, label ->
                        BasicText(
                            text = label,
                            style = TextStyle(
                                color = textTint,
                                fontWeight = if (pagerState.currentPage == index) FontWeight.Bold else FontWeight.Normal
                            ),
                            modifier = Modifier.clickable { scope.launch { pagerState.animateScrollToPage(index) } }
                        )
                    }
                }
            },
            contentBackgroundColor = Color.Transparent,
            navigationIcon = {
                NavigationIcon(
                    colorFilter = ColorFilter.tint(textTint),
                    onBack = ::back
                )
            },
            actions = {
                Action(
                    res = Res.drawable.detail_introduction,
                    colorFilter = ColorFilter.tint(textTint),
                    onClick = {
                        navigate(VoiceRoomRankRulePage())
                    }
                )
            },
            titleBarBackgroundColor = Color.Transparent
        ) {
            // weight(1f) gives the pager the height left under the title bar. Tabs 0 and 1 render
            // RankList with the same model, so their content differs only through the model's
            // state.
            HorizontalPager(state = pagerState, modifier = Modifier.fillMaxWidth().weight(1f), userScrollEnabled = true) { idx ->
                when (idx) {
                    0 -> RankList(model = page)
                    1 -> RankList(model = page)
                    2 -> {
                        // The relation tab uses the separate bond model rather than the rank
                        // model.
                        RelationRank(bond)
                    }
                    3 -> {
                        GiftRankSection(model = page)
                    }
                    // The family tab receives no model from this screen.
                    4 -> FamilyRankPage()
                    else -> RankList(model = page)
                }
            }
        }
    }
}
