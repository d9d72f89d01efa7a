package business.me.verify

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.check_fail
import and.composeapp.generated.resources.check_pass
import and.composeapp.generated.resources.checking
import and.composeapp.generated.resources.me_verifyposthistory_already_up
import and.composeapp.generated.resources.me_verifyposthistory_audit_time
import and.composeapp.generated.resources.me_verifyposthistory_deleted
import and.composeapp.generated.resources.me_verifyposthistory_no_up
import and.composeapp.generated.resources.me_verifyposthistory_pending
import and.composeapp.generated.resources.vector_video_play
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.community.widget.FeedStatusNetImage
import business.me.verify.model.VerifyPostHistoryBean
import business.model.bean.Photo
import business.picture.BigPicturePage
import library.extension.orTrue
import library.extension.orZero
import library.widget.LightTextColor
import library.widget.image.ResImage
import org.jetbrains.compose.resources.stringResource
import platform.navigate
import platform.util.time2Date

fun PostHistoryItemIndex(state: MutableState<Int>): Int = state.value
fun PostHistoryItemSizes(state: MutableState<Pair<Int, Int>>): Pair<Int, Int> = state.value
private fun PostHistoryItemSelectedSize(state: MutableState<Pair<Int, Int>>): Pair<Int, Int> = state.value
private fun PostHistoryItemSelectedPhoto(state: MutableState<Photo?>): Photo? = state.value

@Composable
private fun PostItemStatusIcon(bean: VerifyPostHistoryBean) {
    val icon = when {
        // Deletion is checked before audit status, so a deleted post shows the fail icon whatever
        // its audit state.
        bean.feed?.isDelete.orTrue() -> Res.drawable.check_fail
        else -> {
            // Only 2 passes and 3 fails; any other status, null included, shows the checking icon.
            when (bean.audit?.status) {
                2 -> Res.drawable.check_pass
                3 -> Res.drawable.check_fail
                else -> Res.drawable.checking
            }
        }
    }
    ResImage(
        model = icon,
        modifier = Modifier
            .padding(0.dp, 0.dp, 4.dp, 0.dp)
            .size(16.dp)
    )
}

@Composable
private fun PostItemStatusText(bean: VerifyPostHistoryBean) {
    val text = when {
        bean.feed?.isDelete.orTrue() -> stringResource(Res.string.me_verifyposthistory_deleted)
        else -> when (bean.audit?.status) {
            1 -> stringResource(Res.string.me_verifyposthistory_pending)
            2 -> stringResource(Res.string.me_verifyposthistory_already_up)
            3 -> stringResource(Res.string.me_verifyposthistory_no_up)
            else -> stringResource(Res.string.me_verifyposthistory_pending)
        }
    }
    val color = when {
        // These colours follow the same branches as the text above, so keep the two in step.
        bean.feed?.isDelete.orTrue() -> 0xfff85050
        else -> when (bean.audit?.status) {
            1 -> 0xff999999
            2 -> 0xff1dce6c
            3 -> 0xfff85050
            else -> 0xff999999
        }
    }.let { Color(it) }
    Text(
        text = text,
        fontSize = 14.sp,
        color = color
    )
}

@Composable
private fun BoxScope.PostItemTimeText(bean: VerifyPostHistoryBean) {
    Text(
        text = stringResource(
            Res.string.me_verifyposthistory_audit_time,
            bean.time?.createdAt.orZero().time2Date("yyyy/MM/dd HH:mm:ss")
        ),
        modifier = Modifier.align(Alignment.CenterEnd),
        fontSize = 13.sp,
        color = LightTextColor
    )
}

// Caps the image size depending on how many photos share the row
fun calculateImageSize(
    photoCount: Int,
    imgSize: Pair<Int, Int>,
    max3ImgSize: Float,
    max2ImgSize: Float
): Pair<Int, Int> {
    var mPair = imgSize

    // Three photos or five and more cap at max3ImgSize; two or four cap at max2ImgSize; a single
    // photo keeps its own size.
    if (photoCount == 3 || photoCount >= 5) {
        val max3 = max3ImgSize.toInt()
        // Only the width is compared, and a capped result is square. With 4 photos, (300, 200) and
        // max2ImgSize 250.7 this gives (250, 250), since toInt truncates.
        if (imgSize.first > max3)
            mPair = Pair(max3, max3)
    }

    if (photoCount == 2 || photoCount == 4) {
        val max2 = max2ImgSize.toInt()
        if (imgSize.first > max2)
            mPair = Pair(max2, max2)
    }

    return mPair
}


@Composable
private fun PostItemVideoContent(photo: Photo, selectedSize: Pair<Int, Int>) {
    Box(
        modifier = Modifier.size(
            selectedSize.first.dp,
            selectedSize.second.dp
        ),
        contentAlignment = Alignment.TopStart
    ) {
        // 点击查看大图 (整张)
        val onItemClick = remember(photo) {
            { _: Int ->
                navigate(BigPicturePage(null, listOf(photo), 0, false))
            }
        }
        FeedStatusNetImage(0, selectedSize, 1, photo, 0, onItemClick)

        // Declared after the image so the play icon draws on top of it.
        ResImage(
            model = Res.drawable.vector_video_play,
            modifier = Modifier.size(38.dp).align(Alignment.Center)
        )

        VideoDurationOverlay(photo)
    }
}
