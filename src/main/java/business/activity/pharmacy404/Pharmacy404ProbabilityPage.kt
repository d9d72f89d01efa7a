package business.activity.pharmacy404

import androidx.compose.runtime.Composable
import platform.RouteScreen
import platform.pop

/**
 * "抽奖概率" 页面, 返回时出栈.
 */
class Pharmacy404ProbabilityPage : RouteScreen() {
    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        Pharmacy404ProbabilityPageContent(onBack = { pop() })
    }

    companion object {
        /**
         * Other screens navigate here by this string; route returns it, so changing it changes
         * both.
         */
        const val ROUTE = "pharmacy404ProbabilityPage"
    }
}
