/*
 * Key function that ignores its item and always returns null.
 */
package business.community

private object NullItemKey : (Any?) -> Void? {
    override fun invoke(item: Any?): Void? = null
}
