/*
 * Registers the draw record screen under its route and renders the shared page content.
 */
package business.game.dollMachine

import androidx.compose.runtime.Composable

import platform.RouteScreen

class DollMachineDrawsRecordPage : RouteScreen() {

    override val route: String = ROUTE

    companion object {
        /**
         * A compile-time constant, so navigation can target this screen without an instance.
         */
        const val ROUTE = "dollMachineDrawsRecordPage"
    }

    @Composable
    override fun Content() {
        DollMachineDrawsRecordPageContent()
    }
}
