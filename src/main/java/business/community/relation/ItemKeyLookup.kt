/*
 * Turns an item key function into an index-to-key lookup over a list.
 */
package business.community.relation

class ItemKeyLookup(private val key: (Any?) -> Any, private val items: List<Any?>) :
    (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
