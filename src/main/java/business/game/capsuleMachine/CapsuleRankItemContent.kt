/*
 * Renders the rank entry at a lazy list index, passing along the shared show type and dismiss
 * action.
 */
package business.game.capsuleMachine

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class CapsuleRankItemContent(
    private val items: List<CapsuleRankData>,
    private val showType: RankShowType,
    private val onDismissSheet: () -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must be within items; the item scope is not used.
        CapsuleRankList(items[index], showType = showType, onDismissSheet = onDismissSheet)
    }
}
