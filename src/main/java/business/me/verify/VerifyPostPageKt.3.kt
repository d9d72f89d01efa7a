package business.me.verify

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.vector_video_play
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import business.community.feedpic.FeedBigPicPage
import business.community.widget.FeedStatusNetImage
import business.model.bean.Photo
import business.picture.BigPicturePage
import library.extension.orZero
import library.widget.image.ResImage
import platform.navigate

@Composable
private fun MediaContent(photos: List<Photo>, photoCount: Int, imgSize: Pair<Int, Int>, model: VerifyPostPage.Model) {
    BoxWithConstraints(
        modifier = Modifier.padding(horizontal = 15.dp)
    ) {
        // Saved once from the first measured width and not recomputed if constraints change. For
        // example, a maxWidth of 365 gives (365 - 5) / 3 = 120 per cell.
        val width = rememberSaveable {
            (maxWidth.value - 5) / 3
        }

        val width1 = rememberSaveable {
            (maxWidth.value - 5) / 2
        }

        // Stays 0 to 0 until the effect below runs, so the first frame lays out media at zero
        // size.
        val state = rememberSaveable { mutableStateOf(0 to 0) }
        // Reruns only when count or image size changes. The widths are not keys.
        LaunchedEffect(photoCount, imgSize) {
            when (photoCount) {
                1 -> {
                    // Single item: three-column width, 320 tall when imgSize.first is positive,
                    // otherwise 240.
                    val h = if (imgSize.first > 0) 320 else 240
                    state.value = width.toInt() to h
                }

                2 -> state.value = width1.toInt() to 133
                // Three and four items both use the two-column width as square cells.
                3 -> state.value = width1.toInt() to width1.toInt()
                4 -> state.value = width1.toInt() to width1.toInt()
                else -> state.value = width.toInt() to width.toInt()
            }
        }

        val media = photos.firstOrNull()
        // A single item of type 3 without a url or a positive duration renders nothing.
        if (photoCount == 1 && (media?.type == 2 || media?.type == 3)) {
            val firstPhoto by rememberUpdatedState(photos.first())
            if (firstPhoto.type == 2) {
                VideoContent(firstPhoto, state.value)
            } else if (firstPhoto.type == 3 && !firstPhoto.url.isNullOrEmpty() && firstPhoto.duration.orZero() > 0L) {
                AudioContent(firstPhoto, model, state.value)
            }
        } else {
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(2.dp),
                verticalArrangement = Arrangement.spacedBy(2.dp),
            ) {
                photos.forEachIndexed { index, feedPhoto ->
                    FeedStatusNetImage(index, state.value, photoCount, feedPhoto, 0) {
                        navigate(FeedBigPicPage(null, index, "verifyPostPage", photos.mapNotNull { it.url }))
                    }
                }
            }
        }
    }
}

@Composable
private fun VideoContent(
    photo: Photo,
    imageSize: Pair<Int, Int>
) {
    Box(
        modifier = Modifier.size(imageSize.first.dp, imageSize.second.dp)
    ) {
        // Index 0 and count 1 lay the image out as a lone item.
        FeedStatusNetImage(0, imageSize, 1, photo, 0) {
            navigate(BigPicturePage(null, listOf(photo), 0, false))
        }

        // play图标
        ResImage(
            Res.drawable.vector_video_play,
            Modifier.size(38.dp).align(Alignment.Center)
        )

        VideoDurationOverlay(this, photo)
    }
}
