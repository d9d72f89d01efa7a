package business.me

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.bg_growth_task_bottom
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import business.message.room.voice.getActiveTitle
import kotlinx.coroutines.launch
import library.widget.image.ResImage

/** 点亮等级勋章立柱宽度(dp) */
private val ActiveMedalPedestalWidth = 208.dp

/** 点亮等级勋章立柱高度(dp) */
private val ActiveMedalPedestalHeight = 75.dp

@Composable
/**
 * 点亮等级勋章区
 * @param userLevel 用户当前等级
 * @param currentGrowth 用户当前成长值
 * @param modifier 作用在外层 Column 上的修饰符
 * @param selectedLevel 外部接管时的已选等级；为空则使用内部状态
 * @param onSelectedLevelChange 外部监听已选等级变化的回调
 * @param titleColor 标题文字颜色
 * @param subtitleColor 副标题文字颜色
 * @param showMedalPedestal 是否显示勋章立柱底图
 * @param bottomValue 无权益等级进度展示的下限
 * @param topValue 无权益等级进度展示的上限
 * @param weekEarned 本周已获成长值
 * @param weekNeed 可增加成长值上限
 * @param maxLevel 当前规则中的最高等级
 */
fun ActiveLevelMedalSection(
    userLevel: Int,
    currentGrowth: Int,
    modifier: Modifier = Modifier,
    selectedLevel: Int? = null,
    onSelectedLevelChange: ((Int) -> Unit)? = null,
    titleColor: Color = Color.White,
    subtitleColor: Color = Color.White.copy(alpha = 0.75f),
    showMedalPedestal: Boolean = false,
    bottomValue: Int = 0,
    topValue: Int = 0,
    weekEarned: Long = 0,
    weekNeed: Long = 0,
    maxLevel: Int = 0
) {
    // Levels are clamped to 0..5 to match the six pager pages, so a level outside that range shows
    // as the nearest end page. selectedLevel is clamped the same way.
    val clampedLevel = userLevel.coerceIn(0, 5)
    val levelCount = 6
    val pagerState = rememberPagerState(
        initialPage = clampedLevel,
        pageCount = { levelCount }
    )
    val scope = rememberCoroutineScope()
    // Both this state and the pager's initialPage are read only on first composition. A later
    // change to userLevel does not move the pager or reset the selection.
    var internalSelected by remember { mutableIntStateOf(clampedLevel) }
    // 外部传入 selectedLevel 时视为受控模式，否则由组件内部维护已选等级。
    val currentSelected = selectedLevel?.coerceIn(0, 5) ?: internalSelected

    // 选中指定等级：通知外部、更新内部状态并把 Pager 滚动到该页。
    fun selectLevel(level: Int) {
        // The callback and internal state update before the scroll finishes, so the title and
        // status text switch at once. When the animation settles, the settledPage collector may
        // report the same level again.
        scope.launch {
            onSelectedLevelChange?.invoke(level)
            internalSelected = level
            pagerState.animateScrollToPage(level)
        }
    }

    // 响应用户左右滑动，广播已选等级并同步内部状态。
    LaunchedEffect(pagerState) {
        // snapshotFlow emits the current settledPage when collection starts, so the callback also
        // fires once with the initial page. In controlled mode a swipe only updates
        // internalSelected, and the display follows selectedLevel until the caller passes the new
        // value.
        snapshotFlow { pagerState.settledPage }.collect { page ->
            onSelectedLevelChange?.invoke(page)
            internalSelected = page
        }
    }
    // 响应外部强制切换等级的请求（点击弧形节点或子组件变动时同步到 Pager）。
    LaunchedEffect(currentSelected) {
        // Skipped while the user is dragging so an outside change does not fight the gesture. Also
        // skipped when the pager is already on that page.
        if (pagerState.settledPage != currentSelected && !pagerState.isScrollInProgress) {
            pagerState.animateScrollToPage(currentSelected)
        }
    }

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        BoxWithConstraints(
            modifier = Modifier
                .fillMaxWidth()
                .height(150.dp)
                .padding(top = 8.dp)
        ) {
            // A third of the width for each page, with the same padding on both sides, keeps one
            // page centred and one neighbour visible on each side. For example, at 360dp wide,
            // pages are 120dp with 120dp of padding per side.
            val pageWidth = maxWidth / 3
            if (showMedalPedestal) {
                ResImage(
                    Res.drawable.bg_growth_task_bottom,
                    Modifier
                        .align(Alignment.BottomCenter)
                        .width(ActiveMedalPedestalWidth)
                        .height(ActiveMedalPedestalHeight)
                        .offset(y = 34.dp)
                        .zIndex(0f),
                    contentScale = ContentScale.Fit
                )
            }

            // The pager sits above the pedestal image at zIndex 0. One extra page beyond the
            // viewport stays composed so neighbours are ready during a swipe.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .fillMaxSize()
                    .padding(bottom = 0.dp)
                    .zIndex(1f),
                contentPadding = PaddingValues(horizontal = pageWidth),
                pageSize = PageSize.Fixed(pageWidth),
                beyondViewportPageCount = 1,
                verticalAlignment = Alignment.CenterVertically
            ) { page ->
                val rawFraction = 1f - kotlin.math.abs(
                    pagerState.currentPage - page + pagerState.currentPageOffsetFraction
                )
                // The fraction is 1 on the centred page and falls to 0 one page away. For example,
                // with currentPage 2 and offset 0.3, page 3 gets 1 - |2 - 3 + 0.3| = 0.3. Pages
                // further away would go negative, so the value is clamped.
                val scaleFraction = rawFraction.coerceIn(0f, 1f)
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .zIndex(scaleFraction),
                    contentAlignment = Alignment.Center
                ) {
                    val onPageClick = remember(page, pagerState, onSelectedLevelChange, scope) {
                        { selectLevel(page) }
                    }
                    ActiveLevelMedalPagerItem(
                        userLevel = page,
                        scaleFraction = scaleFraction,
                        onClick = onPageClick
                    )
                }
            }
        }

        GrowthLevelArcSelector(
            level = currentSelected,
            onLevelChange = ::selectLevel,
            enabled = !showMedalPedestal,
            modifier = Modifier.padding(top = 4.dp, bottom = 8.dp)
        )

        Row(
            modifier = Modifier.padding(horizontal = 20.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = getActiveTitle(currentSelected),
                color = titleColor,
                fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold
            )
            Spacer(modifier = Modifier.width(6.dp))
            ActiveLevelStatusTag(
                level = currentSelected,
                currentLevel = clampedLevel,
                maxLevel = maxLevel,
            )
        }

        // Another level shows only preview text. The progress block appears only for the user's
        // own level.
        if (currentSelected != clampedLevel) {
            Text(
                text = activeLevelPreviewStatusText(
                    level = currentSelected,
                    currentLevel = clampedLevel,
                    growthPoints = currentGrowth,
                ),
                color = subtitleColor,
                fontSize = 12.sp,
                textAlign = TextAlign.Center,
                modifier = Modifier.padding(start = 24.dp, top = 6.dp, end = 24.dp, bottom = 4.dp)
            )
        } else {
            ActiveLevelCurrentProgress(
                level = clampedLevel,
                growthPoints = currentGrowth,
                bottomValue = bottomValue,
                topValue = topValue,
                weekEarned = weekEarned,
                weekNeed = weekNeed,
                valueSeparatorColor = subtitleColor,
                showGrowthArrow = showMedalPedestal,
            )
        }
    }
}
