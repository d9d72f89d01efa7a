/*
 * Sends the ids of the clicked Dna items to the server. Only if that succeeds does it leave edit
 * mode, clear the changed flag and trigger a profile reload. On failure every state is left
 * untouched.
 */
package business.me

import androidx.compose.runtime.MutableState
import business.me.model.ProfileModel
import business.model.api.UserApi
import business.model.bean.Dna
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.polymer.PolymerModel

suspend fun updateClickedImpressions(
    clickedItems: List<Dna>,
    model: PolymerModel,
    editable: MutableState<Boolean>,
    hasChanged: MutableState<Boolean>,
    profile: MutableState<ProfileModel>,
    needRefreshProfile: MutableState<Boolean>
) {
    // A null id becomes an empty string, so the list keeps clickedItems' length and order.
    val impressionIds = clickedItems.map { it?.id ?: "" }
    val success = UserApi.updateImpression(impressionIds)
    if (success) {
        // 更新成功后使用Main线程处理UI
        withContext(Dispatchers.Main) {
            editable.value = false
            hasChanged.value = false
            // This sets a property on the held profile rather than assigning profile.value, so by
            // itself it signals no state change.
            profile.value.account = null
            needRefreshProfile.value = true
            model.startRefreshing()
        }
    }
}
