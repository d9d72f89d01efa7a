package business.meet

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

import business.home.MeetPageModel

import platform.RouteScreen

class MeetPage  : RouteScreen() {
    override val route: String
        get()= ROUTE

    companion object {
        const val ROUTE = "meetPage"
    }

    @Composable
    override fun Content() {
        // viewModel keeps one MeetPageModel per owner across recompositions; the lambda runs only
        // when none exists yet.
        val model = viewModel {
            MeetPageModel()
        }
        MeetContainerPageContent(model)
    }

}
