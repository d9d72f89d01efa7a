package business.friendship

import androidx.compose.runtime.Composable
import platform.RouteScreen
import library.widget.scaffold.Scaffold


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

/**
 * This takes no parameters, so the page always shows the same fixed title.
 */
@Composable
fun AgencyJoinNotePageContent() {
    Scaffold(
        title = "示例平台主播入会须知",
        content = {
        }
    )
}

@Composable
private fun Preview() {
    AgencyJoinNotePageContent()
}
