/*
 * Turns a per-item key function into an index lookup over items.
 */
package business.game.capsuleMachine

class ItemKeyByIndex(
    val key: (Any) -> Any,
    val items: List<Any>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
