/*
 * Renders one follow-list row in the share picker by turning the item's account detail into a
 * friendship and passing it, with the query, to Item.
 */
package business.share

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import business.contact.model.bean.FollowItem
import business.model.bean.AccountDetail

private class ShareRelationFriendListItemContent(
    private val items: List<FollowItem>,
    private val query: String,
    private val onClick: (AccountDetail) -> Unit
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        val item = items[index]
        // An item with no target account info emits nothing for its row.
        item.targetAccountInfo?.let { detail ->
            val friendship = detail.toShareFriendship()
            Item(
                friendship = friendship,
                query = query,
                onClick = remember(onClick, detail) { { onClick(detail) } }
            )
        }
    }
}
