/*
 * Turns an item-based content-type function into one that looks up items by index.
 */
package business.game.season

class ItemContentTypeByIndex(private val contentType: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any?{
    override fun invoke(index: Int): Any? {
        return contentType.invoke(items.get(index))
    }
}
