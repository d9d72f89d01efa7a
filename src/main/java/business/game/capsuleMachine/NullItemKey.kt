/*
 * A key function that returns null for every item.
 */
package business.game.capsuleMachine

object NullItemKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
