package business.message.kinggame

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.alert
import and.composeapp.generated.resources.common_no
import and.composeapp.generated.resources.common_yes
import and.composeapp.generated.resources.ic_conversation_im_close
import and.composeapp.generated.resources.king_game_alert_resend
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.common.EmojiManager
import business.friendship.showFriendApplyDialog
import business.im.WelbelioClient
import business.message.conversation.member.MemberIMPageModel
import business.message.widget.ConversationMessageCenter
import business.message.widget.ConversationMessageReceive
import business.message.widget.ConversationMessageSend
import imlib.model.bean.Message
import imlib.model.content.IMessageContent
import imlib.model.content.message.TextContent
import imlib.model.enumerate.MessageDirection
import library.extension.Callback
import library.extension.call
import library.extension.color666
import library.extension.noIndicationClickable
import library.widget.dialog.showAlertDialog
import library.widget.image.ResImage
import platform.util.log

@Composable
private fun ReplyMessageDisplay(
    model: KingGamePageViewModel
) {
    if (model.replingMessage != null) {
        Row(
            modifier = Modifier
                .padding(horizontal = 12.dp)
                .fillMaxWidth()
                .background(
                    Color(0xFFEAEAEA),
                    shape = RoundedCornerShape(3.dp)
                )
                .padding(8.dp),
            horizontalArrangement = Arrangement.spacedBy(5.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = EmojiManager.emojiContent(
                    model.replingMessage?.let { it.senderName + "：" + it.summary }.orEmpty()
                ),
                color = color666,
                fontSize = 13.sp,
                modifier = Modifier.weight(1f),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                inlineContent = EmojiManager.emojiInlineContentMap()
            )
            ResImage(
                res = Res.drawable.ic_conversation_im_close,
                modifier = Modifier
                    .size(14.dp)
                    .noIndicationClickable {
                        // Setting this to null also removes the whole row, because the outer null
                        // check fails on recomposition.
                        model.replingMessage = null
                    },
                colorFilter = ColorFilter.tint(Color(0xFFCE7D9F))
            )
        }
    }
}
@Composable
private fun MemberMessageRegister(
    message: Message,
    model: MemberIMPageModel,
    callback: Callback,
) {

    val contentType = message.contentType
    val sendStatus = message.direction

    // Only the send and receive bubbles get this flag; the centered layout does not.
    val hasBackground = model.backgroundPath.isNotEmpty()
    // These content types are laid out centered; the rest by send direction
    when (contentType) {
        0, 13, 16, 287 -> {
            ConversationMessageCenter(
                message = message,
                callback = callback,
            ) {
                // This logs on every composition of a centered message.
                log("MemberMessageRegister contenttyp $contentType")
                MessageContentLayout(
                    message = message,
                    model = model,
                    onReplyClick = {},
                    onMessageAddFriendCLick = {
                        callback.call("messageAddFriendCLick")
                    },
                    onMessageEditCLick = {
                        callback.call("messageEditCLick", it)
                    }
                )
            }
        }
        else -> {
            // Every direction other than Send falls through to the receive layout.
            if (sendStatus == MessageDirection.Send) {
                ConversationMessageSend(
                    message = message,
                    hasBackground = hasBackground,
                    callback = callback,
                ) {
                    MessageContentLayout(
                        message = message,
                        model = model,
                        onReplyClick = {},
                        onMessageAddFriendCLick = {
                            callback.call("messageAddFriendCLick")
                        },
                        onMessageEditCLick = {
                            callback.call("messageEditCLick", it)
                        }
                    )
                }
            } else {
                ConversationMessageReceive(
                    message = message,
                    hasBackground = hasBackground,
                    showSelector = model.showSelector,
                    canSelect = model.canSelect,
                    isSelect = remember(model) { { model.selectedMessages.contains(it) } },
                    callback = callback,
                ) {
                    MessageContentLayout(
                        message = message,
                        model = model,
                        onReplyClick = {},
                        onMessageAddFriendCLick = {
                            callback.call("messageAddFriendCLick")
                        },
                        onMessageEditCLick = {
                            callback.call("messageEditCLick", it)
                        }
                    )
                }
            }
        }
    }
}
private fun callback(
    model: MemberIMPageModel,
    command: String,
    data: Any?
) {
    when (command) {
        "messageContentClick" -> onContentClick(model, data as? Message ?: return)
        "messageContentLongClick" -> onContentLongClick(model, data as? Message ?: return)
        "messageThanksCLick" -> {
            // This cast requires the model to be a KingGamePageViewModel, and any other
            // MemberIMPageModel throws here. It also smart-casts the model so that
            // kingGameMsgExtras() can be called.
            model as KingGamePageViewModel
            val content: IMessageContent =
                TextContent.create("[期待/][期待/][期待/]感谢你的礼物~")
            model.sendMessage(
                1,
                content,model.kingGameMsgExtras()
            )
        }
        "messageRetryClick" -> {
            val message: Message = data as? Message ?: return
            // 用弹窗提醒是否重发
            showAlertDialog(
                res = Res.string.alert,
                message = Res.string.king_game_alert_resend,
                confirmTxt = Res.string.common_yes,
                onConfirmListener = {
                    model.sendMessage(message)
                },
                cancelTxt = Res.string.common_no
            )
        }
        "messageEditCLick" -> {
            // The edit payload must be a String; anything else is ignored.
            val text = data as? String ?: return
            // Without a client the edit is silently dropped.
            val imClient = WelbelioClient.getOrCreateClient("run") ?: return
            val content =
                imClient.config.messageContentParser.create(1, text)
            // This requires the parser to return a TextContent for type 1, or it throws. The smart
            // cast is what allows content.content to be read.
            content as TextContent
            val contentText = content.content
            // A null or empty parsed text appends nothing and leaves the keyboard closed.
            if (!contentText.isNullOrEmpty()) {
                model.appendTextFieldValue(contentText)
                model.requestShowInputIme()
            }
        }
        "messageAddFriendCLick" -> {
            showFriendApplyDialog(model.conversation?.targetId ?: "")
        }
    }
}
