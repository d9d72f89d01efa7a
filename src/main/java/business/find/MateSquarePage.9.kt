package business.find

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import business.community.widget.getImageShape
import business.model.bean.Photo
import business.picture.BigPicturePage
import library.extension.noIndicationClickable
import library.widget.backgroundColor
import platform.navigate
import platform.widget.ThumbnailNetImage

/**
 * Shows one photo at 4:3 with a fixed height, so a picHeight of 120 gives a 160dp-wide image.
 */
@Composable
private fun SinglePicture(list: List<Photo>, picHeight: Float) {
    // On an empty list the url is null rather than an index failure. The background takes the same
    // shape as the clip, so the fill behind a loading image matches the tile outline.
    ThumbnailNetImage(
        url = list.getOrNull(0)?.url,
        modifier = Modifier.height(picHeight.dp).aspectRatio(4f / 3)
            .background(backgroundColor, getImageShape(1, 0))
            .clip(getImageShape(1, 0))
            .noIndicationClickable {
                // Passes the whole list with start index 0, so the viewer opens on this photo.
                navigate(
                    BigPicturePage(
                        null,
                        list,
                        0,
                        false
                    )
                )
            },
        contentScale = ContentScale.Crop,
    )
}

@Composable
private fun MultiplePictures(list: List<Photo>, picHeight: Float) {
    Row(
        Modifier.fillMaxWidth().height(picHeight.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // Every photo gets a square tile as tall as picHeight, spaced 4dp apart.
        list.indices.forEach {
            ThumbnailNetImage(
                url = list.getOrNull(it)?.url,
                modifier = Modifier.height(picHeight.dp).aspectRatio(1f)
                    .background(backgroundColor, getImageShape(list.size, it))
                    .clip(getImageShape(list.size, it))
                    .noIndicationClickable {
                        // Opens the viewer at the tapped tile's index within the same list.
                        navigate(
                            BigPicturePage(
                                null,
                                list,
                                it,
                                false
                            )
                        )
                    },
                contentScale = ContentScale.Crop,
            )
        }
    }
}
