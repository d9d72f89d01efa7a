package business.message

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import platform.RouteScreen

class TemporaryMessagePage : RouteScreen() {

    override val route: String = ROUTE

    @Composable
    override fun Content() {
        val model: TemporaryMessagePageModel = viewModel { TemporaryMessagePageModel() }
        TemporaryMessagePageContent(model)
    }


    companion object {
        const val ROUTE = "temporaryMessagePage"
    }
}
