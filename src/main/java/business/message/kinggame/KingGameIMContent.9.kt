package business.message.kinggame

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.chat_over_three_min
import and.composeapp.generated.resources.conversation_volume_ear
import and.composeapp.generated.resources.conversation_volume_speaker
import and.composeapp.generated.resources.im_toast_ear
import and.composeapp.generated.resources.im_toast_loudspeaker
import and.composeapp.generated.resources.me_edit_music_copied
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupPositionProvider
import business.im.WelbelioClient
import business.message.conversation.member.MemberIMPageModel
import business.message.widget.showVolumeChangeDialog
import imlib.model.bean.Message
import imlib.model.content.message.EmotionContent
import imlib.model.content.message.TextContent
import imlib.model.enumerate.MessageDirection
import library.extension.Callback
import library.extension.call
import org.jetbrains.compose.resources.stringResource
import platform.util.toast

// This part of the file holds the king-game popup menu for messages, the popup's
// position logic, and the two member message registration wrappers.

@Composable
private fun MemberMessageRegisterPopupWithCallback(
    message: Message, model: MemberIMPageModel, callback: Callback
) {
    MessagePopup(
        message,
        model,
        onThanksClick = {
            callback.call("messageThanksCLick")
        },
        onAddFriendClick = {
            callback.call("messageAddFriendCLick")
        }
    )
}

@Composable
private fun MemberMessageRegisterPopupWithMessage(
    message: Message, model: MemberIMPageModel, callback: Callback
) {
    // Unlike the wrapper above, this one passes the message along with each callback name.
    MessagePopup(
        message,
        model,
        onThanksClick = {
            callback.call("messageThanksCLick", message)
        },
        onAddFriendClick = {
            callback.call("messageAddFriendCLick", message)
        }
    )
}

@Composable
private fun MessagePopup(
    message: Message, model: MemberIMPageModel, onThanksClick: () -> Unit, onAddFriendClick: () -> Unit
) {
    // Only the message that equals model.popupMessage shows the menu; every action and the dismiss
    // request set it back to null so that one popup closes.
    if (model.popupMessage == message) {
        val density = LocalDensity.current.density
        Popup(
            popupPositionProvider = object : PopupPositionProvider {
                override fun calculatePosition(
                    anchorBounds: IntRect,
                    windowSize: IntSize,
                    layoutDirection: LayoutDirection,
                    popupContentSize: IntSize
                ) = calculatePopupPosition(anchorBounds,popupContentSize,message.direction,density)
            },
            onDismissRequest = {
                model.popupMessage = null
            }) {
            val contentType = message.contentType
            val list = ArrayList<Pair<String, () -> Unit>>()
            if (contentType == 3) {
                list.add("AUDIO" to {
                    val isSpeaker = platform.util.readBoolean("KV_IM_AUDIO_LOUDSPEAKER", false, false)
                    if (isSpeaker) {
                        platform.util.writeBoolean(
                            "KV_IM_AUDIO_LOUDSPEAKER", false, false
                        )
                        showVolumeChangeDialog(
                            Res.drawable.im_toast_ear, Res.string.conversation_volume_ear
                        )
                    } else {
                        platform.util.writeBoolean(
                            "KV_IM_AUDIO_LOUDSPEAKER", true, false
                        )
                        showVolumeChangeDialog(
                            Res.drawable.im_toast_loudspeaker,
                            Res.string.conversation_volume_speaker
                        )
                    }

                    // Passing null and then the same message makes playback start again after the
                    // speaker flag has been flipped.
                    model.playAudioMessage(null)
                    model.playAudioMessage(message)
                    model.popupMessage = null
                })
            }
            if (shouldShowEmojiCollect(message)){
                list.add("EMOJI_COLLECT" to {
                    val url = (message.content as? EmotionContent)?.url
                    // A missing URL is passed on as an empty string.
                    model.collectEmoji(url ?: "")
                    model.popupMessage = null
                })
            }
            if (contentType == 1) {
                // Composition locals and string resources must be read here during composition,
                // not inside the click lambda.
                val currentClipboardManager = LocalClipboardManager.current
                val tips = stringResource(Res.string.me_edit_music_copied)
                list.add("COPY" to {
                    // Relies on contentType 1 carrying TextContent; the non-safe cast throws
                    // otherwise.
                    val text = (message.content as TextContent).content ?: ""
                    currentClipboardManager.setText(AnnotatedString(text))
                    toast(tips)
                    model.popupMessage = null
                })
            }
            list.add("DELETE" to {
                deleteMessage(model, message)
            })
            if (model.canRecall(message)) {
                val tips = stringResource(Res.string.chat_over_three_min)
                list.add("RECALL" to {
                    // The menu item is built only while recall is allowed, but time can pass
                    // before the tap, so check again and show the toast instead if it no longer
                    // holds.
                    if (model.canRecall(message).not()) {
                        toast(tips)
                    } else {
                        model.recallMessage(message)
                        model.popupMessage = null
                    }
                })
            }
            if (contentType == 1 || contentType == 2 || contentType == 8) {
                list.add("REPLY" to {
                    model.replingMessage = message
                    model.popupMessage = null
                    model.requestShowInputIme()
                })
            }
            RenderPopupMenu(list)
        }
    }
    // The message body is always drawn; the popup only overlays it.
    MessageContentLayout(
        message = message, model = model, onThanksClick = onThanksClick,
        onAddFriendClick = onAddFriendClick
    ) {

    }
}

private fun deleteMessage(
    model: MemberIMPageModel,
    message: Message
) {
    // With no client the database delete is skipped, but the message is still removed from
    // model.data.
    val client = WelbelioClient.getOrCreateClient("run")
    client?.operateMessageDB(deleteMessageFromDb(message))
    model.data.remove(message)
    model.popupMessage = null
}

/**
 * Sent messages align the popup's right edge with the bubble's, others its left edge; y sits 12dp
 * above the bubble. With density 2, top 500 and popup height 100, y = 500 - 100 - 24 = 376.
 */
private fun calculatePopupPosition(
    anchorBounds: IntRect,
    popupContentSize: IntSize,
    direction: MessageDirection?,
    density: Float
) = IntOffset(
   if (direction== MessageDirection.Send) {
       anchorBounds.right - popupContentSize.width
   } else {
       anchorBounds.left
   }, (anchorBounds.top - popupContentSize.height - 12 * density).toInt()
)
