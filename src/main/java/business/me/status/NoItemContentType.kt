/*
 * Content-type function that returns null for every item.
 */
package business.me.status

internal object NoItemContentType : (ProfileStatusItem) -> Any? {
    override fun invoke(item: ProfileStatusItem): Any? = null
}
