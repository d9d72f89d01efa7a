package business.community

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import business.common.widget.BottomPanelLayout
import business.common.widget.rememberBottomPanelLayoutState
import business.find.formatMillisToTimeV2
import kotlinx.coroutines.launch
import library.audioplayer.MediaPlayerController
import library.widget.darkTextColor
import library.widget.dialog.showBottomSheetDialog
import platform.getPlatform
import platform.util.checkPermission

/**
 * Handles the main button as a three-way toggle: recording stops it, playing stops playback,
 * otherwise it records when no file exists or plays the existing file.
 */
private fun showRecordFeedDialogClickButton(model: PublishFeedPageModel) {
    if (model.isRecording) {
        // 正在录音 -> 停止录音
        model.recorder.stop()
    } else if (model.isPlaying) {
        MediaPlayerController.instance().stop()
        MediaPlayerController.instance().removeListener(model.playerListener)
        model.isPlaying = false
        // After playback stops, the timer shows the full recording length again instead of the
        // playback position.
        model.recordTime = model.lastRecordAudioDuration
    } else {
        // 检查是否存在录音，如果存在则播放
        if (model.recordLocalPath.isEmpty()) {
            // 开始录音
            checkPermission(2) { isGranted, _ ->
                if (isGranted) {
                    // 已授权，直接开始录音
                    model.recorder.start()
                } else {
                    // 未授权，调用权限处理方法
                    model.viewModelScope.launch {
                        // The denial message is shown inside the model's coroutine scope.
                        ToastManager.show(
                            message = "请授予麦克风权限以使用此功能",
                            duration = ToastManager.Duration.SHORT
                        )
                    }
                }
            }
        } else {
            // 开始播放
            model.recordTime = 0L
            // The listener is registered before prepare so that callbacks fired by prepare reach
            // it; recordTime was just reset so playback time counts up from zero.
            MediaPlayerController.instance()
                .addListener(model.playerListener)
            MediaPlayerController.instance().prepare(model.recordLocalPath)

            // Set after prepare, so the next click takes the stop-playback branch.
            model.isPlaying = true

        }
    }
}
private fun showRecordFeedDialog(
    model: PublishFeedPageModel,
    heightRatio: Float,
    onResult: (String) -> Unit
) {
    /**
     * 录制话题留言的弹窗
     */
    showBottomSheetDialog(
        onDismissRequest = {
            if (model.isPlaying) {
                // The playing branch of the click handler also removes this listener, so both
                // exits from playback detach it. The resets below make the next opening start with
                // no recording.
                MediaPlayerController.instance().removeListener(model.playerListener)
                MediaPlayerController.instance().stop()
            }
            model.recordLocalPath = ""
            model.recordTime = 0L
            model.isRecording = false
            model.isPlaying = false
        },
        heightRatio = heightRatio
    ) { dismiss ->

        val state = rememberBottomPanelLayoutState()
        BottomPanelLayout(
            state = state,
            modifier = Modifier.fillMaxWidth(),
            systemPadding = { it },
            content = {
                // 标记是否有有效录音文件
                val hasRecordAudio =
                    model.recordLocalPath.isNotEmpty() && model.lastRecordAudioDuration > 0

                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = 0.dp,
                            top = 3.dp,
                            end = 0.dp,
                            bottom = 100.dp
                        ),
                    verticalArrangement = Arrangement.Top,// 顶部对齐
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // 状态2: 有录音时
                    // 状态1: 未录音时 - 显示输入框
                    if (model.isRecording || hasRecordAudio) {
                        // 状态2和状态3: 录音中或有录音时 - 显示内容区域
                        RecordingScriptDisplay(model = model)
                    } else {
                        // Shown only when not recording and there is no recording with a path and
                        // a positive duration. The delete and save buttons check only the path.
                        ScriptInputField(model = model, onTextUpdate = onResult)
                    }

                    val timerText = formatMillisToTimeV2(model.time)
                    Text(
                        text = timerText,
                        color = darkTextColor,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Medium,
                        modifier = Modifier.padding(top = 74.dp),
                    )
                    // 按钮区域
                    Row(
                        modifier = Modifier.padding(horizontal = 0.dp, vertical = 16.dp),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // 重新录制按钮
                        if (model.recordLocalPath.isNotEmpty()) DeleteButton(
                            model
                        )

                        // 录制/停止按钮
                        val soloClickRecord1: () -> Unit = remember(model) {
                            {
                                // remember(model) keeps the same lambda across recompositions
                                // while the model instance stays the same.
                                showRecordFeedDialogClickButton(model)
                            }
                        }
                        MainRecordButton(
                            hasRecordAudio,
                            model,
                            soloClickRecord1
                        )

                        // 完成按钮
                        if (model.recordLocalPath.isNotEmpty()) {
                            // Receives dismiss so saving can close the dialog.
                            SaveButton(
                                model = model,
                                dismiss
                            )
                        }
                    }
                    ActionHintText(model)
                }
                // iOS 键盘完成按钮
                if (state.isImeShowing) {
                    val currentPlatform = getPlatform()
                    if (currentPlatform.os == "iOS") {
                        // Shown only on iOS while the keyboard is visible.
                        IOSKeyboardDoneButton(heightRatio = heightRatio, state = state)
                    }
                }
            },
            initialPanel = { },
            expandedPanel = { }
        )
    }
}
