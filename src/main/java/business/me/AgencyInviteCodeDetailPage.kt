package business.me

import androidx.compose.runtime.Composable
import business.me.model.bean.InviteCodeBean
import platform.RouteScreen

class AgencyInviteCodeDetailPage(val inviteCodeBean: InviteCodeBean) : RouteScreen() {

    override val route: String = "agencyInviteCodeDetailPage"

    @Composable
    override fun Content() {
        AgencyInviteCodeDetailPageContent(inviteCodeBean)
    }

    companion object {
        /**
         * Same literal as route above. The two are not linked, so changing one means changing the
         * other by hand.
         */
        const val ROUTE = "agencyInviteCodeDetailPage"
    }
}
