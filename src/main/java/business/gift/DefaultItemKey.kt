/*
 * A function object that ignores its argument and always returns null.
 */
package business.gift

private object DefaultItemKey : (Any?) -> Void? {
    override fun invoke(i: Any?): Void? = null
}
