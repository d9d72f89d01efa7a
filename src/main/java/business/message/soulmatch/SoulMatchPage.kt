package business.message.soulmatch

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import platform.RouteScreen

class SoulMatchPage : RouteScreen() {
    override val route: String
        get() = Companion.ROUTE

    companion object {
        const val ROUTE = "soulMatchPage"
    }

    @Composable
    override fun Content() {
        // The factory runs only when this owner has no stored SoulMatchViewModel, so state
        // survives recomposition.
        val vm = viewModel { SoulMatchViewModel() }
        SoulMatchPageContent(vm)
    }
}
