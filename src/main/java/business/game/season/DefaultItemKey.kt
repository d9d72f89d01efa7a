/*
 * Key function that ignores its argument and always returns null.
 */
package business.game.season

object DefaultItemKey : (Any?) -> Nothing? {
    override fun invoke(index: Any?) = null
}
