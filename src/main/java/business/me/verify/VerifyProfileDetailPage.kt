package business.me.verify

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import business.me.model.ProfileModel
import business.model.api.UserApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import platform.RouteScreen

class VerifyProfileDetailPage(val accountId: String) : RouteScreen() {

    companion object {
        const val ROUTE = "verifyProfileDetailPage"
    }

    override val route = ROUTE

    @Composable
    override fun Content() {
        // viewModel keeps one Model per owner, so the fetch in init runs once rather than on every
        // recomposition.
        val model: Model = viewModel { Model(accountId) }
        VerifyProfileDetailPageContent(model)
    }

    class Model(val accountId: String) : ViewModel() {

        var profileModel by mutableStateOf<ProfileModel?>(null)

        init {
            viewModelScope.launch(Dispatchers.IO) {
                // Waits 300 ms on the IO dispatcher before requesting the profile.
                delay(300)
                // A null response or null data leaves profileModel unchanged. The state is only
                // written on Main.
                UserApi.getProfile(accountId)?.data?.let { data ->
                    withContext(Dispatchers.Main) { profileModel = data }
                }
            }
        }
    }
}
