package business.party

import androidx.compose.runtime.Composable
import platform.RouteScreen

/**成为主播的申请单页面*/
class BeAnchorApplyPage: RouteScreen(){
    /**
     * Route comes from the companion constant so navigators need no instance.
     */
    override val route: String = ROUTE

    companion object{
        const val ROUTE = "beAnchorApplyPage"
    }

    @Composable
    override fun Content() {
        BeAnchorApplyPageContent()
    }
}
