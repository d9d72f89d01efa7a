package business.setting

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_cancel
import and.composeapp.generated.resources.setting_net_diagnostic_hint
import and.composeapp.generated.resources.setting_net_diagnostic_ok_text
import androidx.compose.runtime.Composable
import library.widget.dialog.showAlertDialog
import platform.RouteScreen
import platform.navigate

class NetworkDiagnosticPage : RouteScreen() {

    override val route: String = ROUTE

    @Composable
    override fun Content() {
        NetworkDiagnosticPageContent()
    }

    companion object {
        const val ROUTE = "networkDiagnosticPage"

        /**
         * Int codes for the page model's status. The model starts at 0, so STATUS_IDLE must stay
         * 0.
         */
        const val STATUS_IDLE = 0
        const val STATUS_PROCESSING = 1
        const val STATUS_COMPLETE = 2

        /**
         * Asks for confirmation first. Only the positive button opens the page; cancel just
         * dismisses the dialog.
         */
        fun showDialog() {
            showAlertDialog(
                message = Res.string.setting_net_diagnostic_hint,
                positiveBtnText = Res.string.setting_net_diagnostic_ok_text,
                onPositiveBtnClick = {
                    navigate(NetworkDiagnosticPage())
                },
                negativeBtnText = Res.string.common_cancel
            )
        }
    }

}
