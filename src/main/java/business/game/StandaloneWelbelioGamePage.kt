package business.game

import androidx.compose.runtime.Composable
import platform.RouteScreen

class StandaloneWelbelioGamePage(
    private val gameName: String,
    private val gameUrl: String,
    private val isHost: Boolean
) : RouteScreen() {
    override val route = ROUTE

    @Composable
    override fun Content() {
        // Arguments pass through unchanged; the route constant carries none of them.
        StandaloneWelbelioGameContent(
            gameName = gameName,
            gameUrl = gameUrl,
            isHost = isHost
        )
    }

    companion object {
        const val ROUTE = "standaloneWelbelioGamePage"

        /**
         * A String "-1", not an Int.
         */
        const val STANDALONE_ROOM_ID: String = "-1"
    }
}
