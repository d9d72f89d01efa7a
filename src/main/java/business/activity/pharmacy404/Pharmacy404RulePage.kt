package business.activity.pharmacy404

import androidx.compose.runtime.Composable
import platform.RouteScreen
import platform.navigate
import platform.pop

class Pharmacy404RulePage : RouteScreen() {
    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        // Back pops this page; each probability-link tap navigates to a newly created
        // Pharmacy404ProbabilityPage.
        Pharmacy404RulePageContent(
            onBack = {
                pop()
            },
            onOpenProbability = {
                navigate(Pharmacy404ProbabilityPage())
            },
        )
    }

    companion object {
        const val ROUTE = "pharmacy404RulePage"
    }


}
