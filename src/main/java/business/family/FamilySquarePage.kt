package business.family

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import platform.RouteScreen
import platform.util.log

class FamilySquarePage : RouteScreen() {
    override val route = ROUTE

    @Composable
    override fun Content() {
        // This factory runs once per owner, so recomposition never relaunches the load.
        val model = viewModel {
            log("lazyPolymerModelOf lazyPolymerModelOf tag: null")
            val m = FamilySquarePageModel()
            // Start loading shortly after the model is created
            m.viewModelScope.launch {
                // Runs in viewModelScope, so clearing the model within 300 ms cancels it and
                // onLaunch never runs.
                delay(300)
                m.onLaunch()
            }
            m
        }
        FamilySquarePageContent(model)
    }

    companion object {
        const val ROUTE = "familySquarePage"
    }
}
