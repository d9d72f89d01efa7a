package business.gift.widget

/**
 * 按 [key] 将每个索引映射为对应 item 的 key
 */
private class GiftGridKeyLookup(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    /**
     * index must lie within items, or items[index] throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
