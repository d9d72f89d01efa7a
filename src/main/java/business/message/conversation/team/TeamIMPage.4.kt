package business.message.conversation.team

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_current_account
import and.composeapp.generated.resources.ic_conversation_im_action
import and.composeapp.generated.resources.ic_conversation_im_close
import and.composeapp.generated.resources.ic_conversation_im_text
import and.composeapp.generated.resources.ic_switch_keyboard_emoji_publish_feed
import and.composeapp.generated.resources.none
import and.composeapp.generated.resources.question_send

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import business.common.EmojiManager
import business.common.widget.BottomPanelLayoutState
import business.common.widget.RequestInputImeEffect
import business.model.bean.Photo
import imlib.model.content.message.AudioContent
import imlib.model.content.message.ImageContent
import imlib.model.content.message.VideoContent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import library.extension.ColorA
import library.extension.color333
import library.extension.color666
import library.extension.color999
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import library.widget.text.EmojiTextField
import org.jetbrains.compose.resources.stringResource
import platform.OnNavigationResult

/*
 * Bottom input bar of the team chat page: text field, emoji, action and send controls
 * and the reply banner.
 */
@Composable
private fun BottomInputLayout(
    model: TeamIMPageModel,
    textFieldValue: TextFieldValue,
    onTextFieldValueChange: (TextFieldValue) -> Unit,
    bottomPanelLayoutState: BottomPanelLayoutState,
    imeController: SoftwareKeyboardController?,
    focusRequester: FocusRequester = remember { FocusRequester() },
    onClick: () -> Unit,
) {
    RequestInputImeEffect(model, bottomPanelLayoutState, focusRequester)
    // A non-empty forbidSpeak text disables the text field and becomes its placeholder. It also
    // hides the emoji, action and send controls.
    val forbidSpeak = model.forbidSpeakText()

    // Each edited photo is sent as its own message, in list order. Photos with type 1 are tagged
    // "gif". An empty result sends nothing.
    OnNavigationResult("editPicsPage") { result: List<Photo> ->
        for (photo in result) {
            model.sendMessage(
                2,
                ImageContent.create(
                    photo.localPath, null, photo.width, photo.height,
                    if (photo.type == 1) "gif" else null
                )
            )
        }
    }

    // Each selected item becomes a separate VideoContent message carrying its size and duration.
    OnNavigationResult("selectPicturePage_multiple_im") { result: List<Photo> ->
        for (photo in result) {
            model.sendMessage(
                4,
                VideoContent.create(photo.localPath, null, photo.width, photo.height, photo.duration, null)
            )
        }
    }

    // Sending the photos as files runs on the IO dispatcher in the model's viewModelScope. The
    // work therefore stays off the main thread and isn't tied to this composition. An empty
    // selection launches nothing.
    OnNavigationResult("selectPicturePage_multiple") { photos: List<Photo> ->
        if (photos.isNotEmpty()) {
            model.viewModelScope.launch(Dispatchers.IO) {
                sendPhotosAsFiles(photos, model)
            }
        }
    }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(ColorA(0XF7))
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 10.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Bottom
            ) {

                // 文字输入
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .background(
                            color = Color.White,
                            shape = RoundedCornerShape(4.dp)
                        )
                ) {
                    val textStyle = TextStyle(color = color333, fontSize = 15.sp)
                    // When speaking is allowed, the placeholder shows the member's showName. It
                    // falls back to the "none" string when the name is null or empty.
                    val placeholder = if (forbidSpeak.isEmpty()) {
                        val showName = model.teamMember?.showName
                        AnnotatedString(stringResource(Res.string.common_current_account, showName?.takeIf { it.isNotEmpty() } ?: stringResource(Res.string.none)))
                    } else {
                        AnnotatedString(forbidSpeak)
                    }
                    EmojiTextField(
                        value = textFieldValue,
                        onValueChange = { newTextFieldValue: TextFieldValue ->
                            val length = newTextFieldValue.composition?.length ?: 0
                            if (length == 0) {
                                // Truncate only when no IME composition is active, so text still
                                // being composed is never cut mid-word. The limit is applied on
                                // the next change after the composition is committed.
                                val text = newTextFieldValue.text
                                // Caps the text at 5000 characters. For example, pasting 5003
                                // characters keeps the first 5000 and drops the last 3.
                                val cutText = if (text.length <= 5000) text else text.substring(0, 5000)
                                onTextFieldValueChange(newTextFieldValue.copy(text = cutText))
                            } else {
                                // While composing, the value passes through untouched and may
                                // briefly exceed 5000 characters.
                                onTextFieldValueChange(newTextFieldValue)
                            }
                        },
                        modifier = Modifier
                            .padding(12.dp)
                            .fillMaxWidth()
                            .heightIn(min = 15.dp, max = 98.dp)
                            .background(Color.Transparent)
                            .focusRequester(focusRequester),
                        textStyle = textStyle,
                        hintText = placeholder,
                        hintTextColor = color999,
                        enabled = forbidSpeak.isEmpty()
                    )
                }

                val showKeyboard = bottomPanelLayoutState.isImeShowing
                val panelName = bottomPanelLayoutState.currentPanelName
                val showBottomPanel = bottomPanelLayoutState.isPanelShowing
                // Whenever the keyboard or a bottom panel is visible, the message list is flagged
                // to keep the last message in view. The flag is only ever set to true here, never
                // cleared.
                if (showBottomPanel || showKeyboard) {
                    model.shouldAutoScrollToLast = true
                }

                // 表情按钮
                if (forbidSpeak.isEmpty()) {
                    // While the emoji panel is open and the keyboard is hidden, the icon switches
                    // to the text icon, because tapping it returns to the keyboard.
                    val emojiIcon = if (panelName == "emoji" && !showKeyboard)
                        Res.drawable.ic_conversation_im_text else Res.drawable.ic_switch_keyboard_emoji_publish_feed
                    // Resets inputbarMode to 0 first. Then, with the keyboard up, it swaps the
                    // keyboard for the emoji panel. If the emoji panel is already open, it brings
                    // the keyboard back. Otherwise it toggles the emoji panel.
                    val emojiClick = {
                        model.inputbarMode = 0
                        if (showKeyboard) {
                            bottomPanelLayoutState.showPanel("emoji")
                        } else if (bottomPanelLayoutState.currentPanelName == "emoji") {
                            // Focus is requested before showIme so the keyboard opens for this
                            // text field.
                            focusRequester.requestFocus()
                            bottomPanelLayoutState.showIme()
                        } else {
                            bottomPanelLayoutState.togglePanel("emoji")
                        }
                    }
                    ResImage(
                        emojiIcon,
                        Modifier
                            .padding(bottom = 3.dp)
                            .size(32.dp)
                            .noIndicationClickable(action = emojiClick)
                    )

                    // With the keyboard up, it hides the keyboard and then shows the action panel.
                    // Otherwise it only toggles the action panel.
                    val ac = {
                        if (showKeyboard) {
                            imeController?.hide()
                            bottomPanelLayoutState.showPanel("action")
                        } else {
                            bottomPanelLayoutState.togglePanel("action")
                        }
                    }
                    // An empty input shows the action button. Any text replaces it with the send
                    // button, which calls onClick.
                    if (textFieldValue.text.isEmpty()) {
                        ResImage(
                            Res.drawable.ic_conversation_im_action,
                            Modifier
                                .padding(bottom = 3.dp)
                                .size(32.dp)
                                .noIndicationClickable(action = ac)
                        )
                    } else {
                        Box(
                            modifier = Modifier
                                .padding(bottom = 3.dp)
                                .size(54.dp, 32.dp)
                                .background(
                                    color = ColorA(0XC363),
                                    shape = RoundedCornerShape(4.dp)
                                )
                                .noIndicationClickable(action = onClick),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text = stringResource(Res.string.question_send),
                                color = Color.White,
                                fontSize = 15.sp,
                            )
                        }
                    }
                }
            }

            // 回复消息
            if (model.replingMessage != null) {
                Row(
                    modifier = Modifier
                        .padding(horizontal = 12.dp)
                        .fillMaxWidth()
                        .background(
                            Color(0XFFEAEAEA),
                            shape = RoundedCornerShape(3.dp)
                        )
                        .padding(8.dp),
                    horizontalArrangement = Arrangement.spacedBy(5.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The banner reads "senderName：summary" with a full-width colon. Emoji are
                    // rendered as inline content, and the text is ellipsized after two lines.
                    val annotatedString = EmojiManager.emojiContent(model.replingMessage?.let { "${it.senderName}：${it.summary}" } ?: "")
                    Text(
                        modifier = Modifier.weight(1f),
                        text = annotatedString,
                        color = color666,
                        fontSize = 13.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        inlineContent = EmojiManager.emojiInlineContentMap()
                    )
                    // Clearing replingMessage removes this banner on the next recomposition.
                    ResImage(
                        Res.drawable.ic_conversation_im_close,
                        modifier = Modifier.size(14.dp).noIndicationClickable { model.replingMessage = null }
                    )
                }
            }
        }
    }
}

private fun TeamIMPageModel.inputbarMode(): Int {
    val model1 = this
    return model1.inputbarMode
}

private fun TeamIMPageModel.applyInputbarMode(mode: Int) {
    val model1 = this
    model1.inputbarMode = mode
}

private fun TeamIMPageModel.forbidSpeakText(): String {
    val model1 = this
    return model1.forbidSpeak
}

private fun TeamIMPageModel.resetInputbarMode() {
    val model1 = this
    model1.applyInputbarMode(0)
}

/**
 * Sets mode 1 and resets the panel state together, so no panel or keyboard state carries over.
 */
private fun TeamIMPageModel.switchToPanelMode(state: BottomPanelLayoutState) {
    val model1 = this
    model1.applyInputbarMode(1)
    state.reset()
}

private fun TeamIMPageModel.sendAudioMessage(filename: String, duration: Long) {
    val model1 = this
    model1.sendMessage(3, AudioContent.create(filename, duration))
}
