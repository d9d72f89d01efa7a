/*
 * Turns a per-item content-type function into an index lookup over items.
 */
package business.game.capsuleMachine

class ItemContentTypeByIndex(
    val contentType: (Any?) -> Any?,
    val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
