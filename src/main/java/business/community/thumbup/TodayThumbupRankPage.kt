/*
 * Renders the thumbup ranking screen: a header showing the first-place account, a tab row, a
 * three-page pager of ranking lists, and the current user's rank pinned at the bottom. Each page
 * is a Polymer list backed by its own PolymerModel, and its onRequest picks an API path by page
 * index. It passes every response through processRankData, which fills in account details and
 * caches the self row and first-place row in per-tab fields of TodayThumbupRankViewModel. The
 * displayed selfRankItem and oneRankItem are written directly only for the selected tab. When the
 * pager's current page changes, SyncTabPageWithPager sets selectedIndex and restores that tab's
 * cached rows, while a tab click sets selectedIndex and animates the pager.
 */
package business.community.thumbup

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.ColorFilter
import library.widget.titlebar.NavigationIcon
import platform.pop
import and.composeapp.generated.resources.like_rank
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import library.polymer.PolymerModel
import library.polymer.polymerModel
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.bg_thumbup_page
import and.composeapp.generated.resources.blank_likes_total
import and.composeapp.generated.resources.ic_thumbup_rank_number_one
import and.composeapp.generated.resources.ic_thumbup_rank_number_three
import and.composeapp.generated.resources.ic_thumbup_rank_number_two
import and.composeapp.generated.resources.likes
import and.composeapp.generated.resources.no_rank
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.PrimaryTabRow
import androidx.compose.material3.Text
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
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.account.model.singleton.AccountManager
import business.account.model.singleton.widget.AccountAvatar
import business.community.PersonMainPage
import business.community.model.ThumbupRankBean
import business.community.model.ThumbupRankData
import business.model.api.BaseAPI
import business.model.bean.AccountDetail
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import library.extension.HeightSpace
import library.extension.OnFirstLaunch
import library.extension.OnLaunchFlow
import library.extension.color333
import library.extension.color999
import library.extension.noIndicationClickable
import library.extension.requestAsObjectResult
import library.polymer.Polymer
import library.request.Result
import library.widget.image.ResImage
import library.widget.pager.Pager
import library.widget.scaffold.Scaffold
import org.jetbrains.compose.resources.stringResource
import platform.navigate
import platform.util.getScreenSize
import platform.util.getStatusBarHeight

/**
 * Screen
 * */
class TodayThumbupRankPage(val accountId: String) : RouteScreen() {

    override val route = ROUTE


    companion object {
        const val ROUTE = "todayThumbupRankPage"
    }

    @Composable
    override fun Content() {
        // The view model comes from a factory with a single initializer, so later recompositions
        // get the existing instance back rather than a new one.
        val model = viewModel<TodayThumbupRankViewModel>(
            factory = viewModelFactory {
                initializer { TodayThumbupRankViewModel() }
            }
        )
        model.mAccountId = accountId
        // One PolymerModel per page, in the order ContentPager expects: total, week, then friends.
        TodayThumbupRankPageContent(
            model,
            polymerModel { PolymerModel() },
            polymerModel { PolymerModel() },
            polymerModel { PolymerModel() }
        )
    }
}

/**
 * 获赞榜页主内容
 * 
 * 页面结构包含：
 * - 背景图片（全局）
 * - 标准Scaffold包装
 * - 头部信息面板（第一名显示）
 * - Tab切换栏
 * - 三个独立的排行榜页面
 * - 当前用户排名显示
 * 
 * @param model 排行榜视图模型，管理数据和状态
 * @param modelThumbupTotal 累计获赞数据模型
 * @param modelThumbupWeek 本周获赞数据模型  
 * @param modelThumbupFriends 好友获赞数据模型
 */
@Composable
fun TodayThumbupRankPageContent(
    model: TodayThumbupRankViewModel,
    modelThumbupTotal: PolymerModel,
    modelThumbupWeek: PolymerModel, 
    modelThumbupFriends: PolymerModel
) {
    // The scope is tied to this composition and is used only to run the pager animation started by
    // a tab click.
    val coroutineScope = rememberCoroutineScope()
    
    // 计算背景高度
    CalculateBackgroundHeight(model)
    
    // Children are stacked in order, so SelfRankItem, drawn last and aligned to the bottom, sits
    // on top of the scrolling list inside the Scaffold.
    Box(
        Modifier
            .fillMaxSize()
            .background(Color.White)
            .navigationBarsPadding()
    ) {
        // 背景图片
        BackgroundImage()
        
        // 主要内容区域
        Scaffold(
            title = {
                Text(
                    text = stringResource(Res.string.like_rank),
                    color = Color.White, fontSize = 18.sp,
                    fontWeight = FontWeight.SemiBold
                )
            },
            titleBarBackgroundColor = Color.Transparent,
            navigationIcon = {
                NavigationIcon(
                    colorFilter = ColorFilter.tint(Color.White),
                    onClick = { pop() }
                )
            },
            actions = {},
            contentBackgroundColor = Color.Transparent
        ) {
            // 头部信息面板
            TopInfoPanel(model)
            
            // Tab切换栏
            TabSection(model, coroutineScope)
            
            // Pager内容
            ContentPager(
                model = model,
                modelThumbupTotal = modelThumbupTotal,
                modelThumbupWeek = modelThumbupWeek,
                modelThumbupFriends = modelThumbupFriends
            )
        }
        
        // 当前用户排名显示
        SelfRankItem(model)
    }
    
    // 同步Tab和Pager状态
    SyncTabPageWithPager(model)
}

// ==================== 私有组件函数 ====================

/**
 * 计算背景高度
 * 根据屏幕宽度动态计算头部背景的显示高度
 */
@Composable
private fun CalculateBackgroundHeight(model: TodayThumbupRankViewModel) {
    // The screen width is treated as pixels here, since it is mixed with toPx values and divided
    // by density elsewhere.
    val density = LocalDensity.current
    val screenWidth = getScreenSize().width
    
    // Expands to two thirds of the screen width minus the status bar and 60dp, which is the
    // background image's height less the area above the panel. Example: 1080px width, density 3,
    // 24dp status bar gives 720 - (84 × 3) = 468px, so 156dp.
    model.topBgHeight = with(density) {
        (screenWidth * (2 / 3f - (getStatusBarHeight() + 60.dp).toPx() / screenWidth)).toDp()
    }
}

/**
 * 背景图片组件
 */
@Composable
private fun BackgroundImage() {
    // An aspect ratio of 1.5 makes the image's height two thirds of its width, the same factor
    // CalculateBackgroundHeight starts from.
    ResImage(
        res = Res.drawable.bg_thumbup_page,
        modifier = Modifier.fillMaxWidth().aspectRatio(1.5f),
        contentScale = ContentScale.Crop
    )
}

/**
 * Tab切换区域
 */
@Composable
private fun TabSection(model: TodayThumbupRankViewModel, coroutineScope: CoroutineScope) {
    val density = LocalDensity.current.density
    // Scales 31dp on a 375dp-wide screen to the actual width. Example: 1080px at density 3 is
    // 360dp, so the padding is 360 × 31 / 375 = 29.76dp.
    val horizontalPadding = (getScreenSize().width / density * 31 / 375).dp
    
    PrimaryTabRow(
        selectedTabIndex = model.selectedIndex,
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .background(Color.White)
            .padding(horizontal = horizontalPadding),
        containerColor = Color.White,
        contentColor = Color.White,
        indicator = {
            TabRowDefaults.PrimaryIndicator(
                modifier = Modifier.tabIndicatorOffset(
                    model.selectedIndex,
                    matchContentSize = true
                ),
                width = 20.dp,
                height = 1.dp,
                color = Color(0xFFFB9C21),
                shape = RoundedCornerShape(0.5.dp)
            )
        },
        divider = {}
    ) {
        // The tab order must match the pager's page order, because a tab's index is used directly
        // as the page to scroll to.
        model.tabs.forEachIndexed { index, title ->
            val isSelected = model.selectedIndex == index
            TabItem(index, title, isSelected) {
                // selectedIndex is set before the animation starts so the highlight moves at once.
                // The pager's page change later feeds back through SyncTabPageWithPager with the
                // same index and also swaps in that tab's rank rows.
                model.selectedIndex = index
                coroutineScope.launch {
                    model.contentPageState.animateScrollToPage(index)
                }
            }
        }
    }
}

/**
 * 单个Tab项
 */
@Composable
private fun TabItem(
    index: Int,
    title: String,
    isSelected: Boolean,
    onClick: () -> Unit
) {
    Tab(
        selected = isSelected,
        onClick = onClick,
        text = {
            Text(
                text = title,
                color = color333,
                fontSize = (if (isSelected) 16 else 15).sp,
                fontWeight = if (isSelected) FontWeight.Medium else FontWeight.Normal,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        },
        selectedContentColor = Color.White
    )
}

/**
 * Pager内容容器
 */
@Composable
private fun ColumnScope.ContentPager(
    model: TodayThumbupRankViewModel,
    modelThumbupTotal: PolymerModel,
    modelThumbupWeek: PolymerModel,
    modelThumbupFriends: PolymerModel
) {
    // The page count comes from contentPageState. Page 0 is total, page 1 is week, and any other
    // index falls to the friends model.
    Pager(
        state = model.contentPageState,
        modifier = Modifier.fillMaxWidth().weight(1f)
    ) {
        when (it) {
            0 -> ThumbupsPanel(it, model, modelThumbupTotal)
            1 -> ThumbupsPanel(it, model, modelThumbupWeek)
            else -> ThumbupsPanel(it, model, modelThumbupFriends)
        }
    }
}

/**
 * 当前用户排名显示区域
 */
@Composable
private fun BoxScope.SelfRankItem(
    model: TodayThumbupRankViewModel
) {
    // It passes 10 as the index, which is the only value that gives TodayThumbupItem a white
    // background, so the pinned row hides the list rows beneath it.
    Box(Modifier.fillMaxWidth().align(Alignment.BottomStart)) {
        TodayThumbupItem(10, model.selfRankItem)
    }
}

/**
 * 同步Tab和Pager状态
 */
@Composable
private fun SyncTabPageWithPager(model: TodayThumbupRankViewModel) {
    // Each emitted page index becomes the selected tab, keeping the tab row in step with swipes,
    // and then that tab's cached rows are restored.
    OnLaunchFlow(emitter = { model.contentPageState.currentPage }) {
        model.selectedIndex = it
        updateRankItems(model, it)
    }
}

/**
 * 更新排行榜项目
 */
private fun updateRankItems(model: TodayThumbupRankViewModel, index: Int) {
    // The self row is replaced only when the tab already has a cached value, so the previous tab's
    // row stays visible until the new one loads. The first-place row is always replaced and can
    // become null, which empties the header. Indices outside 0..2 change nothing.
    when (index) {
        0 -> {
            model.totalSelfRank?.let { model.selfRankItem = it }
            model.oneRankItem = model.totalOneRank
        }
        1 -> {
            model.weekSelfRank?.let { model.selfRankItem = it }
            model.oneRankItem = model.weekOneRank
        }
        2 -> {
            model.friendsSelfRank?.let { model.selfRankItem = it }
            model.oneRankItem = model.friendsOneRank
        }
    }
}

/**
 * A header box of the computed topBgHeight that centers the first-place avatar above its name.
 */
@Composable
private fun TopInfoPanel(model: TodayThumbupRankViewModel) {
    val density = LocalDensity.current
    Box(
        Modifier.fillMaxWidth()
            .height(model.topBgHeight),
        contentAlignment = Alignment.Center
    ) {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            RankOneAvatar(model, density)
            HeightSpace(7.dp)
            RankOneName(model)
        }
    }
}

@Composable
private fun RankOneAvatar(model: TodayThumbupRankViewModel, density: Density) {
    // A tap navigates only when the first-place row has a non-empty accountId. Otherwise it does
    // nothing.
    val onItemClick = {
        if (!model.oneRankItem?.accountId.isNullOrEmpty()) {
            navigate(PersonMainPage(accountId = model.oneRankItem?.accountId.orEmpty()))
        }
    }
    Box(
        Modifier.padding(start = 8.dp, end = 10.dp).size(92.dp)
            .noIndicationClickable(onClick = onItemClick),
        contentAlignment = Alignment.Center
    ) {
        // With no first-place row the 92dp box stays in place but draws nothing, which keeps the
        // header layout stable.
        if (model.oneRankItem != null) {
            // 68.14815dp is 20/27 of the 92dp box, the same ratio as the 45.925926dp avatar in its
            // 62dp box. graphicsLayer moves it 5dp down without changing layout.
            AccountAvatar(
                account = model.oneRankItem?.account,
                size = 68.14815f.dp,
                modifier = Modifier.graphicsLayer {
                    translationY = with(density) { 5.dp.toPx() }
                }
            )
            ResImage(
                res = Res.drawable.ic_thumbup_rank_number_one,
                modifier = Modifier.fillMaxSize().size(62.dp).aspectRatio(1f)
            )
        }
    }
}

@Composable
private fun RankOneName(model: TodayThumbupRankViewModel) {
    Box(
        Modifier.fillMaxWidth().padding(horizontal = 20.dp),
        contentAlignment = Alignment.Center
    ) {
        // Shows an empty string when there is no first-place row or it has no account.
        Text(
            text = model.oneRankItem?.account?.name ?: "",
            color = color333,
            fontSize = 16.sp,
            textAlign = TextAlign.Center,
            maxLines = 1
        )
    }
}



// 获取榜单类型对应的API路径
private fun getApiPath(index: Int): String {
    // Any index other than 0 or 1 selects the friends list.
    return when (index) {
        0 -> "v1/relation/profile/rank/list"     // 累计榜
        1 -> "v1/relation/profile/rank_week/list" // 周榜
        else -> "v1/relation/profile/friend_rank/list" // 好友榜
    }
}

// 处理榜单数据
private suspend fun processRankData(
    result: Result<ThumbupRankData>,
    model: TodayThumbupRankViewModel,
    index: Int
) {
    // The account map is looked up by accountId first and by id as a fallback, and the same order
    // is used for the first-place row.
    val selfAccount = result.data?.selfRankItem
    var account = result.data?.accountMap?.get(selfAccount?.accountId)
    if (account == null) account = result.data?.accountMap?.get(selfAccount?.id)
    
    // The account must be attached before the row is cached and shown, so that the avatar and name
    // are present.
    updateAccountInfo(selfAccount, account)
    updateSelfRank(model, selfAccount, index)
    
    // For a failed or empty response, data is null, so nothing is cached and the method returns
    // here.
    val oneItem = result.data?.items?.getOrNull(0)
    // Only a page whose first item has rank 1 updates first place. A later page starting at, say,
    // rank 21 returns here, which leaves the cached first place unchanged.
    if (oneItem == null || oneItem.rank != 1) return
    
    var oneAccount = result.data?.accountMap?.get(oneItem.accountId)
    if (oneAccount == null) oneAccount = result.data?.accountMap?.get(oneItem.id)
    
    updateFirstRank(oneItem, oneAccount, model, index)
}

// 更新账户信息
private suspend fun updateAccountInfo(rankInfo: ThumbupRankBean?, account: AccountDetail?) {
    // An account found in the map is attached, and accountId is filled in from it only when it was
    // empty.
    if (account != null) {
        rankInfo?.account = account
        if (rankInfo?.accountId.isNullOrEmpty()) {
            rankInfo?.accountId = account.id
        }
    }
    // When no account was found, the row takes the account held by AccountManager, and that
    // account's id replaces accountId. The read happens on the Main dispatcher.
    if (rankInfo != null && rankInfo.account == null) {
        withContext(Dispatchers.Main) {
            val accountContent = AccountManager.account
            rankInfo.account = accountContent
            rankInfo.accountId = accountContent.id
        }
    }
}

// 更新自己的排名信息
private suspend fun updateSelfRank(
    model: TodayThumbupRankViewModel,
    rankInfo: ThumbupRankBean?,
    index: Int
) {
    // A null row leaves both the per-tab cache and the displayed row untouched.
    if (rankInfo != null) {
        when (index) {
            0 -> model.totalSelfRank = rankInfo
            1 -> model.weekSelfRank = rankInfo
            2 -> model.friendsSelfRank = rankInfo
        }
        // This runs for every fetched page of every tab, but only the selected tab updates the
        // displayed row. The per-tab copy stored above is what updateRankItems restores when the
        // pager settles on a tab.
        withContext(Dispatchers.Main) {
            // The comparison with selectedIndex and the state write both run on the Main
            // dispatcher.
            if (index == model.selectedIndex) model.selfRankItem = rankInfo
        }
    }
}

// 更新第一名信息
private suspend fun updateFirstRank(
    oneItem: ThumbupRankBean,
    oneAccount: AccountDetail?,
    model: TodayThumbupRankViewModel,
    index: Int
) {
    // Unlike the self row, there is no AccountManager fallback here. If the map has no matching
    // account, the item keeps whatever account it was decoded with.
    if (oneAccount != null) {
        oneItem.account = oneAccount
        if (oneItem.accountId.isNullOrEmpty()) {
            oneItem.accountId = oneAccount.id
        }
    }
    when (index) {
        0 -> model.totalOneRank = oneItem
        1 -> model.weekOneRank = oneItem
        2 -> model.friendsOneRank = oneItem
    }
    // The per-tab value is cached whatever tab is selected, but the header changes only when this
    // tab is the selected one.
    withContext(Dispatchers.Main) {
        if (index == model.selectedIndex) model.oneRankItem = oneItem
    }
}

/**
 * index only chooses the background. The pinned self row passes 10 and gets white, while list rows
 * pass their tab index 0..2 and stay transparent.
 */
@Composable
fun TodayThumbupItem(index: Int, bean: ThumbupRankBean) {
    val density = LocalDensity.current
    Box(
        Modifier
            .fillMaxWidth()
            .height(76.dp)
            .background(if (index == 10) Color.White else Color.Transparent),
    ) {
        Row(
            Modifier
                .fillMaxSize()
                .padding(start = 16.dp, end = 10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            RankNumber(bean)
            AvatarWithBadge(bean, density)
            UserInfo(bean)
            LikeCount(bean)
        }
    }
}

@Composable
private fun RankNumber(bean: ThumbupRankBean) {
    // A rank of 0 or below is shown as the no_rank text instead of a number.
    Text(
        text = if (bean.rank > 0) "${bean.rank}" else stringResource(Res.string.no_rank),
        color = color999,
        fontSize = 12.sp
    )
}

@Composable
private fun AvatarWithBadge(bean: ThumbupRankBean, density: Density) {
    // Only ranks 1 to 3 get a badge drawn over the avatar.
    val isRankTop3 = bean.rank in 1..3
    val onItemClick = {
        if (!bean.accountId.isNullOrEmpty()) {
            navigate(PersonMainPage(accountId = bean.accountId.orEmpty()))
        }
    }
    Box(
        Modifier
            .padding(start = 8.dp, end = 10.dp)
            .size(62.dp)
            .noIndicationClickable(onClick = onItemClick),
        contentAlignment = Alignment.Center
    ) {
        // 20/27 of the 62dp box, moved down 2dp by graphicsLayer, which leaves layout unchanged.
        AccountAvatar(
            account = bean.account,
            size = 45.925926f.dp,
            modifier = Modifier.graphicsLayer {
                translationY = with(density) { 2.dp.toPx() }
            }
        )
        if (isRankTop3) {
            RankBadge(bean.rank)
        }
    }
}

@Composable
private fun RankBadge(rank: Int) {
    // The caller passes only ranks 1 to 3. The else branch exists to make the when exhaustive.
    val res = when (rank) {
        1 -> Res.drawable.ic_thumbup_rank_number_one
        2 -> Res.drawable.ic_thumbup_rank_number_two
        3 -> Res.drawable.ic_thumbup_rank_number_three
        else -> Res.drawable.ic_thumbup_rank_number_one
    }
    ResImage(
        res = res,
        modifier = Modifier.fillMaxSize().size(62.dp).aspectRatio(1f)
    )
}

@Composable
private fun RowScope.UserInfo(bean: ThumbupRankBean) {
    Column(
        Modifier.weight(1f).fillMaxHeight(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        // The name is blank when the row has no account.
        Text(
            text = bean.account?.showName ?: "",
            color = color333,
            fontSize = 16.sp,
        )
        HeightSpace(7.dp)
        // The stored total count is formatted into the blank_likes_total string.
        Text(
            text = stringResource(Res.string.blank_likes_total, bean.totalCount),
            color = color999,
            fontSize = 12.sp
        )
    }
}

@Composable
private fun LikeCount(bean: ThumbupRankBean) {
    Row(horizontalArrangement = Arrangement.End, verticalAlignment = Alignment.CenterVertically) {
        // Today's count is shown with a leading "+", followed by the likes label.
        Text(
            text = "+${bean.todayCount}",
            color = Color(0xFFFB9C21),
            fontSize = 18.sp,
        )
        Text(
            text = stringResource(Res.string.likes),
            color = color999,
            fontSize = 12.sp
        )
    }
}

@Composable
private fun ThumbupsPanel(index: Int, model: TodayThumbupRankViewModel, polymerModel: PolymerModel) {
    // onRequest uses only the token for paging, asking for 20 rows per page. Every response is
    // passed to processRankData before it is returned, so the header and self row are refreshed
    // from each page. onRecognize casts the response back to Result<ThumbupRankData> and yields
    // null when it has no data.
    Polymer(
        items = polymerModel.polymerItems,
        modifier = Modifier.fillMaxSize(),
        polymerState = polymerModel.polymerState,
        onRequest = { page, token ->
            val path = getApiPath(index)
            val result = BaseAPI.path(path).addQuery("page_size", 20)
                .addQuery("page_token", token)
                .requestAsObjectResult<ThumbupRankData>()

            // 处理数据
            processRankData(result, model, index)
            
            result
        },
        onRecognize = { (it as Result<ThumbupRankData>).data?.transform() }
    ){
        // List rows receive the tab index, not 10, so their background is transparent.
        register(ThumbupRankBean::class) {
            TodayThumbupItem(index, it)
        }
        // The footer space is taller than the 76dp self row pinned at the bottom, so the last list
        // row can be scrolled out from under it.
        footer {
            // 86dp of full-width blank space below the list.
            Box(modifier = Modifier.fillMaxWidth().height(86.dp))
        }
    }
    // Starts this tab's first load when the panel first launches in composition. Further pages are
    // requested through Polymer.
    OnFirstLaunch {
        polymerModel.startRefreshing()
    }
}
