package business.message.kinggame

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.king_game_confirm_level
import and.composeapp.generated.resources.king_game_continue_chat
import and.composeapp.generated.resources.king_game_level_dialog_message
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideIn
import androidx.compose.animation.slideOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.IntOffset
import androidx.lifecycle.viewModelScope
import business.im.WelbelioClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import library.extension.LogCompositions
import library.extension.consumeClick
import library.extension.noIndicationClickable
import library.widget.dialog.showAlertDialog

/**
 * Status 0 shows the invite, 1 the play area and 2 the question panel; any other value renders
 * nothing.
 */
@Composable
private fun GameStatusPanel(model: KingGamePageViewModel) {
    LogCompositions("GameStatusPanel::gameStatus=${model.gameStatus}")
    val gameStatus by model::gameStatus
    when (gameStatus) {
        0 -> InvitePanel(model)
        1 -> KingGamePlayContent(model)
        2 -> KingGameQuestionPanel(model)
    }
}

/**
 * On confirm, leaveGame runs on Dispatchers.IO and its result goes to level on that IO thread, so
 * UI work in level must switch threads itself.
 */
fun showLeaveDialog(
    model: KingGamePageViewModel,
    level: (Int) -> Unit,
) {
    showAlertDialog(
        null,
        Res.string.king_game_level_dialog_message,
        Res.string.king_game_continue_chat,
        confirmText = Res.string.king_game_confirm_level,
        onConfirm = {
            WelbelioClient.getOrCreateClient("run")?.let { client ->
                val friendshipDB = client.config.friendshipDB
                val targetId = model.conversation?.targetId ?: ""
                val senderId = model.conversation?.senderId ?: ""
                // Not friends: clear the local conversation and its messages
                if (!friendshipDB.hasFriendship(targetId, senderId)) {
                    // The local cleanup runs only when a client is returned; the leave request
                    // below runs either way.
                    client.operateConversationDB { conversationDB ->
                        model.conversation?.let { conversationDB.deleteConversation(it) }
                    }
                    client.operateMessageDB { messageDB ->
                        model.conversation?.let { messageDB.deleteMessages(it) }
                    }
                }
            }
            model.isLoading = true
            model.viewModelScope.launch(Dispatchers.IO) {
                level(model.leaveGame())
            }
        },
    )
}

@Composable
fun KingGameIMContainer(model: KingGamePageViewModel) {
    if (model.isIMPageVisibility) {
        Box(
            modifier =
                Modifier
                    .fillMaxSize()
                    .then(
                        if (model.isIMPageVisibility) {
                            Modifier
                                .background(color = Color(0x80000000))
                                .noIndicationClickable { model.closeIMPage() }
                        } else {
                            Modifier
                        },
                    ),
            contentAlignment = Alignment.BottomStart,
        ) {
            // The slide-out only shows if enterIMPageAnimate turns false while isIMPageVisibility
            // is still true; clearing visibility first removes the whole box at once.
            AnimatedVisibility(
                modifier = Modifier.fillMaxWidth().consumeClick(),
                visible = model.enterIMPageAnimate,
                enter = slideIn { IntOffset(0, it.height) },
                exit =
                    slideOut(
                        animationSpec = tween(),
                    ) { IntOffset(0, it.height) },
            ) {
                KingGameIMContent(model = model, onClose = { model.closeIMPage() })
            }
        }
    }
}
