/*
 * Registers the tavern page under the route "tavernPage" and renders TavernContent as its content.
 */
package business.message.conversation.tavern

import androidx.compose.runtime.Composable
import platform.RouteScreen

class TavernPage : RouteScreen() {
    override val route: String = ROUTE

    companion object {
        const val ROUTE = "tavernPage"
    }

    @Composable
    override fun Content() {
        TavernContent()
    }
}
