package business.me

import androidx.compose.runtime.Composable
import platform.RouteScreen

class EditLocationPage(
    val list: List<String> = emptyList(),
    private val names: List<String> = emptyList(),
) : RouteScreen() {
    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        // Passes fresh copies, so the content never shares this page's list instances.
        EditLocation(
            list.toList(), names.toList()
        )
    }

    companion object {
        const val ROUTE = "editLocationPage"
    }
}
