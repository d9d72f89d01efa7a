package business.community.feedtopic

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import business.community.FeedsViewModel
import library.extension.OnFirstLaunch
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.hot
import and.composeapp.generated.resources.topic_follow
import and.composeapp.generated.resources.topic_plaza
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import business.community.CommunityItemPageContent2
import business.model.api.CommunityApi
import kotlin.collections.mutableListOf
import kotlin.ranges.coerceIn
import kotlinx.coroutines.launch
import library.extension.color333
import library.extension.noIndicationClickable
import library.extension.observeLifecycle
import library.widget.pager.Pager
import library.widget.redDotColor
import library.widget.scaffold.Scaffold
import library.widget.slidepanel.SlidePanel
import library.widget.slidepanel.rememberSlidePanelState
import library.widget.themeColorPurple
import library.widget.titlebar.defaultActionTextStyle
import org.jetbrains.compose.resources.stringResource
import platform.navigate

class TopicPlazaPage : RouteScreen() {

    companion object {
        const val ROUTE = "topicPlazaPage"
    }

    override val route = ROUTE

    @Composable
    override fun Content() {
        val topicsModel = viewModel { TopicPlazaTopicsModel() }
        // Distinct keys keep the hot and followed feeds in separate FeedsViewModel instances;
        // without them both calls would share one instance.
        val hotModel = viewModel<FeedsViewModel>(key = "topicPlazaHot") {
            FeedsViewModel()
        }
        val followedModel = viewModel<FeedsViewModel>(key = "topicPlazaFollow") {
            FeedsViewModel()
        }
        OnFirstLaunch {
            TopicCircleTrack.trackTopicPlazaEnter("发现页话题栏")
        }
        TopicPlazaPageContent(
            topicsModel,
            hotModel,
            followedModel
        )
    }
}

/*
 * Builds the topic plaza screen: a title bar whose follow action carries a red dot for
 * followed-topic news, a slide panel that cross-fades a full recommended-topics header with a
 * compact pinned bar, and a two-page pager with a hot feed and a followed-topics feed. Tab taps
 * and pager swipes share one pager state, so the tab highlight always follows the visible page.
 * The followed-news flag is refreshed on every resume, and each pager page hands its own feed
 * model and API call to the shared community list content.
 */









/** 话题广场：推荐话题滑动面板 + 热门/关注双 Tab 信息流 */
@Composable
fun TopicPlazaPageContent(
    topicsModel: TopicPlazaTopicsModel,
    hotModel: FeedsViewModel,
    followModel: FeedsViewModel
) {
    // Fixed at two pages; index 0 is the hot feed and index 1 the followed feed, matching the
    // label order in TopicPlazaTabs.
    val tabPagerState = rememberPagerState { 2 }
    // Needed because scrollToPage suspends and the tab click handler is not a coroutine.
    val scope = rememberCoroutineScope()
    val slidePanelState = rememberSlidePanelState {
        backgroundSlideMode = 1
    }

    // A new list is copied from the model's data on each recomposition, and both the expanded
    // header and the pinned bar read this same copy.
    val topTopicItems = topicsModel.data.toList()

    // The news check runs on every resume, not only the first, so the red dot updates after the
    // user returns from the follows page or another screen.
    observeLifecycle { event ->
        if (event == Lifecycle.Event.ON_RESUME) {
            topicsModel.refreshFollowedTopicNews()
        }
    }

    Scaffold(
        title = stringResource(Res.string.topic_plaza),
        actions = {
            Box(
                modifier = Modifier
                    .padding(end = 8.dp)
                    .noIndicationClickable { navigate(MyFollowsPage()) },
                contentAlignment = Alignment.TopStart
            ) {
                // The text is drawn first and the dot second, so the dot sits on top of the
                // label's top-end corner.
                Text(
                    text = stringResource(Res.string.topic_follow),
                    style = defaultActionTextStyle
                )
                // The dot is shown only while the model reports unseen news from followed topics;
                // it is a plain 8dp purely decorative circle with no click of its own.
                if (topicsModel.hasFollowedTopicNews) {
                    Box(
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .size(8.dp)
                            .background(color = redDotColor, shape = CircleShape)
                    )
                }
            }
        },
        content = {
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                // The header and the pinned bar fade in opposite directions as the panel moves. At
                // progress 1 the header is fully opaque and the pinned bar gets transform(0) = 0,
                // so it is invisible. At progress 0 the header is transparent and the pinned bar
                // gets transform(1) = 1.
                SlidePanel(
                    state = slidePanelState,
                    background = {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .alpha(slidePanelState.progress),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // Both the header and the pinned bar open the same all-topics page, so
                            // the entry point works in either panel state.
                            RecommendTopicsHeader(
                                topics = topTopicItems,
                                onViewAll = { navigate(AllTopicsPage()) }
                            )
                        }
                    },
                    pinned = {
                        PinnedCompactRecommendTopicBar(
                            topics = topTopicItems,
                            collapse = FastOutLinearInEasing
                                .transform(1f - slidePanelState.progress)
                                .coerceIn(0f, 1f),
                            source = "话题广场",
                            onViewAll = { navigate(AllTopicsPage()) }
                        )
                    },
                    content = {
                        Column(
                            modifier = Modifier.fillMaxSize(),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // The selected index is read from the pager, so swiping pages also
                            // moves the tab highlight without extra state.
                            TopicPlazaTabs(
                                selectedIndex = tabPagerState.currentPage,
                                onSelect = { idx ->
                                    if (idx != tabPagerState.currentPage) {
                                        // Tracking fires only when the tab actually changes, so
                                        // tapping the tab that is already selected is not logged.
                                        // The page still scrolls either way, which is harmless on
                                        // the current page.
                                        TopicCircleTrack.trackFeedSortSwitch(
                                            if (idx == 0) "热门" else "关注"
                                        )
                                    }
                                    scope.launch { tabPagerState.scrollToPage(idx) }
                                }
                            )
                            // Page content is chosen purely by page index. Each page keeps its own
                            // view model, so switching tabs does not mix the two feeds' loaded
                            // items.
                            Pager(
                                state = tabPagerState,
                                modifier = Modifier
                                    .weight(1f)
                                    .fillMaxWidth()
                            ) { pageIndex ->
                                Box(
                                    modifier = Modifier.fillMaxSize(),
                                    contentAlignment = Alignment.TopStart
                                ) {
                                    // Any index other than 0 falls through to the followed feed;
                                    // with two pages, that is exactly page 1.
                                    when (pageIndex) {
                                        // The two branches share the subscript and state name and
                                        // differ only in the feed model, the focus tag and the API
                                        // that loads a page for a given index and keyword.
                                        0 -> CommunityItemPageContent2(
                                            "TOPIC_PLAZA",
                                            hotModel,
                                            "topicPlazaPage",
                                            false,
                                            sources = mutableListOf<Any>("话题广场"),
                                            request = { index, keyword ->
                                                CommunityApi.topicFeedPlazaList(index, keyword)
                                            }
                                        )

                                        else -> CommunityItemPageContent2(
                                            "TOPIC_PLAZA",
                                            followModel,
                                            "topicPlazaPage",
                                            false,
                                            sources = mutableListOf<Any>("话题广场关注"),
                                            request = { index, keyword ->
                                                CommunityApi.followedTopicFeedList(index, keyword)
                                            }
                                        )
                                    }
                                }
                            }
                        }
                    }
                )
            }
        }
    )
}

/**
 * Draws the two feed tabs as plain text labels in a row. A selected tab is purple, 16sp and
 * semibold, while an unselected one uses color333, 15sp and normal weight. Every click reports its
 * index to onSelect, even for the tab already selected, and the caller decides what to do with it.
 */
@Composable
private fun TopicPlazaTabs(
    selectedIndex: Int,
    onSelect: (Int) -> Unit
) {
    // The order of these labels must match the pager page order, hot first and follow second,
    // because the list position is used as the page index.
    val tabLabels = listOf(
        stringResource(Res.string.hot),
        stringResource(Res.string.topic_follow)
    )
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 15.dp, top = 2.dp, bottom = 6.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        tabLabels.forEachIndexed { index, label ->
            val selected = selectedIndex == index
            // The 20dp end padding is inside the clickable modifier, so it both spaces the tabs
            // apart and enlarges each tab's tap area.
            Text(
                text = label,
                modifier = Modifier
                    .noIndicationClickable { onSelect(index) }
                    .padding(start = 0.dp, top = 4.dp, end = 20.dp, bottom = 4.dp),
                color = if (selected) themeColorPurple else color333,
                fontSize = if (selected) 16.sp else 15.sp,
                fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal
            )
        }
    }
}
