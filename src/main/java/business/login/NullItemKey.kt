/*
 * A key function that ignores its argument and returns null for every item.
 */
package business.login

object NullItemKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
