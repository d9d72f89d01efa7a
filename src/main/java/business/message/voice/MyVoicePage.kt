package business.message.voice

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import platform.RouteScreen

class MyVoicePage(val accountId: String) : RouteScreen() {
  companion object {
    const val ROUTE = "myVoicePage"
  }

  override val route = ROUTE

  @Composable
  override fun Content() {
    // The ViewModel is created once per ViewModelStoreOwner. Recompositions reuse it and skip this
    // initializer, so a new accountId is ignored.
    val viewModel = viewModel { MyVoicePageViewModel(accountId = accountId) }
    MyVoicePageContent(viewModel = viewModel)
  }
}
