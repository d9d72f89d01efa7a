package business.emoji.store

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel

import platform.RouteScreen

class EmojiImageStorePage : RouteScreen() {
    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        // Keyed by ROUTE. EmojiImagePackagePage asks for the same key, so under one owner both
        // pages get this instance.
        val viewModel: EmojiImagesViewModel = viewModel(key = ROUTE) {
            EmojiImagesViewModel()
        }
        EmojiImagesPageContent(viewModel)
    }

    companion object {
        const val ROUTE = "emojiImageStorePage"
    }
}
