package business.me.verify

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.check_fail
import and.composeapp.generated.resources.check_pass
import and.composeapp.generated.resources.checking
import and.composeapp.generated.resources.me_verifyposthistory_already_up
import and.composeapp.generated.resources.me_verifyposthistory_audit_time
import and.composeapp.generated.resources.me_verifyposthistory_no_up
import and.composeapp.generated.resources.me_verifyposthistory_pending
import and.composeapp.generated.resources.vector_video_play
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.community.widget.FeedStatusNetImage
import business.me.verify.model.VerifyStoryHistoryBean
import business.model.bean.Photo
import business.picture.BigPicturePage
import library.extension.orZero
import library.widget.image.ResImage
import library.widget.lightTextColor
import org.jetbrains.compose.resources.stringResource
import platform.navigate
import platform.util.time2Date

@Composable
private fun StoryStatusIcon(bean: VerifyStoryHistoryBean) {
    ResImage(
        resource = when (bean.audit?.status) {
            1 -> Res.drawable.checking
            2 -> Res.drawable.check_pass
            3 -> Res.drawable.check_fail
            else -> Res.drawable.checking
        },
        modifier = Modifier
            .padding(end = 4.dp)
            .size(16.dp)
    )
}

@Composable
private fun StoryStatusText(bean: VerifyStoryHistoryBean) {
    Text(
        text = when (bean.audit?.status) {
            1 -> stringResource(Res.string.me_verifyposthistory_pending)
            2 -> stringResource(Res.string.me_verifyposthistory_already_up)
            3 -> stringResource(Res.string.me_verifyposthistory_no_up)
            else -> stringResource(Res.string.me_verifyposthistory_pending)
        }, color = Color(
            when (bean.audit?.status) {
                // Only passed (2) and failed (3) get their own colour. Pending and unknown stay
                // grey.
                2 -> 0xFF1DCE6C
                3 -> 0xFFF85050
                else -> 0xFF999999
            }
        ), fontSize = 14.sp
    )
}

@Composable
private fun BoxScope.StoryTimeText(bean: VerifyStoryHistoryBean) {
    Text(
        text = stringResource(Res.string.me_verifyposthistory_audit_time,
            time2Date(bean.time?.createdAt.orZero(), "yyyy/MM/dd HH:mm:ss")),
        modifier = Modifier.align(Alignment.CenterEnd),
        color = lightTextColor,
        fontSize = 13.sp
    )
}

@Composable
private fun VideoMediaItem(index: Int, photo: Photo, imageSize: Pair<Int, Int>, photos: List<Photo>) {
    Box(modifier = Modifier.size(width = imageSize.first.dp, height = imageSize.second.dp)) {
        // A video always counts as a single media item
        FeedStatusNetImage(index, imageSize, 1, photo, 0, {
            navigate(BigPicturePage(null, photos, index, false))
        })
        // Children declared later in a Box draw on top, so the play icon and duration must follow
        // the image.
        ResImage(
            resource = Res.drawable.vector_video_play, modifier = Modifier
                .size(38.dp)
                .align(Alignment.Center)
        )
        VideoDurationOverlay(photo)
    }
}

@Composable
private fun ImageMediaItem(index: Int, photo: Photo, imageSize: Pair<Int, Int>, photos: List<Photo>) {
    // Unlike videos, images pass the full list size, so the thumbnail layout follows the item
    // count.
    FeedStatusNetImage(index, imageSize, photos.size, photo, 0, {
        navigate(BigPicturePage(null, photos, index, false))
    })
}
