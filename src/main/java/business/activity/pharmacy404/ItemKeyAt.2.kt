/*
 * Maps an index to the key computed for the item there.
 */
package business.activity.pharmacy404

class ItemKeyAt(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
