package business.message.kinggame

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_conversation_im_audio
import and.composeapp.generated.resources.ic_conversation_im_audio_disable
import and.composeapp.generated.resources.ic_conversation_im_text
import and.composeapp.generated.resources.king_game_friend_apply_failed
import and.composeapp.generated.resources.not_friend_lock
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import business.common.widget.BottomPanelLayoutState
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import org.jetbrains.compose.resources.stringResource
import platform.util.toast

// Toggles the input bar between text mode (0) and audio mode (1); audio is only available to friends.
@Composable
private fun InputModeToggle(
    model: KingGamePageViewModel,
    isFriend: Boolean,
    state: BottomPanelLayoutState
) {
    // Any inputbarMode other than 0 or 1 renders no toggle.
    when (model.inputbarMode) {
        0 -> {
            // stringResource is composable and cannot be called inside the click lambda, so the
            // message is resolved here during composition.
            val disabledMsg = stringResource(Res.string.king_game_friend_apply_failed)
            Box(
                modifier = Modifier
                    .padding(bottom = 3.dp)
                    .size(32.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                ResImage(
                    res = if (isFriend) Res.drawable.ic_conversation_im_audio else Res.drawable.ic_conversation_im_audio_disable,
                    modifier = Modifier.noIndicationClickable {
                        if (!isFriend) {
                            toast(disabledMsg)
                            // Non-friends only get the toast; returning here keeps inputbarMode at
                            // 0, so audio mode can only be reached by a friend.
                            return@noIndicationClickable
                        }
                        model.inputbarMode = 1
                        // The bottom panel state is reset whenever the bar switches into audio
                        // mode.
                        state.reset()
                    },
                    colorFilter = ColorFilter.tint(Color(0xFFCE7D9F))
                )
                // The 11dp lock badge sits in the top-right corner of the same 32dp box, over the
                // disabled audio icon.
                if (!isFriend) {
                    ResImage(
                        res = Res.drawable.not_friend_lock,
                        modifier = Modifier
                            .size(11.dp)
                            .align(Alignment.TopEnd),
                        colorFilter = ColorFilter.tint(Color(0xFFCE7D9F))
                    )
                }
            }
        }

        1 -> {
            ResImage(
                res = Res.drawable.ic_conversation_im_text,
                modifier = Modifier
                    .padding(bottom = 3.dp)
                    .size(32.dp)
                    .noIndicationClickable {
                        // Switching back to text needs no friend check, so a bar left in audio
                        // mode can always return to text.
                        model.inputbarMode = 0
                    },
                colorFilter = ColorFilter.tint(Color(0xFFCE7D9F))
            )
        }

        else -> {}
    }
}

@Composable
private fun InputBarContent(
    model: KingGamePageViewModel,
    isFriend: Boolean,
    value: TextFieldValue,
    onTextFieldValueChange: (TextFieldValue) -> Unit,
    state: BottomPanelLayoutState,
    controller: SoftwareKeyboardController?,
    requester: FocusRequester,
    onClick: () -> Unit
) {
    // Bottom alignment keeps the buttons level with the last line as the text area grows taller.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 10.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Bottom
    ) {
        // weight(1f) gives the text area whatever width the buttons leave, and the background
        // fills that whole area.
        TextInputArea(
            model, value, onTextFieldValueChange, requester,
            Modifier
                .weight(1f)
                .background(Color(0xFF79093A), RoundedCornerShape(4.dp))
        )
        EmojiAndActionButtons(model, value, state, controller, requester, onClick)
    }
}
