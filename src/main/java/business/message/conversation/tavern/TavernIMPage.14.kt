package business.message.conversation.tavern

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_conversation_im_action
import and.composeapp.generated.resources.ic_conversation_im_close
import and.composeapp.generated.resources.ic_conversation_im_text
import and.composeapp.generated.resources.ic_switch_keyboard_emoji_publish_feed
import and.composeapp.generated.resources.king_game_input_hint
import and.composeapp.generated.resources.send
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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import business.common.EmojiManager
import business.common.widget.BottomPanelLayoutState
import business.common.widget.RequestInputImeEffect
import business.message.conversation.ConversationIMPageModel
import business.message.conversation.member.MemberIMPageModel
import business.message.conversation.member.QuickSheepEmojiBar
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
import library.extension.roundCornerShape
import library.widget.image.ResImage
import library.widget.lightTextColor
import library.widget.text.EmojiTextField
import org.jetbrains.compose.resources.stringResource
import platform.OnNavigationResult
import platform.util.toast

@Composable
private fun BottomInputLayout(
    isFriendship: Boolean,
    isLightTheme: Boolean,
    model: ConversationIMPageModel,
    textFieldValue: TextFieldValue,
    onTextFieldValueChange: (TextFieldValue) -> Unit,
    bottomPanelLayoutState: BottomPanelLayoutState,
    imeController: SoftwareKeyboardController?,
    focusRequester: FocusRequester = remember { FocusRequester() },
    canSendMessage: Boolean,
    disableForQuestionPicker: Boolean = false,
    showQuickSheepEmojiBar: Boolean = false,
    onClick: () -> Unit
) {
    // Non-member models give null here, so the quick emoji bar is never shown for them.
    val memberModel = model as? MemberIMPageModel
    val isImeShowing = bottomPanelLayoutState.isImeShowing
    val isKeyboardVisible = bottomPanelLayoutState.isKeyboardVisible
    val currentPanelName = bottomPanelLayoutState.currentPanelName
    val isPanelShowing = bottomPanelLayoutState.isPanelShowing
    RequestInputImeEffect(model, bottomPanelLayoutState, focusRequester)
    if (showQuickSheepEmojiBar && memberModel != null) {
        // Once the keyboard or any panel appears, the quick emoji bar is dismissed for good;
        // nothing here sets the flag back to false.
        LaunchedEffect(isKeyboardVisible, isPanelShowing) {
            if (isKeyboardVisible || isPanelShowing) {
                memberModel.quickSheepEmojiBarDismissed = true
            }
        }
    }
    Box(modifier = Modifier.fillMaxWidth()) {
        Column(modifier = Modifier.fillMaxWidth()) {
            if (showQuickSheepEmojiBar && memberModel != null) {
                QuickSheepEmojiBar(
                    visible = !memberModel.quickSheepEmojiBarDismissed &&
                        !isKeyboardVisible &&
                        !isPanelShowing,
                    model = memberModel,
                    disabled = disableForQuestionPicker
                )
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp, vertical = 8.dp),
                verticalAlignment = Alignment.Bottom,
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // Weight 1 lets the text field take whatever width remains after the fixed-size
                // buttons.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .background(
                            if (isLightTheme) Color.White else Color(0xFF393939),
                            RoundedCornerShape(4.dp)
                        ),
                ) {
                    // Field height stays between 22 and 98 dp whatever the text length.
                    EmojiTextField(
                        value = textFieldValue,
                        onValueChange = remember(onTextFieldValueChange) {
                            { textFieldValue: TextFieldValue ->
                                // Only truncate once no IME composition is in progress
                                if (textFieldValue.composition?.length ?: 0 == 0) {
                                    // Text is capped at 5000 characters only once no IME
                                    // composition is active; truncating mid-composition would cut
                                    // into the word being composed. Example: pasting 5200
                                    // characters keeps the first 5000.
                                    val length = 5000
                                    val text = if (textFieldValue.text.length <= length) {
                                        textFieldValue.text
                                    } else {
                                        textFieldValue.text.substring(0, length)
                                    }
                                    onTextFieldValueChange(textFieldValue.copy(text = text))
                                } else {
                                    // While composing, the value passes through untouched, so the
                                    // text can briefly exceed 5000 until the composition is
                                    // committed.
                                    onTextFieldValueChange(textFieldValue)
                                }
                            }
                        },
                        modifier = Modifier
                            .padding(
                                vertical = 8.dp,
                                horizontal = 10.dp
                            )
                            .fillMaxWidth()
                            .heightIn(min = 22.dp, max = 98.dp)
                            .background(Color.Transparent)
                            .focusRequester(focusRequester),
                        textStyle = TextStyle(
                            color = if (isLightTheme) color333 else Color.White,
                            fontSize = 16.sp
                        ),
                        placeholder = AnnotatedString(stringResource(Res.string.king_game_input_hint)),
                        placeholderColor = color999
                    )
                    // The overlay covers the whole field while the question picker is pending, so
                    // taps never focus the field and show the toast instead.
                    if (disableForQuestionPicker) {
                        Box(
                            modifier = Modifier
                                .matchParentSize()
                                .noIndicationClickable(onClick = remember {
                                    {
                                        "先去选择要问TA的问题".toast()
                                    }
                                })
                        )
                    }
                }

                // This runs during composition, so the flag is set again on every recomposition
                // while a panel or the IME is showing, and is never cleared here.
                if (isPanelShowing || isImeShowing) {
                    model.shouldAutoScrollToLast = true
                }

                ResImage(
                    resId = if (currentPanelName == "emoji" && !isImeShowing) {
                        Res.drawable.ic_conversation_im_text
                    } else {
                        Res.drawable.ic_switch_keyboard_emoji_publish_feed
                    },
                    colorFilter = if (isLightTheme) null else ColorFilter.tint(lightTextColor),
                    modifier = Modifier
                        .padding(bottom = 4.dp)
                        .size(32.dp)
                        .noIndicationClickable(
                            onClick = remember(
                                disableForQuestionPicker,
                                model,
                                isImeShowing,
                                imeController,
                                bottomPanelLayoutState,
                                focusRequester
                            ) {
                                click@{
                                    if (disableForQuestionPicker) {
                                        "先去选择要问TA的问题".toast()
                                        return@click
                                    }
                                    // Opening or switching the emoji panel always puts the input
                                    // bar back to mode 0.
                                    resetInputbarMode(model)
                                    when {
                                        // 键盘显示，直接替换为表情面板
                                        isImeShowing -> {
                                            // The keyboard is hidden before the emoji panel is
                                            // shown so the panel replaces the IME rather than
                                            // stacking with it.
                                            imeController?.hide()
                                            bottomPanelLayoutState.showPanel("emoji")
                                        }
                                        // 当前是emoji面板，切换到键盘并聚焦
                                        bottomPanelLayoutState.currentPanelName == "emoji" -> {
                                            // Focus is requested before showIme so the keyboard
                                            // opens attached to this field.
                                            focusRequester.requestFocus()
                                            bottomPanelLayoutState.showIme()
                                        }
                                        // 其他情况：切换到emoji面板
                                        else -> bottomPanelLayoutState.togglePanel("emoji")
                                    }
                                }
                            }
                        )
                )

                // With an empty field the action-panel button takes the send button's place, so
                // sending is only reachable once text exists.
                if (textFieldValue.text.isEmpty()) {
                    ResImage(
                        resId = Res.drawable.ic_conversation_im_action,
                        colorFilter = if (isLightTheme) null else ColorFilter.tint(lightTextColor),
                        modifier = Modifier
                            .padding(bottom = 4.dp)
                            .size(32.dp)
                            .noIndicationClickable(
                                onClick = remember(
                                    imeController,
                                    disableForQuestionPicker,
                                    isImeShowing,
                                    bottomPanelLayoutState
                                ) {
                                    // Unlike the emoji button, this branch leaves inputbarMode
                                    // unchanged.
                                    click@{
                                        if (disableForQuestionPicker) {
                                            "先去选择要问TA的问题".toast()
                                            return@click
                                        }
                                        when {
                                            // 键盘显示，直接替换为功能面板
                                            isImeShowing -> {
                                                imeController?.hide()
                                                bottomPanelLayoutState.showPanel("action")
                                            }
                                            // 其他情况：切换功能面板
                                            else -> bottomPanelLayoutState.togglePanel("action")
                                        }
                                    }
                                }
                            )
                    )
                } else {
                    // Taps are ignored unless canSendMessage is true; only the dark variant dims
                    // to 50% to show that.
                    Box(
                        modifier = if (isLightTheme) {
                            Modifier
                                .padding(bottom = 4.dp)
                                .size(width = 54.dp, height = 32.dp)
                                .background(ColorA(0xC363), RoundedCornerShape(4.dp))
                                .noIndicationClickable { if (canSendMessage) onClick() }
                        } else {
                            Modifier
                                .size(width = 56.dp, height = 36.dp)
                                .alpha(if (canSendMessage) 1f else 0.5f)
                                .roundCornerShape(
                                    color = if (isLightTheme) Color(0xFBEB5A) else Color(0xFF7572F6),
                                    cornerRadius = 4.dp
                                )
                                .noIndicationClickable { if (canSendMessage) onClick() }
                        },
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = stringResource(Res.string.send),
                            color = Color.White,
                            fontSize = if (isLightTheme) {
                                15.sp
                            } else {
                                16.sp
                            },
                            fontWeight = if (isLightTheme) {
                                FontWeight.Normal
                            } else {
                                FontWeight.Bold
                            }
                        )
                    }
                }
            }

            if (model.replingMessage != null) {
                // The property is read again here, so the null case still falls back to an empty
                // string.
                val replingMessage = model.replingMessage
                Row(
                    modifier = Modifier
                        .padding(horizontal = 12.dp)
                        .fillMaxWidth()
                        .background(Color(0xFFEAEAEA), RoundedCornerShape(3.dp))
                        .padding(8.dp),
                    horizontalArrangement = Arrangement.spacedBy(5.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = EmojiManager.emojiContent(replingMessage?.let { "${it.senderName}：${it.summary}" } ?: ""),
                        modifier = Modifier.weight(1f),
                        color = color666,
                        fontSize = 13.sp,
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis,
                        inlineContent = EmojiManager.emojiInlineContentMap()
                    )
                    ResImage(
                        resId = Res.drawable.ic_conversation_im_close,
                        modifier = Modifier
                            .size(14.dp)
                            .noIndicationClickable(onClick = remember(model) {
                                {
                                    // Clearing the reply target removes this reply bar on the next
                                    // recomposition.
                                    model.replingMessage = null
                                }
                            })
                    )
                }
            }
            // Each edited photo is sent as its own image message (kind 2), in list order; photos
            // with type 1 are tagged "gif".
            val onGetEditPicsResult =
                remember<suspend (List<Photo>) -> Unit>(model) {
                    { photos ->
                        photos.forEach { photo ->
                            model.sendMessage(
                                2,
                                ImageContent.create(
                                    photo.localPath,
                                    null,
                                    photo.width,
                                    photo.height,
                                    if (photo.type == 1) "gif" else null
                                )
                            )
                        }
                    }
                }
            // Results are matched by route name; remember(model) keeps the callback stable across
            // recompositions.
            OnNavigationResult(
                "editPicsPage",
                onGetEditPicsResult
            )
            // Every item from this route is sent as a video message (kind 4), carrying its
            // duration.
            val onSelectPictureResult =
                remember<suspend (List<Photo>) -> Unit>(model) {
                    { photos ->
                        photos.forEach { photo ->
                            model.sendMessage(
                                4,
                                VideoContent.create(
                                    photo.localPath,
                                    null,
                                    photo.width,
                                    photo.height,
                                    photo.duration,
                                    null,
                                )
                            )
                        }
                    }
                }
            OnNavigationResult(
                "selectPicturePage_multiple_im",
                onSelectPictureResult
            )
            // An empty selection launches nothing; non-empty ones are sent on Dispatchers.IO in
            // viewModelScope, so the work is tied to the model rather than to this composable.
            val onGetPicturesResult = remember<suspend (List<Photo>) -> Unit>(model) {
                { photos ->
                    if (photos.isNotEmpty()) {
                        model.viewModelScope.launch(Dispatchers.IO) {
                            photos.sendPicturesInBackground(model)
                        }
                    }
                }
            }
            OnNavigationResult(
                "selectPicturePage_multiple",
                onGetPicturesResult
            )
        }
    }
}

/**
 * Mode 0 is the value restored whenever the emoji button is used.
 */
private fun resetInputbarMode(model: ConversationIMPageModel) {
    model.inputbarMode = 0
}

/**
 * Checks run in order: the question-picker guard first, then canSendMessage, whose failure toasts
 * the given message. Only when both pass does the bar switch to mode 1 and hide both the keyboard
 * and any panel.
 */
private fun onSendTextClick(
    disableForQuestionPicker: Boolean,
    canSendMessage: Boolean,
    message: String,
    model: ConversationIMPageModel,
    controller: SoftwareKeyboardController?,
    state: BottomPanelLayoutState
) {
    if (disableForQuestionPicker) {
        "先去选择要问TA的问题".toast()
        return
    }
    if (!canSendMessage) {
        message.toast()
        return
    }
    model.inputbarMode = 1
    controller?.hide()
    state.hidePanel()
}

/**
 * Audio is sent as message kind 3 with the file name and duration passed through unchanged.
 */
private fun sendAudioMessage(model: ConversationIMPageModel, filename: String, duration: Long) {
    model.sendMessage(
        3,
        AudioContent.create(filename, duration)
    )
}
