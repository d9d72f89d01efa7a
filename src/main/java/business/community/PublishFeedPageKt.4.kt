package business.community

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import business.model.bean.Photo
import platform.getPlatform
import platform.util.getImageFromFile
import platform.widget.NetImage
import sh.calvin.reorderable.ReorderableItem
import sh.calvin.reorderable.ReorderableLazyGridState

@Composable
private fun LazyGridItemScope.selectPhotoPanel(
    model: PublishFeedPageModel,
    onPlaceholderClick: (index: Int) -> Unit,
    reorderableState: ReorderableLazyGridState,
    onPhotoClick: (index: Int) -> Unit,
    onPhotoRemoveClick: (index: Int) -> Unit,
    i: Int
) {
    // A null or empty local path marks an empty slot; it is left outside ReorderableItem, so it
    // cannot be dragged.
    if (model.pictures[i].localPath.isNullOrEmpty()) {
        AddPhotoPlaceholder(model.maxImgSize) {
            onPlaceholderClick(i)
        }
    } else {
        ReorderableItem(
            state = reorderableState,
            key = model.pictures[i].hashCode()
        ) {
            PhotoContent(
                Modifier
                    .size(model.maxImgSize.dp)
                    .draggableHandle(),
                model.pictures[i],
                model.maxImgSize,
                {
                    onPhotoClick(i)
                },
                {
                    onPhotoRemoveClick(i)
                })
        }
    }
}

@Composable
private fun CapsuleSharePreviewImage(
    path: String,
    modifier: Modifier = Modifier,
) {
    // Keying the state on path resets the bitmap to null whenever the path changes, so the
    // previous image never shows under a new path.
    var bitmap by remember(path) { mutableStateOf<ImageBitmap?>(null) }

    // Only iOS album paths are decoded locally; otherwise the image falls back to NetImage.
    LaunchedEffect(path) {
        bitmap = when {
            getPlatform().os != "iOS" -> null
            path.isEmpty() -> null
            else -> {
                getImageFromFile(path.removePrefix("iosAlbum://"))
            }
        }
    }

    bitmap?.let { bmp ->
        Image(
            bitmap = bmp,
            contentDescription = "capsule_share_preview",
            modifier = modifier,
            contentScale = ContentScale.Fit
        )
    } ?: run {
        // NetImage is also shown on iOS while decoding runs or when it yields null.
        NetImage(
            path,
            modifier = modifier,
            contentScale = ContentScale.Fit
        )
    }
}
