package business.community.thumbup

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import library.extension.OnLaunchFlow
import library.extension.color333
import library.polymer.PolymerModel
import library.widget.pager.Pager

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
    // Text colour is fixed at color333, so selection shows only through size (16sp vs 15sp) and
    // weight.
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
    // This is the same contentPageState that SyncTabPageWithPager reads currentPage from, so
    // swiping here moves the selected tab.
    Pager(
        state    = uiScope.contentPageState,
        modifier = scope.run {
            // weight(1f) exists only inside ColumnScope, so the passed scope is entered here. The
            // pager then takes the height left after the Column's other children.
            Modifier.fillMaxWidth().weight(1f)
        }
    ) { page ->
        // 根据页面索引选择对应的数据模型
        val model = if (page != 0) collectModel else thumbupModel
        // Page 0 gets thumbupModel, and every other page gets the same collectModel instance, so
        // pages 1 and 2 share one model.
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
    val setCurrentTabIndex : suspend (Int) -> Unit = remember(uiScope) { { uiScope.setSelectedIndex(it) } }

    // 监听Pager页面变化并同步选中状态
    OnLaunchFlow(
        key      = null,
        emitter  = getCurrentTabIndex,
        observer = setCurrentTabIndex
    )
}
