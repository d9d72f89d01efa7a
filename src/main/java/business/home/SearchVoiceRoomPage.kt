package business.home

import androidx.compose.runtime.Composable
import platform.RouteScreen

/**
 * The route property reads this constant, so navigation needs no instance.
 */
class SearchVoiceRoomPage : RouteScreen() {
    override val route: String = ROUTE

    @Composable
    override fun Content() {
        SearchVoiceRoomPageContent()
    }

    companion object {
        const val ROUTE = "searchVoiceRoomPage"
    }
}
