package business.community.thumbup

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.viewModelFactory
import library.polymer.PolymerModel
import library.polymer.polymerModel
import platform.RouteScreen

class PersonThumbupPage(val accountId: String) : RouteScreen() {
	companion object {
		val ROUTE="personThumbupPage"
	}
	
	override val route: String
		get() = ROUTE
	
	@Composable
	override fun Content() {
		// The factory runs only when no view model is stored yet; later compositions reuse the
		// stored one.
		val viewModel: PersonThumbupViewModel = viewModel(factory = viewModelFactory {
			initializer{ PersonThumbupViewModel() }
		})
		// Set on every composition, so the reused view model always holds this page's account.
		viewModel.mAccountId = accountId
		
		val pmReceived=polymerModel("modelThumbup2Me"){ PolymerModel() }
		val pmSent=polymerModel("modelThumbup2Other"){ PolymerModel() }
		
		PersonThumbupPageContent(viewModel,pmReceived,pmSent)
	}
	
}
