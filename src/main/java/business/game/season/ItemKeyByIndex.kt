/*
 * Turns an item-based key function into one that takes an index.
 */
package business.game.season

class ItemKeyByIndex(private val key: (Any?) -> Any, private val items: List<Any?>) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key.invoke(items.get(index))
    }
}
