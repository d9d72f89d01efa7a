/*
 * Adapts a per-item key lambda to index lookups over the captured list.
 */
package business.mall

private class MallCartKeyMapper(
    private val key: (MallCartItem) -> Any,
    private val items: List<MallCartItem>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
