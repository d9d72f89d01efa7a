/*
 * Key function that ignores its item and always returns null.
 */
package business.message

private object CollectTabNullKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
