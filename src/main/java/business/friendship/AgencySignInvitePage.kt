package business.friendship

import androidx.compose.runtime.Composable

import business.me.model.bean.AgencyInfoBean
import business.me.model.bean.InviteStreamerBean

import platform.RouteScreen

/**
 * Bean and info may be null and pass unchanged, with id and createTime, to
 * AgencySignInvitePageContent.
 */
class AgencySignInvitePage(
    val id: String,
    val bean: InviteStreamerBean?,
    val info: AgencyInfoBean?,
    val createTime: Long,
) : RouteScreen() {
    override val route: String = ROUTE

    companion object {
        const val ROUTE = "agencySignInvitePage"
    }

    @Composable
    override fun Content() {
        AgencySignInvitePageContent(id, bean, info, createTime)
    }
}
