package business.me.withdraw

import androidx.compose.runtime.Composable
import business.me.model.bean.WithdrawDetailBean
import platform.RouteScreen

/**
 * The item travels in the instance; the route string is the same for all.
 */
class WithDrawDetailPage(val item: WithdrawDetailBean) : RouteScreen() {

    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        WithDrawDetailPageContent(item)
    }

    companion object {
        const val ROUTE = "withDrawDetailPage"
    }


}
