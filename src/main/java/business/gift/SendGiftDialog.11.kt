package business.gift

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.beyond_limit
import and.composeapp.generated.resources.common_cancel
import and.composeapp.generated.resources.gite_note_hint
import and.composeapp.generated.resources.give_away
import and.composeapp.generated.resources.ic_switch_emoji_keyboard_publish_feed
import and.composeapp.generated.resources.ic_switch_keyboard_emoji_publish_feed
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.common.EmojiManager
import business.emoji.DrawableEmojiPanel
import business.emoji.model.bean.DrawableEmoji
import business.model.bean.Account
import business.model.bean.ProductModel
import library.extension.color333
import library.extension.color999
import library.extension.colorBg
import library.extension.noIndicationClickable
import library.extension.roundCornerShape
import library.widget.appButtonColors
import library.widget.dialog.AlertButton
import library.widget.dialog.AlertButtonLayout
import library.widget.image.ResImage
import library.widget.text.EmojiTextField
import org.jetbrains.compose.resources.stringResource
import platform.util.showComposeDialog
import platform.util.toast
import androidx.compose.foundation.layout.PaddingValues

/**
 * This is shared by typed input and emoji insertion, so both paths enforce the same note limit.
 */
private const val MAX_GIFT_NOTE_LENGTH = 15

private fun giftNoteInput(state: MutableState<TextFieldValue>): TextFieldValue = state.value

private fun isEmojiPanelShown(state: MutableState<Boolean>): Boolean = state.value

private fun setEmojiPanelShown(
    state: MutableState<Boolean>,
    value: Boolean,
) {
    state.value = value
}

// Switches between the emoji panel and the soft keyboard.
private fun switchEmojiKeyboard(
    focusRequester: FocusRequester,
    controller: SoftwareKeyboardController?,
    showEmojiPanel: MutableState<Boolean>,
) {
    if (isEmojiPanelShown(showEmojiPanel)) {
        // Focus is requested before showing the keyboard so it opens for the note field.
        focusRequester.requestFocus()
        controller?.show()
        setEmojiPanelShown(showEmojiPanel, false)
    } else {
        // The keyboard is hidden before the panel is flagged shown, so the two are not on screen
        // together.
        controller?.hide()
        setEmojiPanelShown(showEmojiPanel, true)
    }
}

private fun confirmGiftNote(
    dismiss: (String) -> Unit,
    onDismiss: () -> Unit,
    note: MutableState<TextFieldValue>,
) {
    // The note text is passed on before onDismiss closes the dialog. An empty note is passed as an
    // empty string.
    dismiss(giftNoteInput(note).text)
    onDismiss()
}

@Composable
private fun NoteInputSection(
    input: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    focusRequester: FocusRequester,
    showEmoji: Boolean,
    onSwitchEmoji: () -> Unit,
) {
    val modifier: Modifier = Modifier.padding(horizontal = 10.dp, vertical = 12.dp).fillMaxWidth().roundCornerShape(Color.White, 4.dp).padding(12.dp)
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        EmojiTextField(
            value = input,
            onValueChange = onValueChange,
            modifier = Modifier.weight(1f).padding(top = 3.dp).focusRequester(focusRequester),
            textStyle = TextStyle(color = color333, fontSize = 14.sp),
            hintText = AnnotatedString(stringResource(Res.string.gite_note_hint)),
            hintTextColor = color999,
            maxLength = MAX_GIFT_NOTE_LENGTH,
        )
        // The icon swaps with showEmoji, and tapping it hands the switch to the caller.
        ResImage(
            res = if (showEmoji) Res.drawable.ic_switch_emoji_keyboard_publish_feed else Res.drawable.ic_switch_keyboard_emoji_publish_feed,
            modifier = Modifier.padding(start = 10.dp).size(26.dp).noIndicationClickable(onClick = onSwitchEmoji),
        )
    }
}

@Composable
private fun NoteActionButtons(
    onCancel: () -> Unit,
    onConfirm: () -> Unit,
) {
    AlertButtonLayout(
        modifier = Modifier.padding(top = 12.dp).fillMaxWidth().height(44.dp),
        dividerSpace = 10.dp,
    ) {
        AlertButton(
            text = stringResource(Res.string.common_cancel),
            textColor = color333,
            backgroundColor = colorBg,
            0,
            onClick = onCancel,
        )
        AlertButton(
            text = stringResource(Res.string.give_away),
            textColor = Color.White,
            backgroundColors = appButtonColors,
            0,
            onClick = onConfirm,
        )
    }
}

@Composable
private fun BoxScope.NoteEmojiPanel(
    input: TextFieldValue,
    onTextUpdate: (TextFieldValue) -> Unit,
    onEmojiDelete: () -> Unit,
) {
    val insertEmojiTipText = stringResource(Res.string.beyond_limit)
    DrawableEmojiPanel(
        onInsert = { emoji: DrawableEmoji ->
            val result = EmojiManager.insertEmoji(input, emoji.text)
            if (EmojiManager.calculateEmojiTextLength(EmojiManager.parseEmojiSections(result.text)) > MAX_GIFT_NOTE_LENGTH) {
                toast(insertEmojiTipText)
            } else {
                onTextUpdate(result)
            }
        },
        onDelete = onEmojiDelete,
        modifier = Modifier.fillMaxWidth().height(250.dp).align(Alignment.BottomCenter),
    )
}

fun showSendGiftAnimationDialog(
    gift: ProductModel?,
    count: Int,
    target: Account,
    sources: List<String>,
    fromConversation: Boolean,
    onClickChat: (() -> Unit)? = null,
) {
    // Without a gift there is nothing to animate, so no dialog is shown.
    if (gift == null) {
        return
    }
    // Zero padding lets the animation content use the full dialog area.
    showComposeDialog(PaddingValues(0.dp)) { dismiss: () -> Unit ->
        SendGiftAnimationContent(
            gift = gift,
            count = count,
            target = target,
            sources = sources,
            fromConversation = fromConversation,
            onClickChat = onClickChat,
            dismiss = dismiss,
        )
    }
}
