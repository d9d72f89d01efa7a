/*
 * Callback that clears the model's add-pictures flag, then navigates to an editing page for the
 * picture list.
 */
package business.find

import androidx.compose.runtime.snapshots.SnapshotStateList
import business.community.editpic.EditPicturePage
import business.model.bean.Photo
import platform.navigate

internal class EditPictureAction(
    private val model: WriteDiaryViewModel,
    private val pictures: SnapshotStateList<Photo>,
    private val picture: Photo,
) : () -> Unit{
    override fun invoke() {
        model.isAddPictures = false
        navigate(this@EditPictureAction.pictures.let {
            EditPicturePage(
                it,
                4,
                it.indexOf(picture)
            )
        })
    }

}
