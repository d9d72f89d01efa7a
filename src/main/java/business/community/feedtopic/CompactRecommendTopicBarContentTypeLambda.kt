/*
 * Indexes the item, which throws if the index is out of range, then always returns null.
 */
package business.community.feedtopic

internal class CompactRecommendTopicBarContentTypeLambda(private val items: List<*>) :
    Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
