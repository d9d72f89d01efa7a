/*
 * Reports scroll state and whether either direction can still scroll, and jumps or animates a list
 * to an item.
 */
package library.polymer

interface PolymerScroller {
    val isScrolling: Boolean

    fun canScrollForward(): Boolean

    fun canScrollBackward(): Boolean

    suspend fun scrollToItem(index: Int, scrollOffset: Int = 0)

    suspend fun animateScrollToItem(index: Int, scrollOffset: Int = 0)
}
