package business.me.verify

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import business.me.verify.model.VerifyProfileBean
import business.model.api.UserApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import platform.RouteScreen

class VerifyProfilePage : RouteScreen() {
    override val route = ROUTE

    companion object {
        const val ROUTE = "verifyProfilePage"
    }

    @Composable
    override fun Content() {
        viewModel { Model() }.run {
            VerifyProfilePageContent(this)
        }
    }

    class Model : ViewModel() {

        var verifyProfileBean: VerifyProfileBean? by mutableStateOf(null)

        var pageToken: String? by mutableStateOf(null)

        var refreshed by mutableStateOf(false)

        var job: Job? = null

        init {
            // The first load waits 300 ms after the model is created.
            loadData(300)
        }

        fun loadData(delay: Long = 0) {

            // The request runs on IO and the Compose state is written back on Main.
            viewModelScope.launch(Dispatchers.IO) {
                delay(delay)
                // A null response or null data leaves the current state unchanged.
                val response = UserApi.getVerifyProfile(pageToken.orEmpty()) ?: return@launch
                val data = response.data ?: return@launch
                withContext(Dispatchers.Main) {
                    this@Model.verifyProfileBean = data
                    // The next load sends this token, so each call fetches the following page and
                    // replaces the bean.
                    pageToken = data.nextPageToken
                }

            }
        }
    }
}
