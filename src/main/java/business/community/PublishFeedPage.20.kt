package business.community

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.icon_play_48
import and.composeapp.generated.resources.publishing
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import business.community.widget.LoadingPanel
import business.model.api.BaseAPI
import business.model.bean.ChatRoom
import business.model.bean.ChatRoomContainer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.databox.TokenDataBoxResult
import library.extension.noIndicationClickable
import library.extension.orFalse
import library.extension.requestAsObjectResultSafe
import org.jetbrains.compose.resources.stringResource
import platform.util.log
import platform.widget.PlayerControlsLayout
import platform.widget.VideoFillMode
import platform.widget.VideoPlayerMediaItem
import platform.widget.VideoView
import platform.widget.VideoViewControl
import platform.widget.VideoViewCover
import platform.widget.rememberVideoViewState

/**
 * 拉取开放房间数据
 */
private suspend fun loadOpenRooms(token: String, rooms: MutableList<ChatRoom>): TokenDataBoxResult {
    // Requests one page of 20 rooms, where an empty token means the first page. A failed request
    // or a missing body gives a null result, which is treated as no items and no more pages.
    val result = BaseAPI.path("v1/chat_room/list")
        .addQuery("page_size", 20)
        .addQuery("page_token", token)
        .requestAsObjectResultSafe<ChatRoomContainer>()
        ?.data
    result?.transform()
    // The list is changed on the main thread. An empty token marks a first-page load, so the old
    // rooms are replaced rather than appended to.
    withContext(Dispatchers.Main) {
        if (token.isNullOrEmpty()) {
            rooms.clear()
        }
        rooms.addAll(result?.items ?: emptyList())
    }
    // A null result reports no further pages and a null next token.
    return TokenDataBoxResult(result?.pageMore.orFalse(), result?.nextPageToken)
}

@Composable
private fun PublishLoadingPanel(
    model: PublishFeedPageModel
) {
    if (model.isLoading) {
        val message = stringResource(Res.string.publishing)
        // remember(model) keeps one close lambda across recompositions and only rebuilds it when
        // the model changes. Closing clears isLoading, which hides the panel.
        val cancel = remember(model) {
            {
                model.isLoading = false
            }
        }
        LoadingPanel(message = message, onClose = cancel)
    }
}

/**
 * 视频预览
 */
@Composable
private fun VideoPanel(
    model: PublishFeedPageModel,
) {
    val videoState = rememberVideoViewState()
    // Each value is reset from selectedVideo on every recomposition. The player callback below may
    // overwrite width and height until the next recomposition.
    val videoWidth = remember { mutableStateOf(model.selectedVideo?.width ?: 0) }
    videoWidth.value = model.selectedVideo?.width ?: 0
    val videoHeight = remember { mutableStateOf(model.selectedVideo?.height ?: 0) }
    videoHeight.value = model.selectedVideo?.height ?: 0
    val videoSource = remember { mutableStateOf(model.selectedVideo?.localPath ?: "") }
    videoSource.value = model.selectedVideo?.localPath ?: ""
    log("PublishFeedPage::ViewPanel::photo=" + model.selectedVideo)
    // Nothing is drawn when no video path is selected.
    if (videoSource.value.isNotEmpty()) {
        // The ratio is width over height, so 1920x1080 gives about 1.78. A zero or unknown side
        // falls back to 1 to avoid dividing by zero.
        val ratio = if (videoWidth.value <= 0 || videoHeight.value <= 0) 1f else (1.0f * videoWidth.value / videoHeight.value)
        val videoRatio = remember { mutableStateOf(ratio) }
        videoRatio.value = ratio
        // 多媒体外层容器
        BoxWithConstraints(
            modifier = Modifier
                .padding(start = 15.dp)
                .width(168.dp)
                .aspectRatio(0.74666667f)
                .wrapContentSize()
                .noIndicationClickable {}
                .background(
                    color = Color.White,
                    shape = RoundedCornerShape(2.dp)
                )
                .clip(RoundedCornerShape(2.dp))
                .clipToBounds()
        ) {
            // 远程视频播放容器
            VideoView(
                state = videoState,
                modifier = Modifier
                    .fillMaxSize(),
                source = if (videoSource.value.isNotEmpty()) {
                    VideoPlayerMediaItem.NetworkMediaItem(url = videoSource.value)
                } else {
                    VideoPlayerMediaItem.NetworkMediaItem(url = model.selectedVideo?.localPath)
                },
                videoFillMode = VideoFillMode.Inside,
                control = {
                    PlayerControlsLayout(
                        state = videoState,
                        cover = VideoViewCover(
                            modifier = Modifier.background(color = Color(0x4D000000)),
                            buttonDimen = DpSize(46.dp, 46.dp),
                            buttonRes = Res.drawable.icon_play_48
                        ),
                        goneControl = VideoViewControl(
                            enable = true,
                            delayHideMillis = 3000L
                        )
                    )
                }
            ) {
                // A null report from the player is ignored, and the previous size is kept.
                if (null == it) {
                    return@VideoView
                }
                videoWidth.value = it.videoWidth
                videoHeight.value = it.videoHeight
                val ratio = if (videoWidth.value <= 0 || videoHeight.value <= 0) 1f else (1.0f * videoWidth.value / videoHeight.value)
                // 视频尺寸变化时，更新记录的宽高比
                if (videoRatio.value != ratio) {
                    videoRatio.value = ratio
                }
            }
        }
    }
}
