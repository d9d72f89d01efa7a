/*
 * Adapts a per-item content-type lambda to index lookups over the captured list.
 */
package business.mall

private class MallCartContentTypeMapper(
    private val contentType: (MallCartItem) -> Any?,
    private val items: List<MallCartItem>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
