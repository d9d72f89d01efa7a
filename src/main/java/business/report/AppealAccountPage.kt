package business.report

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import platform.RouteScreen

class AppealAccountPage : RouteScreen() {
    override val route: String = "appealAccountPage"

    @Composable
    override fun Content() {
        // Without a key, every appeal page under the same owner shares one model, built once with
        // no arguments.
        val model: AppealAccountPageModel = viewModel(factory = viewModelFactory {
            initializer { AppealAccountPageModel() }
        })
        AppealAccountPageContent(model)
    }
}
