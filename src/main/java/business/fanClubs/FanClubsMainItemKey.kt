/*
 * Maps an index to key(items[index]), so a key function that takes an item fits callers that pass
 * an index.
 */
package business.fanClubs

import org.jetbrains.compose.resources.DrawableResource

class FanClubsMainItemKey(private val key: (Pair<DrawableResource, String>) -> Any, private val items: List<Pair<DrawableResource, String>>) :
    (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
