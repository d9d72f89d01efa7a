package business.redpack

import androidx.compose.runtime.Composable
import platform.RouteScreen

class RedPackRecordPage : RouteScreen() {
    override val route: String
        get() = ROUTE
    companion object {
        const val ROUTE = "redPackRecordPage"    
    }

    @Composable
    override fun Content() {
        // Holds no state; all UI comes from RedPackRecordPageContent.
        RedPackRecordPageContent()
    }
}
