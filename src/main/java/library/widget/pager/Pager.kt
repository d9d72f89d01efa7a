/*
 * Lays out a pager whose pages can be composed only after they have been shown once. Pager chooses
 * a vertical or horizontal Compose pager from an integer orientation and hands each page either
 * straight to pageContent or to PagerItem. PagerItem checks the shared PagerState's current page
 * and keeps a saveable flag per page, so a page's content is composed the first time that page is
 * current and stays composed afterwards.
 */
package library.widget.pager

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.TargetedFlingBehavior
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * ## 可懒加载的 Pager
 * @param lazyLaunch 是否需要懒加载，`true` 懒加载、`false` 则直接显示对应的页面内容
 *
 * 除此而外，其他参数都是 [HorizontalPager] or [VerticalPager] 基本一样的
 * @see HorizontalPager
 * @see VerticalPager
 *
 */
@Composable
fun Pager(
    // 必须参数
    state: PagerState, modifier: Modifier = Modifier,
    // Pager 组件的方向：0 为 Vertical，1 为 Horizontal，其他值不显示任何内容
    orientation: Int = 1,
    // 在容器的前后添加内边距
    contentPadding: PaddingValues = PaddingValues(0.dp),
    // 指定 Pager 每页大小
    pageSize: PageSize = PageSize.Fill,
    // 在可见范围之外为项目添加多少个额外布局。
    beyondBoundsPageCount: Int = 1,
    pageSpacing: Dp = 0.dp, // 相邻页面间添加的间距
    userScrollEnabled: Boolean = true,
    lazyLaunch: Boolean = true, // - [Pager] 新增参数
    key: ((page: Int) -> Any)? = null,
    pageNestedScrollConnection: NestedScrollConnection = PagerDefaults.pageNestedScrollConnection(
        state, if (orientation == 0) Orientation.Vertical else Orientation.Horizontal
    ),
    flingBehavior: TargetedFlingBehavior = PagerDefaults.flingBehavior(state = state),
    pageContent: @Composable (page: Int) -> Unit, // 每页内容
) {
    // Orientation 0 gives a vertical pager and 1 a horizontal one; any other value matches no
    // branch, so nothing is composed. The default nested scroll connection also treats 0 as
    // vertical and every other value as horizontal.
    when (orientation) {
        0 -> VerticalPager(
            state = state, modifier = modifier, contentPadding = contentPadding,
            pageSize = pageSize, beyondViewportPageCount = beyondBoundsPageCount, pageSpacing = pageSpacing,
            flingBehavior = flingBehavior, userScrollEnabled = userScrollEnabled, key = key,
            pageNestedScrollConnection = pageNestedScrollConnection
        ) {
            // With lazyLaunch, pages laid out beyond the viewport stay empty until they have been
            // current. Without it, every laid-out page composes its content at once.
            if (lazyLaunch) PagerItem(state, it, pageContent) else pageContent(it)
        }
        1 -> HorizontalPager(
            state = state, modifier = modifier, contentPadding = contentPadding,
            pageSize = pageSize, beyondViewportPageCount = beyondBoundsPageCount, pageSpacing = pageSpacing,
            flingBehavior = flingBehavior, userScrollEnabled = userScrollEnabled, key = key,
            pageNestedScrollConnection = pageNestedScrollConnection
        ) {
            if (lazyLaunch) PagerItem(state, it, pageContent) else pageContent(it)
        }
    }
}

/**
 * Pager 页面项目
 *
 * 优化仅显示或缓存的页面，避免重复加载
 */
@Composable
private fun PagerItem(state: PagerState, page: Int, pageContent: @Composable (Int) -> Unit) {
    // 缓存加载
    var isRequested by rememberSaveable { mutableStateOf(false) }
    // 页面展示时自动加载
    val calculation = remember(state, page) { { state.currentPage == page } }
    // 派生状态只在首次组合时创建
    val isCurrent by remember { derivedStateOf(calculation) }
    // Example: the current page is 2 and beyondBoundsPageCount is 1, so pages 1 and 3 are laid out
    // but empty. After the user swipes to 3 and back to 2, page 3 still shows its content because
    // its flag is set.
    if (isCurrent || isRequested) {
        pageContent(page)
        // The flag is set only after the content has been composed once. Because it is stored with
        // rememberSaveable, later recompositions keep the content even when another page is
        // current.
        isRequested = true
    }
}
