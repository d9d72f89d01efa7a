package business.community.relation

import androidx.compose.runtime.Composable
import platform.RouteScreen
import platform.navigate

// 羁绊规则说明页 route：relationBondRulesPage/{bondType}
class RelationBondRulesPage(private val bondType: Int = 1) : RouteScreen() {
    /**
     * The route carries bondType to fill relationBondRulesPage/{bondType}, so each bond type gets
     * its own route.
     */
    override val route: String = "$ROUTE/$bondType"

    @Composable
    override fun Content() {
        RelationBondRulesContent(bondType = bondType)
    }

    companion object {
        const val ROUTE = "relationBondRulesPage"
        fun open(bondType: Int = 1) {
            navigate(RelationBondRulesPage(bondType))
        }
    }
}
