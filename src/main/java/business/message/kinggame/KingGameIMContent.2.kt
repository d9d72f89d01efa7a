package business.message.kinggame

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.dp
import business.common.widget.BottomPanelLayout
import business.common.widget.rememberBottomPanelLayoutState
import business.message.widget.NetworkDisconnectedBar
import library.databox.ListDataBox
import library.extension.background
import library.widget.orientation.rememberOrientationVertical

@Composable
fun KingGameIMContent(
    model: KingGamePageViewModel,
    dismiss: () -> Unit,
) {
    // This one state object is shared by the placeholder, the input bar and the emoticon panel so
    // they agree on whether the panel or IME is showing.
    val panelLayoutState = rememberBottomPanelLayoutState()
    val softKeyboard = LocalSoftwareKeyboardController.current
    // Remembered so the input bar keeps the same requester across recompositions.
    val inputFocusRequester = remember { FocusRequester() }

    // Background is applied before navigationBarsPadding, so the gradient also fills the
    // navigation bar area while the content stays inset above it. The sheet takes 75% of the
    // available height, with only the top corners rounded.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(fraction = 0.75F)
            .background(
                gradient = listOf(
                    Color(0xFF480034),
                    Color(0xFF850B3B)
                ),
                shape = RoundedCornerShape(
                    topStart = 10.dp,
                    topEnd = 10.dp,
                    bottomStart = 0.dp,
                    bottomEnd = 0.dp
                )
            )
            .navigationBarsPadding()
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // 头部
            KingGameIMDialogHeader(
                model = model,
                closeIMDialog = dismiss
            )
            Column(
                modifier = Modifier
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // 网络断开提示栏
                NetworkDisconnectedBar()
                // Lays out the list, the input bar and the emoticon or keyboard panel, and adds
                // the dismiss overlay while either is open.
                BottomPanelLayout(
                    state = panelLayoutState,
                    modifier = Modifier.fillMaxSize(),
                    placeHolderContent = {
                        // 占位视图，用于点击空白处关闭底部弹出面板
                        if (panelLayoutState.isPanelShowing() || panelLayoutState.isImeShowing()) {
                            // Keyed on the panel state so the same handler instance is reused
                            // across recompositions. Because pointerInput below is keyed on Unit,
                            // its gesture block is not restarted when this scope recomposes.
                            val pointerInputHandler = remember(panelLayoutState) {
                                PanelDismissPointerHandler(panelLayoutState)
                            }
                            // This overlay exists only while the panel or keyboard is showing, so
                            // at other times touches reach the message list underneath.
                            Box(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .pointerInput(Unit, pointerInputHandler)
                            )
                        }
                    },
                    contentPanel = {
                        ListDataBox(
                            model = model,
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(bottom = 15.dp),
                            orientation = rememberOrientationVertical(
                                verticalArrangement = Arrangement.spacedBy(15.dp)
                            ),
                            contentPadding = PaddingValues(top = 15.dp),
                            itemKey = remember {
                                { item -> getItemKey(item) }
                            },
                            contentType = remember {
                                { item -> getItemContentType(item) }
                            },
                            itemContent = { item ->
                                ItemContent(item, model)
                            }
                        )
                    },
                    bottomPanel = {
                        KingGameIMInputBar(
                            model = model,
                            panelLayoutState = panelLayoutState,
                            keyboard = softKeyboard,
                            inputFocusRequester = inputFocusRequester,
                        )
                    },
                    panelContentProvider = { panelKey, inputHeight ->
                        KingGameIMEmoticonPanel(model, panelLayoutState, panelKey, inputHeight)
                    }
                )
            }
        }
    }
}
