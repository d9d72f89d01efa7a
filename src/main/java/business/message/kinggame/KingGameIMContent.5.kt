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
    // The result handlers are registered only while this input layout is in composition.
    HandlePhotoResults(model)
    // The same requester goes to InputBarContent, so this effect can focus that field.
    RequestInputImeEffect(
        model = model,
        bottomPanelLayoutState = bottomPanelLayoutState,
        requester = requester
    )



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

                // The reply preview sits below the input bar.
                ReplyMessageDisplay(model = model)
            }
        }
    )
}

@Composable
private fun HandlePhotoResults(model: KingGamePageViewModel) {
    // Each returned photo is sent as its own message, in list order, so an empty list sends
    // nothing. A photo with type 1 is tagged "gif" and any other type gets no tag.
    OnNavigationResult<List<Photo>>("editPicsPage") { photos ->
        photos.forEach { photo ->
            val msgType = if (photo.type == 1) "gif" else null
            model.sendMessage(
                2,
                ImageContent.create(photo.localPath, null, photo.width, photo.height, msgType),
                model.kingGameMsgExtras()
            )
        }
    }

    // Results on this route are sent as video messages, with the photo's duration passed through.
    OnNavigationResult<List<Photo>>("selectPicturePage_multiple_im") { photos ->
        photos.forEach { photo ->
            model.sendMessage(
                4,
                VideoContent.create(
                    photo.localPath,
                    null,
                    photo.width,
                    photo.height,
                    photo.duration,
                    null
                ),
                model.kingGameMsgExtras()
            )
        }
    }

    // An empty selection skips the launch altogether. Work runs in viewModelScope, so it keeps
    // going if this composable leaves composition and stops only when the view model is cleared.
    OnNavigationResult<List<Photo>>("selectPicturePage_multiple") { photos ->
        if (photos.isNotEmpty()) {
            // Selected pictures are processed off the main thread
            model.viewModelScope.launch(Dispatchers.IO) {
                sendSelectedPhotos(photos, model = model)
            }
        }
    }
}
