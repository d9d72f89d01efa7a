package library.widget.pager

// 选项卡滚动统计
// ----------------------------------------- Internal -----------------------------------------

/**
 * Tab Layout 滚动依赖参数
 *
 * @param tabCount Tab 总数
 * @property viewportWidth TabLayout 可视宽度
 * @property offsets 每个 Tab 项的偏移距离
 * @property widths 每个 Tab 项对应的宽度
 */
internal class TabScrollMetrics(tabCount: Int) {
    /**
     * Zero until measured.
     */
    var viewportWidth = 0
    /**
     * Offsets and widths are indexed by tab position and sized once to tabCount.
     */
    val offsets = IntArray(tabCount)
    val widths = IntArray(tabCount)
}
