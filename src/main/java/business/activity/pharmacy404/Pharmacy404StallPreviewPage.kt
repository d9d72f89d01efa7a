package business.activity.pharmacy404

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.viewmodel.compose.viewModel
import platform.RouteScreen
import platform.navigate
import platform.pop

class Pharmacy404StallPreviewPage : RouteScreen() {
    override val route: String = ROUTE

    @Composable
    override fun Content() {
        // The factory runs only when no stored model exists yet.
        val model = viewModel { Pharmacy404PageModel() }
        // Unit key runs loadState once when Content enters composition, not on each recomposition.
        LaunchedEffect(Unit) {
            model.loadState()
        }
        Pharmacy404StallPreviewPageContent(
            model = model,
            onClickBack = { pop() },
            onClickRule = { navigate(Pharmacy404RulePage()) },
            onClickRank = { navigate(Pharmacy404MasterRankPage()) },
        )
    }

    companion object {
        const val ROUTE = "pharmacy404StallPreviewPage"
    }
}
