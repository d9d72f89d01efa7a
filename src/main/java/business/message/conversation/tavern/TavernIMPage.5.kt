package business.message.conversation.tavern

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_all
import and.composeapp.generated.resources.ic_open_music_dialog_uncheck
import and.composeapp.generated.resources.ic_report_checked
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import business.account.model.singleton.AccountManager
import business.common.EmojiManager
import business.common.widget.BottomPanelLayoutState
import business.emoji.EmojiCollectionPanel
import business.emoji.model.bean.defaultEmojiCollectionPanelTheme
import business.emoji.model.bean.tavernEmojiCollectionPanelTheme
import business.gift.showMemberSendGiftDialog
import business.im.extension.getSenderAccount
import business.im.extension.getTargetAccount
import business.vip.showRechargeCoinBottomDialog
import imlib.model.content.message.MagicEmotionContent
import imlib.model.content.message.TextContent
import kotlin.random.Random
import library.extension.WidthSpace
import library.extension.colorBg
import library.extension.noIndicationClickable
import library.widget.darkTextColor
import library.widget.image.ResImage
import org.jetbrains.compose.resources.stringResource
import platform.util.toast

/**
 * Bottom area of the tavern chat: either the select-all bar or the text input with its send
 * handling.
 */
@Composable
private fun TavernBottomContent(
    viewModel: TavernIMPageModel,
    panelLayoutState: BottomPanelLayoutState,
    keyboardController: SoftwareKeyboardController?,
    focusRequester: FocusRequester,
    panelOpen: State<Boolean>,
    showFunChatPanel: State<Boolean>
) {
    // In selection mode the input bar is replaced entirely, so nothing can be typed or sent.
    if (viewModel.showSelector) {
        // Select-all bar shown while messages are being selected
        Box(Modifier.fillMaxWidth().background(color = colorBg)) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp)
                    .noIndicationClickable {
                        // The whole row is the tap target, and the icon below reflects checkAll
                        // rather than local state.
                        callback(viewModel, "messageSelectAllClick", null)
                    },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                WidthSpace(10.dp)
                ResImage(
                    if (!viewModel.checkAll) Res.drawable.ic_open_music_dialog_uncheck else Res.drawable.ic_report_checked,
                    Modifier.size(20.dp)
                )
                WidthSpace(10.dp)
                Text(
                    text = stringResource(Res.string.common_all),
                    color = darkTextColor,
                    fontSize = 14.sp
                )
            }
        }
    } else {
        BottomInputLayout(
            isMemberPanelEnabled(viewModel),
            isPanelOpen(panelOpen),
            viewModel,
            tavernInputValue(viewModel),
            { tavernInputChanged(viewModel, it) },
            panelLayoutState,
            keyboardController,
            focusRequester,
            isFunChatPanelOpen(showFunChatPanel),
            viewModel.showFunChatQuestionPicker,
            false
        ) {
            // While the question picker is showing, sending is refused with a toast and the typed
            // text stays in the field.
            if (viewModel.showFunChatQuestionPicker) {
                toast("先去选择要问TA的问题")
                return@BottomInputLayout
            }
            // Only an empty string is rejected here; whitespace-only input is still sent.
            val content = tavernInputValue(viewModel).text
            if (content.isEmpty()) return@BottomInputLayout
            viewModel.sendMessage(1, TextContent.create(content))
            // Clearing with a fresh value also resets the cursor and selection.
            setInputValue(viewModel, TextFieldValue())
        }
    }
}
/**
 * Body of the open bottom panel, chosen by panelName at the given height.
 */
@Composable
private fun TavernPanelContent(
    viewModel: TavernIMPageModel,
    panelLayoutState: BottomPanelLayoutState,
    panelOpen: State<Boolean>,
    showFunChatPanel: State<Boolean>,
    panelName: String,
    panelHeight: Dp
) {
    // Any panel name other than "action" or "emoji" renders nothing.
    when (panelName) {
        "action" -> BottomActionPanel(
            viewModel,
            panelHeight,
            isMemberPanelEnabled(viewModel),
            isPanelOpen(panelOpen),
            isFunChatPanelOpen(showFunChatPanel)
        ) {
            val targetAccount = viewModel.conversation?.getTargetAccount()
            // The sender falls back to the logged-in account when there is no conversation or it
            // yields no sender. The receiver has no fallback and may be null.
            val senderAccount = viewModel.conversation?.getSenderAccount() ?: AccountManager.account
            showMemberSendGiftDialog(
                receiver = targetAccount,
                sender = senderAccount,
                gift = null,
                scene = 3,
                targetAccountId = viewModel.conversation?.targetId,
                tags = listOf("酒馆"),
                showBackpack = true,
                showCombo = true,
                extra = null,
                onRechargeNeedShow = { count ->
                    showRechargeCoinBottomDialog(count, "送礼弹窗")
                }
            )
        }

        "emoji" -> EmojiCollectionPanel(
            panelLayoutState,
            { emoji ->
                onEmojiSelected(
                    viewModel,
                    viewModel,
                    showFunChatPanel,
                    emoji
                )
            },
            {
                // Random magic emotion index in 1..6
                val index = Random.nextInt(1, 7)
                viewModel.sendMessage(9, MagicEmotionContent.create(1, index))
            },
            {
                // The new value is derived from the current input, so deletion follows the stored
                // cursor position.
                setInputValue(viewModel, EmojiManager.deleteEmoji(tavernInputValue(viewModel)))
            },
            if (isPanelOpen(panelOpen)) {
                defaultEmojiCollectionPanelTheme
            } else {
                tavernEmojiCollectionPanelTheme
            }
        )
    }
}
private fun tavernInputChanged(
    viewModel: TavernIMPageModel,
    value: TextFieldValue
) {
    // The full value is stored before the model is told, so cursor and selection survive. The
    // model only receives the plain text.
    setInputValue(viewModel, value)
    viewModel.onTextFieldValueChanged(value.text)
}
