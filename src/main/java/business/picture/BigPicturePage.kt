package business.picture

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel

import business.model.bean.Member
import business.model.bean.Photo

import platform.RouteScreen

class BigPicturePage(
    private val member: Member?,
    private val photos: List<Photo>,
    private val initialPage: Int,
    val showDownload: Boolean = true,
) : RouteScreen() {

    companion object {
        const val ROUTE = "bigPicturePage"
    }

    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        // The factory runs only when no model is stored for this screen yet, so later constructor
        // values never replace an existing model's state.
        val pageModel = viewModel {
            BigPicturePageModel(
                member,
                photos,
                initialPage,
                showDownload
            )
        }
        BigPicturePageContent(pageModel)
    }

}
