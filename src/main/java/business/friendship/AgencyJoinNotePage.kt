package business.friendship

import androidx.compose.runtime.Composable

import platform.RouteScreen

class AgencyJoinNotePage : RouteScreen() {
    /**
     * Reading ROUTE here keeps this page's route and the shared constant identical.
     */
    override val route: String = ROUTE

    companion object {
        const val ROUTE = "agencyJoinNotePage"
    }

    @Composable
    override fun Content() {
        AgencyJoinNotePageContent()
    }
}
