/*
 * Renders one row of a lazy list by index, marking it checked when its account id equals
 * selectedId, and reports the account through onSelect on click.
 */
package business.gift

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import business.contact.model.bean.FollowItem
import business.model.bean.Account

/**
 * 渲染单个关注项；没有账号详情的项不显示。
 */
private class GiftFriendItemContent(
    private val items: List<FollowItem>,
    private val selectedId: String,
    private val onSelect: (Account) -> Unit
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        // An item with no account info returns here and emits nothing, so its slot stays empty but
        // is still counted.
        val account = item.targetAccountInfo ?: return
        val selected = selectedId == account.id
        // Keyed on onSelect and account, so the same click lambda is reused across recompositions
        // until either changes.
        val onClick = remember(onSelect, account) {
            {
                onSelect(account)
            }
        }
        GiftFriendSelectRow(
            account = account,
            checked = selected,
            onClick = onClick
        )
    }
}
