/*
 * Builds a content-review screen that loads one of three review feeds, chosen by an integer type
 * (1 for stories, 2 for the video feed, anything else for posts), along with small Compose pieces
 * for the header icons, the audit counter, video overlays and voice-clip playback. The route
 * screen gets a Model through viewModel, and its init registers a listener on the shared
 * MediaPlayerController before loading the first page after 300 ms. Playback state lives in
 * Model.playAudioUrl and recordTime. handleAudioPlayBack starts or stops the player and sets the
 * URL, while the listener clears it and tracks progress. AudioContent compares URLs to decide
 * which clip is shown as running.
 */
package business.me.verify

import androidx.compose.runtime.Composable
import library.util.getCompleteUrl
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import business.me.verify.model.VerifyPostBean
import business.me.verify.model.VerifyStoryBean
import business.model.api.UserApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import library.audioplayer.MediaPlayerController
import library.audioplayer.MediaPlayerListener
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.icon_verify_book
import and.composeapp.generated.resources.icon_verify_history
import and.composeapp.generated.resources.me_verifypost_35_online
import and.composeapp.generated.resources.me_verifypost_today_audit_count
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.h5.WebViewPage
import library.extension.noIndicationClickable
import library.widget.darkTextColor
import library.widget.dividerColor
import library.widget.middleTextColor
import library.widget.image.ResImage
import org.jetbrains.compose.resources.stringResource
import platform.navigate
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.remember
import business.find.formatMillisToTime
import business.me.verify.VerifyPostPage.Model
import business.model.bean.Photo
import kotlin.Pair
import library.extension.ColorA
import library.extension.background
import library.extension.orZero
import library.widget.AudioPlayBar

/**
 * 内容审核页面
 */
class VerifyPostPage(private val totalCount: Int, private val type: Int = 0) : RouteScreen() {

    override val route: String = ROUTE

    @Composable
    override fun Content() {
        // The factory lambda runs only when no Model exists yet for this owner, so a reused Model
        // keeps the type it was first created with.
        val model: Model = viewModel { Model(type) }
        VerifyPost(model, totalCount, type)
    }

    companion object {
        const val ROUTE = "verifyPostPage"
    }

    class Model(val type: Int) : ViewModel() {

        var verifyPostBean by mutableStateOf<VerifyPostBean?>(null)
        var verifyStoryBean by mutableStateOf<VerifyStoryBean?>(null)
        /**
         * Null before the first load and sent as an empty string. After each non-null response it
         * is replaced by nextPageToken, so the next loadData call fetches the following page.
         */
        var pageToken by mutableStateOf<String?>(null)

        //当前播放语音url
        var playAudioUrl by mutableStateOf<String?>(null)

        //语音播放进度
        var recordTime by mutableStateOf(0L)

        //秒数
        val time by derivedStateOf {
            // Integer division truncates, so a recordTime of 2750 gives 2 seconds.
            recordTime / 1000
        }

        /**
         * onError clears both the URL and the progress. onAudioCompleted clears only the URL, so
         * recordTime keeps its last value until the next onPlayProgress. The curPos value is read
         * as milliseconds by time.
         */
        val playerListener = object : MediaPlayerListener {
            override fun onError() {
                playAudioUrl = null
                recordTime = 0
            }

            override fun onStatus(status: Int) {}
            override fun onAudioCompleted() {
                playAudioUrl = null
            }

            override fun onPlayProgress(curPos: Int, totalDuration: Int) {
                recordTime = curPos.toLong()
            }

            override fun onReady() {

            }
        }

        init {
            // The listener is registered before the first load and removed again in onCleared, so
            // the controller stops calling into this model once it is cleared.
            MediaPlayerController.instance().addListener(playerListener)
            loadData(300)
        }

        /**
         * Runs on the IO dispatcher after the given delay. When the response or its data is null,
         * the run block is skipped and the bean and token stay unchanged. Type 2 writes into
         * verifyPostBean, the same field that posts use.
         */
        fun loadData(delay: Long = 0) {
            viewModelScope.launch(Dispatchers.IO) {
                delay(delay)
                if (type == 1) {
                    UserApi.getVerifyStory(pageToken.orEmpty())?.data?.run {
                        verifyStoryBean = this
                        pageToken = this.nextPageToken
                    }
                } else if (type == 2) {
                    UserApi.getVerifyVideoFeed(pageToken.orEmpty())?.data?.run {
                        verifyPostBean = this
                        pageToken = this.nextPageToken
                    }
                } else {
                    UserApi.getVerifyPost(pageToken.orEmpty())?.data?.run {
                        verifyPostBean = this
                        pageToken = this.nextPageToken
                    }
                }
            }
        }

        override fun onCleared() {
            super.onCleared()
            MediaPlayerController.instance().removeListener(playerListener)
        }
    }

}

@Composable
fun BoxScope.HeaderActions(type: Int) {
    // The row sits at the end of the enclosing Box. The review-encyclopedia icon shows only for
    // type 0, while the history icon shows for every type.
    Row(
        modifier = Modifier.align(Alignment.CenterEnd)
    ) {
        // 审核百科
        if (type == 0) {
            VerifyBookIcon()
        }
        VerifyHistoryIcon(type)
    }
}

/**
 * 审核百科图标
 */
@Composable
private fun VerifyBookIcon() {
    // A tap opens a WebViewPage at the relative path, which getCompleteUrl turns into a full URL.
    ResImage(
        res = Res.drawable.icon_verify_book,
        modifier = Modifier
            .padding(end = 15.dp)
            .size(24.dp)
            .noIndicationClickable(onClick = {
                WebViewPage(
                    getCompleteUrl("mp_activities/landing.html#/audit_encyclopedia")
                ).navigate()
            })
    )
}

/**
 * 审核历史图标
 */
@Composable
private fun VerifyHistoryIcon(type: Int) {
    // Passes the same type on, so the history page matches the feed being reviewed.
    ResImage(
        res = Res.drawable.icon_verify_history,
        modifier = Modifier
            .padding(end = 15.dp)
            .size(24.dp)
            .noIndicationClickable(onClick = {
                VerifyPostHistoryPage(type).navigate()
            })
    )
}

@Composable
fun AuditCountText(
    count: Int
) {
    // The count is formatted into the localized string resource, and a 0.5 dp full-width divider
    // is drawn below it.
    Text(
        modifier = Modifier.padding(all = 15.dp),
        text = buildAnnotatedString {
            withStyle(
                style = SpanStyle(
                    color = darkTextColor,
                    fontSize = 15.sp
                )
            ) {
                append(
                    stringResource(
                        Res.string.me_verifypost_today_audit_count,
                        count.toString()
                    )
                )
            }
        }
    )
    HorizontalDivider(
        modifier = Modifier.fillMaxWidth(),
        thickness = 0.5.dp,
        color = dividerColor
    )
}

@Composable
fun OnlineIndicator() {
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A 6 dp green circle that sits 4 dp before the online label.
        Box(
            modifier = Modifier
                .padding(end = 4.dp)
                .size(6.dp)
                .background(
                    color = Color(0xFF1DCE6C),
                    shape = CircleShape
                )
        )

        Text(
            text = stringResource(Res.string.me_verifypost_35_online),
            fontSize = 12.sp,
            color = middleTextColor
        )
    }
}

@Composable
fun BoxScope.VideoDurationOverlay(photo: Photo) {
    // A 32 dp strip at the bottom of the enclosing Box, fading from transparent to 77% black, with
    // 6 dp rounded bottom corners. The padding is applied after the background, so the duration
    // text is inset 12 dp from the end and 8 dp from the bottom.
    val HEIGHT = 32
    Box(
        (Modifier
            .fillMaxWidth()
            .height(HEIGHT.dp)
            .background(
                colors = listOf(Color.Transparent, ColorA(0x000000, 0.77f)),
                shape = RoundedCornerShape(
                    bottomStart = 6.dp,
                    bottomEnd = 6.dp
                )
            )
            .padding(end = 12.dp, bottom = 8.dp))
            .align(Alignment.BottomCenter),
        contentAlignment = Alignment.BottomEnd
    ) {
        Text(
            Photo.convertDuration(photo.duration),
            color = ColorA(0xE4E4E4),
            fontSize = 12.sp
        )
    }
}

@Composable
fun AudioContent(
    audio: Photo, model: Model,
    size: Pair<Int, Int>
) {
    // The bar counts as running only when model.playAudioUrl equals this clip's URL, with a null
    // URL treated as an empty string.
    Box(
        Modifier
            .padding(start = 16.dp, bottom = 6.dp)
    ) {
        Row(
            (Modifier
                .padding(top = 6.dp, end = 6.dp)
                .background(
                    arrayListOf(
                        Color(0xFF9881F7),
                        Color(0xFFE36DE0)
                    ), RoundedCornerShape(22.dp)
                )
                .padding(horizontal = 14.dp, vertical = 8.dp)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            AudioPlayBar(
                (Modifier
                    .padding(end = 17.dp)
                    .size(width = 71.dp, height = 21.dp)),
                isRunning = (model.playAudioUrl == (audio.url ?: "")),
                maxBarHeight = 18.dp,
                barWidth = 2.dp,
                waveHeight = 5.dp,
                callback = remember(audio, model) {
                    { handleAudioPlayBack(audio, model) }
                })
            AudioDurationText(audio, model)
        }
    }
}

@Composable
private fun AudioDurationText(audio: Photo, model: Model) {
    // While another clip or no clip is playing, the full duration is shown in seconds (a duration
    // of 65000 shows 65). While this clip plays, model.time shows the elapsed seconds instead.
    Text(
        formatMillisToTime(
            if ((model.playAudioUrl) != (audio.url ?: "")) {
                audio.duration.orZero() / 1000L
            } else {
                model.time
            }
        ),
        color = Color(0xFFFCFCFC),
        fontSize = 15.sp
    )
}


/**
 * Handles three cases. When nothing is playing, it prepares this clip and records its URL. When
 * this same clip is playing, it stops the player and clears the URL. When a different clip is
 * playing, it stops that one, prepares this one and records the new URL. For example, tapping B
 * while A plays moves playAudioUrl from A to B.
 */
private fun handleAudioPlayBack(
    media: Photo,
    model: Model
) {
    if (model.playAudioUrl.isNullOrEmpty()) {
        MediaPlayerController.instance().prepare(media.url ?: "")
        model.playAudioUrl = media.url ?: ""
    } else if (model.playAudioUrl == (media.url ?: "")) {
        MediaPlayerController.instance().stop()
        model.playAudioUrl = null
    } else {
        MediaPlayerController.instance().stop()
        MediaPlayerController.instance().prepare(media.url ?: "")
        model.playAudioUrl = media.url ?: ""
    }
}
