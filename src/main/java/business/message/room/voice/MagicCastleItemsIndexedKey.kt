/*
 * Builds each lazy-list key by passing the index and its item to a two-argument key function.
 */
package business.message.room.voice

class MagicCastleItemsIndexedKey(
    private val key: (Int, Int) -> Any,
    private val items: List<Int>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
