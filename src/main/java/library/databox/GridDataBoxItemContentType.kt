/*
 * Maps a grid index to a content type by applying the function to the item at that index.
 */
package library.databox

/**
 * 按下标取出数据项的内容类型
 */
class GridDataBoxItemContentType(
    private val contentType: (Any?) -> Any?, private val items: List<Any?>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
