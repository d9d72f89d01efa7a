/*
 * On every emission, clears the selected account unless it still sits in an owner or guest seat;
 * the emitted string is ignored.
 */
package business.message.room.voice

import androidx.compose.runtime.MutableState
import business.model.bean.Account
import kotlinx.coroutines.flow.FlowCollector

class SelectedAccountCollector(
    private val model: VoiceRoomIMPageModel,
    private val selectedAccount: MutableState<Account?>
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        val id = selectedAccount.value?.id.orEmpty()
        // With no selection there is nothing to clear.
        if (id.isEmpty()) return
        // 在麦上则选中状态有效
        if (model.ownerSeats.any { it.memberId == id }) return
        if (model.guestSeats.any { it.memberId == id }) return
        selectedAccount.value = null
    }
}
