package business.community.relation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/** Item content of the past rank list: one row per rank item. */
internal class PastRankItemContent(
    private val items: List<business.community.relation.model.BondRankItem>,
    private val theme: BondInviteTheme,
) {
    @Composable
    fun invoke(item: LazyItemScope, index: Int) {
        // The item scope is unused; the row comes only from indexing into items.
        PastRankListRow(items[index], theme)
    }
}
