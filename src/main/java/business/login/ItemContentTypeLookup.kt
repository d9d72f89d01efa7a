/*
 * Turns a per-item content-type function into an index lookup by passing it the element at that
 * index.
 */
package business.login

class ItemContentTypeLookup(
    private val contentType: (Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return contentType(items[index])
    }
}
