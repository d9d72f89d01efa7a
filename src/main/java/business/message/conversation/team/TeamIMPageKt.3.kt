package business.message.conversation.team

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.add
import and.composeapp.generated.resources.chat_over_three_min
import and.composeapp.generated.resources.common_delete
import and.composeapp.generated.resources.common_menu_copy
import and.composeapp.generated.resources.common_menu_recall
import and.composeapp.generated.resources.common_menu_reply
import and.composeapp.generated.resources.ic_im_msg_copy
import and.composeapp.generated.resources.ic_im_msg_delete
import and.composeapp.generated.resources.ic_im_msg_emotion_collect
import and.composeapp.generated.resources.ic_im_msg_reply
import and.composeapp.generated.resources.ic_im_msg_undo
import and.composeapp.generated.resources.me_edit_music_copied
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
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
import business.model.singleton.EmojiPackManager
import imlib.model.bean.Message
import imlib.model.content.message.EmotionContent
import imlib.model.content.message.TextContent
import imlib.model.enumerate.MessageDirection
import library.extension.color333
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import org.jetbrains.compose.resources.stringResource
import platform.util.toast

// Part 7 of 9 of the TeamIMPage file-level functions. This part holds the
// message popup: its position, its action items (collect, copy, delete, recall, reply) and
// the content layout it opens over.
//
// Members used here, declared in other parts:
//   private fun MessageContentLayout(message: Message, model: TeamIMPageModel, onThanksClick: () -> Unit, onAddFriendClick: () -> Unit, onContentClick: (String) -> Unit)
//   private fun deleteMessage(model: TeamIMPageModel, message: Message): Unit

@Composable
private fun MessagePopup(
    message: Message,
    model: TeamIMPageModel,
    onThanksClick: () -> Unit,
    onAddFriendClick: () -> Unit,
) {
    // Only the message equal to model.popupMessage gets a popup, so at most one popup is open;
    // setting popupMessage to null anywhere closes it.
    if (model.popupMessage == message) {
        val density = LocalDensity.current.density
        val popupPositionProvider = object : PopupPositionProvider {
            override fun calculatePosition(
                anchorBounds: IntRect,
                windowSize: IntSize,
                layoutDirection: LayoutDirection,
                popupContentSize: IntSize,
            ): IntOffset {
                return if (message.direction == MessageDirection.Send) {
                    // Sent messages align the popup's right edge with the anchor's right edge.
                    // With anchor right 1000px and popup width 216px, x is 784.
                    val x = anchorBounds.right - popupContentSize.width
                    // Places the popup above the anchor with a 12dp gap, converted to pixels by
                    // density. With density 3, anchor top 600px and popup height 174px: 600 - 174
                    // - 36 = 390. Nothing clamps y, so near the window top it can go negative.
                    val y = (anchorBounds.top - popupContentSize.height - 12 * density).toInt()
                    IntOffset(x, y)
                } else {
                    // Received messages align the popup's left edge with the anchor's left edge,
                    // using the same vertical offset as sent messages.
                    IntOffset(anchorBounds.left, (anchorBounds.top - popupContentSize.height - 12 * density).toInt())
                }
            }
        }
        // Dismissing clears popupMessage, which removes this popup through the check above.
        Popup(
            popupPositionProvider = popupPositionProvider,
            onDismissRequest = remember(model) {
                { model.popupMessage = null }
            }
        ) {
            val isTextMessage = message.contentType == 1
            val isEmojiMessage = message.contentType == 8
            
            // Read once when the popup opens. The recall click checks it again, because the popup
            // can stay open after recall stops being allowed.
            val canRecall = model.canRecall.invoke(message)
            val canReply = isTextMessage || message.contentType == 2 || message.contentType == 8
            
            // Emotions already marked with "damie_emoji" or present in pack "1" can't be collected again
            val canCollectEmoji = if (isEmojiMessage && message.content is EmotionContent &&
                message.extras?.containsKey("damie_emoji") != true
            ) {
                // A missing url becomes an empty string. If pack "1" is not found, emoji stays
                // null and the emotion counts as collectable.
                val emojiUrl = (message.content as? EmotionContent)?.url ?: ""
                val pack = EmojiPackManager.findEmojiPack("1")
                val emoji = pack?.emojis?.firstOrNull { it.url == emojiUrl }
                emoji == null
            } else false
            
            // Starts at 1 because delete is always shown. Each item is 54dp wide, so a text
            // message that can be recalled and replied to gives 4 items and 216dp. These checks
            // must match the items rendered below, or the row width will be wrong.
            var cnt = 1
            if (isTextMessage) cnt++
            if (canRecall) cnt++
            if (canReply) cnt++
            if (canCollectEmoji) cnt++
            
            Row(
                modifier = Modifier
                    .size((54 * cnt).dp, 58.dp)
                    .background(color333, RoundedCornerShape(4.dp)),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                if (canCollectEmoji) {
                    Column(
                        modifier = Modifier
                            .size(54.dp, 58.dp)
                            .background(Color.Transparent)
                            .noIndicationClickable(onClick = remember(message, model) {
                                {
                                    // Reads the url again at click time, with the same
                                    // empty-string fallback as the check above.
                                    val url = (message.content as? EmotionContent)?.url ?: ""
                                    model.collectEmoji(url)
                                    model.popupMessage = null
                                }
                            }),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        ResImage(Res.drawable.ic_im_msg_emotion_collect, Modifier.size(24.dp))
                        Text(text = stringResource(Res.string.add), color = Color.White, fontSize = 13.sp)
                    }
                }
                if (isTextMessage) {
                    // Clipboard and string are read here in composition, not in the click lambda.
                    // They are remember keys so the lambda is rebuilt when either changes.
                    val clipboardManager = LocalClipboardManager.current
                    val copiedText = stringResource(Res.string.me_edit_music_copied)
                    Column(
                        modifier = Modifier
                            .size(54.dp, 58.dp)
                            .background(Color.Transparent)
                            .noIndicationClickable(onClick = remember(message, clipboardManager, copiedText, model) {
                                {
                                    // Relies on contentType 1 always holding TextContent. Null
                                    // text is copied as an empty string.
                                    clipboardManager.setText(AnnotatedString((message.content as TextContent).content ?: ""))
                                    toast(copiedText)
                                    model.popupMessage = null
                                }
                            }),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        ResImage(Res.drawable.ic_im_msg_copy, Modifier.size(24.dp))
                        Text(text = stringResource(Res.string.common_menu_copy), color = Color.White, fontSize = 13.sp)
                    }
                }
                Column(
                    modifier = Modifier
                        .size(54.dp, 58.dp)
                        .background(Color.Transparent)
                        .noIndicationClickable(onClick = remember(model, message) {
                            { deleteMessage(model, message) }
                        }),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    ResImage(Res.drawable.ic_im_msg_delete, Modifier.size(24.dp))
                    Text(text = stringResource(Res.string.common_delete), color = Color.White, fontSize = 13.sp)
                }
                if (canRecall) {
                    // Read in composition so the click lambda can show it when the recall time has
                    // passed.
                    val outTime =stringResource(Res.string.chat_over_three_min)
                    Column(
                        modifier = Modifier
                            .size(54.dp, 58.dp)
                            .background(Color.Transparent)
                            .noIndicationClickable(onClick = remember(model, message, outTime) {
                                {
                                    // A failed recheck shows a toast and leaves the popup open.
                                    if (!model.canRecall.invoke(message)) {
                                        toast(outTime)
                                    } else {
                                        model.recallMessage(message)
                                        model.popupMessage = null
                                    }
                                }
                            }),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        ResImage(Res.drawable.ic_im_msg_undo, Modifier.size(24.dp))
                        Text(text = stringResource(Res.string.common_menu_recall), color = Color.White, fontSize = 13.sp)
                    }
                }
                if (canReply) {
                    Column(
                        modifier = Modifier
                            .size(54.dp, 58.dp)
                            .background(Color.Transparent)
                            .noIndicationClickable(onClick = remember(model, message) {
                                {
                                    // The reply target is set and the popup closed before the
                                    // input method is requested.
                                    model.setReplingMessage(message)
                                    model.popupMessage = null
                                    model.requestShowInputIme()
                                }
                            }),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        ResImage(Res.drawable.ic_im_msg_reply, Modifier.size(24.dp))
                        Text(text = stringResource(Res.string.common_menu_reply), color = Color.White, fontSize = 13.sp)
                    }
                }
            }
        }
    }
    // The message content is drawn whether or not the popup is open. The popup only sits on top of
    // it.
    MessageContentLayout(
        message = message,
        model = model,
        onThanksClick = onThanksClick,
        onAddFriendClick = onAddFriendClick,
        onContentClick = {},
    )
}
