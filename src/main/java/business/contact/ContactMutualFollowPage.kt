package business.contact

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel

import business.model.bean.AccountDetail

import platform.RouteScreen

/**
 * 互相关注页面路由。
 */
class ContactMutualFollowPage(
    val account: AccountDetail,
    val pageType: ContactMutualFollowPageModel.FollowPageType,
) : RouteScreen() {
    override val route: String
        get() = ROUTE


    @Composable
    override fun Content() {
        // The factory runs only when no model exists yet for this owner, so account and pageType
        // are captured once and kept afterwards.
        val model: ContactMutualFollowPageModel = viewModel {
            ContactMutualFollowPageModel(account, pageType)
        }

        ContactMutualFollowPageContent(model)
    }
    
    companion object {
        const val ROUTE = "contactMutualFollowPage"
    }
}
