package business.message.conversation.tavern

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_menu_copy
import and.composeapp.generated.resources.common_menu_reply
import and.composeapp.generated.resources.me_edit_music_copied
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupPositionProvider
import business.message.conversation.member.MemberIMPageModel
import imlib.model.bean.Message
import imlib.model.content.message.TextContent
import imlib.model.enumerate.MessageDirection
import library.extension.color333
import library.extension.noIndicationClickable
import org.jetbrains.compose.resources.stringResource
import platform.util.toast

/**
 * Draws the message content every time, and the action popup above it only while this message is
 * model.popupMessage. At most one message in the list shows a popup at a time.
 */
@Composable
private fun MessagePopup(
    isFriend: Boolean,
    message: Message,
    model: MemberIMPageModel,
    onChatPageLeave: () -> Unit,
    onThanksClick: () -> Unit,
    onAddFriendClick: () -> Unit,
) {
    // 消息弹窗
    if (model.popupMessage == message) {
        // Read here because composition locals cannot be read inside calculatePosition. The value
        // is captured for the 12dp-to-pixel conversion, so density 3 gives 36px.
        val density = LocalDensity.current.density
        Popup(
            popupPositionProvider = object : PopupPositionProvider {
                override fun calculatePosition(
                    anchorBounds: IntRect,
                    windowSize: IntSize,
                    layoutDirection: LayoutDirection,
                    popupContentSize: IntSize
                ): IntOffset {
                    // Place the popup 12dp above the message, aligned to its right edge for sent messages
                    return if (message.direction == MessageDirection.Send) {
                        // Sent messages line up on their right edge. For example, an anchor right
                        // edge of 1000 with a popup width of 108 gives x = 892.
                        IntOffset(
                            anchorBounds.right - popupContentSize.width,
                            (anchorBounds.top - popupContentSize.height - 12 * density).toInt()
                        )
                    } else {
                        // Received messages line up on the left edge of the anchor.
                        IntOffset(
                            anchorBounds.left,
                            (anchorBounds.top - popupContentSize.height - 12 * density).toInt()
                        )
                    }
                }
            },
            onDismissRequest = { model.popupMessage = null },
        ) {
            val contentType = message.contentType
            val canCopy = contentType == 1
            val canReply = contentType == 1 || contentType == 2 || contentType == 8
            // The width is 54dp per visible button. A type other than 1, 2 or 8 gives 0 buttons
            // and a zero-width row.
            val buttonCount = (if (canCopy) 1 else 0) + (if (canReply) 1 else 0)
            Row(
                modifier = Modifier.size(width = 54.dp * buttonCount, height = 38.dp)
                    .background(color333, shape = RoundedCornerShape(4.dp)),
                horizontalArrangement = Arrangement.Start,
            ) {
                //复制
                if (canCopy) {
                    // Both values are read during composition because the click lambda is not
                    // composable.
                    val clipboardManager = LocalClipboardManager.current
                    val toastCopyText = stringResource(Res.string.me_edit_music_copied)
                    Box(
                        modifier = Modifier.size(54.dp, 38.dp).background(color = Color.Transparent)
                            .noIndicationClickable {
                                // contentType 1 is taken to mean TextContent. A null text copies
                                // as an empty string.
                                clipboardManager.setText(AnnotatedString((message.content as TextContent).content ?: ""))
                                toast(toastCopyText)
                                model.popupMessage = null
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        Text(text = stringResource(Res.string.common_menu_copy), color = Color.White, fontSize = 13.sp)
                    }
                }

                //回复
                if (canReply) {
                    Box(
                        modifier = Modifier.size(54.dp, 38.dp).background(color = Color.Transparent)
                            .noIndicationClickable {
                                // The reply target is stored first. Clearing popupMessage then
                                // removes this popup, and the input field is asked to take focus.
                                model.replingMessage = message
                                model.popupMessage = null
                                model.requestShowInputIme()
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        Text(text = stringResource(Res.string.common_menu_reply), color = Color.White, fontSize = 13.sp)
                    }
                }
            }
        }
    }

    //消息
    MessageContentLayout(
        isFriend = isFriend,
        message = message,
        model = model,
        onChatPageLeave = onChatPageLeave,
        onThanksClick = onThanksClick,
        onAddFriendClick = onAddFriendClick,
        onTextChange = {}
    )
}
