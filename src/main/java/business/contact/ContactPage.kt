package business.contact

import androidx.compose.runtime.Composable

import platform.RouteScreen

/**
 * 通讯录页面路由。
 */
class ContactPage() : RouteScreen() {


    /**
     * Returns the shared ROUTE constant, so both values always match.
     */
    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        ContactPageContent()
    }

    companion object {
        const val ROUTE = "contactPage"
    }
}
