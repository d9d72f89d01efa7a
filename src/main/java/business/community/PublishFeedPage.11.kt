package business.community

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_switch_emoji_keyboard_publish_feed
import and.composeapp.generated.resources.ic_switch_keyboard_emoji_publish_feed
import and.composeapp.generated.resources.publish_feed_record_audio_exist_no
import and.composeapp.generated.resources.publish_feed_record_audio_exist_tip
import and.composeapp.generated.resources.publish_feed_record_audio_exist_title
import and.composeapp.generated.resources.publish_feed_record_audio_exist_yes
import and.composeapp.generated.resources.publish_feed_warn_1
import and.composeapp.generated.resources.publish_feed_warn_2
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import business.common.widget.BottomPanelLayoutState
import business.picture.SelectPicturePage
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import platform.navigate
import platform.util.toast

private val audioWidth = 160.dp
private val audioHeight = 48.dp

private data class SelectedVideoInfo(
    val bitmapUrl: String,
    val width: Float,
    val height: Float,
    val mediaDescription: MediaDescription
)

// 跟随键盘高度的弹窗，如果键盘弹起，也需要跟随键盘变动位置（发布评论）
private fun showRecordFeedDialog(
    model: PublishFeedPageModel,
    statusHeightRatio: Float,
    onResult: (String) -> Unit
) {
    /**
     * Plain state outside composition: the offset lambda writes it and the modifier lambda reads
     * it, so the top padding follows the latest computed topPadding.
     */
    var topEndPadding by mutableStateOf(0)
    showCommJumpConfirmDialog(
        title = asyncString(Res.string.publish_feed_record_audio_exist_title),
        message = asyncString(Res.string.publish_feed_record_audio_exist_tip),
        cancel = asyncString(Res.string.publish_feed_record_audio_exist_no),
        confirm = asyncString(Res.string.publish_feed_record_audio_exist_yes),
        layoutAlignment = Alignment.TopEnd,
        offset = {
            val (width, height) = this.windowSize
            val topPadding =
                (height * statusHeightRatio + model.statusBarHeight + 10).toInt()
            topEndPadding = topPadding
            val xOffset =
                width - model.textFiledFrame.left - model.textFiledFrame.width - model.bottomPanelState.panelPadding
            IntOffset(xOffset, topPadding / 2)
        },
        modifier = { Modifier.padding(top = pxToDp(topEndPadding)) },
        showCancel = true,
        cancelBtnClick = {},
        confirmBtnClick = {
            onResult(model.cPath)
        }
    )
}

@Composable
private fun KeyboardToolbarIcon(icon: @Composable () -> Unit, onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .size(36.dp)
            .noIndicationClickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        icon()
    }
}

@Composable
private fun EmojiToggleButton(
    model: PublishFeedPageModel,
    bottomPanelState: BottomPanelLayoutState,
    emojiFocusRequester: FocusRequester,
) {
    val emoji = Res.drawable.ic_switch_keyboard_emoji_publish_feed
    val keyBoard = Res.drawable.ic_switch_emoji_keyboard_publish_feed
    // While the emoji panel is open the icon shows the keyboard, because tapping it then goes back
    // to the IME.
    ResImage(
        res = if (bottomPanelState.currentPanelName == "emoji") keyBoard else emoji,
        modifier = Modifier
            .size(28.dp)
            .noIndicationClickable(
                onClick = {
                    if (bottomPanelState.currentPanelName == "emoji") {
                        // Focus is requested before showIme so the keyboard has a field to attach
                        // to.
                        emojiFocusRequester.requestFocus()
                        bottomPanelState.showIme()
                    } else {
                        bottomPanelState.showPanel("emoji")
                    }
                },
            ),
    )
}

private fun handleAudioPostClick(
    model: PublishFeedPageModel,
    statusHeightRatio: Float
) {
    // A selected video or any picture with a non-empty localPath blocks audio with warn_1.
    // Otherwise an existing recording gives warn_2, so the dialog shows only when there is no
    // media and no recording.
    if (model.selectedVideo == null) {
        // Picture slots with a null or empty localPath do not count as photos.
        val anyPhotoExist = model.pictures.any { !it.localPath.isNullOrEmpty() }
        if (anyPhotoExist) {
            toast(Res.string.publish_feed_warn_1)
        } else {
            // 您尚未录制语音信息，是否现在录制
            if (model.recordAudioPath.isEmpty()) {
                showRecordFeedDialog(model, statusHeightRatio) {
                    model.textInputContent = TextFieldValue(it)
                }
            } else {
                toast(Res.string.publish_feed_warn_2)
            }
        }
    } else {
        toast(Res.string.publish_feed_warn_1)
    }
}

@Composable
fun RecordAudioItem(
    isPlaying: Boolean,
    duration: Long,
    pictureAttachedToAudio: String,
    isEdit: Boolean,
    onClickPlay: () -> Unit,
    onDeletePicture: (() -> Unit)? = null, // 删除封面图片
    onClickClose: (() -> Unit)? = null, // 删除语音
    onSelectCover: (() -> Unit)? = null, // 选择封面
) {
    // True only in edit mode while no cover is set.
    val isPlaybackStopped = isEdit && pictureAttachedToAudio.isEmpty()
    Box(
        modifier = Modifier.padding(
            start = if (isEdit) 16.dp else 0.dp,
            bottom = 6.dp
        ),
        contentAlignment = Alignment.TopStart
    ) {
        // 无封面数据并处于编辑状态
        if (pictureAttachedToAudio.isEmpty() && isEdit) {
            // Without an onSelectCover callback, a single-select picture page is opened instead.
            // Outside edit mode an empty cover draws nothing here.
            AddCoverPrompt {
                // 添加封面
                if (onSelectCover != null) {
                    onSelectCover()
                } else {
                    navigate(
                        SelectPicturePage(
                            isVideo = false,
                            from = "publishFeedPage",
                            isSingleSelect = true
                        )
                    )
                }
            }
        } else if (pictureAttachedToAudio.isNotEmpty()) {
            SelectedCoverImage(
                pictureAttachedToAudio = pictureAttachedToAudio,
                isEdit = isEdit,
                onDeletePicture = onDeletePicture,
                onSelectCover = onSelectCover
            )
        }
        // Declared after the cover so it draws above it in the Box.
        AudioControlSection(
            isPlaying = isPlaying,
            isEdit = isEdit,
            duration = duration,
            onClickPlay = onClickPlay,
            onClickClose = onClickClose,
            isPlaybackStopped = isPlaybackStopped
        )
    }
}
