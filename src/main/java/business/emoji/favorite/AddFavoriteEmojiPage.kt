package business.emoji.favorite

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import platform.RouteScreen

class AddFavoriteEmojiPage : RouteScreen() {

	companion object {
		const val ROUTE = "addFavoriteEmojiPage"
	}

	override val route: String
		get() = ROUTE
	
	@Composable
	override fun Content() {
		// The initializer runs only when no model is stored yet, so recompositions reuse the same
		// model.
		val model: AddFavoriteEmojiPageViewModel =viewModel(factory = viewModelFactory {
			initializer {
				AddFavoriteEmojiPageViewModel()
			}
		})
		// This runs on every recomposition of Content, not only the first.
		model.initSet()
		AddFavoriteEmojiPageContent(model)
	}
}
