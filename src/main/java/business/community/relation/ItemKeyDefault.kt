/*
 * Key function that ignores its item and always returns null.
 */
package business.community.relation

object ItemKeyDefault : (Any?) -> Any? { override fun invoke(item: Any?): Any? = null }
