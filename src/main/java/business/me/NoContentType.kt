/*
 * Content-type function that gives null for every item.
 */
package business.me

object NoContentType : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
