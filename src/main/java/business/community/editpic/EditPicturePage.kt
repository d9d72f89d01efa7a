package business.community.editpic

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

import business.community.editpic.sketchCrop.SketchMenuConstants
import business.model.bean.Photo

import platform.RouteScreen

class EditPicturePage(
    private val photos: MutableList<Photo>,
    private val maxSize: Int = 9,
    private val initIndex: Int = 0,
    private val singlePic: Boolean = false,
    private val menus: List<String> = SketchMenuConstants.defaultEditPicsMenus(),
    private val cropMenus: List<String> = SketchMenuConstants.defaultCropMenus(),
    private val isEditStory: Boolean = false,
) : RouteScreen() {


    @Composable
    override fun Content() {
        // The factory builds the model with no arguments, so all page state reaches it only
        // through initSet.
        val viewModel: EditPicturePageModel = viewModel(
            factory = viewModelFactory {
                initializer {
                    EditPicturePageModel()
                }
            }
        )

        // This runs on every recomposition, so initSet gets the same arguments each time while the
        // view model instance is kept.
        viewModel.initSet(photos, maxSize, initIndex, singlePic, menus, cropMenus, isEditStory)
        EditPicsPageContent(viewModel)
    }

    companion object {
        const val ROUTE: String = "editPicsPage"
    }

    override val route: String = ROUTE

}
