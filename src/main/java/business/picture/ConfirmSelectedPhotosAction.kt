package business.picture

import business.community.editpic.EditPicturePage
import business.model.bean.Photo

import platform.navigateReplacingCurrent

internal class ConfirmSelectedPhotosAction(
    private val valid: List<Photo>,
    private val from: String,
    private val singleSelect: Boolean,
    private val selectNumber: Int,
    private val replacePopCount: Int,
) {

    suspend operator fun invoke() {
        // With no valid photos, nothing is navigated.
        if (valid.isEmpty()) return

        // homePage always allows 9 and edits as a story. Otherwise single select caps at 1, so
        // selectNumber 5 with singleSelect still gives 1.
        val max = if (from == "homePage") 9 else if (singleSelect) 1 else selectNumber
        navigateReplacingCurrent(
            EditPicturePage(
                photos = valid.toMutableList(),
                maxSize = max,
                singlePic = singleSelect,
                isEditStory = from == "homePage",
            ),
            replacePopCount,
        )
    }

}
