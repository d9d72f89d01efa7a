/*
 * Turns a per-item content-type function into an index lookup over the held list.
 */
package business.me.status

internal class ItemContentTypeAt(
    private val contentType: (ProfileStatusItem) -> Any?,
    private val items: List<ProfileStatusItem>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
