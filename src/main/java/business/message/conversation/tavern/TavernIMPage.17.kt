package business.message.conversation.tavern

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.tavern_grey_heart
import and.composeapp.generated.resources.tavern_red_heart
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import business.message.conversation.member.MemberIMPageModel
import business.message.widget.ConversationMessageCenter
import business.message.widget.ConversationMessageReceive
import business.message.widget.ConversationMessageSend
import imlib.model.bean.Message
import imlib.model.enumerate.MessageDirection
import library.extension.Callback
import library.extension.call
import library.widget.image.ResImage

@Composable
private fun MessageContentLayout(isFriend: Boolean, message: Message, model: MemberIMPageModel, onChatPageLeave: () -> Unit, callback: Callback) {
    when (message.contentType) {
        // These content types are shown centered instead of as a sent or received bubble
        0, 13, 16 -> {
            ConversationMessageCenter(message = message, callback = callback) {
                MessageContentLayout(isFriend, message, model, onChatPageLeave, {
                }, {
                }) {
                    // Edit clicks from centered messages go to the same callback under
                    // "messageEditCLick", carrying the clicked value.
                    callback.call("messageEditCLick", it)
                }
            }
        }

        else -> {
            // Any direction other than Send, not only received ones, is drawn as a received
            // bubble, with the sender's name shown only when the chat is not with a friend.
            if (message.direction != MessageDirection.Send) {
                ConversationMessageReceive(message, false,
                    selectorVisible = model.showSelector,
                    selectable = model.canSelect,
                    isSelected = { model.selectedMessages.contains(it) },
                    showSendUserName = !isFriend,
                    callback = callback, popupLayout = {
                        MessagePopup(isFriend, message, model, onChatPageLeave, onThanks = {
                            callback.call("messageThanksCLick", message)
                        }, onAddFriend = {
                            callback.call("messageAddFriendCLick", message)
                        })
                    })
            } else {
                // Sent bubbles get no selector or selection state, so only received messages can
                // be selected.
                ConversationMessageSend(message, false, callback = callback, popupLayout = {
                    MessagePopup(isFriend, message, model, onChatPageLeave, onThanks = {
                        callback.call("messageThanksCLick")
                    }, onAddFriend = {
                        callback.call("messageAddFriendCLick")
                    })
                })
            }
        }
    }
}

@Composable
fun ProgressHeart(modifier: Modifier, progress: Int, index: Int) {
    // A heart is red when progress exceeds its index. With progress 3, hearts 0 to 2 are red and 3
    // onward are grey.
    ResImage(if (progress > index) Res.drawable.tavern_red_heart else Res.drawable.tavern_grey_heart, modifier = modifier)
}
