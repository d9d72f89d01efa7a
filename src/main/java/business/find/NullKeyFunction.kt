/*
 * Key function that returns null for every item it receives.
 */
package business.find

object NullKeyFunction : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
