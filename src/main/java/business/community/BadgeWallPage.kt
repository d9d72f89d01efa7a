package business.community

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

import platform.RouteScreen

class BadgeWallPage(
    val accountId: String,
) : RouteScreen() {
    override fun getRoute(): String = ROUTE

    @Composable
    override fun Content() {
        // As with the detail page, accountId is captured once, when the view model is first
        // created.
        val viewModel: BadgeWallViewModel = viewModel(
            factory = viewModelFactory {
                initializer {
                    BadgeWallViewModel(accountId)
                }
            },
        )
        BadgeWallContent(viewModel)
    }

    companion object {
        const val ROUTE = "badgeWallPage"
        /**
         * A separate constant from ROUTE; the two strings differ.
         */
        const val HTML_TAG = "badgeWall"
    }
}
