/*
 * Gives the key of the item at a list index, using the supplied key function.
 */
package business.community.feedtopic

class FollowedTopicsListKeyFn<T>(
    private val key: (item: T) -> Any,
    private val items: List<T>
) : (Int) -> Any {

    override fun invoke(index: Int): Any {
        return key(items[index])
    }

}
