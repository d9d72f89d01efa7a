/*
 * Maps a list index to the key function's result for that item.
 */
package business.me.status

internal class ItemKeyAt(
    private val key: (ProfileStatusItem) -> Any,
    private val items: List<ProfileStatusItem>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
