package business.me.verify

import androidx.compose.runtime.Composable
import library.polymer.polymerModel
import platform.RouteScreen

class VerifyProfileHistoryPage : RouteScreen() {
    override val route = ROUTE

    companion object {
        const val ROUTE = "verifyProfileHistoryPage"
    }

    @Composable
    override fun Content() {
        // Passes startRefreshing as the model's setup block, so loading starts when the model is
        // obtained.
        polymerModel { it.startRefreshing() }.run {
            VerifyProfileHistoryPageContent(this)
        }
    }
}
