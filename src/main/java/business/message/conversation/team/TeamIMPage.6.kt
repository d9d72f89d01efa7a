package business.message.conversation.team

import androidx.compose.runtime.Composable
import business.im.WelbelioClient
import business.message.widget.ConversationMessageCenter
import business.message.widget.ConversationMessageReceive
import business.message.widget.ConversationMessageSend
import imlib.model.bean.Message
import imlib.model.enumerate.MessageDirection
import library.extension.Callback
import library.extension.call

// Center-aligned content types are drawn without a send/receive bubble.
@Composable
private fun MessageLayout(message: Message, model: TeamIMPageModel, callback: Callback) {
    // Read state is shown only when a background path is set, for both sent and received messages.
    val hasBackground = model.backgroundPath.isNotEmpty()
    when (message.contentType) {
        0, 13, 16, 30, 32, 43, 40, 41, 298, 299 -> {
            ConversationMessageCenter(message = message, callback = callback, content = {

                MessageContentLayout(
                    message = message,
                    model = model,
                    addFavoriteStart = {},
                    addFavoriteEnd = {},
                    messageEditCLick = {
                        callback.call("messageEditCLick", it)
                    })
            })
        }

        else -> {
            // A null conversation makes group false. Thanks and add-friend callbacks carry the
            // message only on the receive side.
            if (message.direction == MessageDirection.Send) {
                ConversationMessageSend(
                    message = message,
                    showReadState = hasBackground,
                    group = model.conversation?.targetSubType == 2,
                    callback = callback,
                    messagePopup = {
                        MessagePopup(message = message, model = model,
                            messageThanksCLick = { callback.call("messageThanksCLick") },
                            messageAddFriendCLick = { callback.call("messageAddFriendCLick") })
                    }
                )
            } else {
                // Only received messages get the selection flags, so sent messages are never
                // selectable here.
                ConversationMessageReceive(
                    message = message,
                    showReadState = hasBackground,
                    showSelect = model.showSelector,
                    canSelect = model.canSelect,
                    isSelect = { model.selectedMessages.contains(it) },
                    group = model.conversation?.targetSubType == 2,
                    callback = callback,
                    messagePopup = {
                        MessagePopup(message = message, model = model,
                            messageThanksCLick = { callback.call("messageThanksCLick", message) },
                            messageAddFriendCLick = { callback.call("messageAddFriendCLick", message) })
                    }
                )

            }
        }
    }
}

/** 弹窗删除 */
private fun messagePopupDelete(model: TeamIMPageModel, message: Message) {
    // If no client is returned, the database delete is skipped, but the message is still removed
    // from the in-memory list below.
    WelbelioClient.getOrCreateClient("run")
        ?.operateMessageDB { it.deleteMessage(message) }
    //更新消息列表
    model.data.remove(message)
    // Cleared after removal so no popup still refers to the deleted message.
    model.popupMessage = null
}
