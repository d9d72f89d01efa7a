package business.me

import androidx.compose.runtime.Composable
import platform.RouteScreen

class AnchorGradeRulePage : RouteScreen() {

    override val route: String = "anchorGradeRulePage"

    @Composable
    override fun Content() {
        AnchorGradeRulePageContent()
    }

    companion object {
        /**
         * Must equal route above. Change both literals together.
         */
        const val ROUTE = "anchorGradeRulePage"
    }
}
