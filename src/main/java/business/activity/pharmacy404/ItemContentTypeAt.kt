/*
 * Maps an index to the content type computed for the item stored there.
 */
package business.activity.pharmacy404

class ItemContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
