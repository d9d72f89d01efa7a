/*
 * Routes an integer tap state to whichever optional callback the caller has set: 1 single click, 2
 * and 3 the thumbs callback with true or false, 4 double click, 5 long press.
 */
package business.meet

class PhotoTapInterace() {
    var singleClick: ((Any?) -> Unit)? = null
    var doubleClick: ((Any?) -> Unit)? = null
    var longPress: (() -> Unit)? = null
    var doubleThumbs: ((Boolean) -> Unit)? = null

    /**
     * Any other state, or a callback left null, does nothing.
     */
    fun onTapAction(state: Int) {
        when (state) {
            1 -> {
                singleClick?.invoke(null)
            }

            2 -> {
                doubleThumbs?.invoke(true)
            }

            3 -> {
                doubleThumbs?.invoke(false)
            }

            4 -> { // 双击
                doubleClick?.invoke(null)
            }

            5 -> { // 长按
                longPress?.invoke()
            }
        }
    }
}
