package business.picture

import androidx.compose.runtime.Composable

import business.model.bean.Photo
import business.picture.model.bean.Album

import platform.RouteScreen

class SelectBigPicturePage(
    private val selectNumber: Int,
    private val initialSelected: List<Photo>,
    private val index: Int,
    private val album: Album?,
    private val includingVideo: Boolean,
    private val from: String? = null,
    private val editAfterSelect: Boolean = false,
    private val singleSelect: Boolean = false,
) : RouteScreen() {

    companion object {
        const val ROUTE = "selectBigPicturePage"
        const val ROUTE_USE = "selectBigPicturePage_use"
    }

    /**
     * Always reports ROUTE, never ROUTE_USE.
     */
    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        // Arguments are positional, so their order must match SelectBigPictureContent's
        // parameters; swapping the three Booleans would still compile.
        SelectBigPictureContent(
            selectNumber,
            initialSelected,
            index,
            album,
            includingVideo,
            from,
            editAfterSelect,
            singleSelect
        )
    }
}
