/*
 * Registers the same-city roaming screen under a fixed route and renders its content with a
 * SameCityRoamingViewModel.
 */
package business.community

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import platform.RouteScreen

class SameCityRoamingPage : RouteScreen() {
    @Composable
    override fun Content() {
        // The factory lambda runs only when no instance exists for the current owner, so
        // recompositions reuse one view model.
        val viewModel =
            viewModel { SameCityRoamingViewModel() }
        SameCityRoamingPageContent(viewModel)
    }

    override val route = ROUTE

    companion object {
        const val ROUTE = "sameCityRoamingPage"
    }
}
