/*
 * Always yields a null content type, though the lookup still throws for an index outside items.
 */
package business.community.feedtopic

import business.community.model.FeedTopic

class HotSection1ContentType(private val items: List<FeedTopic>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
