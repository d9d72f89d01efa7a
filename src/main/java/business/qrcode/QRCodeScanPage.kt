package business.qrcode

import androidx.compose.runtime.Composable
import platform.RouteScreen

class QRCodeScanPage : RouteScreen() {
    companion object {
        /**
         * Returned by getRoute(), so this string identifies the screen.
         */
        const val ROUTE = "qrCodeScanPage"
    }

    override val route: String get() = ROUTE

    @Composable
    override fun Content() {
        QRCodeScanPageContent()
    }
}
