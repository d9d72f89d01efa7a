/*
 * Renders one lazy-list row for a follow item. The instance holds the list and invite state.
 * invoke picks the item by index, marks it as inviting when its account id is in invitingIds, and
 * passes a remembered click handler to FriendInviteRow.
 */
package business.community.relation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import business.contact.model.bean.FollowItem

class FriendSelectItem(
    private val items: List<FollowItem>,
    private val bondType: Int,
    private val invitingIds: Set<String>,
    private val onInvitingIdsChange: (Set<String>) -> Unit,
    private val productId: String,
    private val onInviteSuccess: () -> Unit,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        val isInviting = item.targetAccountId in invitingIds
        // Keyed on every input it captures, so the handler is rebuilt whenever the invite set or
        // any callback changes.
        val onInviteClick = remember(item, invitingIds, onInvitingIdsChange, bondType, productId, onInviteSuccess) {
            FriendSelectInviteClick(item, invitingIds, onInvitingIdsChange, bondType, productId, onInviteSuccess)
        }

        FriendInviteRow(
            item = item,
            bondType = bondType,
            inviting = isInviting,
            onInvite = onInviteClick,
        )
    }
}
