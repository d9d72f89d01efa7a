/*
 * Jumps the lazy list straight to an index, without any animation.
 */
package business.mall

import androidx.compose.foundation.lazy.LazyListState

internal suspend fun scrollGiftFriendListToItem(
    listState: LazyListState,
    listIndex: Int
) {
    listState.scrollToItem(listIndex)
}
