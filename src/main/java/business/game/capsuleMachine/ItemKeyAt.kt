/*
 * Adapts a per-item key function to a lookup by index.
 */
package business.game.capsuleMachine

class ItemKeyAt(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
