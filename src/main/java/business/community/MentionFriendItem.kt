/*
 * Renders the follow item at an index as a selectable mention row and reports taps to onToggle
 * with that account.
 */
package business.community

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import business.contact.model.bean.FollowItem
import business.model.bean.Account

@Composable
private fun LazyItemScope.MentionFriendItem(
    index: Int,
    items: List<FollowItem>,
    selectedIds: Set<String>,
    onToggle: (Account) -> Unit,
) {
    // An item without target account info renders nothing.
    val account = items[index].targetAccountInfo ?: return
    MentionFriendRow(
        account = account,
        selected = account.id in selectedIds,
        onClick = { onToggle(account) },
    )
}
