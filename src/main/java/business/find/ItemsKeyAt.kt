/*
 * Maps a list index to the key computed for that item.
 */
package business.find

private class ItemsKeyAt(
    private val key: (Any?) -> Any?,
    private val items: List<*>,
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        val item = items[index]
        return key(item)
    }
}
