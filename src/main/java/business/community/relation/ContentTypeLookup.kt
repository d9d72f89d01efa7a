/*
 * Adapts an item-level content-type function into an index-based lookup over a fixed list.
 */
package business.community.relation

class ContentTypeLookup(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
