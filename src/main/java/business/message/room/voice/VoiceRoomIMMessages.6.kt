package business.message.room.voice

import and.composeapp.generated.resources.Res
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.account.model.singleton.AccountManager
import business.common.EmojiManager
import business.community.relation.RelationSpacePage
import business.community.widget.ClickableText
import business.message.widget.mesagecontentlayout.ImageContentLayout
import business.report.ReportPage
import imlib.model.bean.Message
import imlib.model.content.IMessageContent
import imlib.model.content.message.ImageContent
import imlib.model.content.message.RoomEmotionContent
import imlib.model.content.message.TextContent
import kotlin.collections.firstOrNull
import kotlinx.coroutines.CoroutineScope
import library.extension.noIndicationClickable
import library.widget.dialog.showBottomSheetDialog
import library.widget.replaceMentionStyle
import platform.navigate
import platform.widget.NetImage

fun handleBondAction(
    scope: CoroutineScope,
    message: Message,
    annotatedText: AnnotatedString,
    bondGift: BondGiftRoomExt?,
    comboModel: ComboViewModel,
    model: VoiceRoomIMPageModel,
    offset: Int
) {
    // A tap on the worn-badge span is consumed here and returns early, so the same offset never
    // also triggers an ACTION annotation.
    if (openPartyWornBadge(scope, message.senderId, annotatedText, offset)) return
    // Only annotations covering exactly this offset are queried, and the first match wins.
    val value = annotatedText.getStringAnnotations("ACTION", offset, offset).firstOrNull()?.item
    if (value != null) {
        if (value == "view_bond_space") {
            // A null or empty bondId makes the tap do nothing instead of opening an empty space
            // page.
            bondGift?.bondId?.takeIf { it.isNotEmpty() }?.let { bondId ->
                RelationSpacePage.open(bondId)
            }
        } else {
            // Any ACTION value other than the bond keyword is treated as a member id.
            openVoiceRoomMemberCard(value, comboModel, model)
        }
    }
}

fun handleMemberAction(
    scope: CoroutineScope,
    message: Message,
    annotatedText: AnnotatedString,
    comboModel: ComboViewModel,
    model: VoiceRoomIMPageModel,
    offset: Int
) {
    if (openPartyWornBadge(scope, message.senderId, annotatedText, offset)) return
    val token = annotatedText.getStringAnnotations("ACTION", offset, offset).firstOrNull()?.item
    if (token != null) {
        openVoiceRoomMemberCard(token, comboModel, model)
    }
}

@Composable
fun BoxScope.messageContent(
    message: Message,
    content: IMessageContent?,
    textColor: Color,
    model: VoiceRoomIMPageModel,
    comboModel: ComboViewModel
) {
    // Content types: 1 text, 2 image, 50 room emotion; others render nothing
    when (message.contentType) {
        1 -> {
            val textContent = content as? TextContent
            // A content object that doesn't match the type code shows the unsupported layout
            // instead of nothing.
            if (textContent == null) {
                UnsupportedMessageContentLayout()
            } else {
                // Keyed on the content so emoji and mention styling is rebuilt only when the
                // message text changes. Null text renders as empty.
                val annotatedText = remember(textContent) {
                    EmojiManager.emojiContent(textContent.content ?: "").replaceMentionStyle()
                }
                ClickableText(
                    text = annotatedText,
                    inlineContent = EmojiManager.emojiInlineContentMap(),
                    onLongClick = remember(message, model) {
                        {
                            val isSelf = message.senderId == AccountManager.accountId
                            // Own messages offer only the first option; the block option is listed
                            // only for other senders.
                            showBottomSheetDialog(if (isSelf) arrayOf("举报") else arrayOf("举报", "拉黑")) {
                                when (it) {
                                    "举报" -> {
                                        ReportPage(message.senderId, "", null, null, 0L, null, false).navigate()
                                    }

                                    else -> {
                                        // Blocking is guarded again so the sender can never block
                                        // themselves.
                                        if (!isSelf) {
                                            blockUser(model, message.senderId)
                                        }
                                    }
                                }
                            }
                        }
                    },
                    onMentionLick = remember(annotatedText, message, comboModel, model) {
                        { offset ->
                            annotatedText.getStringAnnotations("MENTION", offset, offset).firstOrNull()?.let {
                                // The MENTION item is an index into the comma-separated "at_ids"
                                // extra. For example, with at_ids "12,34" and item "1", member
                                // "34" opens. A non-numeric or out-of-range index, or missing
                                // extras, does nothing.
                                it.item.toIntOrNull()?.let { index ->
                                    message.extras?.get("at_ids")?.split(',')?.getOrNull(index)?.let { atId ->
                                        openVoiceRoomMemberCard(atId, comboModel, model)
                                    }
                                }
                            }
                        }
                    },
                    style = TextStyle(color = textColor, fontSize = 12.sp)
                )
            }
        }

        2 -> {
            val imageContent = content as? ImageContent
            if (imageContent == null) {
                UnsupportedMessageContentLayout()
            } else {
                val openPhoto = remember(message, model) {
                    {
                        showBigPictures(message, model)
                    }
                }
                Box(
                    modifier = Modifier
                        .noIndicationClickable(onClick = openPhoto),
                    contentAlignment = Alignment.TopStart
                ) {
                    ImageContentLayout(imageContent)
                }
            }
        }

        50 -> {
            val emotionContent = content as? RoomEmotionContent
            if (emotionContent == null) {
                UnsupportedMessageContentLayout()
            } else {
                // With Map plus, a code present in both maps resolves to the VIP entry.
                val emoji = (EmojiManager.drawableRoomEmojiMap + EmojiManager.drawableRoomVipEmojiMap)[emotionContent.code]
                val res = emoji?.second?.second as? String
                // An unknown code or a non-String resource falls back to the unsupported layout.
                if (res == null) {
                    UnsupportedMessageContentLayout()
                } else {
                    NetImage(Res.getUri(res), modifier = Modifier.size(30.dp), size = -1)
                }
            }
        }

        else -> {
        }
    }
}
