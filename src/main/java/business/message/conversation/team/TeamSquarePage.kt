package business.message.conversation.team

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import platform.RouteScreen
import platform.util.log

class TeamSquarePage : RouteScreen() {
    override val route: String
        get() = ROUTE

    companion object {
        const val ROUTE = "teamSquarePage"
    }

    @Composable
    override fun Content() {
        val tag: String? = null
        val delayTime = 300L
        val model = viewModel<TeamSquarePageModel>(factory = viewModelFactory {
            // The initializer runs only when no model is stored yet, so the delayed first load
            // starts once per model, not on every recomposition.
            initializer {
                log("lazyPolymerModelOf lazyPolymerModelOf tag: $tag")
                val viewModel = TeamSquarePageModel()
                // The first load starts after a short delay once the model exists.
                viewModel.viewModelScope.launch {
                    if (delayTime > 0L) {
                        delay(delayTime)
                    }
                    // Runs in viewModelScope, so if the model is cleared during the 300 ms delay,
                    // onLaunch is never called.
                    viewModel.onLaunch()
                }
                viewModel
            }
        })
        TeamSquarePageContent(model)
    }
}
