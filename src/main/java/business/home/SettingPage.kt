package business.home

import androidx.compose.runtime.Composable
import platform.RouteScreen

class SettingPage(private val isVerifyName: Boolean) : RouteScreen() {
    companion object {
        const val ROUTE = "settingPage"
    }

    /**
     * Either verifySuccess or isVerifyName being true shows the page as verified.
     */
    override val route = ROUTE

    @Composable
    override fun Content() {
        // 已经实名认证成功的用户，在这个页面默认是实名认证的。
        SettingPageContent(if (verifySuccess || isVerifyName) true else false)
    }
}
