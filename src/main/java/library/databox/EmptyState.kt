/*
 * Holds the settings for the placeholder shown when a data box has no content. There are two
 * parallel sets of settings: one for the idle case and one for the busy (refreshing) case, each
 * with a drawable, a drawable size, a text and a text style. Every property is backed by
 * mutableStateOf, so composables that read a property recompose after it is assigned.
 */
package library.databox

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.empty_place_holder
import and.composeapp.generated.resources.empty_place_holder_busy
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.DrawableResource

/**
 * The constructor arguments only seed the initial value of each same-named state property. Later
 * changes go through the properties themselves. With the defaults, both drawable sizes start as
 * DpSize.Unspecified and edgePadding starts at 200.dp.
 */
class EmptyState(
    enabled: Boolean = true,
    emptyIdleDrawable: DrawableResource? = Res.drawable.empty_place_holder,
    emptyIdleDrawableSize: DpSize = DpSize.Unspecified,
    emptyIdleText: String? = "还没有内容哦",
    emptyIdleTextStyle: TextStyle = DefaultEmptyTextStyle,
    emptyBusyDrawable: DrawableResource? = Res.drawable.empty_place_holder_busy,
    emptyBusyDrawableSize: DpSize = DpSize.Unspecified,
    emptyBusyText: String? = "努力加载中…",
    emptyBusyTextStyle: TextStyle = DefaultEmptyTextStyle,
    edgePadding: Dp = 200.dp
) {
    /**
     * 空状态视图是否可用
     * */
    var enabled: Boolean by mutableStateOf(enabled)

    /**
     * 空状态视图-未在刷新时-占位视图
     * */
    var emptyIdleDrawable: DrawableResource? by mutableStateOf(emptyIdleDrawable)

    /**
     * 空状态视图-未在刷新时-占位视图资源尺寸
     * */
    var emptyIdleDrawableSize: DpSize by mutableStateOf(emptyIdleDrawableSize)

    /**
     * 空状态视图-未在刷新时-占位文本
     * */
    var emptyIdleText: String? by mutableStateOf(emptyIdleText)

    /**
     * 空状态视图-未在刷新时-占位文本样式
     * */
    var emptyIdleTextStyle: TextStyle by mutableStateOf(emptyIdleTextStyle)

    /**
     * 空状态视图-正在刷新时-占位视图
     * */
    var emptyBusyDrawable: DrawableResource? by mutableStateOf(emptyBusyDrawable)

    /**
     * 空状态视图-正在刷新时-占位视图资源尺寸
     * */
    var emptyBusyDrawableSize: DpSize by mutableStateOf(emptyBusyDrawableSize)

    /**
     * 空状态视图-正在刷新时-占位文本
     * */
    var emptyBusyText: String? by mutableStateOf(emptyBusyText)

    /**
     * 空状态视图-正在刷新时-占位文本样式
     * */
    var emptyBusyTextStyle: TextStyle by mutableStateOf(emptyBusyTextStyle)

    /**
     * 空状态置顶视图布局时添加到顶部边距
     * */
    var edgePadding: Dp by mutableStateOf(edgePadding)
}
