package business.find

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.model.bean.Photo
import kotlinx.coroutines.CoroutineScope
import platform.RouteScreen

class WriteDiaryPage : RouteScreen() {

    /**
     * Builds either the mood selection page or the diary editor. The editor shows the text entry,
     * photo grid, voice section and the emoji/keyboard bottom panel.
     */
    @Composable
    private fun writeDiaryBody(
        page: WriteDiaryPage,
        triple: Triple<*, *, *>,
        contentState: MutableState<String>,
        hasInputState: MutableState<Boolean>,
        model: WriteDiaryViewModel,
        i: Int,
        requester: FocusRequester,
        list: SnapshotStateList<Photo>,
        showEmojiPanel: Boolean,
        emojiPressedState: MutableState<Boolean>,
        emojiPanelState: MutableState<Boolean>,
        keyboardPanelState: MutableState<Boolean>,
        controller: SoftwareKeyboardController,
        scope: CoroutineScope,
        panelHeightState: MutableState<Dp>,
        inputPanelHeightState: State<Dp>,
        scaffoldScope: ColumnScope
    ) {
        // The page is picked from the content text alone. An empty text shows mood selection, and
        // any text shows the diary editor. Clearing it through TimeAndEmojiSection's callback
        // returns the user to mood selection.
        if (contentText(contentState).isNotEmpty()) {
            // 第二页：日记内容
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                // 主内容布局（带选中样式）
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // 选中样式的容器
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp, vertical = 12.dp)
                            .border(2.dp, Color(0xFFFFE2BE), RoundedCornerShape(10.dp)),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // 时间显示
                        TimeAndEmojiSection(triple, contentText(contentState)) { setContentText(contentState, "") }

                        // 文本输入行
                        ContentInputSection(
                            model = model,
                            onTextChange = {
                                model.input = it.copy(text = it.text.replace("\n", ""))
                                setHasInput(hasInputState, model.input.text.isNotEmpty())
                            },
                            maxLength = i,
                            focusRequester = requester
                        )

                        // 第二页下方图片列表项
                        PictureGrid(pictures = list, model = model, _function = {
                            list.remove(it)
                            setHasInput(hasInputState, model.input.text.isNotEmpty())
                        })
                    }

                    // 语音记录标签
                    Text(
                        "语音记录",
                        modifier = Modifier.padding(start = 20.dp, top = 20.dp, end = 0.dp, bottom = 6.dp),
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Medium,
                        color = Color(0xFF6B3A3A)
                    )

                    // 根据录音文件路径状态短路切换布局
                    if (model.localPath.isEmpty()) {
                        // 显示添加语音按钮
                        AddVoiceButton(model)
                    } else {
                        // 显示语音回放组件
                        VoicePlaybackSection(
                            model = model,
                            onDelete = { model.reset(); setHasInput(hasInputState, model.input.text.isNotEmpty()) }
                        )
                    }
                }

                // 切换表情底部输入面板
                Column(
                    modifier = Modifier.align(Alignment.BottomStart).fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // 情绪浮动球（showEmojiPanel 为真或表情面板已打开时显示）
                    if (showEmojiPanel || isEmojiPanelOpen(emojiPanelState)) {
                        val emojiPanelOpen = isEmojiPanelOpen(emojiPanelState)
                        EmojiToggleButton(emojiPanelOpen, showEmojiPanel) {
                            // The press flag is set before any panel state changes, on both the
                            // open path and the toggle path.
                            setEmojiButtonPressed(emojiPressedState, true)
                            // This reads the panel state again at click time instead of using
                            // emojiPanelOpen, which was captured during composition. The branch
                            // therefore follows the state as it is when the button is tapped.
                            if (isEmojiPanelOpen(emojiPanelState)) {
                                // While the emoji panel is open, the button toggles the keyboard:
                                // it hides the keyboard if it is shown and shows it otherwise. The
                                // emoji panel flag is not cleared here.
                                if (isKeyboardPanelShown(keyboardPanelState)) {
                                    hideKeyboardPanel(controller, requester, keyboardPanelState)
                                } else {
                                    showKeyboardPanel(
                                        scope,
                                        requester,
                                        controller,
                                        emojiPressedState,
                                        emojiPanelState,
                                        keyboardPanelState,
                                    )
                                }
                            } else {
                                // 打开表情选择面板
                                if (panelHeight(panelHeightState) == 0f) {
                                    // The 250.dp default is seeded only while the stored height is
                                    // still 0. Any height set earlier is kept when the panel is
                                    // reopened.
                                    val initHeight = 250.dp
                                    setPanelHeight(panelHeightState, initHeight)
                                }
                                // Opening only sets the flag. The panel itself renders below, and
                                // only when showEmojiPanel is false.
                                setEmojiPanelOpen(emojiPanelState, true)
                            }
                        }
                    }
                    // 表情选择面板
                    if (!showEmojiPanel && isEmojiPanelOpen(emojiPanelState)) {
                        val rawHeight = if (isEmojiPanelOpen(emojiPanelState)) {
                            panelHeight(panelHeightState)
                        } else {
                            inputPanelHeight(inputPanelHeightState)
                        }
                        // The panel uses the same maxLength, i, as the text field, so emoji input
                        // shares one length limit.
                        EmojiPanel(model = model, maxLength = i, panelHeight = rawHeight) {
                            // The panel's value replaces the input as is. Unlike onTextChange, no
                            // line breaks are stripped here. The input-flag is then recomputed
                            // from the new text.
                            model.input = it
                            setHasInput(hasInputState, model.input.text.isNotEmpty())
                        }
                    }
                }
            }
        } else {
            // 第一页：心情选择
            MoodSelectionScreen(triple) { picked ->
                onMoodSelected(model, contentState, hasInputState, picked)
            }
        }
    }

    companion object
}
