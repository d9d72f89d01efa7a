/*
 * Builds the bottom input area of the king-game message page as a full-width box with a fixed
 * background colour, holding the input bar above the reply preview. Every value the caller passes
 * goes straight through to the input bar, and the same model also drives photo-result handling,
 * the IME request effect and the reply preview. One focus requester is shared between the IME
 * effect and the input bar.
 */
package business.message.kinggame

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewModelScope
import business.common.widget.BottomPanelLayoutState
import business.common.widget.RequestInputImeEffect
import business.model.bean.Photo
import imlib.model.content.message.ImageContent
import imlib.model.content.message.VideoContent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import platform.OnNavigationResult

/**
 * The default requester is remembered, so it stays the same instance across recompositions, and
 * the IME effect and the input bar both get that instance.
 */
@Composable
private fun BottomInputLayout(
    model: KingGamePageViewModel,
    isSoftKeyboardVisible: Boolean = true,
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    bottomPanelLayoutState: BottomPanelLayoutState,
    softwareKeyboardController: SoftwareKeyboardController?,
    requester: FocusRequester = remember { FocusRequester() },
    keyboardActions: () -> Unit
) {
    // Runs on every composition of this layout, before the visible content is laid out.
    HandlePhotoResults(model)
    RequestInputImeEffect(
        model = model,
        bottomPanelLayoutState = bottomPanelLayoutState,
        requester = requester
    )



    // Column order sets the stacking: the input bar sits on top and the reply preview below it,
    // both aligned to the start edge.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = Color(0xFF881244)),
        contentAlignment = Alignment.TopStart,
        content = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                InputBarContent(
                    model = model,
                    isSoftKeyboardVisible = isSoftKeyboardVisible,
                    value = value,
                    onValueChange = onValueChange,
                    bottomPanelLayoutState = bottomPanelLayoutState,
                    softwareKeyboardController = softwareKeyboardController,
                    requester = requester,
                    keyboardActions = keyboardActions,
                )

                // Placed after the input bar, so any reply preview shows beneath the text field.
                ReplyMessageDisplay(model = model)
            }
        }
    )
}

