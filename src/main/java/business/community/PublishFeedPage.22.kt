package business.community

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_publish_feed_del_img
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import business.model.bean.Photo
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import platform.util.screenSizeDp
import sh.calvin.reorderable.rememberReorderableLazyGridState

/**
 * Photo selection panel: a capsule preview when exactly one capsule photo is attached,
 * otherwise a reorderable grid of the picked photos.
 */
@Composable
fun SelectPhotoPanel(
    model: PublishFeedPageModel,
    toSelectPicture: (Int) -> Unit,
    toEditPicture: (Int) -> Unit,
    toDeletePicture: (Int) -> Unit,
) {
    // The preview is used only when the attached link is exactly "damie_capsule_machine", there is
    // exactly one photo, and that photo has a non-empty local path. Anything else falls through to
    // the grid.
    val capsulePhoto = model.pictures.firstOrNull()?.takeIf {
        model.attachedLink == "damie_capsule_machine" &&
            model.pictures.size == 1 &&
            !it.localPath.isNullOrEmpty()
    }
    if (capsulePhoto != null) {
        // Width over height, with height floored at 1 so a zero height cannot divide by zero, then
        // clamped to 0.45–1.2. For example, 1080×1920 gives 0.5625 and is kept, while 1080×3000
        // gives 0.36 and is raised to 0.45.
        val ratio = (capsulePhoto.width.toFloat() / capsulePhoto.height.coerceAtLeast(1))
            .coerceIn(0.45f, 1.2f)
        Box(
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 8.dp)
                .fillMaxWidth(0.72f)
                .aspectRatio(ratio)
                .clip(RoundedCornerShape(8.dp))
                .background(Color(0xFFFED8E2)),
            contentAlignment = Alignment.TopStart,
        ) {
            // Index 0 is passed because the preview only ever holds the single first photo.
            CapsuleSharePreviewImage(
                capsulePhoto.localPath.orEmpty(),
                modifier = Modifier
                    .fillMaxSize()
                    .noIndicationClickable { toEditPicture(0) },
            )
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(4.dp)
                    .noIndicationClickable { toDeletePicture(0) },
                contentAlignment = Alignment.Center,
            ) {
                ResImage(
                    Res.drawable.ic_publish_feed_del_img,
                    Modifier.size(20.dp),
                )
            }
        }
        // Returning here keeps the grid from also being drawn under the preview.
        return
    }

    // The grid's height is capped at the screen width.
    Box(
        modifier = Modifier
            .wrapContentSize()
            .heightIn(max = screenSizeDp.width),
        contentAlignment = Alignment.TopStart
    ) {
        val state: LazyGridState = rememberLazyGridState()
        // onMove removes the photo at the source index and reinserts it at the target, so
        // model.pictures itself holds the new order.
        val reorderableLazyGridState = rememberReorderableLazyGridState(
            lazyGridState = state,
            onMove = { from, to ->
                model.pictures.add(to.index, model.pictures.removeAt(from.index))
            }
        )
        LazyVerticalGrid(
            columns = GridCells.Fixed(3),
            modifier = Modifier
                .padding(top = 8.dp)
                .fillMaxWidth()
                .padding(
                    horizontal = 16.dp,
                    vertical = 0.dp
                ),
            state = state,
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            // Each cell is keyed by its photo's hashCode, so a cell keeps its identity while being
            // dragged to a new index.
            items(
                count = model.pictures.size,
                key = {
                    model.pictures[it].hashCode()
                },
                contentType = { Photo::class },
            ) { index ->
                selectPhotoPanelLambda3_1_0_2(
                    model,
                    toSelectPicture,
                    reorderableLazyGridState,
                    toEditPicture,
                    toDeletePicture,
                    this,
                    index
                )
            }
        }
    }
}
