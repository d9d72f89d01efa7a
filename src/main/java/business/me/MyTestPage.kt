package business.me

import androidx.compose.runtime.Composable
import platform.RouteScreen

class MyTestPage : RouteScreen() {
	companion object {
		const val ROUTE = "myTestPage"
	}

	/**
	 * This literal repeats ROUTE, so both must change together.
	 */
	override val route: String
		get() = "myTestPage"

	@Composable
	override fun Content() {
		MyTestPageContent()
	}
}
