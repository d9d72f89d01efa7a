/*
 * Wraps a per-item key function so it can be looked up by index into items.
 */
package business.message.room.voice

class ItemKeyAt(
    private val key: (item: Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(index: Int) = key(items[index])
}
