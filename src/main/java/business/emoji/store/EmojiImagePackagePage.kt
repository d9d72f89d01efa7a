package business.emoji.store

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel

import business.emoji.model.bean.EmojiPack

import platform.RouteScreen

class EmojiImagePackagePage(val store: EmojiPack) : RouteScreen() {
    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        // Shares the view model instance with the store page
        val viewModel: EmojiImagesViewModel = viewModel(key = EmojiImageStorePage.ROUTE) {
            EmojiImagesViewModel()
        }
        // setEmojiPack runs on every composition, so the shared view model always holds this
        // page's pack.
        EmojiImagePackagePageContent(viewModel.apply {
            setEmojiPack(store)
        })
    }

    companion object {
        const val ROUTE = "emojiImagePackagePage"
    }
}
