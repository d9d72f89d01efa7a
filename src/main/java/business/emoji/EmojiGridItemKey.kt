/*
 * Turns an item-based key function into an index-based one by reading the item at that index from
 * the list.
 */
package business.emoji

import kotlin.Pair

import org.jetbrains.compose.resources.DrawableResource

internal class EmojiGridItemKey(
    private val key: (Pair<String, Pair<DrawableResource, String>>) -> Any,
    private val items: MutableList<Pair<String, Pair<DrawableResource, String>>>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
