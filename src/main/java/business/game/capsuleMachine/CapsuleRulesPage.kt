package business.game.capsuleMachine

import androidx.compose.runtime.Composable
import platform.RouteScreen

class CapsuleRulesPage : RouteScreen() {
    /**
     * Reusing ROUTE keeps this screen's route equal to what callers navigate by.
     */
    override val route: String = ROUTE

    @Composable
    override fun Content() {
        CapsuleRulesPageContent()
    }

    companion object {
        const val ROUTE: String = "capsuleRulesPage"
    }
}
