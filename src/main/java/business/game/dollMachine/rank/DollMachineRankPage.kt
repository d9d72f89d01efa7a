/*
 * Builds the doll machine ranking screen: a cropped background image, the rank-1 user's avatar and
 * name, a day/month tab row, a pager with one paged list per tab, and the signed-in user's own row
 * pinned over the bottom. Each list page is fetched through getDollRankList, which caches the self
 * row and top entry per tab in DollMachineRankViewModel and pushes them into its Compose state on
 * the main dispatcher. PageStateHandler copies the cached values back in whenever the pager's
 * current page changes. Tab clicks drive the pager, so selectedIndex follows both taps and swipes.
 * Each list stops asking the server once 30 rows are loaded.
 */
package business.game.dollMachine.rank

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import library.polymer.PolymerModel
import library.polymer.polymerModel
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.dollMachine_lottery_count
import and.composeapp.generated.resources.dollMachine_time
import and.composeapp.generated.resources.gift_sender_rank_1
import and.composeapp.generated.resources.gift_sender_rank_2
import and.composeapp.generated.resources.gift_sender_rank_3
import and.composeapp.generated.resources.ic_doll_machine_rank_bg
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.PrimaryTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.account.model.singleton.AccountManager
import business.account.model.singleton.widget.AccountAvatar
import business.community.PersonMainPage
import business.meet.shimmer
import business.model.api.BaseAPI
import com.valentinilk.shimmer.shimmer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import library.extension.color333
import library.extension.color999
import library.extension.HeightSpace
import library.extension.noIndicationClickable
import library.extension.requestAsObjectResult
import library.extension.OnFirstLaunch
import library.extension.OnLaunchFlow
import library.polymer.Polymee
import library.polymer.Polymer
import library.request.ListPage
import library.request.Result
import library.widget.image.ResImage
import library.widget.pager.Pager
import library.widget.scaffold.Scaffold
import org.jetbrains.compose.resources.stringResource
import platform.navigate
import platform.util.getScreenSize
import platform.util.getStatusBarHeight
import and.composeapp.generated.resources.dollMachine_rank_top30_only
import platform.util.toast


/**
 * Screen registered under ROUTE; its Content wires one view model and two list models into
 * DollMachineRankContent.
 */
class DollMachineRankPage() : RouteScreen() {
    
    override val route: String get() = ROUTE
    
    companion object {
        const val ROUTE = "dollMachineRankPage"
    }
    
    @Composable
    override fun Content() {
        val vm = viewModel { DollMachineRankViewModel() }
        // Each tab gets its own list model under a separate key, so the day and month lists keep
        // their rows and paging state apart.
        val dayListModel = polymerModel("doll_rank_day") { PolymerModel() }
        val monthListModel = polymerModel("doll_rank_month") { PolymerModel() }
        DollMachineRankContent(vm, dayListModel, monthListModel)
    }
}

/**
 * Row threshold that loadPage in RankPanel checks before requesting any page past the first.
 */
private const val DOLL_RANK_TOP_LIMIT = 30

@Composable
fun DollMachineRankContent(
    model: DollMachineRankViewModel,
    modelDay: PolymerModel,
    modelMonth: PolymerModel
) {
    val scope = rememberCoroutineScope()
    // Recomputed on every composition. The background image is width / 1.5 tall, which is two
    // thirds of the width, so the result is the image height left below the title bar, and the top
    // panel ends where the image ends. Example: a 1080px screen at density 3 with a 24dp status
    // bar gives 720px − 252px = 468px, which is 156dp.
    model.topBgHeight = with(LocalDensity.current) {
        // Two thirds of the screen width, minus the status bar and the 60dp title bar
        (getScreenSize().width * (2f / 3f - (getStatusBarHeight() + 60.dp).toPx() / getScreenSize().width)).toDp()
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .navigationBarsPadding(),
        contentAlignment = Alignment.TopStart,
    ) {
        // Drawn first so the transparent Scaffold and its title bar sit on top of the image.
        BackgroundLayer()
        Scaffold(
            title = { },
            titleBarBackgroundColor = Color.Transparent,
            contentBackgroundColor = Color.Transparent,
        ) {
            TopInfoPanel(model)
            TabsRow(model, scope)
            PagerContent(model, modelDay, modelMonth)
        }
        // Declared after the Scaffold so it draws over the bottom of the pager; passing index 2 is
        // what gives it the grey background in RankItem.
        SelfRankItemLayer(model)
    }
    // Kept outside the Box because it emits no UI; it only keeps the view model in step with the
    // pager's current page.
    PageStateHandler(model)
}

@Composable
private fun BackgroundLayer() {
    ResImage(
        res = Res.drawable.ic_doll_machine_rank_bg,
        modifier = Modifier.fillMaxWidth().aspectRatio(1.5f),
        contentScale = ContentScale.Crop,
    )
}

@Composable
private fun TopInfoPanel(model: DollMachineRankViewModel) {
    // Because the height is topBgHeight, the avatar and name are centred in the part of the
    // background image below the title bar.
    Box(
        modifier = Modifier.fillMaxWidth().height(model.topBgHeight),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            TopRankUserAvatar(model)
            HeightSpace(7.dp)
            TopRankUserName(model)
        }
    }
}

@Composable
private fun TopRankUserAvatar(model: DollMachineRankViewModel) {
    val density = LocalDensity.current
    Box(
        modifier = Modifier
            .padding(start = 8.dp, top = 0.dp, end = 10.dp, bottom = 0.dp)
            .size(92.dp)
            .noIndicationClickable(onClick = remember(model) {
                {
                    // Reads oneRankItem at click time, so the remembered lambda follows whichever
                    // top entry is current; a null or empty id makes the tap do nothing.
                    if (!model.oneRankItem?.accountId.isNullOrEmpty()) {
                        navigate(PersonMainPage(model.oneRankItem?.accountId ?: ""))
                    }
                }
            }),
        contentAlignment = Alignment.Center
    ) {
        // No avatar is drawn while the current tab has no rank-1 entry, but the 92dp clickable box
        // still takes its space.
        if (model.oneRankItem != null) {
            // The avatar is 92 × 20/27 ≈ 68dp inside the 92dp box, drawn 5dp lower through
            // translationY, which moves pixels without changing layout.
            AccountAvatar(
                account = model.oneRankItem?.account,
                size = (92f * 20 / 27).dp,
                modifier = Modifier.graphicsLayer {
                    translationY = with(density) { 5.dp.toPx() }
                },
            )
        }
    }
}

@Composable
private fun TopRankUserName(model: DollMachineRankViewModel) {
    val name = model.oneRankItem?.account?.name ?: ""

    val godName = model.oneRankItem?.account?.vipType ?: 0

    // Any vipType above 0 gets the red name with a shimmer; a missing account counts as 0 and
    // falls back to color333 without the effect.
    val textColor = if (godName > 0) {
        Color(0xFFCB3240)
    } else {
        color333
    }

    val gradientModifier = if (godName > 0) {
        Modifier
            .shimmer(
                shimmer()
            )
    } else {
        Modifier
    }
    Box(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            modifier = gradientModifier,
            text = name,
            color = textColor,
            fontSize = 16.sp,
            textAlign = TextAlign.Center,
            maxLines = 1
        )
    }
}


@Composable
private fun TabsRow(
    model: DollMachineRankViewModel,
    scope: CoroutineScope
) {
    // Converts the screen width from pixels to dp so the 62dp side padding scales from a
    // 375dp-wide layout. On a 360dp screen each side gets 62 × 360 / 375 ≈ 59.5dp.
    val tabPanelWidth = with(LocalDensity.current) {
        getScreenSize().width / this.density
    }

    PrimaryTabRow(
        //左右间距 62
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .background(Color.White)
            .padding(
                horizontal = (62f * tabPanelWidth / 375).dp
            ),
        selectedTabIndex = model.selectedIndex,
        containerColor = Color.White,
        contentColor = Color.White,
        indicator = {
            TabRowDefaults.PrimaryIndicator(
                modifier = Modifier.tabIndicatorOffset(model.selectedIndex, matchContentSize = true),
                width = 20.dp,
                height = 2.dp,
                color = Color(0xFFFB9C21),
                shape = RoundedCornerShape(topStart = 1.dp, topEnd = 1.dp, bottomEnd = 0.dp, bottomStart = 0.dp)
            )
        },
        divider = { },
    ) {
        model.tabs.forEachIndexed { index, resId ->
            val selected = model.selectedIndex == index
            Tab(
                selected = selected,
                onClick = remember(model, index, scope) {
                    {
                        // selectedIndex is set at once so the tab styling updates. The scroll then
                        // moves currentPage, and PageStateHandler sets the same index again and
                        // swaps in that tab's self row and top user.
                        model.selectedIndex = index
                        scope.launch {
                            model.contentPageState.animateScrollToPage(index)
                        }
                    }
                },
                text = {
                    Text(
                        text = stringResource(resId),
                        fontSize = (if (model.selectedIndex == index) {
                            16
                        } else {
                            15
                        }).sp,
                        fontWeight = (if (model.selectedIndex == index) {
                            FontWeight.Medium
                        } else {
                            FontWeight.Normal
                        }),
                        color = color333,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                },
                selectedContentColor = Color.White
            )
        }
    }
}

@Composable
private fun ColumnScope.PagerContent(
    model: DollMachineRankViewModel,
    modelDay: PolymerModel,
    modelMonth: PolymerModel
) {
    // Page 0 is bound to the day list model and every other page to the month model; weight(1f)
    // fills the Scaffold height left after the top panel and tabs.
    Pager(
        state = model.contentPageState,
        modifier = Modifier.fillMaxWidth().weight(1f)
    ) { index ->
        RankPanel(
            index = index,
            model = model,
            polymerModel = if (index == 0) {
                modelDay
            } else {
                modelMonth
            }
        )
    }
}

@Composable
private fun BoxScope.SelfRankItemLayer(model: DollMachineRankViewModel) {
    Box(
        modifier = Modifier.fillMaxWidth().align(Alignment.BottomStart),
        contentAlignment = Alignment.TopStart
    ) {
        RankItem(index = 2, bean = model.selfRankItem, model = model)
    }
}

@Composable
private fun PageStateHandler(model: DollMachineRankViewModel) {
    // Runs the observer each time the pager's currentPage changes, whether from a swipe or a tab
    // click.
    OnLaunchFlow(
        emitter = remember(model) {
            { model.contentPageState.currentPage }
        },
        observer = remember<suspend (Int) -> Unit>(model) {
            {
                model.selectedIndex = it
                when (it) {
                    0 -> {
                        // The self row is replaced only when this tab has one cached, so until its
                        // list loads, the previous tab's row stays on screen.
                        model.daySelfRank?.let { daySelfRank ->
                            model.selfRankItem = daySelfRank
                        }
                        // Assigned even when null, which hides the top avatar for a tab that has
                        // not loaded or whose first row is not rank 1.
                        model.oneRankItem = model.dayOneRank
                    }

                    1 -> {
                        model.monthSelfRank?.let { monthSelfRank ->
                            model.selfRankItem = monthSelfRank
                        }
                        model.oneRankItem = model.monthOneRank
                    }

                    else -> {}
                }
            }
        }
    )
}

@Composable
private fun RankPanel(
    index: Int,
    model: DollMachineRankViewModel,
    polymerModel: PolymerModel
) {
    val polymerItems = polymerModel.polymerItems
    val polymerState = polymerModel.polymerState
    // Page 1, and any page while fewer than 30 rows are loaded, goes to the server. The check uses
    // rows already loaded, so the 20 rows from page 1 still allow page 2 (40 rows), and page 3 is
    // refused.
    val loadPage = remember<suspend (Int, String) -> Any>(polymerModel, index, model) {
        { page, token ->
            if (page <= 1 || polymerModel.polymerItems.size < DOLL_RANK_TOP_LIMIT
            ) {
                getDollRankList(
                    index = index,
                    token = token,
                    model = model
                )
            } else {
                // The refusal toasts on the main dispatcher, then returns an empty
                // DollMachineRankData flagged pageMore instead of a network result, so transform
                // still receives a Result.
                withContext(Dispatchers.Main) {
                    toast("不能再加载更多啦！")
                }
                Result.create(
                    DollMachineRankData().apply {
                        pageMore = true
                    }
                )
            }
        }
    }
    // The unchecked cast holds because both branches of loadPage return
    // Result<DollMachineRankData>; null data yields a null page.
    val transform = remember<suspend (Any) -> ListPage<Any>?>(polymerModel) {
        {
            (it as Result<DollMachineRankData>).data?.transform(
                // Numbering restarts at 0 for status 1, otherwise continues after the loaded items
                if (polymerModel.polymerState.status == 1) {
                    0
                } else {
                    polymerModel.polymerItems.size
                }
            )
        }
    }
    // Rows are drawn by RankItem with this page's index, so pages 0 and 1 keep the plain
    // background that index 2 replaces.
    val builder = remember<Polymee.() -> Unit>(index, model) {
        {
            register(DollMachineRankBean::class) { item ->
                RankItem(index = index, bean = item, model = model)
            }
            // The 107dp footer lets the last row scroll above the 76dp self row drawn over the
            // bottom of the page.
            footer {
                HeightSpace(107.dp)
            }
        }
    }

    Polymer(
        items = polymerItems,
        modifier = Modifier.fillMaxSize(),
        polymerState = polymerState,
        onRequest = loadPage,
        onRecognize = transform,
        polymeeBuilder = builder
    )

    // Starts the first load once, when this page is first composed; later pages arrive through
    // loadPage passed as onRequest.
    OnFirstLaunch(block = remember<suspend CoroutineScope.() -> Unit>(polymerModel) {
        { polymerModel.startRefreshing() }
    })
}

private suspend fun getDollRankList(
    index: Int,
    token: String,
    model: DollMachineRankViewModel
): Result<DollMachineRankData> {
    // Index 0 selects the day ranking; any other index selects the month ranking.
    val url = when (index) {
        0 -> {
            "v1/rank/doll/list_day_ranks"
        }

        else -> {
            "v1/rank/doll/list_month_ranks"
        }
    }

    // Each call asks for 20 rows after page_token. The also block runs on whatever result comes
    // back, and each step is null-safe, so a result without data leaves the view model untouched.
    return BaseAPI
        .path(url)
        .addQuery("page_size", 20)
        .addQuery("page_token", token)
        .requestAsObjectResult<DollMachineRankData>()
        .also { result: Result<DollMachineRankData> ->

            var selfRankBean: DollMachineRankBean? = result.data?.selfRankItem

            // The self row's account is looked up in the response's accountMap by accountId.
            result.data?.accountMap?.get(selfRankBean?.accountId)?.let {
                selfRankBean?.account = it
            }

            // todayScore falls back to 0 when scoreMap has no entry for this id.
            selfRankBean?.let { itSelfRankBean ->
                itSelfRankBean.todayScore =
                    result.data?.scoreMap?.get(itSelfRankBean.accountId) ?: 0
                //如果account还是空，则使用当前登录用户的Account
                if (itSelfRankBean.account == null) {
                    // When accountMap lacks the self row's account, the signed-in account from
                    // AccountManager is used instead, read on the main dispatcher.
                    withContext(Dispatchers.Main) {
                        itSelfRankBean.account = AccountManager.account
                    }
                }
                // The per-tab caches are plain fields that PageStateHandler reads later;
                // selfRankItem is Compose state and is set on the main dispatcher.
                when (index) {
                    0 -> {
                        model.daySelfRank = selfRankBean
                    }

                    1 -> {
                        model.monthSelfRank = selfRankBean
                    }
                }
                withContext(Dispatchers.Main) {
                    model.selfRankItem = itSelfRankBean
                }
            }


            // Only the first row of a response is checked, and only when it has rank 1, so later
            // pages, whose first row ranks lower, leave the top user alone.
            val bean = result.data?.items?.getOrNull(0)

            if (bean?.rank == 1) {

                result.data?.accountMap?.get(bean.accountId)?.let {
                    bean.account = it
                }

                when (index) {
                    0 -> {
                        model.dayOneRank = bean
                    }

                    1 -> {
                        model.monthOneRank = bean
                    }
                }
                withContext(Dispatchers.Main) {
                    model.oneRankItem = bean
                }
            }
        }
}

@Composable
private fun RankItem(index: Int, bean: DollMachineRankBean, model: DollMachineRankViewModel) {
    // Every row is a fixed 76dp tall; index 2 marks the pinned self row and is the only case with
    // the F6F7F9 background.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(76.dp)
            .then(
                if (index == 2) {
                    Modifier.background(Color(0xFFF6F7F9))
                } else {
                    Modifier
                }
            ),

        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(start = 16.dp, top = 0.dp, end = 10.dp, bottom = 0.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            //排名
            RankNumberDisplay(bean)
            //头像
            UserAvatar(bean)
            //名称，今日次数
            UserInfoColumn(bean, model)
            //积分
            ScoreDisplay(bean)
        }
    }
}

@Composable
private fun RankNumberDisplay(bean: DollMachineRankBean) {
    // Ranks 1–3 show medal images. Other positive ranks print the number, and 0 or below prints
    // "-".
    if (bean.rank in 1..3) {
        ResImage(
            res = when (bean.rank) {
                1 -> {
                    Res.drawable.gift_sender_rank_1
                }

                2 -> {
                    Res.drawable.gift_sender_rank_2
                }

                else -> {
                    Res.drawable.gift_sender_rank_3
                }
            },
            modifier = Modifier.size(16.dp, 17.dp)
        )
    } else {
        Text(
            modifier = Modifier.widthIn(min = 16.dp),
            text = if (bean.rank > 0) {
                bean.rank.toString()
            } else {
                "-"
            },
            color = color999,
            fontSize = 12.sp
        )
    }
}

@Composable
private fun UserAvatar(bean: DollMachineRankBean) {
    val density = LocalDensity.current
    Box(
        modifier = Modifier
            .padding(start = 8.dp, top = 0.dp, end = 10.dp, bottom = 0.dp)
            .size(62.dp)
            .noIndicationClickable(onClick = remember(bean) {
                {
                    // A null or empty accountId makes the avatar tap do nothing.
                    if (!bean.accountId.isNullOrEmpty()) {
                        navigate(PersonMainPage(bean.accountId))
                    }
                }
            }),
        contentAlignment = Alignment.Center
    ) {
        // The avatar is 62 × 20/27 ≈ 46dp inside the 62dp box, shifted 2dp down.
        AccountAvatar(
            account = bean.account,
            size = (62f * 20 / 27).dp,
            modifier = Modifier.graphicsLayer { translationY = with(density) { 2.dp.toPx() } },
        )
    }
}

@Composable
private fun RowScope.UserInfoColumn(
    bean: DollMachineRankBean,
    model: DollMachineRankViewModel
) {
    Column(
        modifier = Modifier.weight(1f)
            .fillMaxHeight(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        UserName(bean)

        // The second line depends on the selected tab, not the row's page, so it shows only on the
        // month tab, and the pinned self row follows the visible tab too.
        if (model.selectedIndex == 1) {
            HeightSpace(7.dp)
            TodayScore(bean)
        }
    }
}

@Composable
private fun UserName(bean: DollMachineRankBean) {
    //用户名
    val godName = bean.account?.vipType ?: 0

    // Rows show showName, while the top panel shows name.
    val name = bean.account?.showName ?: ""

    val textColor = if (godName > 0) {
        Color(0xFFCB3240)
    } else {
        color333
    }

    val gradientModifier = if (godName > 0) {
        Modifier
            .shimmer(
                shimmer()
            )
    } else {
        Modifier
    }
    Text(
        modifier = gradientModifier,
        text = name,
        color = textColor,
        fontSize = 16.sp
    )
}

@Composable
private fun TodayScore(bean: DollMachineRankBean) {
    //当月有效，当天显示空白
    Text(
        text = stringResource(
            Res.string.dollMachine_lottery_count,
            bean.todayScore.toString()
        ),
        color = color999,
        fontSize = 12.sp,
    )
}

@Composable
private fun ScoreDisplay(bean: DollMachineRankBean) {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The score is drawn in orange, followed by the dollMachine_time unit label.
        Text(
            text = bean.score.toString(),
            color = Color(0xFFFB9C21),
            fontSize = 18.sp
        )

        Text(
            text = stringResource(Res.string.dollMachine_time),
            color = color999,
            fontSize = 12.sp
        )
    }
}

/**
 * Shows the dollMachine_rank_top30_only string resource as a toast.
 */
internal suspend fun showTop30OnlyToast() {
    toast(Res.string.dollMachine_rank_top30_only)
}

/**
 * Only scrolls the pager; selectedIndex and the swapped rows catch up through PageStateHandler
 * when currentPage changes.
 */
internal suspend fun DollMachineRankViewModel.animateToTab(index: Int) {
    contentPageState.animateScrollToPage(index)
}
