/*
 * Builds a gift note dialog body plus two pill-shaped text buttons for room rows. GiftNoteContent
 * owns the note as a TextFieldValue and a panel-visibility flag, both remembered state. It passes
 * them to NoteInputSection, the length counter, NoteActionButtons and NoteEmojiPanel, so every
 * piece reads and writes one value. The emoji icon switches between the soft keyboard and the
 * panel, and OK sends the note text to the callback before dismissing. The two RowScope buttons
 * navigate: one first connects audio/video and joins a video-find room, the other opens guild
 * details.
 */
package business.gift

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.background_top_new
import and.composeapp.generated.resources.emoji_outline
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.common.EmojiManager
import business.model.bean.ProductModel
import library.extension.ColorA
import library.extension.color999
import library.extension.consumeClick
import library.extension.roundCornerShape
import library.widget.image.ResImage
import platform.widget.ThumbnailNetImage

// Gift note editor: note field, length counter, action buttons and an optional emoji panel.
@Composable
internal fun BoxScope.GiftNoteContent(
    gift: ProductModel,
    callback: (String) -> Unit,
    dismiss: () -> Unit,
) {
    // The controller is nullable, so the show and hide calls below use safe calls and do nothing
    // when it is absent.
    val keyboardController = LocalSoftwareKeyboardController.current
    // Shared with the text field in NoteInputSection so that closing the emoji panel can move
    // focus back into the field.
    val focusRequester = remember { FocusRequester() }
    // Keeps the whole TextFieldValue (text, selection and composition range), not just a String,
    // so the filter below can see whether an IME composition is in progress.
    val note = remember {
        mutableStateOf(TextFieldValue())
    }

    // True while the emoji panel is shown; it drives both the icon toggle and whether
    // NoteEmojiPanel is composed at the end.
    val panelState = remember {
        mutableStateOf(false)
    }

    // imePadding on the outer box lifts the card and the thumbnail together above the soft
    // keyboard.
    Box(modifier = Modifier.padding(horizontal = 36.dp).fillMaxWidth().consumeClick().imePadding()) {

        // The 29dp top offset lets the 120dp thumbnail, aligned TopCenter in the outer box,
        // overlap the card's top edge. Card content starts at 29 + 90 + 15 = 134dp, just below the
        // thumbnail's 120dp bottom.
        Box(modifier = Modifier.padding(top = 29.dp).fillMaxWidth()
            .roundCornerShape(ColorA(0xFFF9EF), 12.dp)) {
            // matchParentSize sizes the background to the card without affecting its measurement,
            // and the clip repeats the card's 12dp corners.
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
                    note = note.value,
                    onNoteChange = {
                        when {
                            // Once composition has finished, strip spaces and cap the note at 15 characters.
                            (it.composition?.length ?: 0) == 0 -> {
                                // Every space is removed, not only leading or trailing ones.
                                val text = it.text.replace(" ", "")
                                // The cap is applied only when there is no composition range or it is empty. For
                                // example, "a b c" becomes "abc", and a 20-character note keeps
                                // its first 15 characters.
                                note.value =
                                    it.copy(text = if (text.length > 15) text.take(15) else text)
                            }

                            else -> {
                                // While a composition is active the value is stored unchanged, so
                                // text still being composed is not cut. Spaces and the cap are
                                // applied on the next change that has no composition.
                                note.value = it
                            }
                        }

                    },
                    focusRequester = focusRequester,
                    showEmojiPanel = panelState.value,
                    onEmojiTrigger = {
                        if (panelState.value) {
                            // Closing the panel: clear the flag, bring the keyboard back and
                            // refocus the field so typing can resume.
                            panelState.value = false
                            keyboardController?.show()
                            focusRequester.requestFocus()
                        } else {
                            // Opening the panel: the keyboard is hidden before the flag is set.
                            keyboardController?.hide()
                            panelState.value = true
                        }
                    }
                )

                // The counter uses EmojiManager.calculateEmojiTextLength rather than text.length,
                // while the 15 in the label is the same limit used by the filter above.
                Text(
                    text = "${EmojiManager.calculateEmojiTextLength(note.value.text)}/15",
                    modifier = Modifier
                        .padding(end = 10.dp)
                        .align(Alignment.End),
                    color = color999, fontSize = 14.sp
                )
                // OK passes the current note text to callback and then dismisses. Cancel only
                // dismisses, so the typed note is not sent.
                NoteActionButtons(
                    onCancel = dismiss,
                    onConfirm = {
                        callback(note.value.text)
                        dismiss()
                    }
                )
            }
        }

        // Declared after the card, so it is drawn on top of the card's top edge.
        ThumbnailNetImage(
            model = gift.icon,
            modifier = Modifier.align(Alignment.TopCenter).size(120.dp),
        )

    }

    // Placed in the caller's BoxScope outside the padded card box, so the panel is not constrained
    // by the card's padding.
    if (panelState.value) {
        NoteEmojiPanel(
            note = note.value,
            onNoteChange = {
                note.value = it
            },
            onEmojiDelete = {
                note.value = EmojiManager.deleteEmoji(note.value)
            }
        )
    }
}

 /**
  * Stateless: it shows note and forwards every edit to onNoteChange, where the caller applies the
  * filtering. The field's weight(1f) gives the emoji icon its natural size at the end of the row.
  */
 @Composable
private fun NoteInputSection(
    note: TextFieldValue,
    onNoteChange: (TextFieldValue) -> Unit,
    focusRequester: FocusRequester,
    showEmojiPanel: Boolean,
    onEmojiTrigger: () -> Unit
) {
    Row(
        modifier = Modifier.padding(horizontal = 10.dp).fillMaxWidth()
            .border(0.5.dp, colorEEE, roundCornerSmall),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val textState = remember { mutableStateOf(EMPTY) }
        BasicTextField(
            value = note,
            onValueChange = onNoteChange,
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 5.dp, vertical = 10.dp)
                .focusRequester(focusRequester),
            textStyle = TextStyle(
                fontSize = 15.sp,
                textAlign = TextAlign.Left,
                fontWeight = FontWeight(400)
            ),
            onTextLayout = { textState.value = if (it.hasVisualOverflow) "..." else EMPTY },
            decorationBox = {
                Box(
                    modifier = Modifier,
                    contentAlignment = Alignment.CenterStart,
                ) {
                    // The placeholder is drawn only while the text is empty. it() comes after it,
                    // so the real field is drawn over the placeholder.
                    if (note.text.isEmpty()) {
                        Text(
                            text = EMPTY,
                            fontSize = 15.sp,
                            color = color666,
                            maxLines = 2,
                        )
                    }
                    it()
                }
            },
        )

        // A tap only calls onEmojiTrigger. Opening or closing the panel is decided by the caller's
        // flag.
        ResImage(
            url = Res.drawable.emoji_outline,
            modifier = Modifier.padding(12.dp)
                .clickable { onEmojiTrigger() }
        )
    }
}

@Composable
private fun BoxScope.NoteEmojiPanel(
    note: TextFieldValue,
    onNoteChange: (TextFieldValue) -> Unit,
    onEmojiDelete: () -> Unit
) {
    Spacer(Modifier.height(APPBAR_EXTEND_HEIGHT))
}

@Composable
private fun NoteActionButtons(
    onCancel: () -> Unit,
    onConfirm: () -> Unit
) {
    // Both buttons use weight(1f), so they split the row width equally at a fixed 32dp height:
    // Cancel on the left, OK on the right.
    Row(
        modifier = Modifier.padding(top = 24.dp).fillMaxWidth()
            .height(32.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {
        Box(
            modifier = Modifier.padding(end = 4.dp).weight(1f)
                .background(colorF5F5F5, roundCorner1)
                .clickable { onCancel() },
            contentAlignment = Alignment.Center
        ) {
            Text(text = "Cancel", color = black333, fontSize = 15.sp)
        }

        Box(
            modifier = Modifier.padding(horizontal = 4.dp).weight(1f)
                .background(color.app_main_color_1, roundCorner1)
                .clickable { onConfirm() },
            contentAlignment = Alignment.Center
        ) {
            Text(text = "OK", color = colorFFF, fontSize = 15.sp)
        }
    }
}

@Composable
private fun RowScope.VideoMatchingBottomTabView(room: VoiceRoomBean, home: DataVideoFind) {
    // background and clickable come before padding, so both the fill and the touch area include
    // the 33dp by 5dp padding.
    Text(
        text = "Start", color = colorFFF,
        fontSize = 14.sp, modifier = Modifier
        .background(color.app_main_color_1,
            RoundedCornerShape(15.dp)
        )
        .clickable {
             // Connects to the room's channel before asking to join the video-find room, so the
             // connection attempt does not wait for the join result.
             AudioVideoRoomManager.connect(room.channelName, room.id)
            viewModel.joinVideoFindRoom(home.id) {
                // The callback's Boolean decides the branch: true navigates to the live-room route
                // with the room id as query, false calls error with a message.
                if (it) {
                    navigate(
                        VideoFindLiveRoomRouter.route,
                        VideoFindLiveRoomRouter(room.id).query()
                    )
                } else {
                    error("Match request failed")
                }
            }
        }
        .padding(horizontal = 33.dp, vertical = 5.dp)
    )


}

@Composable
private fun RowScope.SeeMoreBottomTabView(home: RoomRecordBean) {
    // Outlined variant: a 0.5dp border in color_18D0EB instead of a filled background, with the
    // same modifier order so the padding is inside the border and the touch area.
    Text(
        text = "See More", color = color_18D0EB,
        fontSize = 14.sp, modifier = Modifier
        .border(
            0.5.dp, color_18D0EB,
            RoundedCornerShape(15.dp)
        )
        .clickable {
            // Opens guild details for home.id, with the remaining two arguments fixed as -1 and
            // null.
            navigate(GuildDetailsRouter.route, GuildDetailsRouter(home.id, -1, null)
                .query())
        }
        .padding(horizontal = 24.dp, vertical = 5.dp)
    )
}
