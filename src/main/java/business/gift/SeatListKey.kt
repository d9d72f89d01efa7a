/*
 * Turns a key lambda that takes an item into the index-based key callback used by lazy lists.
 */
package business.gift

/** 麦位列表 key 回调，按下标取出条目后交给 key。 */
class SeatListKey(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    /**
     * The index must fall inside items.
     */
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
