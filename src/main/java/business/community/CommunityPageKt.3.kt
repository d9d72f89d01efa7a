package business.community

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Dp
import business.community.model.OperatePosResponse
import business.home.HomePageModel
import business.home.takePermission
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import platform.navigate

// 根据发布状态与当前页的数据，决定重置发布状态还是把当前页标记为待处理
private fun communityPageContentOnRefreshHiddenPublishState(
    homePageModel: HomePageModel,
    pagerState: PagerState,
    friendModel: FeedsViewModel,
    recommendModel: FeedsViewModel,
    sameCityModel: FeedsViewModel,
    newModel: FeedsViewModel,
    publishCountsState: MutableState<List<Int>>
) {
    // Only publish states 2 and 3 are handled here; any other value leaves both the publish state
    // and the counters untouched.
    when (homePageModel.publishFeedSuccess) {
        2 -> {
            val idx = pagerState.currentPage
            // In state 2, the first refresh on a page only marks that page with 1, and a later
            // refresh on the same marked page clears the publish state. A page index outside the
            // counter list changes nothing.
            if (idx >= 0 && idx < publishCountsState.value.size && publishCountsState.value[idx] > 0) {
                homePageModel.resetPublishState()
                // All four slots are cleared at once, whatever their earlier values, so every page
                // starts unmarked for the next publish.
                publishCountsState.value = listOf(0, 0, 0, 0)
            } else if (idx >= 0 && idx < publishCountsState.value.size) {
                // The list is copied and a new one assigned, so the state object holds a new value
                // rather than the same list instance.
                val newCounts = publishCountsState.value.toMutableList()
                newCounts[idx] = 1
                publishCountsState.value = newCounts
            }
        }

        3 -> {
            // Page order is fixed as 0 friend, 1 recommend, 2 same city, 3 new. Any other index
            // counts as empty, so it never clears the publish state.
            val currentData = when (pagerState.currentPage) {
                0 -> friendModel.data
                1 -> recommendModel.data
                2 -> sameCityModel.data
                3 -> newModel.data
                else -> emptyList()
            }
            // In state 3, the publish state is cleared only once the visible page has data. An
            // empty page keeps it until a later refresh brings items.
            if (currentData.isNotEmpty()) {
                homePageModel.resetPublishState()
                publishCountsState.value = listOf(0, 0, 0, 0)
            }
        }
    }
}

private fun communityPageContentPublishProgress(homePageModel: HomePageModel): Int =
    homePageModel.publishProgress

private fun communityPageContentPublishFeedSuccess(homePageModel: HomePageModel): Int =
    homePageModel.publishFeedSuccess

private fun communityPageContentPublishFeedFirstPic(homePageModel: HomePageModel): String =
    homePageModel.publishFeedFirstPic

private fun communityPageContentPublishFeedWithVideo(homePageModel: HomePageModel): Boolean =
    homePageModel.publishFeedWithVideo

private fun communityPageContentReadDpState(state: MutableState<Dp>): Dp = state.value

private fun communityPageContentWriteDpState(state: MutableState<Dp>, value: Dp) {
    state.value = value
}

private fun communityPageContentOnTabItem0Click(coroutineScope: CoroutineScope, pagerState: PagerState) {
    coroutineScope.launch(block = CommunityPageContent11_1_1_2_1_1_1(pagerState))
}

private fun communityPageContentOnTabItem1Click(coroutineScope: CoroutineScope, pagerState: PagerState) {
    coroutineScope.launch(block = CommunityPageContent11_1_1_2_2_1_1(pagerState))
}

private fun communityPageContentOnTabItem4Click(coroutineScope: CoroutineScope, pagerState: PagerState) {
    coroutineScope.launch(block = CommunityPageContent11_1_1_2_5_1_1(pagerState))
}

// 申请权限，授权后同步同城定位
private fun communityPageContentRequestSameCityPermission(
    coroutineScope: CoroutineScope,
    pagerState: PagerState,
    firstState: MutableState<*>,
    secondState: MutableState<*>,
    friendModel: FeedsViewModel,
    recommendModel: FeedsViewModel,
    sameCityModel: FeedsViewModel,
    newModel: FeedsViewModel
) {
    // The location sync runs only when permission is granted; a denial does nothing further.
    takePermission(3, coroutineScope) { granted ->
        if (granted) {
            communityPageContentSyncSameCityLocationByPermission(
                pagerState, coroutineScope, firstState, secondState,
                friendModel, recommendModel, sameCityModel, newModel
            )
        }
    }
}

private fun communityPageContentReadFlagState(state: MutableState<Boolean>): Boolean = state.value

private fun communityPageContentWriteFlagState(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

// 标记为真时在协程中处理，否则跳转到发布页
private fun communityPageContentOnPublishButtonClick(
    coroutineScope: CoroutineScope,
    flagState: MutableState<Boolean>,
    pagerState: PagerState,
    friendModel: FeedsViewModel,
    recommendModel: FeedsViewModel,
    sameCityModel: FeedsViewModel,
    newModel: FeedsViewModel
) {
    // When the flag is true, the click launches a coroutine on the given scope instead of opening
    // the publish page.
    if (communityPageContentReadFlagState(flagState)) {
        coroutineScope.launch(
            block = CommunityPageContent11_3_1_1(pagerState, friendModel, recommendModel, sameCityModel, newModel)
        )
    } else {
        navigate(PublishFeedPage(emptyList(), null))
    }
}

@Composable
private fun communityPageTabItem(
    friendModel: FeedsViewModel,
    homePageModel: HomePageModel,
    pagerState: PagerState,
    recommendModel: FeedsViewModel,
    sameCityModel: FeedsViewModel,
    newModel: FeedsViewModel,
    coroutineScope: CoroutineScope,
    currentCityAdCode: Int,
    cityLabel: String,
    sameCityLockedTipsState: MutableState<List<Int>>,
    lockedTabLabel: String,
    publishCountsState: MutableState<List<Int>>,
    recommendOperatePosState: MutableState<OperatePosResponse?>,
    selectedPosIdState: MutableState<Int>,
    pageIndex: Int
) {
    // Only indices 0 to 3 render a page; any other index emits nothing.
    when (pageIndex) {
        0 -> CommunityItemPageContent2(
            dataKey = "FRIEND",
            viewModel = friendModel,
            entryId = "homePage",
            isVideoMode = false,
            currentPage = true,
            onRefreshCallback = remember { CommunityPageContent11_1_6_1_1() },
            coroutineScope = remember(homePageModel, pagerState, friendModel, recommendModel, sameCityModel, newModel) {
                {
                    // The refresh lambda is remembered, so it is rebuilt only when one of the
                    // listed keys changes.
                    communityPageContentOnRefreshHiddenPublishState(
                        homePageModel, pagerState,
                        friendModel, recommendModel, sameCityModel, newModel, publishCountsState
                    )
                }
            }
        )
        1 -> CommunityItemPageContent2(
            dataKey = "RECOMMEND",
            viewModel = recommendModel,
            entryId = "homePage",
            isVideoMode = false,
            lockedTips = mutableListOf("发现"),
            currentPage = true,
            onRefreshCallback = remember { CommunityPageContent11_1_6_3_1() },
            coroutineScope = remember(
                homePageModel,
                pagerState,
                friendModel,
                recommendModel,
                sameCityModel,
                newModel,
                coroutineScope,
                currentCityAdCode
            ) {
                {
                    communityPageContentOnRefreshHiddenPublishState(
                        homePageModel, pagerState,
                        friendModel, recommendModel, sameCityModel, newModel, publishCountsState
                    )
                    // The operate-position fetch runs after the publish-state check on every
                    // recommend refresh. The scope and city code are remember keys, so a city
                    // change rebuilds the lambda with the new code.
                    communityPageContentFetchOperatePosAd(
                        coroutineScope,
                        currentCityAdCode,
                        selectedPosIdState,
                        recommendOperatePosState
                    )
                }
            },
            operatePosResponse = recommendOperatePosState.value?.item
        )
        // The same-city refresh callback is keyed on its tips state, so it is recreated if that
        // state object changes.
        2 -> CommunityItemPageContent2(
            dataKey = "SAME_CITY",
            viewModel = sameCityModel,
            entryId = "homePage",
            isVideoMode = false,
            lockedTips = mutableListOf(cityLabel),
            currentPage = true,
            onRefreshCallback = remember(sameCityLockedTipsState) { CommunityPageContent11_1_6_5_1(sameCityLockedTipsState) },
            coroutineScope = remember(homePageModel, pagerState, friendModel, recommendModel, sameCityModel, newModel) {
                {
                    communityPageContentOnRefreshHiddenPublishState(
                        homePageModel, pagerState,
                        friendModel, recommendModel, sameCityModel, newModel, publishCountsState
                    )
                }
            }
        )
        3 -> CommunityItemPageContent2(
            dataKey = "NEW",
            viewModel = newModel,
            entryId = "homePage",
            isVideoMode = false,
            lockedTips = mutableListOf(lockedTabLabel),
            currentPage = true,
            onRefreshCallback = remember { CommunityPageContent11_1_6_7_1() },
            coroutineScope = remember(homePageModel, pagerState, friendModel, recommendModel, sameCityModel, newModel) {
                {
                    communityPageContentOnRefreshHiddenPublishState(
                        homePageModel, pagerState,
                        friendModel, recommendModel, sameCityModel, newModel, publishCountsState
                    )
                }
            }
        )
    }
}
