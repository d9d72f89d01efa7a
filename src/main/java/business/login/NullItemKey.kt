package business.login

/**
 * Always returns null, whatever the item, so no item gets a key.
 */
object NullItemKey : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? {
        return null
    }
}
