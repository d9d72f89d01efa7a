package business.community.relation

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import library.extension.OnFirstLaunch
import platform.RouteScreen
import platform.navigate

class RelationRecordsPage : RouteScreen() {
    override val route: String = ROUTE

    @Composable
    override fun Content() {
        // The factory only runs when no instance exists yet, so the same view model survives
        // recomposition and configuration changes.
        val relationRecordsViewModel: RelationRecordsViewModel = viewModel(
            factory = viewModelFactory {
                initializer { RelationRecordsViewModel() }
            },
        )
        // Runs once, not on every recomposition, so the first load is not repeated.
        OnFirstLaunch { relationRecordsViewModel.ensureLoaded(0) }
        RelationRecordsContent(relationRecordsViewModel)
    }

    companion object {
        const val ROUTE = "relationRecordsPage"

        /**
         * Every call pushes a new page instance.
         */
        fun open() { navigate(RelationRecordsPage()) }
    }
}
