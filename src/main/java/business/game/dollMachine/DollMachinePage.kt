package business.game.dollMachine

import androidx.compose.runtime.Composable
import platform.RouteScreen

class DollMachinePage:RouteScreen(){
    override val route:String = ROUTE
    @Composable
    override fun Content() {
        DollMachinePageContent()
    }

    companion object{
        /**
         * Companion constant lets callers navigate here without creating a page.
         */
        const val ROUTE = "dollMachinePage"
    }
}
