/*
 * Adapts an item-based content type function to an index-based one by looking the item up in the
 * list.
 */
package business.emoji

import kotlin.Pair

import org.jetbrains.compose.resources.DrawableResource

internal class EmojiGridItemContentType(
    private val contentType: (Pair<String, Pair<DrawableResource, String>>) -> Any?,
    private val items: MutableList<Pair<String, Pair<DrawableResource, String>>>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
