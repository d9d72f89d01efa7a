/*
 * Wraps a per-item content-type function so it can be looked up by position in a fixed item list.
 */
package business.message.room.voice

class ItemContentTypeAt(
    private val contentType: (item: Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int) = contentType(items[index])
}
