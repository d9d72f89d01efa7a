/*
 * Maps a grid index to a key by applying key to that item.
 */
package business.gift.widget

class SecondGiftGridKeyLookup(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
