package business.me.party

import androidx.compose.runtime.Composable
import platform.RouteScreen

class ScoutReplyPage(val scoutContent: String) : RouteScreen() {
    /**
     * All instances share this route; scoutContent travels via the constructor instead.
     */
    override val route: String
        get() = Companion.ROUTE

    @Composable
    override fun Content() {
        ScoutReplyPageContent(scoutContent = scoutContent)
    }

    companion object {
        const val ROUTE = "scoutReplyPage"
    }
}
