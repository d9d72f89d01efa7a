package business.message.kinggame

import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import business.friendship.showFriendApplyDialog
import business.message.conversation.member.MemberIMPageModel
import business.message.widget.mesagecontentlayout.AudioContentLayout
import business.message.widget.mesagecontentlayout.EmotionContentLayout
import business.message.widget.mesagecontentlayout.FunChatDiceContentLayout
import business.message.widget.mesagecontentlayout.GiftContentLayout
import business.message.widget.mesagecontentlayout.ImageContentLayout
import business.message.widget.mesagecontentlayout.InternalShareContentLayout
import business.message.widget.mesagecontentlayout.LinkContentLayout
import business.message.widget.mesagecontentlayout.MagicEmotionContentLayout
import business.message.widget.mesagecontentlayout.RecallContentLayout
import business.message.widget.mesagecontentlayout.RedPackContentLayout
import business.message.widget.mesagecontentlayout.RedPackTakenContentLayout
import business.message.widget.mesagecontentlayout.SystemContentLayout
import business.message.widget.mesagecontentlayout.TextContentLayout
import business.message.widget.mesagecontentlayout.UnsupportedContentLayout
import business.message.widget.mesagecontentlayout.VideoContentLayout
import business.report.ReportPage
import imlib.model.bean.Message
import imlib.model.bean.getExtra
import imlib.model.content.UnsupportedMessageContent
import imlib.model.content.message.AudioContent
import imlib.model.content.message.EmotionContent
import imlib.model.content.message.FunChatDiceContent
import imlib.model.content.message.GiftContent
import imlib.model.content.message.ImageContent
import imlib.model.content.message.InternalShareLinkContent
import imlib.model.content.message.LinkContent
import imlib.model.content.message.MagicEmotionContent
import imlib.model.content.message.RecallContent
import imlib.model.content.message.RedPackContent
import imlib.model.content.message.RedPackTakenContent
import imlib.model.content.message.SystemContent
import imlib.model.content.message.TextContent
import imlib.model.content.message.VideoContent
import imlib.model.enumerate.MessageDirection
import platform.navigate

// Lays out one chat message according to its content type.
@Composable
private fun MessageContentLayout(
    message: Message, model: MemberIMPageModel, onThanksClick: () -> Unit, onAddFriendClick: () -> Unit,
    onEditClick: (String) -> Unit
) {
    val content = message.content
    val direction = message.direction
    // Any non-empty background path counts as a custom background. Only the red-pack-taken and
    // system layouts use it.
    val hasBg = model.backgroundPath.isNotEmpty()
    // Checked before the type switch, so unsupported content always gets the fallback layout,
    // whatever its contentType says.
    if (content is UnsupportedMessageContent) {
        UnsupportedContentLayout(direction)
        return
    }
    // contentType picks the branch and the content must also be the matching class. A mismatch, or
    // a type not listed, renders UnsupportedContentLayout instead of throwing.
    when (message.contentType) {
        1 -> {
            val data = content as? TextContent
            if (data == null) {
                UnsupportedContentLayout(direction)
            } else {
                // Sent and received bubbles get separate day and night colours. The audio branch
                // uses the same pairs, so text and audio bubbles match.
                TextContentLayout(
                    data,
                    message.replyMessage,
                    direction,
                    bgColor = if (direction == MessageDirection.Send) Color(4294955492) else Color(4291198365),
                    bgColorNight = if (direction == MessageDirection.Send) Color(4293929847) else Color(4282122540)
                )
            }
        }
        2 -> {
            val data = content as? ImageContent
            if (data == null) {
                UnsupportedContentLayout(direction)
            } else {
                ImageContentLayout(data)
            }
        }
        3 -> {
            val data = content as? AudioContent
            if (data == null) {
                UnsupportedContentLayout(direction)
            } else {
                // derivedStateOf makes this recompose only when the true/false result flips, not
                // on every change of playingAudioMessage. It matches with isSame, not by instance.
                val isAudioPlayingMessage by remember {
                    derivedStateOf {
                        val audioPlayingMessageContent = model.playingAudioMessage?.content as? AudioContent
                        audioPlayingMessageContent?.isSame(data) == true
                    }
                }
                AudioContentLayout(
                    data, direction, message.read, isAudioPlayingMessage,
                    bgColor = if (direction == MessageDirection.Send) Color(4294955492) else Color(4291198365),
                    bgColorNight = if (direction == MessageDirection.Send) Color(4293929847) else Color(4282122540)
                )
            }
        }
        4 -> {
            val data = content as? VideoContent
            if (data == null) {
                UnsupportedContentLayout(direction)
            } else {
                VideoContentLayout(data)
            }
        }
        7 -> {
            val data = content as? LinkContent
            if (data == null) {
                UnsupportedContentLayout(direction)
            } else {
                LinkContentLayout(data, direction, model)
            }
        }
        8 -> {
            val data = content as? EmotionContent
            if (data == null) {
                UnsupportedContentLayout(direction)
            } else {
                EmotionContentLayout(data)
            }
        }
        9 -> {
            val data = content as? MagicEmotionContent
            if (data == null) {
                UnsupportedContentLayout(direction)
            } else {
                // Read before the model is told, so this composition still renders with played =
                // false. A missing extra, or any value other than "1", counts as unplayed.
                val played = message.getExtra("played") == "1"
                if (!played) {
                    model.setPlayedMessageStatus(message)
                }
                MagicEmotionContentLayout(data, played)
            }
        }
        12 -> {
            val data = content as? RedPackContent
            if (data == null) {
                UnsupportedContentLayout(direction)
            } else {
                RedPackContentLayout(data)
            }
        }
        13 -> {
            val data = content as? RedPackTakenContent
            if (data == null) {
                UnsupportedContentLayout(direction)
            } else {
                RedPackTakenContentLayout(data, hasBg)
            }
        }
        15 -> {
            val data = content as? GiftContent
            if (data == null) {
                UnsupportedContentLayout(direction)
            } else {
                // False both when there is no friendship and when the conversation itself is null.
                GiftContentLayout(
                    data, direction, model.conversation?.friendship != null, onThanksClick, onAddFriendClick
                )
            }
        }
        16 -> {
            val data = content as? RecallContent
            if (data == null) {
                UnsupportedContentLayout(direction)
            } else {
                RecallContentLayout(data, direction, model.canEdit(message), onEditClick)
            }
        }
        19 -> {
            val data = content as? InternalShareLinkContent
            if (data == null) {
                UnsupportedContentLayout(direction)
            } else {
                InternalShareContentLayout(data, direction)
            }
        }
        20 -> {
            val data = content as? FunChatDiceContent
            if (data == null) {
                UnsupportedContentLayout(direction)
            } else {
                // Same order as the magic emotion branch: read the flag first, then notify the
                // model, so the first composition still passes played = false.
                val played = message.getExtra("played") == "1"
                if (!played) {
                    model.setDiceGamePlayed(message)
                }
                FunChatDiceContentLayout(data, direction, played)
            }
        }
        // Types 0 and 287 both render as system content.
        0, 287 -> {
            val data = content as? SystemContent
            if (data == null) {
                UnsupportedContentLayout(direction)
            } else {
                // The link tags handled are "report", "addFriend" and "funChatGame". Any other tag
                // is ignored.
                SystemContentLayout(data, hasBg, onLinkClick = { linkTag ->
                    when (linkTag) {
                        "report" -> {
                            // With no conversation the report page still opens, with an empty
                            // target id.
                            val targetUserID = model.conversation?.targetId ?: ""
                            navigate(
                                ReportPage(
                                    targetUserID,
                                    conversationId = model.conversationId
                                )
                            )
                        }
                        "addFriend" -> model.conversation?.let { showFriendApplyDialog(it.targetId) }
                        "funChatGame" -> model.startQAGame()
                    }
                })
            }
        }
        else -> UnsupportedContentLayout(direction)
    }
}
