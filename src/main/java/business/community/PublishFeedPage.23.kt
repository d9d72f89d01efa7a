package business.community

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_publish_feed_del_img
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import business.model.bean.Photo
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import platform.widget.NetImage

// Two composables of the publish feed page: the add-photo placeholder tile and
// a selected photo tile with its edit and delete actions.
@Composable
private fun AddPhotoPlaceholder(
    imgSize: Float,
    onClick: () -> Unit
) {
    // imgSize is read as dp. Clip comes before background so the gray fill gets the 8dp rounded
    // corners.
    Box(
        modifier = Modifier
            .size(imgSize.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(Color(0xFFF3F3F5))
            .noIndicationClickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        // 绘制加号
        Box(
            modifier = Modifier.size(22.dp),
            contentAlignment = Alignment.Center
        ) {
            // 横线
            Box(
                modifier = Modifier
                    .width(22.dp)
                    .height(2.dp)
                    .background(Color(0xFFC8C8C8), RoundedCornerShape(1.dp))
            )
            // 竖线
            Box(
                modifier = Modifier
                    .width(2.dp)
                    .height(22.dp)
                    .background(Color(0xFFC8C8C8), RoundedCornerShape(1.dp))
            )
        }
    }
}

/**
 * Tile for a selected photo: tapping the image edits it, and tapping the corner icon deletes it.
 */
@Composable
private fun PhotoContent(
    modifier: Modifier,
    photo: Photo,
    imgSize: Float,
    onEditClick: () -> Unit,
    onDeleteClick: () -> Unit
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // Crop fills the imgSize square without distorting the photo's aspect ratio.
        NetImage(
            photo.localPath,
            modifier = Modifier
                .size(imgSize.dp)
                .noIndicationClickable(onClick = onEditClick),
            contentScale = ContentScale.Crop
        )
        // Declared after the image so it draws on top and takes taps in the top-end corner first.
        // Padding comes before the clickable, so the 4dp inset is outside the delete hit area and
        // taps there reach the image's edit handler.
        Box(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(4.dp)
                .noIndicationClickable(onClick = onDeleteClick),
            contentAlignment = Alignment.Center
        ) {
            ResImage(Res.drawable.ic_publish_feed_del_img, modifier = Modifier.size(20.dp))
        }
    }
}
