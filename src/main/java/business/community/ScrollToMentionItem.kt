/*
 * Suspends while the list jumps, without animation, to the given item index.
 */
package business.community

import androidx.compose.foundation.lazy.LazyListState

private suspend fun scrollToMentionItem(
    listState: LazyListState,
    index: Int,
) {
    listState.scrollToItem(index)
}
