/*
 * Describes a scroll waiting to be carried out: either a jump to an item index with an offset, or
 * a relative scroll by a distance, each with or without animation.
 */
package library.databox

/** 挂起的滚动状态 */
sealed class PendingScroll(val index: Int, open val offset: Number, val animate: Boolean) {

    /** 滚动到具体子项 */
    class ScrollToItem(index: Int, scrollOffset: Int, animate: Boolean = false) : PendingScroll(
        index = index,
        offset = scrollOffset,
        animate = animate
    ) {
        /**
         * Narrows the offset type to Int, so ScrollToItem callers read an integer without a cast.
         */
        override val offset: Int = scrollOffset
    }

    /** 滚动指定距离 */
    class ScrollBy(offset: Float, animate: Boolean = false) : PendingScroll(
        index = -1,
        offset = offset,
        animate = animate
    ) {
        override val offset: Float = offset
    }
}
