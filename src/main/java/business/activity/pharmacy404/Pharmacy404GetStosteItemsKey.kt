/*
 * Turns a key function that takes an index and an item into a per-index key lookup.
 */
package business.activity.pharmacy404

class Pharmacy404GetStosteItemsKey(
    private val key: (Int, Pharmacy404SeekRewardItemUi) -> Any,
    private val items: List<Pharmacy404SeekRewardItemUi>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
