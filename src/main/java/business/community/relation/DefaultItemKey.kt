/*
 * A key function that ignores its item and always returns null.
 */
package business.community.relation

object DefaultItemKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
