/*
 * Renders one take-seat request row in a lazy list. The item at the index is cast to Account and
 * shown with PermitTakeSeatMember. Its agree and refuse actions send the account id through model
 * and pass a callback that removes the account from the delegate's requesting list.
 */
package business.message.room.voice

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import business.model.bean.Account

@Suppress("ClassName")
class PermitTakeSeatItemContent(
    private val items: List<*>,
    private val meIsOwner: Boolean,
    private val model: VoiceRoomIMPageModel,
    private val takeSeatRequestingMembersDelegate: VoiceRoomIMPageModel
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val takeSeatRequestingMembers = takeSeatRequestingMembersDelegate.takeSeatRequestingMembers
        // Throws ClassCastException if the item is not an Account.
        val account = items[index] as Account
        PermitTakeSeatMember(account, meIsOwner, {
            model.agreeTakeSeat(account.id) { takeSeatRequestingMembers.remove(account) }
        }, { model.refuseTakeSeat(account.id) { takeSeatRequestingMembers.remove(account) } })
    }
}
