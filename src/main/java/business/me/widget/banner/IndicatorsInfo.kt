/*
 * Stores indicator positions in a flat IntArray, three slots per index: start, center and end at
 * index*3, +1 and +2. setData writes a whole triple and ignores an index whose triple would not
 * fit. Each getter reads one slot and falls back to a supplied default, or 0, when that slot is
 * out of range.
 */
package business.me.widget.banner

@JvmInline
internal value class IndicatorsInfo(val data: IntArray) {

    /**
     * The default lambda receives the computed slot position, not the indicator index.
     */
    fun getIndicatorStartOrElse(
        index: Int,
        defaultValue: (Int) -> Int
    ): Int = (index * 3).let {
        if (it >= 0 && it < data.size) data[it] else defaultValue(it)
    }

    fun getIndicatorCenterOrElse(
        index: Int,
        defaultValue: (Int) -> Int
    ): Int = (index * 3 + 1).let {
        if (it >= 0 && it < data.size) data[it] else defaultValue(it)
    }

    fun getIndicatorEndOrElse(
        index: Int,
        defaultValue: (Int) -> Int
    ): Int = (index * 3 + 2).let {
        if (it >= 0 && it < data.size) data[it] else defaultValue(it)
    }

    fun getIndicatorSize(index: Int): Int {
        return getIndicatorEnd(index) - getIndicatorStart(index)
    }

    fun setData(
        index: Int,
        start: Int,
        end: Int
    ) {
        if (index < 0 || index * 3 + 2 >= data.size) return
        val sIndex = index * 3
        data[sIndex] = start
        // Center is the integer mean, truncated toward zero. For example, start 10 and end 25 give
        // 17.
        data[sIndex + 1] = (start + end) / 2
        data[sIndex + 2] = end
    }

    fun getIndicatorStart(index: Int): Int {
        return (index * 3).let { if (it >= 0 && it < data.size) data[it] else 0 }
    }

    fun getIndicatorCenter(index: Int): Int {
        return (index * 3 + 1).let { if (it >= 0 && it < data.size) data[it] else 0 }
    }

    fun getIndicatorEnd(index: Int): Int {
        return (index * 3 + 2).let { if (it >= 0 && it < data.size) data[it] else 0 }
    }
}
