/*
 * A key function that ignores its item and always returns null.
 */
package business.find

private class ItemsKeyNull : (Any?) -> Void? {

    override fun invoke(item: Any?): Void? = null
}
