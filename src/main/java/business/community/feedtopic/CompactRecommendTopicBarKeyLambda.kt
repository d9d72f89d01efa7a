/*
 * Turns a key function of index and item into one of index alone by reading items[index].
 */
package business.community.feedtopic

internal class CompactRecommendTopicBarKeyLambda(
    private val key: (Int, Any?) -> Any?,
    private val items: List<*>,
) :
    Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = key(index, items[index])
}
