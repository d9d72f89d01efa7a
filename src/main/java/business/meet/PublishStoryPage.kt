package business.meet

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import business.model.bean.Music
import business.model.bean.Photo
import platform.RouteScreen

class PublishStoryPage(
    val music: Music?,
    val photos: List<Photo>
): RouteScreen() {
    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        // The factory runs only when no instance exists yet for this owner.
        viewModel<PublishStoryPageViewModel> { PublishStoryPageViewModel() }
            .apply {
                // Runs on every recomposition of Content, not only the first.
                initSet(music, photos)
            }.apply {
                PublishStoryPageContent(this)
            }
    }

    companion object {
        const val ROUTE = "publishStoryPage"
    }
}
