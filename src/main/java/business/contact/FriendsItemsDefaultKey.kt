/*
 * A function object that returns null for every input.
 */
package business.contact

object FriendsItemsDefaultKey : (Any?) -> Void? {
    override fun invoke(value: Any?): Void? = null
}
