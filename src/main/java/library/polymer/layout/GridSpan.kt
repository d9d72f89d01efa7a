package library.polymer.layout

import androidx.compose.ui.unit.Dp

/**
 * 网格布局的跨距。
 */
sealed interface GridSpan {

    /**
     * 自适应尺寸的跨距。
     * @param minSize 最小尺寸。
     */
    class Adaptive internal constructor(val minSize: Dp) : GridSpan

    /**
     * 固定尺寸的跨距。
     * @param size 固定尺寸。
     */
    class FixedSize internal constructor(val size: Dp) : GridSpan

    /**
     * 固定数量的跨距。
     * @param count 跨距数量。
     * @param spanGetter 跨距获取器。用于获取指定索引位置的项所跨越的列数。
     */
    class Fixed(val count: Int, val spanGetter: ((index: Int, key: Any) -> Int)? = null) : GridSpan
}
