/*
 * Turns a list index into its item's content type; an index outside items throws.
 */
package business.community.feedtopic

class FollowedTopicsListContentTypeFn<T>(
    private val contentType: ((item: T) -> Any?),
    private val items: List<T>
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }


}
