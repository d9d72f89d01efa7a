package business.message.kinggame

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_conversation_im_action
import and.composeapp.generated.resources.ic_conversation_im_text
import and.composeapp.generated.resources.ic_switch_keyboard_emoji_publish_feed
import and.composeapp.generated.resources.king_game_input_hint
import and.composeapp.generated.resources.question_send
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.common.widget.BottomPanelLayoutState
import imlib.model.content.message.AudioContent
import library.extension.background
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import library.widget.text.EmojiTextField
import org.jetbrains.compose.resources.stringResource

@Composable
internal fun KingGameIMContent(
    modifier: Modifier = Modifier,
    viewModel: KingGamePageViewModel,
    state: BottomPanelLayoutState,
    focusRequester: FocusRequester,
    onAudioCapture: (String, Long) -> Unit,
    controller: SoftwareKeyboardController?,
) {
}

@Composable
private fun TextInputArea(
    model: KingGamePageViewModel, text: TextFieldValue,
    function: (TextFieldValue) -> Unit, requester: FocusRequester, modifier: Modifier,
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        EmojiTextField(
            value = text,
            onValueChange = {
                // Cap the text at 5000 characters once no composition is in progress
                if ((it.composition?.length ?: 0) == 0) {
                    val realText = {
                        if (it.text.length <= 5000) {
                            it.text
                        } else {
                            // For example, a 5003-character value keeps characters 0 to 4999 and
                            // drops the last three.
                            it.text.substring(0, 5000)
                        }
                    }()
                    function(it.copy(text = realText))
                } else {
                    // Composing input passes through uncapped, so a long composition is trimmed by
                    // the first later change that has no composition.
                    function(it)
                }
            },
            modifier = Modifier
                .padding(12.dp)
                .fillMaxWidth()
                .heightIn(min = 15.dp, max = 98.dp)
                .background(Color.Transparent)
                .focusRequester(requester),
            textStyle = TextStyle(color = Color(0xFFC67D9D), fontSize = 15.sp),
            hintText = AnnotatedString(stringResource(Res.string.king_game_input_hint)),
            hintColor = Color(0xFFC67D9D),
            cursorBrush = SolidColor(Color(0x88C67D9D)),
        )
    }
}

// 发送音频消息
private fun KingGamePageViewModel.sendAudioMessage(
    path: String,
    duration: Long,
) {
    val content = AudioContent.create(path, duration)
    sendMessage(
        3,
        content,
        kingGameMsgExtras(),
    )
}

@Composable
private fun EmojiAndActionButtons(
    model: KingGamePageViewModel,
    text: TextFieldValue,
    state: BottomPanelLayoutState,
    keyboardController: SoftwareKeyboardController?,
    requester: FocusRequester,
    sendAction: () -> Unit,
) {
    val isImShowing = state.isImeShowing()
    val currentPanelName = state.currentPanelName
    if (state.isPanelShowing() || isImShowing) {
        // This runs on every recomposition in which a panel or the IME is visible, not only when
        // the user clicks.
        model.setShouldAutoScrollToLast(true)
    }
    // With the emoji panel open and the IME hidden, the icon offers a switch back to the keyboard;
    // otherwise it offers the emoji panel.
    ResImage(
        res = if (currentPanelName == "emoji" && !isImShowing) Res.drawable.ic_conversation_im_text else Res.drawable.ic_switch_keyboard_emoji_publish_feed,
        colorFilter = ColorFilter.tint(Color(0xFFCE7D9F)),
        modifier = Modifier
            .padding(bottom = 3.dp)
            .size(32.dp)
            .noIndicationClickable {
                model.setInputbarMode(0)
                if (isImShowing) {
                    state.showPanel("emoji")
                } else {
                    // This reads the panel name live at click time, while isImShowing is the value
                    // captured when the button was composed.
                    if (state.currentPanelName == "emoji") {
                        // Focus is requested before showIme so the keyboard opens onto this text
                        // field.
                        requester.requestFocus()
                        state.showIme()
                    } else {
                        state.togglePanel("emoji")
                    }
                }
            }
    )
    // An empty field shows the action-panel button; any text replaces it with the send button.
    if (text.text.isEmpty()) {
        ResImage(
            res = Res.drawable.ic_conversation_im_action,
            colorFilter = ColorFilter.tint(Color(0xFFCE7D9F)),
            modifier = Modifier
                .padding(bottom = 3.dp)
                .size(32.dp)
                .noIndicationClickable {
                    if (isImShowing) {
                        // The keyboard is hidden explicitly before the action panel is shown,
                        // whereas the emoji button calls showPanel without hiding it.
                        keyboardController?.hide()
                        state.showPanel("action")
                    } else {
                        state.togglePanel("action")
                    }
                }
        )
    } else {
        Box(
            modifier = Modifier
                .padding(bottom = 3.dp)
                .size(width = 54.dp, height = 32.dp)
                .background(
                    colors = arrayListOf(Color(0xFFFF3A88), Color(0xFFFF1A72)),
                    shape = RoundedCornerShape(4.dp)
                )
                .noIndicationClickable(onClick = sendAction),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = stringResource(Res.string.question_send),
                color = Color.White,
                fontSize = 15.sp
            )
        }
    }
}
