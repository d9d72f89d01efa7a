/*
 * Composes an image carousel: a full-size Banner paging through imageSize items, with an optional
 * PagerIndicator drawn on top. Both share one BannerState. The indicator does not read the pager
 * directly; it follows two flows created from that state, one with the fractional scroll offset
 * and one with the selected index. The Box stacks the indicator after the Banner, so it draws
 * above the images, aligned by indicatorsAlignment inside a Box whose size comes from the caller's
 * modifier.
 */
package business.me.widget.banner

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import library.extension.LogCompositions

/**
 * 图片 Banner
 *
 * @param imageSize 图片数量
 * @param imageContent 图片内容
 * @param indicatorItem 指示器内容, indicatorItem == null || selectIndicatorItem == null 时不展示 Indicator
 * @param selectIndicatorItem 选中时指示器内容
 * @param bannerState Banner 的状态
 * @param orientation 排列方向，允许水平&垂直的轮播
 * @param autoScroll 自动滚动
 * @param autoScrollTime 自动滚动时间
 * @param bannerKey 唯一键值
 * @param indicatorsPaddingValues 指示器的 padding 值
 * @param indicatorsAlignment 指示器的 位置
 * @param contentTransformation Banner 动画转换
 */
@Composable
fun ImageBanner(
    imageSize: Int,
    imageContent: @Composable BannerScope.() -> Unit,
    indicatorItem: (@Composable (Int) -> Unit)?,
    selectIndicatorItem: (@Composable PagerIndicatorScope.() -> Unit)?,
    modifier: Modifier = Modifier,
    bannerState: BannerState = rememberBannerState(),
    orientation: Orientation = Orientation.Horizontal,
    autoScroll: Boolean = true,
    autoScrollTime: Long = 3000L,
    bannerKey: (index: Int) -> Any = { index -> index },
    clip: Boolean = true,
    indicatorsPaddingValues: PaddingValues = PaddingValues(8.dp),
    indicatorsAlignment: Alignment = Alignment.BottomCenter,
    contentTransformation: PagerContentTransformation = NoPagerContentTransformation,
) {
    LogCompositions("ImageBanner")
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        // Fills the Box, so the caller's modifier decides the banner size. imageContent is passed
        // straight through as the page content in BannerScope.
        Banner(
            pageCount = imageSize,
            modifier = Modifier.fillMaxSize(),
            state = bannerState,
            orientation = orientation,
            autoScroll = autoScroll,
            autoScrollTime = autoScrollTime,
            bannerKey = bannerKey,
            clip = clip,
            contentTransformation = contentTransformation,
            content = imageContent
        )
        // Both indicator lambdas must be present. If either is null, only the Banner is shown and
        // no flows are created.
        if (indicatorItem != null && selectIndicatorItem != null) {
            // Remembered per orientation, so the flow is created again only when orientation
            // changes and survives other recompositions.
            val offsetPercentFlow = remember(orientation) {
                bannerState.createChildOffsetPercentFlow()
            }
            val currSelectIndexFlow = remember(orientation) {
                bannerState.createCurrSelectIndexFlow()
            }
            // Uses the same pageCount as the Banner, so there is one indicator per page.
            PagerIndicator(
                pageCount = imageSize,
                offsetPercentFlow = offsetPercentFlow,
                currSelectIndexFlow = currSelectIndexFlow,
                indicatorItem = indicatorItem,
                selectIndicatorItem = selectIndicatorItem,
                modifier = Modifier
                    .padding(indicatorsPaddingValues)
                    .align(indicatorsAlignment),
                orientation = orientation,
            )
        }
    }
}
