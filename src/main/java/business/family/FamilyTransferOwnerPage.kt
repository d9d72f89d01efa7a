package business.family

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import platform.RouteScreen

class FamilyTransferOwnerPage(val familyId: String) : RouteScreen() {

    override val route: String = ROUTE

    @Composable
    override fun Content() {
        // One view model per family, so switching families does not reuse stale state.
        val model =
            viewModel<FamilyTransferOwnerPageModel>(key = "family_transfer_" + familyId) {
                // The factory runs only when no model exists yet under this key.
                FamilyTransferOwnerPageModel(familyId)
            }
        FamilyTransferOwnerPageContent(model)
    }

    companion object {
        /**
         * Also the key for the result popped back after a transfer.
         */
        const val ROUTE = "familyTransferOwnerPage"
    }
}
