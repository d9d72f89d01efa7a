/*
 * Loads a family's members as transfer candidates and sends the ownership transfer, exposing
 * Compose state for the page. Each call does its network work on the IO dispatcher and writes
 * state on the main dispatcher. refresh runs at construction, and transfer reports its result
 * through a callback.
 */
package business.family

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import platform.util.toast

class FamilyTransferOwnerPageModel(val familyId: String) : ViewModel() {

    var members: List<FamilyDetailMember> by mutableStateOf(emptyList())

    var loading: Boolean by mutableStateOf(true)

    var transferring: Boolean by mutableStateOf(false)

    init {
        // Starts the first load at construction, so loading stays true until the list arrives.
        refresh()
    }

    fun refresh() {
        viewModelScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) { loading = true }
            // A null page becomes an empty list, so loading is still cleared.
            val page = FamilyApi.listMembers(familyId, pageSize = 200)
            // The chief cannot be a transfer target, so leave them out of the list
            val list = page?.toDetailMembers().orEmpty()
                .filter { it.role != FamilyMemberRole.Chief }
            withContext(Dispatchers.Main) {
                members = list
                loading = false
            }
        }
    }

    fun transfer(memberId: String, onDone: (Boolean) -> Unit) {
        // The flag is set before launching, so repeated calls are ignored until the result
        // returns.
        if (transferring) return
        transferring = true
        viewModelScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) { transferring = true }
            val ok = FamilyApi.transferOwner(familyId, memberId)
            withContext(Dispatchers.Main) {
                transferring = false
                if (ok) toast("转让成功")
                onDone(ok)
            }
        }
    }
}
