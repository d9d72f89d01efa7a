package business.community.relation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/** Item content of the token wall row: cards are clickable only when a click handler is given. */
internal class TokenItemContent(
    private val items: List<business.community.relation.model.BondTokenWallItem>,
    private val onClickItem: ((business.community.relation.model.BondTokenWallItem) -> Unit)?,
) {
    @Composable
    fun invoke(item: LazyItemScope, index: Int) {
        val token = items[index]
        // A null onClickItem gives a null onClick; otherwise the handler is bound to this token.
        RelationTokenWallCard(
            item = token,
            onClick = onClickItem?.let { cb -> { cb(token) } },
        )
    }
}
