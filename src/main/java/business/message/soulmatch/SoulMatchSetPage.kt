/*
 * Routed screen registered under a constant route that renders SoulMatchSetPageContent directly,
 * without creating a view model.
 */
package business.message.soulmatch

import androidx.compose.runtime.Composable
import platform.RouteScreen

class SoulMatchSetPage : RouteScreen() {
    override val route: String
        get() = Companion.ROUTE

    companion object {
        const val ROUTE = "soulMatchSetPage"
    }

    @Composable
    override fun Content() {
        SoulMatchSetPageContent()
    }
}
