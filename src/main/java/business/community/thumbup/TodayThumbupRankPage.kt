package business.community.thumbup

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import library.polymer.PolymerModel
import library.polymer.polymerModel
import platform.RouteScreen

/**
 * Screen
 * */
class TodayThumbupRankPage(val accountId: String) : RouteScreen() {

    override val route = ROUTE


    companion object {
        const val ROUTE = "todayThumbupRankPage"
    }

    @Composable
    override fun Content() {
        val model = viewModel(
            factory = viewModelFactory {
                // The factory runs only when no model exists yet, so the instance survives
                // recomposition.
                initializer { TodayThumbupRankViewModel() }
            }
        )
        // This is reassigned on every composition, so the model always holds this screen's
        // accountId.
        model.mAccountId = accountId
        TodayThumbupRankPageContent(
            model,
            polymerModel { PolymerModel() },
            polymerModel { PolymerModel() },
            polymerModel { PolymerModel() }
        )
    }
}
