package business.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.viewModel
import library.extension.OnLaunch
import library.widget.theme.LocalTheme
import platform.RouteScreen

class HomePage : RouteScreen() {
	companion object {
		const val ROUTE = "homePage"
	}

	override val route: String = ROUTE

	@Composable
	override fun Content() {
		val theme = LocalTheme.current
		// The initializer is rebuilt only when the theme changes
		val initializer: CreationExtras.() -> HomePageModel = remember(theme) { { HomePageModel(theme) } }
		// An existing HomePageModel is reused from the view model store, so the initializer and
		// theme only apply when the model is first created.
		val model = viewModel<HomePageModel>(initializer = initializer)
		HomePageContent(model)
		OnLaunch {
			model.uploadUsageData()
		}
	}
}
