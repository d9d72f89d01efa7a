/*
 * Renders one followed-user row of a lazy list by index, wiring its action button to a
 * cancel-follow confirmation dialog and its row tap to opening a member chat page with the page's
 * account.
 */
package business.contact

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewModelScope
import business.contact.model.bean.FollowItem
import business.message.conversation.member.MemberIMPage
import business.model.bean.AccountDetail

class FriendsItemContent(
    private val items: List<FollowItem>,
    private val accountGetter: () -> AccountDetail,
    private val model: ContactPageContentFriendsModel,
    private val contactPageModel: ContactPageModel
) {
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        // The index must be inside items, or the lookup throws.
        val item = items[index]
        FriendItem(
            item = item,
            actionClick = {
                showCancelFollowDialog {
                    val targetAccountId = item.targetAccountId
                    // A blank target id stops here, so no delete call is made.
                    if (targetAccountId.isEmpty()) return@showCancelFollowDialog
                    deleteFollow(targetAccountId, accountGetter().id, model.viewModelScope) {
                        // Removal from the model's list runs in the callback given to
                        // deleteFollow, not straight after the dialog.
                        model.items.remove(item)
                    }
                }
            },
            itemClick = {
                val account = item.targetAccountInfo ?: return@FriendItem
                MemberIMPage.start(account, contactPageModel.account)
            }
        )
    }
}
