/*
 * Index-based content type that applies contentType to the entry of pinned at that index.
 */
package business.message

private class RecordsTabContentTypeFn(
    private val contentType: (Any?) -> Any?,
    private val pinned: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(pinned[index])
}
