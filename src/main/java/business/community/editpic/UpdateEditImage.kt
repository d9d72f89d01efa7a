/*
 * Sets editImageIndex to the pager's current page and, when that index is inside photos, writes
 * the photo's localPath into the Ref.
 */
package business.community.editpic

import androidx.compose.foundation.pager.PagerState

import library.extension.Ref

internal fun updateEditImage(
    viewModel: EditPicturePageModel,
    pagerState: PagerState,
    imgLocalPath: Ref<String>
) {
    viewModel.editImageIndex = pagerState.currentPage
    if (viewModel.editImageIndex >= 0 && viewModel.editImageIndex < viewModel.photos.size) {
        // A null localPath becomes an empty string, which launchEditAction treats as nothing to
        // edit.
        imgLocalPath.value = viewModel.photos[viewModel.editImageIndex].localPath ?: ""
    }
}
