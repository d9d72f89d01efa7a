/*
 * Renders the friend row at a list index, deriving its selected and enabled state from the shared
 * selection set and limit.
 */
package business.mall

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import business.contact.model.bean.FollowItem

class GiftFriendItemContent(
    private val items: List<FollowItem>,
    private val selectedIds: Set<String>,
    private val maxSelect: Int,
    private val onToggle: (String) -> Unit
) {

    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        val id = item.targetAccountId
        val isSelected = selectedIds.contains(id)
        // With maxSelect 3 and 3 selected, unselected rows are disabled, but selected rows stay
        // enabled so they can be deselected.
        val enabled = isSelected || selectedIds.size < maxSelect
        val onClick = remember(onToggle, id) { { onToggle(id) } }
        GiftFriendRow(item, isSelected, enabled, onClick)
    }
}
