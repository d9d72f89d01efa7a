/*
 * Shows a person's thumbs-up screen. It has a header with today's count, total count and today's
 * rank, a tab row with a pager whose pages list thumbs-up records loaded from one of two
 * endpoints, and a "+1" pop-up over the row being liked. PersonThumbupPage.Content creates the
 * PersonThumbupViewModel and two PolymerModels, and PersonThumbupPageContent lays them out. The
 * view model holds the state the pieces share: the selected tab, the pager state, the header
 * height, the rank info and the pop-up's top padding. Each loaded page copies its rankInfo into
 * the view model, and the header reads it from there. A tap on a row's button first computes the
 * pop-up position from the list's scroll state, then calls the view model's thumbup, whose
 * callbacks replace the tapped row in the list with a changed copy.
 */
package business.community.thumbup

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.ColorFilter
import library.widget.titlebar.NavigationIcon
import platform.pop
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.lifecycle.viewmodel.initializer
import library.polymer.PolymerModel
import library.polymer.polymerModel
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.bg_thumbup_page
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.PrimaryTabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import library.widget.image.ResImage
import library.widget.scaffold.Scaffold
import platform.util.getScreenSize
import platform.util.getStatusBarHeight
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.remember
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import library.extension.OnLaunchFlow
import library.extension.color333
import library.widget.pager.Pager
import business.community.model.ThumbupBean
import business.community.model.ThumbupData
import business.model.api.BaseAPI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.extension.OnFirstLaunch
import library.extension.requestAsObjectResult
import library.polymer.Polymer
import library.request.ListPage
import library.request.Result
import and.composeapp.generated.resources.like_today
import and.composeapp.generated.resources.like_total
import and.composeapp.generated.resources.not_in_rank
import and.composeapp.generated.resources.rank_today
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import library.extension.HeightSpace
import library.extension.color666
import org.jetbrains.compose.resources.stringResource
import and.composeapp.generated.resources.ic_thumbup_item_is_like
import and.composeapp.generated.resources.ic_thumbup_item_is_unlike
import and.composeapp.generated.resources.ic_thumbup_page_arrow_right
import and.composeapp.generated.resources.ic_thumbup_page_rage
import and.composeapp.generated.resources.like_rank_today
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.ui.text.style.TextAlign
import library.extension.LogCompositions
import library.extension.noIndicationClickable
import platform.navigate
import platform.util.thinkingTrackDataParam
import and.composeapp.generated.resources.ic_thumbup_page_gray
import and.composeapp.generated.resources.ic_thumbup_page_yellow
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.VectorConverter
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.Dp
import library.extension.color999
import platform.util.time2Date
import and.composeapp.generated.resources.friends_in_parentheses
import and.composeapp.generated.resources.others_like_you
import and.composeapp.generated.resources.you_like_others
import business.account.model.singleton.widget.AccountAvatar
import business.community.GenderAndAge
import business.community.PersonMainPage
import platform.util.log
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.keyframesWithSpline
import androidx.compose.animation.core.updateTransition
import androidx.compose.ui.graphics.graphicsLayer
import business.community.PersonMainPage.Model.ThumbUpState
import androidx.compose.runtime.State

/**
 * Route screen for one account; accountId is handed to the view model on every composition.
 */
class PersonThumbupPage(val accountId: String) : RouteScreen() {
	companion object {
		/**
		 * Route name that route returns; it lives on the companion, so every instance returns the
		 * same string.
		 */
		val ROUTE="personThumbupPage"
	}
	
	override val route: String
		get() = ROUTE
	
	@Composable
	override fun Content() {
		// The factory runs only when the view model store has no PersonThumbupViewModel yet, so
		// later compositions get the same instance and its state survives recomposition.
		val viewModel: PersonThumbupViewModel = viewModel(factory = viewModelFactory {
			initializer{ PersonThumbupViewModel() }
		})
		// Set on every composition rather than in the factory, so the reused view model always
		// carries this screen's accountId; RankButton reads it when opening TodayThumbupRankPage.
		viewModel.mAccountId = accountId
		
		// The two models are keyed by different strings, so their items and scroll state stay
		// apart; ContentPager gives this one to page 0 and pmSent to every other page.
		val pmReceived=polymerModel("modelThumbup2Me"){ PolymerModel() }
		val pmSent=polymerModel("modelThumbup2Other"){ PolymerModel() }
		
		PersonThumbupPageContent(viewModel,pmReceived,pmSent)
	}
	
}

/**
 * Lays out the page in a Box: the background image first, then a transparent Scaffold stacked over
 * it with the header, tab row and pager as its content, so the image shows through the header
 * area.
 */
@Composable
fun PersonThumbupPageContent(
    model: PersonThumbupViewModel,

    model2Me: PolymerModel,

    model2Other: PolymerModel,

) {
    // Scope tied to this composition; tab clicks launch their pager scroll in it, so a running
    // scroll is cancelled when the page leaves composition.
    val scope = rememberCoroutineScope()

    // Called before the Box, so topBgHeight has been written by the time TopInfoPanel reads it in
    // the same pass.
    CalculateBackgroundHeight(model)

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .navigationBarsPadding(),
        contentAlignment = Alignment.TopStart
    ) {
        BackgroundImage()
        Scaffold(
            title = {},
            titleBarBackgroundColor = Color.Transparent,
            navigationIcon = {
                NavigationIcon(
                    colorFilter = ColorFilter.tint(Color.White),
                    onClick = { pop() }
                )
            },
            actions = {},
            contentBackgroundColor = Color.Transparent,
            content = {
                TopInfoPanel(model)
                TabSection(model, scope)
                ContentPager(this, model, model2Me, model2Other)
            }
        )
    }

    // Draws nothing; it only copies the pager's current page back into selectedIndex, so swiping
    // also moves the tab indicator.
    SyncTabPageWithPager(model)
}

/**
 * 计算顶部背景高度：按屏幕宽度与状态栏高度计算，并写入 ViewModel
 */
@Composable
private fun CalculateBackgroundHeight(vm: PersonThumbupViewModel) {
    // The formula reduces to screenWidth * 2/3 minus the overlay, which is the height of the 1.5
    // aspect background image less the status bar and 60dp. Example: 1080 px wide, density 3, 24dp
    // status bar gives an overlay of 84dp = 252 px and a height of 720 - 252 = 468 px, stored as
    // 156dp.
    val density = LocalDensity.current

    // 1. 获取屏幕宽度（px）
    val screenSize = getScreenSize()
    val screenWidth = screenSize.width

    // 2. 背景高度占屏幕宽度的比例
    val topBgHeightInterference = 0.6666667f

    // 3. 直接吊底高度（状态栏+60dp）
    val directOverlayHeight_dp = getStatusBarHeight() + 60.dp
    // toPx needs the density, so the Dp is converted inside density.run; the subtraction below
    // then works in pixels, the same unit as the screen width.
    val directOverlayHeight_px = density.run { directOverlayHeight_dp.toPx() }

    // 4. 计算背景高度（px→dp）
    val backgroundHeight_px = screenWidth * (
        topBgHeightInterference -
        directOverlayHeight_px / screenWidth
    )

    // 5. 赋值给 ViewModel
    vm.topBgHeight = density.run { backgroundHeight_px.toDp() }
}

/** 顶部背景图 */
@Composable
private fun BackgroundImage() {
    // Aspect ratio 1.5 makes the image height two thirds of its width, the same ratio
    // CalculateBackgroundHeight starts from; Crop fills that box without distortion.
    ResImage(
        Res.drawable.bg_thumbup_page,
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1.5f),
        contentScale = ContentScale.Crop,
    )
}

/** Tab模块 */
@Composable
private fun TabSection(vm: PersonThumbupViewModel, scope: CoroutineScope) {
    val density = LocalDensity.current.density
    // Screen width in dp scaled from a 375dp design where the margin is 62dp. For example, a 360dp
    // wide screen gives about 59.5dp of padding on each side.
    val marginLeftDp = (getScreenSize().width / density * 62f / 375f).dp

    val tabItemHeight = 48.dp

    // selectedTabIndex comes straight from the view model, which both tab clicks and
    // SyncTabPageWithPager write.
    PrimaryTabRow(
        selectedTabIndex = vm.selectedIndex,
        modifier = Modifier
            .fillMaxWidth()
            .height(tabItemHeight)
            .background(Color.White)
            .padding(horizontal = marginLeftDp),
        containerColor = Color.White,
        contentColor = Color.White,
        indicator = {
            TabRowDefaults.PrimaryIndicator(
                modifier = Modifier.tabIndicatorOffset(vm.selectedIndex, true),
                width = 20.dp,
                height = 1.dp,
                color = Color(0xFFFB9C21),
                shape = RoundedCornerShape(0.5.dp),
            )
        },
        divider = {}
    ) {
        // One TabItem per entry in vm.tabs; a tab's position in that list is the pager page it
        // scrolls to, so tabs and pages must be in the same order.
        vm.tabs.forEachIndexed { index, title ->
            val selected = vm.selectedIndex == index
            // A click sets selectedIndex at once, so the indicator moves before the pager finishes
            // its animated scroll; SyncTabPageWithPager writes the same page back when the pager
            // arrives.
            TabItem(
                index = index,
                title = title,
                isSelected = selected,
                onClick = {
                    vm.selectedIndex = index
                    scope.launch { vm.contentPageState.animateScrollToPage(index) }
                }
            )
        }
    }
}

/**
 * 个人点赞列表Tab项
 *
 * @param title Tab标题
 * @param isSelected 是否选中
 * @param onClick 点击回调
 */
@Composable
private fun TabItem(
    index: Int,
    title: String,
    isSelected: Boolean,
    onClick: () -> Unit,
) {
    // Selected tabs get 16sp medium text and the others 15sp normal; the text color is set
    // explicitly to color333, so it does not change with selection and selectedContentColor does
    // not tint it.
    Tab(
        selected   = isSelected,
        onClick    = onClick,
        text       = {
            Text(
                text       = title,
                fontSize   = if (isSelected) 16.sp else 15.sp,
                fontWeight = if (isSelected) FontWeight.Medium else FontWeight.Normal,
                color      = color333,
                maxLines   = 1,
                overflow   = TextOverflow.Ellipsis
            )
        },
        selectedContentColor = Color.White,
    )
}
/**
 * 内容页面列表
 *
 * @param scope 所在的 Column 作用域
 * @param uiScope 页面 ViewModel
 * @param thumbupModel 第0页使用的列表模型
 * @param collectModel 其它页使用的列表模型
 */
@Composable
private fun ContentPager(
    scope: ColumnScope,
    uiScope: PersonThumbupViewModel,
    thumbupModel: PolymerModel,
    collectModel: PolymerModel,
) {
    // The pager takes the height left under the header and the tab row.
    Pager(
        state    = uiScope.contentPageState,
        modifier = scope.run {
            // weight is only defined on ColumnScope, so the caller's scope is passed in and
            // entered with run to build this modifier.
            Modifier.fillMaxWidth().weight(1f)
        }
    ) { page ->
        // 根据页面索引选择对应的数据模型
        val model = if (page != 0) collectModel else thumbupModel
        // The same panel renders every page; the page number decides both the endpoint and the
        // wording of each row.
        ThumbupsPanel(page, uiScope, model)
    }
}
/**
 * 同步TabPage与Pager的滑动事件
 *
 * 监听Pager页面变化，同步更新TabPage选中状态。
 *
 * @param uiScope 页面 ViewModel
 */
@Composable
private fun SyncTabPageWithPager(
    uiScope: PersonThumbupViewModel
) {
    // 读取Pager当前页
    val getCurrentTabIndex     : () -> Int = remember(uiScope) { { uiScope.contentPageState.currentPage } }
    // 写入选中的Tab索引
    val setCurrentTabIndex : suspend (Int) -> Unit = remember(uiScope) { { uiScope.selectedIndex = it } }

    // 监听Pager页面变化并同步选中状态
    OnLaunchFlow(
        key      = null,
        emitter  = getCurrentTabIndex,
        observer = setCurrentTabIndex
    )
}

/**
 * 点赞列表面板
 * 不同Tab（0：like_self 列表，其他：like 列表）
 */
@Composable
private fun ThumbupsPanel(
    index: Int,
    model: PersonThumbupViewModel,
    polymerModel: PolymerModel,
) {
    // The Box lets the ten pop-up texts be drawn over the list, aligned to the top end of the
    // panel.
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {

        val polymerItems = polymerModel.polymerItems
        val polymerState = polymerModel.polymerState
        // Remembered with index and model as keys, so the lambda is rebuilt only when the page or
        // the view model changes. Its first argument is ignored; paging goes through pageToken,
        // with 20 items per request.
        val loader = remember<suspend (Int, String) -> Result<ThumbupData>>(index, model) {
            { _: Int, pageToken: String ->
                val path = if (index == 0) {
                    "v1/relation/profile/like_self/list"
                } else {
                    "v1/relation/profile/like/list"
                }
                // Page 0 requests the like_self list and every other page the like list; the
                // result is returned unchanged so that transform can unwrap it.
                val result = BaseAPI.path(path)
                    .addQuery("page_size", 20)
                    .addQuery("page_token", pageToken)
                    .requestAsObjectResult<ThumbupData>()
                // When a page carries rankInfo, the header values are refreshed from it; a page
                // without it leaves the last values in place.
                result.data?.rankInfo?.let {
                    // The loader is a suspend function that may run off the main thread, so the
                    // view model update is switched to Dispatchers.Main.
                    withContext(Dispatchers.Main) {
                        model.setSelfRankInfo(it)
                    }
                }
                result
            }
        }
        // Unwraps the Result returned by the loader and yields null instead of a page when data is
        // null. The cast holds because onRequest here always returns Result<ThumbupData>.
        val transform = remember<suspend (Any) -> ListPage<Any>?> {
            { data: Any ->
                @Suppress("UNCHECKED_CAST")
                (data as Result<ThumbupData>).data?.transform()
            }
        }
        // Items and scroll state come from this page's own PolymerModel, so loading one page
        // leaves the other page's list untouched.
        Polymer(
            polymerItems,
            Modifier.fillMaxSize(),
            polymerState = polymerState,
            onRequest = loader,
            onRecognize = transform,
        ) {
            // Rows of type ThumbupBean render as ThumbupItem; the thumbup callback is remembered
            // per page, model and list, so each row gets a stable lambda across recompositions.
            register(ThumbupBean::class) {
                val onThumbup = remember(index, model, polymerModel) {
                    { id: String, onSuccess: () -> Unit ->
                        handleThumbup(index, id, onSuccess, model, polymerModel)
                    }
                }

                ThumbupItem(index, it, model, polymerModel, onThumbup)
            }
        }
        // Ten pop-up slots, one per index of model.showThumbups, so that list needs at least ten
        // entries; each slot draws its "+1" only while its flag is true.
        repeat(10) {
            ThumbupPopText(it, model)
        }
    }
    // Starts this page's list refresh through OnFirstLaunch instead of calling it directly in the
    // composable body.
    OnFirstLaunch {
        polymerModel.startRefreshing()
    }
}

/**
 * Sends the thumbs-up through the view model with two callbacks. The first bumps the row's count
 * on page 1 and then runs onSuccess, which lets the icon shrink back. The second marks the row as
 * having reached its limit and does not run onSuccess.
 */
private fun handleThumbup(
    index: Int, id: String,
    onSuccess: () -> Unit,
    model: PersonThumbupViewModel,
    polymerModel: PolymerModel,
) {
    // On page 0 the shown count comes from the others_like_you text, so only page 1 gets its count
    // bumped; any page above 1 gets neither change.
    model.thumbup(id, {
        if (index == 1) { // 该 Tab 下点赞成功后同步更新点赞数
            updateThumbupCount(id, polymerModel)
        }
        onSuccess()
    }, {
        markAsMaxCount(id, polymerModel)
    })
}

/**
 * Only the first ThumbupBean whose otherId matches is updated, and nothing changes when none
 * matches. Example: a row with thumbupCount 3 is replaced at the same position by a copy holding
 * 4.
 */
private fun updateThumbupCount(id : String,polymerModel :PolymerModel) {
    //查找指定的人是否在列表里
   val listData = polymerModel.polymerItems.filterIsInstance<ThumbupBean>()
    val found = listData.find { it.otherId == id }
    if (found != null){
        //复制一个对象
        val copy = found.copy()
        copy.thumbupCount = copy.thumbupCount + 1
        // The changed copy replaces the original at its own position instead of being mutated in
        // place, so the list sees an element change and the row keeps its place.
        val index = polymerModel.polymerItems.indexOf(found)
        if (index >= 0) {
            polymerModel.polymerItems.removeAt(index)
            polymerModel.polymerItems.add(index,copy)
        }
    }
}

/**
 * 标记为已达到最大点赞数
 */
private fun markAsMaxCount(id: String, polymerModel: PolymerModel) {
    // Same find, copy and replace steps as updateThumbupCount, but this sets reachMaxCount;
    // ThumbupItemButton then shows the yellow icon and ignores further taps on that row.
    val listData = polymerModel.polymerItems.filterIsInstance<ThumbupBean>()
    val found = listData.find { it.otherId == id }
    if (found != null){
        //复制一个对象
        val copy = found.copy()
        copy.reachMaxCount = true
        val index = polymerModel.polymerItems.indexOf(found)
        if (index >= 0) {
            polymerModel.polymerItems.removeAt(index)
            polymerModel.polymerItems.add(index,copy)
        }
    }
}

@Composable
private fun TopInfoPanel(
    model: PersonThumbupViewModel,
) {
    val density = LocalDensity.current.density

    // The Box is exactly topBgHeight tall, the part of the background image below the status bar
    // and the extra 60dp, so both children sit near the image's lower edge.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(model.topBgHeight),
        contentAlignment = Alignment.BottomCenter
    ) {
        //展示数据
        StatsRow(model,density)

        // StatsRow and RankButton are both aligned BottomStart and differ only by bottom padding:
        // the rank entry sits 23dp up, and the stats row sits 68/375 of the screen width up, for
        // example 68dp on a 375dp screen.
        RankButton(model)

    }
}

// Row of three columns with today's likes, total likes and today's rank.
@Composable
private fun BoxScope.StatsRow(
    model: PersonThumbupViewModel,
    density: Float
) {
    Row(
        modifier = Modifier
            .align(Alignment.BottomStart)
            // Bottom offset scales with the screen width (68 on a 375 wide design).
            .padding(bottom = (getScreenSize().width / density * 68f / 375f).dp)
            .fillMaxWidth(),
        verticalAlignment = Alignment.Bottom,
        horizontalArrangement = Arrangement.SpaceEvenly,
    ) {
        // The three columns hold today's count, the total count and today's rank; SpaceEvenly
        // spreads them across the width.
        Column(
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            val statsTextSize = 20
            val statsTextWeight = FontWeight.Medium
            Text(
                modifier = Modifier,
                text = model.selfRankInfo.todayCount.toString(),
                color = color333,
                fontSize = statsTextSize.sp,
                fontWeight = statsTextWeight,
            )
            HeightSpace(7f.dp)
            Text(
                modifier = Modifier,
                text = stringResource(Res.string.like_today),
                color = color666,
                fontSize = 14.sp
            )
        }


        // The total uses 36sp, larger than the 20sp and 18sp side values, with a 1dp gap above its
        // caption instead of 7dp.
        Column(
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            val statsTextSize = 36
            val statsTextWeight = FontWeight.Medium
            Text(
                modifier = Modifier,
                text = model.selfRankInfo.totalCount.toString(),
                color = color333,
                fontSize = statsTextSize.sp,
                fontWeight = statsTextWeight
            )
            HeightSpace(1f.dp)
            Text(
                modifier = Modifier,
                text = stringResource(Res.string.like_total),
                color = color666,
                fontSize = 14.sp
            )
        }

        Column(
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            val statsTextSize = 18
            val statsTextWeight = FontWeight.Medium
            // Any todayRank of 0 or below shows the not_in_rank string instead of a number.
            val rankText = if (model.selfRankInfo.todayRank > 0) {
                model.selfRankInfo.todayRank.toString()
            } else {
                stringResource(Res.string.not_in_rank)
            }
            Text(
                modifier = Modifier,
                text = rankText,
                color = color333,
                fontSize = statsTextSize.sp,
                fontWeight = statsTextWeight
            )
            HeightSpace(7f.dp)
            Text(
                modifier = Modifier,
                text = stringResource(Res.string.rank_today),
                color = color666,
                fontSize = 14.sp
            )
        }
    }
}

// Bottom "today's like ranking" entry; tracks the click and opens the rank page
@Composable
private fun BoxScope.RankButton(model: PersonThumbupViewModel) {
    Row(
        modifier = Modifier.align(Alignment.BottomStart).padding(bottom = 23.dp).fillMaxWidth()
            .noIndicationClickable {
                // The tracking event is sent before navigation, with no extra parameters.
                thinkingTrackDataParam("View_like_leaderboard", null)
                // Opens the rank page for the account this screen was created with.
                navigate(TodayThumbupRankPage(model.mAccountId))
            },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Bottom
    ) {
        ResImage(Res.drawable.ic_thumbup_page_rage, Modifier.size(16.dp))
        Text(text = stringResource(Res.string.like_rank_today), color = color333, fontSize = 14.sp)
        ResImage(Res.drawable.ic_thumbup_page_arrow_right, Modifier.size(16.dp))
    }
}

@Composable
fun ThumbupItem(
    index: Int,
    bean: ThumbupBean,
    model: PersonThumbupViewModel,
    polymerModel: PolymerModel,
    onThumbup: (id: String, onSuccess: () -> Unit) -> Unit
) {
    LogCompositions("ThumbupItem:${bean.id}")
    // Rows are fixed at 76dp, and calculateThumbupPosition uses this height to place the pop-up,
    // so the two values must change together.
    Box(
        modifier = Modifier.fillMaxWidth().height(76.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // this@Row is spelled out because ThumbupItemInfo is a RowScope extension and needs
            // the Row's scope for its weight modifier.
            this@Row.ThumbupItemInfo(bean, index)
            ThumbupItemActions(bean, model, polymerModel, onThumbup)
        }
    }
}

@Composable
private fun ThumbupItemActions(
    bean: ThumbupBean,
    model: PersonThumbupViewModel,
    polymerModel: PolymerModel,
    onThumbup: (String, () -> Unit) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxHeight().padding(end = 10.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.End
    ) {
        // Shows updatedAt and falls back to createdAt; when time or both stamps are null, 0L is
        // formatted.
        Text(
            text = time2Date(bean.time?.updatedAt ?: bean.time?.createdAt ?: 0L, "yyyy-MM-dd"),
            color = color999,
            fontSize = 12.sp
        )
        HeightSpace(9.dp)
        ThumbupItemButton(bean, model, polymerModel, onThumbup)
    }
}

@Composable
private fun ThumbupItemButton(
    bean: ThumbupBean,
    model: PersonThumbupViewModel,
    polymerModel: PolymerModel,
    onThumbup: (String, () -> Unit) -> Unit,
) {
    val density = LocalDensity.current.density
    // thumbUpAnimChange is true from the tap until the thumbup call reports success; the effect
    // below animates the icon toward 40dp or 24dp whenever it flips.
    var thumbUpAnimChange by remember { mutableStateOf(false) }
    val thumbUpSizeVariable = remember { Animatable(24.dp, Dp.VectorConverter) }

    // Grow the icon while a thumbs-up is being sent, shrink it back afterwards
    LaunchedEffect(thumbUpAnimChange) {
        if (thumbUpAnimChange) {
            thumbUpSizeVariable.animateTo(40.dp)
        } else {
            thumbUpSizeVariable.animateTo(24.dp)
        }
    }

    // Rows with hasThumbup show a fixed 24dp yellow icon with no click handler.
    if (bean.hasThumbup) {
        ResImage(Res.drawable.ic_thumbup_page_yellow, Modifier.size(24.dp))
    } else {
        // Otherwise the icon is gray and clickable only while neither reachMaxCount nor isLike is
        // set; when either flag is set, the icon is yellow and taps do nothing.
        ResImage(
            if (!bean.reachMaxCount && !bean.isLike) Res.drawable.ic_thumbup_page_gray
            else Res.drawable.ic_thumbup_page_yellow,
            Modifier.size(thumbUpSizeVariable.value).noIndicationClickable {
                // Only clickable while the daily limit isn't reached and the user isn't already liked
                if (!bean.reachMaxCount && !bean.isLike) {
                    // The position is computed first, so paddingTop is already set when
                    // animPopPlusOne is called.
                    calculateThumbupPosition(bean, model, polymerModel, density)
                    model.animPopPlusOne()
                    thumbUpAnimChange = true
                    onThumbup(bean.otherId) {
                        // Called from handleThumbup's success path, which sends the icon back to
                        // 24dp.
                        thumbUpAnimChange = false
                    }
                }
            }
        )
    }
}

private fun calculateThumbupPosition(
    bean: ThumbupBean,
    model: PersonThumbupViewModel,
    polymerModel: PolymerModel,
    density: Float,
) {
    // Sets paddingTop to the distance from the top of the list to the centre of the tapped row,
    // using the first visible index, its scroll offset and the 76dp row height.
    val firstIndex = polymerModel.polymerState.firstVisibleItemIndex
    val firstOffset = polymerModel.polymerState.firstVisibleItemScrollOffset
    val items = polymerModel.polymerItems
    val ignoreHeadItem = items?.filter { it is ThumbupBean }
    val thumbupBean = ignoreHeadItem?.find { (bean as? ThumbupBean)?.id == (it as? ThumbupBean)?.id }
    // curIndex is taken in the full item list, not the filtered one, so items that are not
    // ThumbupBean count the same way they do for firstVisibleItemIndex; it is -1 when the bean is
    // not found.
    val curIndex = thumbupBean?.let { polymerModel.polymerItems.toList().indexOf(it) } ?: -1
    // Each row is 76dp high; progress is the scrolled fraction of the first visible row
    val progress = firstOffset / (76.dp.value * density)
    // Example with density 3 (a 228 px row), an offset of 57 px and a progress of 0.25: a tap on
    // the first visible row gives (0.5 - 0.25) * 76 = 19dp.
    if (curIndex == firstIndex) {
        // Once half of the first row has scrolled out, its centre is above the top, and the
        // padding is clamped to 0.
        if (progress < 0.5f) {
            model.paddingTop = ((0.5f - progress) * 76f).dp
        } else {
            model.paddingTop = 0.dp
        }
    } else {
        val indexOffset = curIndex - firstIndex
        // For a row two below the first, with the same progress: 1 - 0.25 + 0.5 + 1 = 2.25 rows,
        // or 171dp. That is the rest of the first row, the whole row in between and half of the
        // tapped row.
        val offsetCount = 1 - progress + 0.5f + (if (indexOffset > 1) indexOffset - 1 else 0)
        model.paddingTop = (offsetCount * 76f).dp
    }
    log("PersonThumbupPage::firstIndex=$firstIndex,firstOffset=$firstOffset,curIndex=$curIndex")
}

@Composable
private fun RowScope.ThumbupItemInfo(
    bean: ThumbupBean,
    index: Int,
) {
    LogCompositions("ThumbupItemInfo")
    val other = bean.other
    AccountAvatar(
        other, 46.dp, modifier = Modifier.padding(10.dp).noIndicationClickable {
            if (bean.otherId.isNotEmpty()) {
                navigate(PersonMainPage(bean.otherId))
            }
        }
    )
    Column(
        modifier = Modifier.weight(1f).fillMaxHeight(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
    ) {
        UserInfoRow(bean)
        HeightSpace(3.dp)
        // Passes whether gender equals 1, and the age, which is null when other is null.
        GenderAndAge(bean.other?.gender == 1, bean.other?.age)
        HeightSpace(3.dp)
        InteractionText(bean, index)
    }
}

@Composable
private fun UserInfoRow(
    bean: ThumbupBean,
) {
    Row(verticalAlignment = Alignment.Top) {
        // An empty name is shown when other or its showName is null.
        val name = bean.other?.showName ?: ""
        Text(text = name, color = color333, fontSize = 16.sp)
        // The friends suffix is added in smaller gray text only for rows flagged isFriend.
        if (bean.isFriend) {
            Text(
                text = stringResource(Res.string.friends_in_parentheses),
                color = color999,
                fontSize = 12.sp,
            )
        }
    }
}

@Composable
private fun InteractionText(bean: ThumbupBean, index: Int) {
    // Page 0 formats the count with others_like_you and any other page with you_like_others;
    // updateThumbupCount only changes counts on page 1.
    val text = if (index == 0) {
        stringResource(Res.string.others_like_you, bean.thumbupCount)
    } else {
        stringResource(Res.string.you_like_others, bean.thumbupCount)
    }
    Text(
        text = text,
        color = color999,
        fontSize = 12.sp,
    )
}

// The "+1" text that pops up over a thumbs-up, rising while it fades and shrinks.
@Composable
private fun BoxScope.ThumbupPopText(index: Int, model: PersonThumbupViewModel) {
    // Reads showThumbups[index] on each call, so the transition target and the per-state values
    // follow the flag at the moment they are read.
    fun state(): ThumbUpState =
        if (model.showThumbups[index]) ThumbUpState.Thumbup else ThumbUpState.None

    // The transition moves between None and Thumbup as the flag changes; the label includes the
    // slot index to tell the ten transitions apart.
    val transition = updateTransition(state(), label = "thumbup_plus$index")
    val plus1State by transition.animateDp(
        transitionSpec = {
            keyframesWithSpline {
                durationMillis = 300
            }
        }, label = "DpAnimation", targetValueByState = {
            when (state()) {
                ThumbUpState.None -> 0.dp
                // In the Thumbup state the text ends 80dp higher; the graphicsLayer below turns
                // this into a negative translationY.
                ThumbUpState.Thumbup -> 80.dp
            }
        })
    val plus1AlphaState by transition.animateFloat(
        transitionSpec = {
            keyframesWithSpline {
                durationMillis = 300
                // fade in quickly, then fade out over the rest of the animation
                0f atFraction 0f
                1f atFraction 0.1f
                0f atFraction 1f
            }
        }, label = "FloatAnimation", targetValueByState = { 0f })
    val plus1TextSizeState by transition.animateFloat(
        transitionSpec = {
            keyframesWithSpline {
                durationMillis = 300
                14f atFraction 0f
                16f atFraction 0.1f
                12f atFraction 1f
            }
        }, label = "FloatAnimation", targetValueByState = {
            when (state()) {
                ThumbUpState.None -> 14f
                // Entering Thumbup moves the size target from 14sp to 12sp, and the keyframes pass
                // through 16sp early in the 300ms.
                ThumbUpState.Thumbup -> 12f
            }
        })
    // The Text is in the composition only while the flag is true, so it is removed at once when
    // the flag turns false, and the animations back to None are never drawn.
    if (model.showThumbups[index]) {
        Text(
            text = "+1",
            Modifier
                .align(Alignment.TopEnd)
                .padding(top = model.paddingTop, end = 18.dp)
                .graphicsLayer {
                    // translationY and alpha are applied in the graphics layer, so the animation
                    // changes only drawing and leaves the top padding from
                    // calculateThumbupPosition in place.
                    translationY = -plus1State.toPx()
                    alpha = plus1AlphaState
                },
            color = color333,
            fontSize = plus1TextSizeState.sp,
            textAlign = TextAlign.Center
        )
    }
}

// This file holds part of the thumbup page's top-level helpers. It gives the
// thumb-up state lookup used by the pop-up text and reads the animated values
// that the pop-up text displays. The other parts of the page are declared elsewhere.
private fun thumbupPopTextState(model: PersonThumbupViewModel, index: Int): PersonMainPage.Model.ThumbUpState =
    model.thumbUpStates[index]

// Animated offset of the pop-up text.
private fun thumbupPopTextDp(state: State<Dp>): Dp = state.value

// Animated float values of the pop-up text.
private fun thumbupPopTextFloat(state: State<Float>): Float = state.value

/**
 * Returns the state's current value, as thumbupPopTextFloat does; reading State.value during
 * composition subscribes that composition to later changes.
 */
private fun thumbupPopTextOtherFloat(state: State<Float>): Float = state.value
