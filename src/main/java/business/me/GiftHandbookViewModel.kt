/*
 * Loads a profile and a gift handbook for one account id and exposes both as Compose state.
 * onLaunch starts the profile request and the handbook request side by side on the IO dispatcher.
 * requestData then moves to the main dispatcher to store the handbook and rebuild polymerItems
 * from its transform() output.
 */
package business.me

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import business.community.model.GiftHandbookResult
import business.me.model.ProfileModel
import business.model.api.UserApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import library.polymer.LazyPolymerModel

class GiftHandbookViewModel(val id: String) : LazyPolymerModel() {

    var profile: ProfileModel by mutableStateOf(ProfileModel())

    override fun onLaunch() {
        viewModelScope.launch(Dispatchers.IO) {
            UserApi.getProfile(id)?.data?.let {
                profile = it
            }
        }
        requestData()
    }

    var result: GiftHandbookResult? by mutableStateOf(null)

    fun requestData() {
        viewModelScope.launch(Dispatchers.IO) {
            val result = UserApi.getGiftHandbook(id)?.data
            viewModelScope.launch(Dispatchers.Main) {
                this@GiftHandbookViewModel.result = result
                val list = this@GiftHandbookViewModel.result?.transform()
                // The list is replaced as a whole on every request; a null response or null
                // transform adds an empty list, so the grid ends up cleared.
                polymerItems.removeAll { true }
                polymerItems.addAll(list ?: listOf())
            }
        }
    }
}
