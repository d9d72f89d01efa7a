package business.account

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import platform.RouteScreen

class DeleteAccountPage(val accountId: String? = null) : RouteScreen() {
	companion object {
		const val ROUTE = "deleteAccountPage"
	}

	@Composable
	override fun Content() = DeleteAccountPageContent(viewModel {
		DeleteAccountPageModel(accountId)
	})

	override val route = ROUTE
}
