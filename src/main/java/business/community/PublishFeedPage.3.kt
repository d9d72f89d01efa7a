package business.community

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.keep
import and.composeapp.generated.resources.not_keep
import and.composeapp.generated.resources.publish_feed_content
import and.composeapp.generated.resources.publish_feed_title
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewModelScope
import business.community.editpic.EditPicturePage
import business.model.bean.Photo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import library.widget.dialog.showAlertDialog
import platform.OnNavigationResult
import platform.navigate
import platform.pop
import platform.util.filterIllegalUrlQRCodeSync

fun popBack(model: PublishFeedPageModel, saveCache: Boolean? = null) {
    // A null saveCache leaves the cache untouched. True caches the draft, and false clears it.
    saveCache?.let {
        if (it) model.tryCacheFeedInfo()
        else model.clearCacheFeedInfo()
    }
    pop()
}

fun handleBack(model: PublishFeedPageModel) {
    // With nothing publishable, the page closes without asking about the draft.
    if (!model.canPublish) {
        popBack(model)
        return
    }

    showAlertDialog(
        title = Res.string.publish_feed_title,
        content = Res.string.publish_feed_content,
        positiveText = Res.string.keep,
        onPositiveClick = { popBack(model, saveCache = true) },
        negativeText = Res.string.not_keep,
        onNegativeClick = { popBack(model, saveCache = false) },
    )
}


fun toEditPicturePage(index: Int, model: PublishFeedPageModel) {
    // Pictures without a local path are left out of editing.
    val pics = model.pictures.filter { !it.localPath.isNullOrEmpty() }
    // Resetting these flags makes the editPicsPage result count as a whole-list edit, stored in
    // addEditPics, rather than an audio picture or a single slot.
    model.addEditPics = Pair(false, ArrayList())
    model.addImgIndex = Pair(-1, ArrayList())
    model.audioPicture = false
    navigate(EditPicturePage(list = pics, maxSelectSize = 9, selectIndex = index))
}

@Composable
private fun HandleNavigationResults(model: PublishFeedPageModel) {
    OnNavigationResult<Photo>("selectPicturePage_single") {
        model.audioPicture = true
        model.addImgIndex = Pair(-1, ArrayList())
        navigate(EditPicturePage(listOf(it)))
    }

    OnNavigationResult<List<Photo>>("selectPicturePage_multiple") {
        handleMultiplePhotos(model, it)
    }

    OnNavigationResult<List<Photo>>("selectPicturePage_multiple_im") {
        handleVideoSelection(model, it)
    }


    OnNavigationResult<Pair<Boolean, Int>>("publishFeedSettingPage") {
        model.publishSettingOption = it
    }

    OnNavigationResult<List<Photo>>("editPicsPage") {
        handleEditedPhotos(model, it)
    }
}

private fun handleMultiplePhotos(model: PublishFeedPageModel, photos: List<Photo>) {
    if (photos.isNotEmpty()) {
        model.viewModelScope.launch(Dispatchers.IO) {
            // 选取的二维码不是跳转链接，不接受为有效输入
            val data = filterIllegalUrlQRCodeSync(photos)
            // The model is updated on Main after the QR-code filtering on IO.
            withContext(Dispatchers.Main) {
                handleMultiplePhotosInner(data, model)
            }
        }
    }
}

private fun handleVideoSelection(model: PublishFeedPageModel, videos: List<Photo>) {
    if (videos.isNotEmpty()) {
        // Only the first selected video is kept.
        model.selectedVideo = videos.firstOrNull()
        model.validCanPublish()
    }
}

private fun handleEditedPhotos(model: PublishFeedPageModel, photos: List<Photo>) {
    // Checked before the slot index, because the single-picture selection sets audioPicture and
    // also resets the index. The flag is cleared here so later edit results reach the picture
    // list.
    if (model.audioPicture) {
        model.pictureAttachedToAudio = photos.getOrNull(0)?.localPath ?: ""
        model.audioPicture = false
        return
    }

    if (model.addImgIndex.first in 0..<9) {
        // a single picture at addImgIndex was edited
        if (photos.isNotEmpty()) {
            model.addImgIndex = Pair(model.addImgIndex.first, ArrayList(photos))
        }
        return
    }

    if (photos.isNotEmpty()) {
        model.addEditPics = Pair(true, ArrayList(photos))
    }
}
