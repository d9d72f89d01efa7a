/*
 * Turns a content-type function that takes an item into one that takes an index, by passing
 * items[index]; the index must be within items.
 */
package business.fanClubs

import org.jetbrains.compose.resources.DrawableResource

class FanClubsMainContentType(private val contentType: (Pair<DrawableResource, String>) -> Any?, private val items: List<Pair<DrawableResource, String>>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
