package business.me

import androidx.compose.runtime.Composable
import platform.RouteScreen

class EditHeightPage(
    private val currentGuideInfo: List<Int>? = null,
    val index: Int = 0,
    val height: Int = 0
) : RouteScreen() {
    /**
     * Reads the companion constant, so the instance route and ROUTE always match.
     */
    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        EditHeightPageContent(currentGuideInfo, index, height)
    }

    companion object {
        const val ROUTE = "editHeightPage"
    }
}
