/*
 * Builds the gift note dialog body, where a user types a short note before giving a gift,
 * optionally adding drawable emoji, plus an entry point that opens the send-gift animation dialog.
 * GiftNoteContent holds two pieces of remembered state: the note TextFieldValue and a flag for
 * whether the emoji panel is visible. It passes both down to the stateless composables as values
 * and callbacks. Typed text goes through a filter that strips spaces and caps length once IME
 * composition ends. Emoji insertion goes through NoteEmojiPanel, which rejects an insert that
 * would push the emoji-aware length past the limit, and confirming hands the final text to the
 * caller's callback and then dismisses.
 */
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
import androidx.compose.ui.text.TextRange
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
import and.composeapp.generated.resources.background_top_new
import and.composeapp.generated.resources.emoji_outline
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import library.extension.ColorA
import library.extension.consumeClick
import platform.widget.ThumbnailNetImage

/**
 * Character limit for the note, applied by EmojiTextField and by the emoji-insert check.
 * GiftNoteContent writes the literal 15 for its space-stripping cap and its counter, so changing
 * this value alone leaves those at 15.
 */
private const val MAX_GIFT_NOTE_LENGTH = 15

/**
 * Thin read and write wrappers over MutableState values, used by switchEmojiKeyboard and
 * confirmGiftNote.
 */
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
    // When the panel is showing, focus goes to the note field before the keyboard is shown, and
    // the panel flag is cleared last.
    if (isEmojiPanelShown(showEmojiPanel)) {
        focusRequester.requestFocus()
        controller?.show()
        setEmojiPanelShown(showEmojiPanel, false)
    } else {
        controller?.hide()
        setEmojiPanelShown(showEmojiPanel, true)
    }
}

private fun confirmGiftNote(
    dismiss: (String) -> Unit,
    onDismiss: () -> Unit,
    note: MutableState<TextFieldValue>,
) {
    // The note text reaches dismiss before onDismiss runs, so the receiver gets the value before
    // the dialog's own dismissal.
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
    // Padding sits on both sides of the rounded white background: 10/12 dp outside it and 12 dp
    // inside it, so the field and icon sit 12 dp from the white edge.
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
        // The icon only reflects showEmoji, and tapping it just calls onSwitchEmoji; the caller
        // does the actual switch between keyboard and panel.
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
    // Cancel uses the neutral colorBg background and give-away uses appButtonColors. Both
    // callbacks come straight from the caller, with 10 dp between the buttons in a 44 dp high row.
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
    // Resolved here during composition because stringResource is composable and cannot be called
    // inside the onInsert lambda.
    val insertEmojiTipText = stringResource(Res.string.beyond_limit)
    // Each insert is computed against input, the note value from the last recomposition, and is
    // then measured by emoji-aware length rather than raw character count.
    DrawableEmojiPanel(
        onInsert = { emoji: DrawableEmoji ->
            val result = EmojiManager.insertEmoji(input, emoji.text)
            if (EmojiManager.calculateEmojiTextLength(EmojiManager.parseEmojiSections(result.text)) > MAX_GIFT_NOTE_LENGTH) {
                // Over the limit, the toast shows and the note stays unchanged. For example, a
                // note whose emoji-aware length is 14 accepts an emoji only if the result measures
                // 15 or less.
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
    target: Account?,
    sources: List<String>?,
    fromConversation: Boolean,
    onClickChat: (() -> Unit)? = null,
) {
    // A null gift returns without opening any dialog.
    if (gift == null) {
        return
    }
    // The dialog gets zero padding, and its own dismiss lambda is handed to
    // SendGiftAnimationContent so that content can close the dialog.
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

// Gift note editor: note field, length counter, action buttons and an optional emoji panel.
@Composable
internal fun BoxScope.GiftNoteContent(
    gift: ProductModel,
    callback: (String) -> Unit,
    dismiss: () -> Unit,
) {
    // The controller can be null, hence the safe calls in the switch handler below.
    val keyboardController = LocalSoftwareKeyboardController.current
    // The FocusRequester and both states are remembered so they survive recomposition; the note
    // starts empty and the panel starts hidden.
    val focusRequester = remember { FocusRequester() }
    val note = remember {
        mutableStateOf(TextFieldValue())
    }

    val panelState = remember {
        mutableStateOf(false)
    }

    // imePadding lifts the whole card above the soft keyboard while it is shown.
    Box(modifier = Modifier.padding(horizontal = 36.dp).fillMaxWidth().consumeClick().imePadding()) {

        // The card starts 29 dp below the top of the outer Box, while the 120 dp gift icon is
        // drawn from the top, so the icon overlaps the first 91 dp of the card. The Column's 90 dp
        // top padding plus its 15 dp vertical padding puts the input 105 dp into the card, just
        // below the icon.
        Box(modifier = Modifier.padding(top = 29.dp).fillMaxWidth()
            .roundCornerShape(ColorA(0xFFF9EF), 12.dp)) {
            // matchParentSize gives the image the card's size without affecting that size. The 12
            // dp clip matches the card's rounded corners so the cropped image stays inside them.
            ResImage(
                Res.drawable.background_top_new,
                modifier = Modifier.matchParentSize().clip(RoundedCornerShape(12.dp)),
                contentScale = ContentScale.Crop
            )
            Column(
                modifier = Modifier.padding(top = 90.dp).fillMaxWidth().padding(
                    horizontal = 10.dp,
                    vertical = 15.dp
                ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                NoteInputSection(
                    input = note.value,
                    onValueChange = {
                        when {
                            // Once composition has finished, strip spaces and cap the note at 15 characters.
                            it.composition == null || it.composition?.length == 0 -> {
                                // Example: "a b c" with the caret at 5 becomes "abc" with the
                                // caret at 3. A 17-character entry with no spaces and the caret at
                                // 17 becomes its first 15 characters with the caret at 15.
                                val text = it.text.replace(" ", "")
                                note.value = it.copy(
                                    text = if (text.length > 15) text.take(15) else text,
                                    // The caret moves back by the spaces removed before it.
                                    selection = TextRange(
                                        it.text.take(it.selection.start).replace(" ", "").length.coerceAtMost(15),
                                        it.text.take(it.selection.end).replace(" ", "").length.coerceAtMost(15)
                                    )
                                )
                            }

                            else -> {
                                // While the IME still has a composing region, the value is stored
                                // untouched, so spaces and more than 15 characters can stay until
                                // composition ends and the branch above runs.
                                note.value = it
                            }
                        }

                    },
                    focusRequester = focusRequester,
                    showEmoji = panelState.value,
                    onSwitchEmoji = {
                        if (panelState.value) {
                            // Closing the panel shows the keyboard and requests focus back on the
                            // note field; opening it hides the keyboard before setting the flag.
                            panelState.value = false
                            keyboardController?.show()
                            focusRequester.requestFocus()
                        } else {
                            keyboardController?.hide()
                            panelState.value = true
                        }
                    }
                )

                // The counter uses the emoji-aware length, which can differ from the raw character
                // count that the space-stripping step caps at 15.
                Text(
                    text = "${EmojiManager.calculateEmojiTextLength(note.value.text)}/15",
                    modifier = Modifier
                        .padding(end = 10.dp)
                        .align(Alignment.End),
                    color = color999, fontSize = 14.sp
                )
                // Confirm passes the note text to callback before calling dismiss, the same order
                // as confirmGiftNote. Cancel dismisses without calling callback.
                NoteActionButtons(
                    onCancel = dismiss,
                    onConfirm = {
                        callback(note.value.text)
                        dismiss()
                    }
                )
            }
        }

        // Declared after the card, so it draws on top of the card's upper edge.
        ThumbnailNetImage(
            model = gift.icon,
            modifier = Modifier.align(Alignment.TopCenter).size(120.dp),
        )

    }

    // The panel is composed in the BoxScope receiver of GiftNoteContent, not inside the card Box,
    // so its BottomCenter alignment refers to the caller's Box. Deletion replaces the note with
    // EmojiManager.deleteEmoji applied to the current value.
    if (panelState.value) {
        NoteEmojiPanel(
            input = note.value,
            onTextUpdate = {
                note.value = it
            },
            onEmojiDelete = {
                note.value = EmojiManager.deleteEmoji(note.value)
            }
        )
    }
}
