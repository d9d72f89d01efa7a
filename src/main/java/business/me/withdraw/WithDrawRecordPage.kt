package business.me.withdraw

import androidx.compose.runtime.Composable
import platform.RouteScreen

/**
 * defaultType is handed straight to the page content; it is 0 when omitted.
 */
class WithDrawRecordPage(val defaultType: Int = 0) : RouteScreen() {

    companion object {
        const val ROUTE = "withDrawRecordPage"
    }

    override val route: String = ROUTE

    @Composable
    override fun Content() {
        WithDrawRecordPageContent(defaultType)
    }
}
