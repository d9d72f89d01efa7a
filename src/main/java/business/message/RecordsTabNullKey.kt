/*
 * Key function that always returns null, whatever item it receives.
 */
package business.message

private object RecordsTabNullKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
