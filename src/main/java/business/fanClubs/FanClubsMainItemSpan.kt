/*
 * Turns a span function that takes an item into the index form. It looks up items[index] and runs
 * span with the given scope as its receiver, so scope values such as maxLineSpan stay reachable
 * inside it.
 */
package business.fanClubs

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

import org.jetbrains.compose.resources.DrawableResource

class FanClubsMainItemSpan(
    private val span: LazyGridItemSpanScope.(Pair<DrawableResource, String>) -> GridItemSpan,
    private val items: List<Pair<DrawableResource, String>>
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(
        scope: LazyGridItemSpanScope,
        index: Int
    ): GridItemSpan = span(scope,items[index])
}
