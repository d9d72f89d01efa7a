/*
 * Per-page pager effects: the state overload skips pages beyond effectivePageNumber from the
 * selected one, else hands the page's offset ratio to the percent overload.
 */
@file:JvmName("PagerContentTransformationKt")

package business.me.widget.banner

import androidx.compose.ui.Modifier
import kotlin.math.abs
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/**
 * 分页内容特效接口
 */
interface PagerContentTransformation {
    /**
     * 特效只作用于与选中项相距不超过该值的页面，默认是2
     */
    fun effectivePageNumber(): Int = 2

    /**
     * @param percent 由ComposePagerState.getOffsetPercent算出的当前页偏移比例
     */
    fun transformation(
        percent: Float,
        modifier: Modifier
    ): Modifier

    /**
     * 根据ComposePagerState的值动态调整transformation
     */
    fun transformation(
        state: ComposePagerState,
        scope: ComposePagerScope,
        modifier: Modifier
    ): Modifier {
        // Example: default 2, selected 3, page 6 gives 3 > 2, so page 6 is left unchanged.
        if ((abs(scope.realIndex - state.currSelectIndex) > effectivePageNumber())) {
            return modifier
        }
        return transformation(state.getOffsetPercent(scope.realIndex), modifier)
    }
}

/**
 * No keys on remember, so changed scale arguments keep the first instance.
 */
@Composable
fun rememberScalePagerContentTransformation(maxScale: Float, minScale: Float) = remember {
    ScalePagerContentTransformation(maxScale,minScale)
}
