package business.activity.pharmacy404

/**
 * Gives null for every item, so no item gets a key of its own.
 */
object NullItemKey : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = null
}
