package business.find

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.planet_bg

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel

import business.account.model.singleton.AccountManager
import business.find.bean.AskPlanetQuestion
import business.home.HomePageModel
import business.model.api.UserApi

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import library.extension.OnFirstLaunch
import library.polymer.Polymer
import library.request.Result
import library.widget.image.ResImage
import library.widget.scaffold.Scaffold
import library.widget.titlebar.defaultTitleStyleInverse

import platform.RouteScreen

class MyAskPlanetQuestionPage(
    private val highlightQuestionId: String? = null,
    private val initialTab: Int = 0
) : RouteScreen() {
    companion object {
        const val ROUTE = "myAskPlanetQuestionPage"
    }

    override val route: String get() = ROUTE

    @Composable
    override fun Content() {
        val model: MyAskPlanetQuestionPageViewModel = viewModel { MyAskPlanetQuestionPageViewModel() }
        val scope = rememberCoroutineScope()
        // The pager always has exactly 2 pages, so initialTab is clamped to a valid index: 5 opens
        // page 1 and -1 opens page 0.
        val pagerState = rememberPagerState(
            initialPage = initialTab.coerceIn(0, 1),
            pageCount = { 2 }
        )
        //记录需要展开查看更多回答的问题
        val expandedQuestionIds = remember { mutableStateMapOf<String, Boolean>() }

        val targetQuestionId = highlightQuestionId.orEmpty()
        // This starts true for a non-empty id so the first frame is already highlighted, before
        // the effect runs. The key resets it when the id changes.
        val highlightVisible = remember(targetQuestionId) { mutableStateOf(targetQuestionId.isNotEmpty()) }
        // An empty id never highlights. Otherwise the highlight is hidden 2000 ms after this
        // effect starts, and it restarts if the id changes.
        LaunchedEffect(targetQuestionId) {
            if (targetQuestionId.isEmpty()) return@LaunchedEffect
            highlightVisible.value = true
            delay(2000L)
            highlightVisible.value = false
        }

        Box(modifier = Modifier.fillMaxSize()) {
            ResImage(
                Res.drawable.planet_bg,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
            Scaffold(
                title = "咩星档案",
                titleStyle = defaultTitleStyleInverse,
                background = Color.Transparent,
                navigationIcon = { },
                titleBarBackground = Color.Transparent,
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The tabs follow the pager's settled page, so swiping and tapping stay in
                    // sync.
                    val currentPage = pagerState.currentPage
                    ArchiveTabs(
                        selectedTab = currentPage,
                        onTabSelected = { index ->
                            scope.launch { pagerState.animateScrollToPage(index) }
                        }
                    )
                    HorizontalPager(
                        state = pagerState,
                        modifier = Modifier.weight(1f).fillMaxWidth()
                    ) { page ->
                        if (page == 0) {
                            // This requests pages of 20, using the cursor as the next page token.
                            // If the response is null, page_more falls back to false so paging
                            // stops instead of retrying forever.
                            Polymer(
                                model.questionItems,
                                stateHolder = model.questionPolymerState,
                                loadResult = { _, cursor ->
                                    //item发送的问题
                                    val response = UserApi.getQuestionSendByMe(
                                        size = 20,
                                        nextPageToken = cursor,
                                        userId = AccountManager.getAccountId()
                                    )
                                    val answersResponse = attachQuestionAnswers(response?.data)
                                    Result.createListPage(
                                        answersResponse,
                                        response?.data?.next_page_token,
                                        response?.data?.page_more ?: false
                                    )
                                },
                                modifier = Modifier.fillMaxSize().padding(vertical = 8.dp)
                            ) {
                                register<AskPlanetQuestion> { question ->
                                    val answerCount = question.answers.orEmpty().size
                                    // The map holds only toggled questions, so the effective state
                                    // comes from isQuestionExpanded, which also receives the
                                    // answer count.
                                    val isExpanded =  isQuestionExpanded(
                                        expandedQuestionIds,
                                        question.id,
                                        answerCount
                                    )
                                    MyQuestionArchiveItem(
                                        question = question,
                                        gift = model.gift,
                                        scope = scope,
                                        isExpanded = isExpanded,
                                        highlighted = highlightVisible.value && question.id == targetQuestionId,
                                        onToggleExpand = {
                                            val next =  isQuestionExpanded(
                                                expandedQuestionIds,
                                                question.id,
                                                answerCount
                                            )
                                            expandedQuestionIds[question.id] = !next
                                        },
                                        onQuestionDeleted = {
                                            //向列表状态器发送刷新
                                            model.questionPolymerState.startRefreshing()
                                        }
                                    )
                                }
                            }
                        } else {
                            //关于我
                            Polymer(
                                model.answerItems,
                                stateHolder = model.answerPolymerState,
                                loadResult = { _, cursor ->
                                    //item关于我的回答
                                    val response = UserApi.getQuestionAboutMe(
                                        size = 20,
                                        nextPageToken = cursor,
                                        userId = AccountManager.getAccountId()
                                    )
                                    val answersResponse = attachMyAnswers(response?.data)
                                    Result.createListPage(
                                        answersResponse,
                                        response?.data?.next_page_token,
                                        response?.data?.page_more ?: false
                                    )
                                },
                                modifier = Modifier.fillMaxSize().padding(vertical = 8.dp)
                            ) {
                                register<AskPlanetQuestion> { question ->
                                    MyAnswerArchiveItem(
                                        question = question,
                                        gift = model.gift,
                                        scope = scope,
                                        onAnswerDeleted = {
                                            //向列表状态器发送刷新
                                            model.answerPolymerState.startRefreshing()
                                        }
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }

        // This runs once for the screen. It clears the unread markers the archive covers before
        // loading, and refreshes both lists up front, not only the visible tab.
        OnFirstLaunch {
            HomePageModel.clearAskPlanetUnreadState(0, false)
            HomePageModel.clearAskPlanetUnreadState(2, false)
            HomePageModel.syncYuanFenSuDaReadFromAskPlanetArchive()
            //向列表状态器发送刷新
            model.questionPolymerState.startRefreshing()
            model.answerPolymerState.startRefreshing()
            //拉取礼物信息，缓存起来供各问题条目使用
            model.viewModelScope.launch(Dispatchers.IO) {
                val giftResponse = UserApi.getQuestionGift()
                withContext(Dispatchers.Main) {
                    model.gift = giftResponse?.data
                }
            }
        }
    }
}
