package business.me.verify

import androidx.compose.runtime.Composable
import platform.RouteScreen

class VerifyApplyPage(
    val type: Int = 0,
    val policy: Int
) : RouteScreen() {
    companion object {
        /**
         * All instances share this route; only type and policy differ between them.
         */
        const val ROUTE = "verifyApplyPage"
    }
    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        VerifyApplyPageContent(type = type, policy = policy)
    }
}
