package business.message

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import platform.RouteScreen

class SearchPersonPage : RouteScreen() {

    companion object {
        const val ROUTE = "searchPersonPage"
    }

    override fun getRoute(): String = ROUTE

    @Composable
    override fun Content() {
        // The factory runs only when no stored view model exists, so recomposition reuses one
        // instance.
        val viewModel = viewModel { SearchPersonPageViewModel() }
        SearchPersonPageContent(
            viewModel = viewModel
        )
    }

}
