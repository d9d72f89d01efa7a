/*
 * Holds one family's member list and a loading flag as Compose state, and starts loading as soon
 * as it is created. refresh requests members on the IO dispatcher and writes both fields back on
 * Main.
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

class FamilyMembersPageModel(
    val familyId: String,
) : ViewModel() {
    var members by mutableStateOf<List<FamilyDetailMember>>(emptyList())
    var loading by mutableStateOf(true)

    fun refresh() {
        viewModelScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) { loading = true }
            // Only one request for up to 200 members is made, and a null page becomes an empty
            // list.
            val page = FamilyApi.listMembers(familyId, pageSize = 200)
            val list = page?.toDetailMembers().orEmpty()
            withContext(Dispatchers.Main) {
                members = list
                loading = false
            }
        }
    }

    init {
        refresh()
    }
}
