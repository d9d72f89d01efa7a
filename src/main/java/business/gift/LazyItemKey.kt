/*
 * Adapts a per-item key function into an index-based lookup over items.
 */
package business.gift

private class LazyItemKey(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
