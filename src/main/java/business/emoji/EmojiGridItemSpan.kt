/*
 * Turns an item-based span function into one that takes a span scope and an index. It looks the
 * item up in the list and passes the scope through; an index outside the list throws.
 */
package business.emoji

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

import kotlin.Pair

import org.jetbrains.compose.resources.DrawableResource

internal class EmojiGridItemSpan(
    private val span:
        (LazyGridItemSpanScope, Pair<String, Pair<DrawableResource, String>>) -> GridItemSpan,
    private val items: MutableList<Pair<String, Pair<DrawableResource, String>>>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan {
        return span(scope, items[index])
    }
}
