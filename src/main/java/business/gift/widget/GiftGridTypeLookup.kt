/*
 * Maps a grid index to its item's content type through contentType.
 */
package business.gift.widget

/**
 * 按 [contentType] 为每个索引对应的 item 提供类型
 */
private class GiftGridTypeLookup(
    private val contentType: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = contentType(items[index])
}
