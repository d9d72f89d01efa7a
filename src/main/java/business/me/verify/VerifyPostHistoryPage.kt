/*
 * Renders a paged audit history for posts, stories or video feeds, picked by the type given to the
 * page. The page builds a VerifyPostHistoryPageViewModel whose polymer state drives a Polymer
 * list. getHistoryData fetches each page and attaches audit and content records.
 * VerifyPostHistoryBean entries are drawn by PostHistoryItem and VerifyStoryHistoryBean entries by
 * StoryHistoryItem. Each entry shows a status header, expandable text, a media area sized in a
 * LaunchedEffect from the item count and the measured image size, and a footer of reject and
 * approve counts. Audio clips play through the shared MediaPlayerController, and the view model
 * records which url is playing.
 */
package business.me.verify

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentCompositeKeyHash
import library.polymer.polymerModelOf
import platform.RouteScreen
import platform.util.log
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.me_verifyposthistory_title
import and.composeapp.generated.resources.navigate_back
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.me.verify.model.VerifyPostHistoryBean
import business.me.verify.model.VerifyStoryHistoryBean
import library.extension.noIndicationClickable
import library.polymer.Polymer
import library.widget.backgroundColor
import library.widget.darkTextColor
import library.widget.image.ResImage
import org.jetbrains.compose.resources.stringResource
import business.model.api.UserApi
import library.extension.orFalse
import library.request.Result
import and.composeapp.generated.resources.ic_text_expand
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import business.community.widget.getImageSize
import business.me.ExpandableText
import library.extension.orZero
import and.composeapp.generated.resources.check_fail
import and.composeapp.generated.resources.check_pass
import and.composeapp.generated.resources.checking
import and.composeapp.generated.resources.me_verifyposthistory_already_up
import and.composeapp.generated.resources.me_verifyposthistory_audit_time
import and.composeapp.generated.resources.me_verifyposthistory_deleted
import and.composeapp.generated.resources.me_verifyposthistory_no_up
import and.composeapp.generated.resources.me_verifyposthistory_pending
import and.composeapp.generated.resources.vector_video_play
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.MutableState
import business.community.widget.FeedStatusNetImage
import business.model.bean.Photo
import business.picture.BigPicturePage
import library.extension.orTrue
import library.widget.lightTextColor
import platform.navigate
import platform.util.time2Date
import androidx.compose.foundation.layout.height
import business.find.formatMillisToTime
import kotlin.Pair
import library.audioplayer.MediaPlayerController
import library.extension.ColorA
import library.extension.background
import library.widget.AudioPlayBar
import and.composeapp.generated.resources.common_menu_del
import and.composeapp.generated.resources.me_verifyposthistory_dont_up
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.style.TextAlign
import business.community.feedpic.FeedBigPicPage
import org.jetbrains.compose.resources.painterResource
import and.composeapp.generated.resources.me_verifyposthistory_num_count
import and.composeapp.generated.resources.recommend_bg_left
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.draw.clip
import business.account.model.singleton.AccountManager
import business.account.model.singleton.widget.AccountAvatar
import library.extension.BorderStyle
import and.composeapp.generated.resources.me_verifyposthistory_recommend
import and.composeapp.generated.resources.recommend_bg_right
import kotlin.math.min
import library.widget.middleTextColor
import org.jetbrains.compose.ui.tooling.preview.Preview
import platform.pop

/**
 * Route screen for the history list. type goes to VerifyPostHistory, where it picks the fetch
 * endpoint, how post items read their media, and the reject label in the post footer.
 */
class VerifyPostHistoryPage(
    private val type: Int = 0,//0:作品 1:故事
) : RouteScreen() {
    override val route: String get() = ROUTE

    @Composable
    override fun Content() {
        // The composite key hash of this call site, as a string, is the key passed to
        // polymerModelOf, and it is logged when the factory runs.
        val tag = currentCompositeKeyHash.toString()
        val polymer = polymerModelOf(tag) {
            log("polymerModelOf tag: $tag")
            // The factory starts the first refresh on the new model before returning it, so
            // loading begins as soon as the model is built.
            VerifyPostHistoryPageViewModel().apply {
                startRefreshing()
            }
        }
        VerifyPostHistory(polymer, type)
    }

    companion object {
        @Suppress("unused")
        const val ROUTE: String = "verifyPostHistoryPage"
    }
}

/**
 * Top bar with a back icon and the centered page title. The icon's click calls pop through a
 * single remembered ::pop reference.
 */
@Composable
private fun PageHeader() {
    Box(modifier = Modifier.fillMaxWidth().background(Color.White)) {
        ResImage(Res.drawable.navigate_back, modifier = Modifier.padding(10.dp).size(24.dp).align(Alignment.CenterStart).noIndicationClickable(onClick = remember { ::pop }))
        Text(stringResource(Res.string.me_verifyposthistory_title), modifier = Modifier.align(Alignment.Center), color = darkTextColor, fontSize = 17.sp, fontWeight = FontWeight.SemiBold)
    }
}

/**
 * Puts the header above the Polymer list. type is captured in the request and builder lambdas.
 * onRequest is remembered per type and the builder per type and model, so a change to either
 * builds new lambdas.
 */
@Composable
fun VerifyPostHistory(model: VerifyPostHistoryPageViewModel, type: Int) {
    Column(
        modifier = Modifier
            .statusBarsPadding()
            .fillMaxSize()
            .background(backgroundColor),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        PageHeader()
        // Polymer calls onRequest with a page token. The first argument is ignored, and the token
        // goes straight to getHistoryData with the current type.
        Polymer(
            polymerState = model.polymerState, modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
            onRequest = remember(type) { { _, pageToken ->
                getHistoryData(type, pageToken)
            } },
            polymeeBuilder = remember(type, model) {
                {
                    // Renderers are matched by bean class, not by type. type is still passed on to
                    // each item, where it arrives as the i or index parameter.
                    register(VerifyPostHistoryBean::class) { historyItem ->
                        PostHistoryItem(historyItem, type, model)
                    }
                    register(VerifyStoryHistoryBean::class) { historyItem ->
                        StoryHistoryItem(historyItem, type, model)
                    }
                }
            }
        )
    }
}

/**
 * Number of items requested from every history endpoint per page.
 */
private const val PAGE_SIZE = 20

/**
 * Loads one page of verify history and links each item with its audit record
 * and its related story or feed.
 *
 * type 1: story history, type 2: video feed history (items without a video are dropped),
 * any other type: post history.
 */
private suspend fun getHistoryData(type: Int, pageToken: String?) =
    when (type) {
        // Story history: each item takes its audit from auditMap by audit_id, then its story from
        // storyMap by that audit's biz_id. An item whose audit is missing therefore also gets no
        // story. Items are updated in place before the page is built.
        1 -> {
            // A null pageToken is sent as an empty string.
            val result = UserApi.getVerifyStoryHistory(pageToken.orEmpty(), PAGE_SIZE)
            result?.data?.items?.forEach {
                it.audit = result.data?.auditMap?.get(it.audit_id)
                it.story = result.data?.storyMap?.get(it.audit?.biz_id)
            }
            // A null response or null data yields an empty page with no next token and pageMore
            // false.
            Result.createListPage(
                result?.data?.items.orEmpty(),
                result?.data?.nextPageToken,
                result?.data?.pageMore.orFalse()
            )
        }

        // Video feed history links each item the same way, looking up the feed by the audit's
        // biz_id. It then removes every item whose feed or feed video is missing. A page can
        // therefore hold fewer than PAGE_SIZE items, while nextPageToken and pageMore still come
        // from the response.
        2 -> {
            val result = UserApi.getVerifyVideoFeedHistory(pageToken.orEmpty(), PAGE_SIZE)
            Result.createListPage(
                result?.data?.items?.toMutableList()?.also {
                    val iterator = it.iterator()
                    while (iterator.hasNext()) {
                        val next = iterator.next()
                        next.audit = result?.data?.auditMap?.get(next.audit_id)
                        next.feed = result?.data?.feedMap?.get(next.audit?.biz_id)
                        if (next.feed?.video == null) {
                            iterator.remove()
                        }
                    }
                }.orEmpty(),
                result?.data?.nextPageToken,
                result?.data?.pageMore.orFalse()
            )
        }

        else -> {
            // Post history finds the feed by the audit's feed_id, not by biz_id as the other two
            // types do.
            val result = UserApi.getVerifyPostHistory(pageToken.orEmpty(), PAGE_SIZE)
            result?.data?.items?.forEach {
                it.audit = result.data?.auditMap?.get(it.audit_id)
                it.feed = result.data?.feedMap?.get(it.audit?.feed_id)
            }
            Result.createListPage(
                result?.data?.items.orEmpty(),
                result?.data?.nextPageToken,
                result?.data?.pageMore.orFalse()
            )
        }
    }

// One post history entry: status, time, text, media and footer.
@Composable
private fun PostHistoryItem(bean: VerifyPostHistoryBean, i: Int, model: VerifyPostHistoryPageViewModel) {
    val post = bean.feed
    // For type 2 the feed's video is the only media entry. The non-null assertion depends on
    // getHistoryData having dropped type 2 items without a video, and it throws if the video is
    // null.
    val images =
        if (i == 2) {
            listOf(bean.feed?.video!!)
        } else {
            bean.feed?.images ?: emptyList()
        }
    // count is saved from images.size on first composition and is not reset when images later
    // change. The layout effect below keys on it.
    val count = rememberSaveable {
        mutableStateOf(images.size)
    }
    val imageSize = rememberSaveable {
        mutableStateOf(Pair(0, 0))
    }
    // Whenever the feed object changes, getImageSize's result for the media is stored. That new
    // value restarts the layout effect, which keys on imageSize.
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
                text = bean.feed?.content ?: "",
                maxLines = 4, color = Color(0xFF666666),
                iconDrawableRes = Res.drawable.ic_text_expand)

        BoxWithConstraints(modifier = Modifier.padding(bottom = 15.dp)) {
            // A third of the width left after subtracting 5, remembered from the first measured
            // maxWidth. With maxWidth 365 dp this is (365 - 5) / 3 = 120.
            val vw1d5p3 = rememberSaveable {
                (maxWidth.value.minus(5)).div(3f)
            }
            // Half of the same remaining width. With 365 dp this is 180.
            val vw1d5p2 = rememberSaveable {
                (maxWidth.value.minus(5)).div(2f)
            }
            // Width and height for the media area, written by the effect below and passed to the
            // video, audio or grid composable.
            val contentSize = rememberSaveable { mutableStateOf(Pair(0, 0)) }
            var curCount by count
            // Sizes the media area from the item count and the measured image size.
            LaunchedEffect(curCount, imageSize.value) {
                // Several items: counts that are multiples of three (3, 6, 9) and counts 5, 7 and
                // 8 get third-width squares, while 2 and 4 get half-width squares. At 365 dp, 4
                // images are 180 by 180 and 5 are 120 by 120.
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
                    // A single image that is not yet measured, or that has a zero side, falls back
                    // to a third-width square.
                    if (imageSize.value.first == 0 || imageSize.value.second == 0) {
                        contentSize.value = Pair(vw1d5p3.toInt(), vw1d5p3.toInt())
                    } else if (imageSize.value.first > imageSize.value.second) {
                        val width = vw1d5p2.toInt()
                        // A landscape image takes the half width, and its height comes from that
                        // width times the image height, divided by the image width, all in integer
                        // math.
                        contentSize.value = Pair(width, width.times(imageSize.value.second).div(imageSize.value.first))
                    } else {
                        // Portrait or square image: the box width is a third of the half width.
                        // The height is the half width scaled by height over width, capped at the
                        // half width. Since height is at least width in this branch, the height
                        // comes out as the half width, so at 180, 300 by 600 gives 60 by 180.
                        val widthText = vw1d5p2.toInt()
                        val widthImage = vw1d5p2.toInt().div(3)
                        contentSize.value =
                            Pair(widthImage, if (widthText.times(imageSize.value.second).div(imageSize.value.first) > vw1d5p2) vw1d5p2.toInt() else widthText.times(imageSize.value.second).div(imageSize.value.first))
                    }
                } else {
                    // No media (count 0 or below) collapses the area to 0 by 0.
                    contentSize.value = Pair(0, 0)
                }
            }
            // A lone video (type 2) or audio (type 3) item gets its own layout. Everything else,
            // including a single picture, goes through the multi-media flow row.
            if (count.value == 1 && (images.firstOrNull()?.type == 2 || images.firstOrNull()?.type == 3)) {
                val media = remember {
                    mutableStateOf(images.first())
                }
                // media is reassigned on every composition, so the remembered state always holds
                // the current first item.
                media.value = images.first()
                if (media.value.type == 2) {
                    PostItemVideoContent(photo = media.value, selectedSize = contentSize.value)
                } else if (media.value.type == 3) {
                    // Audio is drawn only when it has a non-empty url and a positive duration.
                    // Otherwise the media area stays empty.
                    if (!media.value.url.isNullOrEmpty() && media.value.duration.orZero() > 0) {
                        PostItemAudioContent(photo = media.value, model = model, it = contentSize.value)
                    }
                }
            } else {
                PostItemMultipleMediaContent(images, count.value, contentSize.value)
            }
        }

        // i is the page type here, and it picks the reject label in the footer.
        PostItemFooter(i, bean)
    }
}

fun PostHistoryItemIndex(state: MutableState<Int>): Int = state.value
fun PostHistoryItemSizes(state: MutableState<Pair<Int, Int>>): Pair<Int, Int> = state.value
private fun PostHistoryItemSelectedSize(state: MutableState<Pair<Int, Int>>): Pair<Int, Int> = state.value
private fun PostHistoryItemSelectedPhoto(state: MutableState<Photo?>): Photo? = state.value

/**
 * Deletion takes priority over audit status. A null feed or a null isDelete counts as deleted and
 * shows the fail icon. Otherwise status 2 passes, 3 fails, and anything else, a missing audit
 * included, shows the checking icon.
 */
@Composable
private fun PostItemStatusIcon(bean: VerifyPostHistoryBean) {
    val icon = when {
        bean.feed?.isDelete.orTrue() -> Res.drawable.check_fail
        else -> {
            when (bean.audit?.status) {
                2 -> Res.drawable.check_pass
                3 -> Res.drawable.check_fail
                else -> Res.drawable.checking
            }
        }
    }
    ResImage(
        res = icon,
        modifier = Modifier
            .padding(0.dp, 0.dp, 4.dp, 0.dp)
            .size(16.dp)
    )
}

@Composable
private fun PostItemStatusText(bean: VerifyPostHistoryBean) {
    // Uses the same deletion rule as the icon. Status 1 and any unknown status both read as
    // pending.
    val text = when {
        bean.feed?.isDelete.orTrue() -> stringResource(Res.string.me_verifyposthistory_deleted)
        else -> when (bean.audit?.status) {
            1 -> stringResource(Res.string.me_verifyposthistory_pending)
            2 -> stringResource(Res.string.me_verifyposthistory_already_up)
            3 -> stringResource(Res.string.me_verifyposthistory_no_up)
            else -> stringResource(Res.string.me_verifyposthistory_pending)
        }
    }
    // The colors follow the text: red for deleted or status 3, green for status 2, grey for
    // everything else.
    val color = when {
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

/**
 * Audit time aligned to the end of the header box. A missing time or createdAt is passed to
 * time2Date as 0.
 */
@Composable
private fun BoxScope.PostItemTimeText(bean: VerifyPostHistoryBean) {
    Text(
        text = stringResource(
            Res.string.me_verifyposthistory_audit_time,
            time2Date(bean.time?.createdAt.orZero(), "yyyy/MM/dd HH:mm:ss")
        ),
        modifier = Modifier.align(Alignment.CenterEnd),
        fontSize = 13.sp,
        color = lightTextColor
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

    // Only the width is compared with the cap, and an over-wide image becomes a square at the cap.
    // Counts 0 and 1 return imgSize unchanged. With 4 photos, max2ImgSize 180.5 and imgSize 300 by
    // 200, the result is 180 by 180, while 150 by 400 stays as it is.
    if (photoCount == 3 || photoCount >= 5) {
        val max3 = max3ImgSize.toInt()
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


/**
 * Single video box sized in dp from selectedSize, with a centered play icon and a duration strip.
 * A tap opens BigPicturePage with a list holding only this photo, at index 0.
 */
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

        ResImage(
            res = Res.drawable.vector_video_play,
            modifier = Modifier.size(38.dp).align(Alignment.Center)
        )

        VideoDurationOverlay(photo)
    }
}

/**
 * Draws a 32 dp strip along the bottom of the given box, with a horizontal gradient from
 * transparent to dark, and the formatted duration at its bottom end. The scope is needed because
 * align(BottomCenter) is only available inside a BoxScope.
 */
@Composable
private fun VideoDurationOverlay(scope: BoxScope, photo: Photo) {
    Box(
        modifier = with(scope) {
            Modifier
                .fillMaxWidth()
                .height(32.dp)
                .background(
                    colors = listOf(
                        Color.Transparent,
                        ColorA(0, 0.77f)
                    ),
                    shape = RoundedCornerShape(bottomEnd = 6.dp, bottomStart = 6.dp),
                    orientation = 0
                )
                .padding(end = 12.dp, bottom = 8.dp)
                .align(Alignment.BottomCenter)
        },
        contentAlignment = Alignment.BottomEnd
    ) {
        Text(
            text = Photo.convertDuration(photo.duration),
            color = ColorA(0xE4E4E4),
            fontSize = 12.sp
        )
    }
}

/**
 * Audio pill with a wave bar and a time label. Both compare model.playAudioUrl with this clip's
 * url, a null url counting as empty, to decide whether this clip is the one playing.
 */
@Composable
private fun PostItemAudioContent(
    photo: Photo,
    model: VerifyPostHistoryPageViewModel,
    it: Pair<Int, Int>
) {
    Box(
        modifier = Modifier.padding(start = 16.dp, bottom = 6.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier
                .padding(top = 6.dp, end = 6.dp)
                .background(
                    colors = arrayListOf(Color(0xFF9881F7), Color(0xFFE36DE0)),
                    shape = RoundedCornerShape(22.dp)
                )
                .padding(horizontal = 14.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            AudioPlayBar(
                Modifier.padding(end = 17.dp).size(width = 71.dp, height = 21.dp),
                isRunning = model.playAudioUrl == photo.url.orEmpty(),
                barWidth = 2.dp,
                maxBarHeight = 18.dp,
                waveHeight = 5.dp,
                callback = { handleAudioPlayback(photo, model) }
            )
            // While this clip plays, the label shows model.time, the progress divided by 1000.
            // Otherwise it shows the duration divided by 1000, so a duration of 15000 becomes 15.
            Text(
                text = formatMillisToTime(
                    if (model.playAudioUrl == photo.url.orEmpty()) {
                        model.time
                    } else {
                        photo.duration.orZero() / 1000L
                    }
                ),
                color = Color(0xFFFCFCFC),
                fontSize = 15.sp
            )
        }
    }
}

// Stops the clip if it is the one playing, otherwise switches playback to it.
private fun handleAudioPlayback(
    media: Photo,
    model: VerifyPostHistoryPageViewModel
) {
    // Nothing is recorded as playing: this clip is prepared and its url recorded, and the audio
    // pill reads that url to show itself as running.
    if (model.playAudioUrl.isNullOrEmpty()) {
        MediaPlayerController.instance().prepare(media.url.orEmpty())
        model.playAudioUrl = media.url.orEmpty()
    } else {
        if (model.playAudioUrl == media.url.orEmpty()) {
            // Tapping the clip that is playing stops it and clears the url, so every pill shows
            // its own duration again.
            MediaPlayerController.instance().stop()
            model.playAudioUrl = null
        } else {
            // Another clip was playing: it is stopped first, then this one is prepared and its url
            // recorded.
            MediaPlayerController.instance().stop()
            MediaPlayerController.instance().prepare(media.url.orEmpty())
            model.playAudioUrl = media.url.orEmpty()
        }
    }
}

/**
 * Lays out every photo in a flow row with 2 dp gaps, passing each the same imageSize and
 * photoCount. Tapping the item at index opens FeedBigPicPage at that index with the urls of all
 * photos that have one.
 */
@Composable
private fun PostItemMultipleMediaContent(
    photos: List<Photo>,
    photoCount: Int,
    imageSize: Pair<Int, Int>
) {
    FlowRow(
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalArrangement = Arrangement.spacedBy(2.dp)
    ) {
        photos.forEachIndexed { index, photo ->
            FeedStatusNetImage(
                index, imageSize, photoCount, photo, 0,
                remember(index, photos) {
                    { _ ->
                        navigate(
                            FeedBigPicPage(
                                null,
                                index,
                                "verifyPostHistoryPage",
                                photos.mapNotNull { it.url ?: null },
                            )
                        )
                    }
                }
            )
        }
    }
}

/**
 * Two boxes side by side, reject count on the left and approve count on the right. A missing audit
 * shows both counts as 0.
 */
@Composable
private fun PostItemFooter(
    type: Int,
    historyItem: VerifyPostHistoryBean
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {

        // The reject count's label follows the page type, as the audit page's reject button does:
        // video history (type 2) shows the delete label, every other type the
        // me_verifyposthistory_dont_up string.
        val text = if (type == VERIFY_HISTORY_FAIL) stringResource(Res.string.common_menu_del) else stringResource(
            Res.string.me_verifyposthistory_dont_up
        )

        FooterRejectStateBox(
            type,
            text,
            historyItem.result,
            (historyItem.audit?.un_pass_count ?: 0).toString()
        )
        FooterApproveStateBox(historyItem.result, (historyItem.audit?.pass_count ?: 0).toString())
    }
}



// 审核状态常量
private const val VERIFY_HISTORY_FAIL = 2

/**
 * Left half of the footer: a background image at a 371 to 100 ratio, the label at the start and,
 * at the end, the unpassed count.
 */
@Composable
private fun RowScope.FooterRejectStateBox(
    type: Int,
    typeText: String,
    result: Int,
    unPassCountText: String
) {
    Box(
        modifier = Modifier
            .padding(start = 0.dp, end = 1.dp, top = 0.dp, bottom = 0.dp)
            .weight(1f),
        contentAlignment = Alignment.TopStart
    ) {
        ResImage(
            res = Res.drawable.recommend_bg_left,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(371 / 100f)
        )

        Text(
            modifier = Modifier
                .padding(start = 15.dp)
                .align(Alignment.CenterStart),
            fontSize = 16.sp,
            color = Color(0xFF3662EC),
            text = typeText
        )

        Row(
            modifier = Modifier
                .align(Alignment.CenterEnd),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The current account's avatar is hidden for result 2
            if (result != 2) {
                // The approve box shows the avatar only when result is 2, so the avatar appears in
                // exactly one of the two halves.
                AccountAvatar(
                    AccountManager.account, 20.dp,
                    modifier = Modifier
                        .padding(start = 0.dp, end = 4.dp, top = 0.dp, bottom = 0.dp)
                        .clip(CircleShape), borderStyle = BorderStyle(0.5.dp, Color.White)
                )
            }
            Text(
                modifier = Modifier.padding(end = 15.dp),
                fontSize = 13.sp,
                color = lightTextColor,
                text = stringResource(
                    Res.string.me_verifyposthistory_num_count, unPassCountText
                )
            )

        }

    }
}

// Footer box showing the recommend badge, the pass count and, for result 2, the current account's avatar.
@Composable
private fun RowScope.FooterApproveStateBox(result: Int, passCountText: String) {
    // Weight 1f here and in the reject box splits the row into two equal halves, separated by 1 dp
    // of padding on each side.
    Box(modifier = Modifier.padding(start = 1.dp).weight(1f)) {
        ResImage(
            Res.drawable.recommend_bg_right, modifier = Modifier.fillMaxWidth().aspectRatio(3.71f)
        )
        Text(
            text = stringResource(resource = Res.string.me_verifyposthistory_recommend),
            color = Color(0xFF1DCE6C),
            fontSize = 16.sp,
            modifier = Modifier.padding(end = 15.dp).align(Alignment.CenterEnd)
        )
        Row(
            modifier = Modifier.align(Alignment.CenterStart),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Text(
                stringResource(
                    Res.string.me_verifyposthistory_num_count, passCountText
                ), color = lightTextColor, fontSize = 13.sp,
                modifier = Modifier.padding(start = 15.dp)
            )
            if (result == 2) AccountAvatar(
                modifier = Modifier.padding(start = 4.dp).clip(CircleShape),
                size = 20.dp,
                account = AccountManager.account,
                borderStyle = BorderStyle(
                    0.5f.dp,
                    Color.White
                )
            )
        }
    }
}

// Videos take precedence over pictures when the story has any.
fun getStoryPhotos(storyItem: VerifyStoryHistoryBean): List<Photo> {
    return if (storyItem.story?.videos.isNullOrEmpty()) storyItem.story?.pictures ?: emptyList()
    else storyItem.story?.videos ?: emptyList()
}

/**
 * Story entry built like a post entry, with labels added before the footer. index carries the page
 * type and is passed to the footer.
 */
@Composable
private fun StoryHistoryItem(
    bean: VerifyStoryHistoryBean,
    index: Int,
    model: VerifyPostHistoryPageViewModel,
) {
    // count is read fresh on every composition, unlike the saved count in PostHistoryItem.
    val mediaSizeList = getStoryPhotos(bean) ?: emptyList()
    val count = mediaSizeList.size
    val layoutSize = rememberSaveable { mutableStateOf(0 to 0) }
    val story = bean.story
    // Whenever the story object changes, getImageSize's result for the story media is stored, and
    // that value drives the size effect.
    LaunchedEffect(story) {
        layoutSize.value = getImageSize(getStoryPhotos(bean))
    }

    Column(
        Modifier.padding(vertical = 6.dp)
            .background(color = Color.White, RoundedCornerShape(6.dp))
            .padding(15.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                StoryStatusIcon(bean)
                StoryStatusText(bean)
            }
            StoryTimeText(bean)
        }
        ExpandableText(
            true,
            text = story?.content ?: "",
            modifier = Modifier.padding(vertical = 10.dp),
            maxLines = 4,
            color = Color(0xff666666),
            iconDrawableRes = Res.drawable.ic_text_expand
        )
        BoxWithConstraints(Modifier.padding(bottom = 10.dp)) {
            // A third and a half of the width left after subtracting 5, both remembered from the
            // first measurement. At 365 dp they are 120 and 180.
            val maxSize = rememberSaveable { (maxWidth.value - 5) / 3 }
            val gridItemSize = rememberSaveable { (maxWidth.value - 5) / 2 }
            val itemSize = rememberSaveable { mutableStateOf(0 to 0) }
            LaunchedEffect(count, layoutSize.value) {
                // When there is no media or the layout is not yet measured, items get 0 by 0 until
                // layoutSize is filled in.
                if (count == 0 || layoutSize.value.first == 0 || layoutSize.value.second == 0){
                    itemSize.value = 0 to 0
                    return@LaunchedEffect
                }
                // A single large photo keeps its own size, capped at half the row width
                if (count == 1
                    && layoutSize.value.first > 30
                    && layoutSize.value.second > 30
                ) {
                    // The width is capped and the height scales with it, so 400 by 300
                    // with gridItemSize 180 gives 180 to 135.
                    itemSize.value = min(gridItemSize, layoutSize.value.first.toFloat())
                        .toInt() to (layoutSize.value.second * min(gridItemSize, layoutSize.value.first.toFloat()) / layoutSize.value.first).toInt()
                    return@LaunchedEffect
                }
                // All other cases use squares. 2 items use the half width. 1 item with a side of
                // 30 or less, and 3 or more items, use the third width. So 4 story items are 120
                // by 120 at 365 dp, where 4 post images are 180 by 180.
                val width = when (count) {
                    1 -> maxSize
                    2 -> gridItemSize
                    else -> maxSize
                }.toInt()
                itemSize.value = width to width
            }
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(2.dp),
                verticalArrangement = Arrangement.spacedBy(2.dp),
            ) {
                // Each item picks its renderer from its own type, so videos and pictures in one
                // story share the same size.
                mediaSizeList.forEachIndexed { i, item ->
                    if (item.type == 2)
                        VideoMediaItem(i, item, itemSize.value, mediaSizeList)
                    else ImageMediaItem(i, item, itemSize.value, mediaSizeList)
                }
            }
        }
        StoryLabels(story?.labels)
        StoryItemFooter(index, bean)
    }
}

/**
 * Unlike posts, stories ignore deletion. Status 2 passes, 3 fails, and anything else shows
 * checking.
 */
@Composable
private fun StoryStatusIcon(bean: VerifyStoryHistoryBean) {
    ResImage(
        res = when (bean.audit?.status) {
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
    // Status 1 and any unknown status both read as pending in grey.
    Text(
        text = when (bean.audit?.status) {
            1 -> stringResource(Res.string.me_verifyposthistory_pending)
            2 -> stringResource(Res.string.me_verifyposthistory_already_up)
            3 -> stringResource(Res.string.me_verifyposthistory_no_up)
            else -> stringResource(Res.string.me_verifyposthistory_pending)
        }, color = Color(
            when (bean.audit?.status) {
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

/**
 * Video tile sized in dp from imageSize, with a play icon and a duration strip. A tap opens
 * BigPicturePage over the whole media list at this index.
 */
@Composable
private fun VideoMediaItem(index: Int, photo: Photo, imageSize: Pair<Int, Int>, photos: List<Photo>) {
    Box(modifier = Modifier.size(width = imageSize.first.dp, height = imageSize.second.dp)) {
        // A video always counts as a single media item
        FeedStatusNetImage(index, imageSize, 1, photo, 0, {
            navigate(BigPicturePage(null, photos, index, false))
        })
        ResImage(
            res = Res.drawable.vector_video_play, modifier = Modifier
                .size(38.dp)
                .align(Alignment.Center)
        )
        VideoDurationOverlay(photo)
    }
}

/**
 * Picture tile that passes the list size as its count. A tap opens BigPicturePage over the whole
 * list at this index.
 */
@Composable
private fun ImageMediaItem(index: Int, photo: Photo, imageSize: Pair<Int, Int>, photos: List<Photo>) {
    FeedStatusNetImage(index, imageSize, photos.size, photo, 0, {
        navigate(BigPicturePage(null, photos, index, false))
    })
}

// 打开大图查看：按列表顺序取出照片的 url，无 url 的跳过。
private fun imageMediaItemNavigate(
    index: Int,
    photos: List<Photo>,
    clickedIndex: Int,
) {
    val items = photos.mapNotNull { it.url }
    navigate(FeedBigPicPage(null, index, "verifyPostHistoryPage", items))
}

/**
 * With no labels it returns before drawing anything, so the bottom padding is skipped as well.
 */
@Composable
private fun StoryLabels(labels: List<String>?) {
    if (labels.isNullOrEmpty()) return
    FlowRow(
        modifier = Modifier.padding(bottom = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        labels.forEach {
            Text(
                text = it,
                modifier = Modifier
                    .background(backgroundColor, RoundedCornerShape(14.dp))
                    .padding(horizontal = 8.dp, vertical = 6.dp),
                color = middleTextColor,
                fontSize = 12.sp,
            )
        }
    }
}

/**
 * Always uses the me_verifyposthistory_dont_up label, whatever the type. Missing counts read as
 * "0".
 */
@Composable
private fun StoryItemFooter(type: Int, bean: VerifyStoryHistoryBean) {
    Row(
        modifier = Modifier.padding(top = 5.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        FooterRejectStateBox(
            type,
            stringResource(Res.string.me_verifyposthistory_dont_up),
            bean.result,
            bean.audit?.un_pass_count?.toString() ?: "0"
        )
        FooterApproveStateBox(bean.result, bean.audit?.pass_count?.toString() ?: "0")
    }
}

/**
 * Preview with a fresh model that never calls startRefreshing.
 */
@Preview
@Composable
private fun VerifyPostHistoryPreview() {
    VerifyPostHistory(VerifyPostHistoryPageViewModel(), 0)
}

private fun postHistoryItemSetState(
    state: MutableState<Pair<Int, Int>>,
    pair: Pair<Int, Int>,
) {
    state.value = pair
}

private fun postHistoryItemSetStateNested(
    state: MutableState<Pair<Int, Int>>,
    pair: Pair<Int, Int>,
) {
    state.value = pair
}

private fun storyHistoryItemSetState(
    state: MutableState<Pair<Int, Int>>,
    pair: Pair<Int, Int>,
) {
    state.value = pair
}

private fun storyHistoryItemSetStateNested(
    state: MutableState<Pair<Int, Int>>,
    pair: Pair<Int, Int>,
) {
    state.value = pair
}
