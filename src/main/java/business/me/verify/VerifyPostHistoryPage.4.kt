package business.me.verify

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_text_expand
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import business.community.widget.getImageSize
import business.me.ExpandableText
import business.me.verify.model.VerifyPostHistoryBean
import library.extension.orZero

// One post history entry: status, time, text, media and footer.
@Composable
private fun PostHistoryItem(bean: VerifyPostHistoryBean, i: Int, model: VerifyPostHistoryPageViewModel) {
    val post = bean.feed
    val images =
        if (i == 2) {
            // When i is 2 the media list is only the feed's video, so feed and its video must be
            // non-null here.
            listOf(bean.feed?.video!!)
        } else {
            bean.feed?.images ?: emptyList()
        }
    // Saved once from the first list size; later changes to images do not update it.
    val count = rememberSaveable {
        mutableStateOf(images.size)
    }
    val imageSize = rememberSaveable {
        mutableStateOf(Pair(0, 0))
    }
    LaunchedEffect(post) {
        imageSize.value = getImageSize(images)
    }

    Column(modifier = Modifier.padding(vertical = 6.dp)
            .background(color = Color.White, shape = RoundedCornerShape(6.dp)).padding(15.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                PostItemStatusIcon(bean)
                PostItemStatusText(bean)
            }
            PostItemTimeText(bean)
        }
        ExpandableText(true, modifier = Modifier.padding(vertical = 10.dp),
                expandText = bean.feed?.content ?: "",
                maxLines = 4, color = Color(0xFF666666),
                icon = Res.drawable.ic_text_expand)

        BoxWithConstraints(modifier = Modifier.padding(bottom = 15.dp)) {
            // Tile side for a three-across grid after subtracting 5 from the width, e.g. 305dp
            // gives (305 - 5) / 3 = 100. Remembered once, so later width changes are not picked
            // up.
            val vw1d5p3 = rememberSaveable {
                (maxWidth.value.minus(5)).div(3f)
            }
            val vw1d5p2 = rememberSaveable {
                (maxWidth.value.minus(5)).div(2f)
            }
            val contentSize = rememberSaveable { mutableStateOf(Pair(0, 0)) }
            var curCount by count
            // Sizes the media area from the item count and the measured image size.
            LaunchedEffect(curCount, imageSize.value) {
                // Counts divisible by 3 use three columns, 2 and 4 use two columns of (305 - 5) /
                // 2 = 150, and any other count above 1 uses three columns.
                if (curCount > 1) {
                    if (curCount % 3 == 0) {
                        contentSize.value = Pair(vw1d5p3.toInt(), vw1d5p3.toInt())
                    } else {
                        if (curCount == 2) {
                            contentSize.value = Pair(vw1d5p2.toInt(), vw1d5p2.toInt())
                        } else if (curCount == 4) {
                            contentSize.value = Pair(vw1d5p2.toInt(), vw1d5p2.toInt())
                        } else {
                            contentSize.value = Pair(vw1d5p3.toInt(), vw1d5p3.toInt())
                        }
                    }
                } else if (curCount == 1) {
                    // An unmeasured image falls back to a square third-width tile.
                    if (imageSize.value.first == 0 || imageSize.value.second == 0) {
                        contentSize.value = Pair(vw1d5p3.toInt(), vw1d5p3.toInt())
                    } else if (imageSize.value.first > imageSize.value.second) {
                        val width = vw1d5p2.toInt()
                        // A landscape image takes the half width, and its height comes from that
                        // width divided by the image width, times the image height, all in integer
                        // math.
                        contentSize.value = Pair(width, width.div(imageSize.value.first).times(imageSize.value.second))
                    } else {
                        val widthText = vw1d5p2.toInt()
                        val widthImage = vw1d5p2.toInt().div(3)
                        // A portrait image is a third of the half width wide, and its height is
                        // capped at the half width.
                        contentSize.value =
                            Pair(widthImage, if (widthText.div(imageSize.value.first).times(imageSize.value.second) > vw1d5p2) vw1d5p2.toInt() else widthText.div(imageSize.value.first).times(imageSize.value.second))
                    }
                } else {
                    contentSize.value = Pair(0, 0)
                }
            }
            // A single video (type 2) or audio (type 3) gets its own player; every other case uses
            // the grid.
            if (count.value == 1 && (images.firstOrNull()?.type == 2 || images.firstOrNull()?.type == 3)) {
                val media = remember {
                    mutableStateOf(images.first())
                }
                // Reassigned on each recomposition so it follows the current first item.
                media.value = images.first()
                if (media.value.type == 2) {
                    PostItemVideoContent(video = media.value, size = contentSize.value)
                } else if (media.value.type == 3) {
                    // Audio is drawn only with a non-empty url and a positive duration; otherwise
                    // nothing is drawn.
                    if (!media.value.url.isNullOrEmpty() && media.value.duration.orZero() > 0) {
                        PostItemAudioContent(audio = media.value, model = model, size = contentSize.value)
                    }
                }
            } else {
                PostItemMultipleMediaContent(images, count.value, contentSize.value)
            }
        }

        PostItemFooter(i, bean)
    }
}
