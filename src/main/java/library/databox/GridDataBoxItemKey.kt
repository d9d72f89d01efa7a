/*
 * Maps a grid index to a key by applying the function to the item at that index.
 */
package library.databox

/**
 * 按下标取出数据项的 key
 */
class GridDataBoxItemKey(
    private val key: (Any?) -> Any?, private val items: List<Any?>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
