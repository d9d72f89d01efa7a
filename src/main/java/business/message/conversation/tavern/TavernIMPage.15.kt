package business.message.conversation.tavern

import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import business.friendship.showFriendApplyDialog
import business.message.conversation.member.MemberIMPageModel
import business.message.widget.mesagecontentlayout.AudioContentLayout
import business.message.widget.mesagecontentlayout.CommonCardContentLayout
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
import imlib.model.content.message.CommonCardContent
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
import library.extension.ColorA
import library.extension.color333
import library.extension.colorMessageSend
import platform.navigate
import platform.popWithResult
import platform.util.thinkingTrackDataParam

// Renders the bubble that matches the message's content type; mismatched content falls back to the unsupported layout.
@Composable
private fun MessageContentLayout(
    isFriend: Boolean,
    message: Message,
    model: MemberIMPageModel,
    onChatPageLeave: () -> Unit,
    onThanksClick: () -> Unit,
    onAddFriendClick: () -> Unit,
    onEditClick: (String) -> Unit,
) {
    val messageContent = message.content
    val messageDirection = message.direction
    val unsupported = messageContent is UnsupportedMessageContent
    // Unsupported anonymous-QA command messages render nothing at all, not even the unsupported
    // bubble.
    if (unsupported && isAnonymousQACommandType(message.contentType)) {
        return
    }
    if (unsupported) {
        UnsupportedContentLayout(messageDirection)
    } else {
        // Each branch casts to the class expected for its code; a mismatch returns the unsupported
        // bubble instead of throwing.
        when (message.contentType) {
            1 -> {
                TextContentLayout(
                    messageContent as? TextContent ?: return UnsupportedContentLayout(messageDirection),
                    message.replyMessage,
                    messageDirection,
                    isFriend,
                    if (isFriend) {
                        // Friends get light text on the send color for outgoing bubbles and dark
                        // text on white for incoming ones.
                        if (messageDirection == MessageDirection.Send) {
                            ColorA(0xFBF9FC)
                        } else {
                            color333
                        }
                    } else {
                        // Non-friends always get white text, set against the purple and dark navy
                        // bubble backgrounds below.
                        Color.White
                    },
                    if (messageDirection == MessageDirection.Send) {
                        if (isFriend) colorMessageSend else ColorA(0x7F7DCA)
                    } else {
                        if (isFriend) Color.White else ColorA(0x000039)
                    }
                )
            }
            2 -> {
                ImageContentLayout(messageContent as? ImageContent ?: return UnsupportedContentLayout(messageDirection))
            }
            4 -> {
                VideoContentLayout(messageContent as? VideoContent ?: return UnsupportedContentLayout(messageDirection))
            }
            3 -> {
                val content = messageContent as? AudioContent ?: return UnsupportedContentLayout(messageDirection)
                // Match by isSame on the content, so any message with equal audio content shows as
                // playing.
                val isPlayingCalculation = remember(content, model) {
                    {
                        val audioMessage = model.playingAudioMessage
                        val audioContent = audioMessage?.content
                        audioContent is AudioContent && audioContent.isSame(content)
                    }
                }
                // derivedStateOf makes this bubble recompose only when the playing flag flips, not
                // on every change to the model's playing audio message.
                val isPlaying by remember { derivedStateOf(isPlayingCalculation) }
                AudioContentLayout(
                    content,
                    messageDirection,
                    message.read,
                    isPlaying
                )
            }
            0 -> {
                val content = messageContent as? SystemContent ?: return UnsupportedContentLayout(messageDirection)
                SystemContentLayout(content, false, isFriend) {
                    when (it) {
                        "report" -> {
                            ReportPage(
                                conversation = model.conversation?.targetId ?: "",
                                fromConversationId = model.conversationId,
                                messageMinTime = currentTavernReportMinCreateTime(model),
                            ).navigate()
                        }
                        "funChatGame" -> {
                            model.startQAGame()
                        }
                        "addFriend" -> {
                            // Without a loaded conversation the friend request is silently not
                            // shown.
                            model.conversation?.run {
                                showFriendApplyDialog(targetId)
                            }
                        }
                        "match" -> {
                            // Read the count before onChatPageLeave so the tracked bucket and the
                            // popped result use the same value.
                            val number = model.nonSystemMessageCount
                            onChatPageLeave()
                            "tavern_end_chat".thinkingTrackDataParam(
                                mapOf(
                                    "message_num" to when {
                                        // Buckets are upper-exclusive, e.g. 10 gives "0_10", 11
                                        // gives "11_20", 30 gives "21_30", and 31 and up give
                                        // "30+".
                                        number < 11 -> "0_10"
                                        number < 21 -> "11_20"
                                        number < 31 -> "21_30"
                                        else -> "30+"
                                    }
                                )
                            )
                            // The caller receives the non-system message count under the
                            // "tavernIMPage" key.
                            popWithResult("tavernIMPage", number)
                        }
                    }
                }
            }
            8 -> {
                EmotionContentLayout(messageContent as? EmotionContent ?: return UnsupportedContentLayout(messageDirection))
            }
            9 -> {
                val content = messageContent as? MagicEmotionContent ?: return UnsupportedContentLayout(messageDirection)
                // The "played" extra marks animations that already ran once
                val played = message.getExtra("played") == "1"
                // Marking happens during composition; this pass still renders with played = false,
                // so the animation runs here and the flag only affects later renders.
                if (!played) {
                    model.setPlayedMessageStatus(message)
                }

                MagicEmotionContentLayout(
                    content,
                    played
                )
            }
            16 -> {
                RecallContentLayout(
                    messageContent as? RecallContent ?: return UnsupportedContentLayout(messageDirection),
                    messageDirection,
                    model.canEdit(message),
                    onEditClick
                )
            }
            15 -> {
                GiftContentLayout(
                    messageContent as? GiftContent ?: return UnsupportedContentLayout(messageDirection),
                    messageDirection,
                    model.conversation?.friendship != null,
                    onThanksClick,
                    onAddFriendClick
                )
            }
            19 -> {
                InternalShareContentLayout(
                    messageContent as? InternalShareLinkContent ?: return UnsupportedContentLayout(messageDirection),
                    messageDirection
                )
            }
            12 -> {
                RedPackContentLayout(
                    messageContent as? RedPackContent ?: return UnsupportedContentLayout(messageDirection)
                )
            }
            13 -> {
                RedPackTakenContentLayout(
                    messageContent as? RedPackTakenContent ?: return UnsupportedContentLayout(messageDirection),
                    false
                )
            }
            7 -> {
                LinkContentLayout(
                    messageContent as? LinkContent ?: return UnsupportedContentLayout(messageDirection),
                    messageDirection,
                    model
                )
            }
            20 -> {
                val content = messageContent as? FunChatDiceContent ?: return UnsupportedContentLayout(messageDirection)
                val played = (message).getExtra("played") == "1"
                // Same one-shot pattern as magic emotions; this pass still animates the dice with
                // played = false.
                if (!played) {
                    model.setDiceGamePlayed(message)
                }

                FunChatDiceContentLayout(
                    content,
                    messageDirection,
                    played
                )
            }
            300 -> {
                CommonCardContentLayout(
                    messageContent as? CommonCardContent ?: return UnsupportedContentLayout(messageDirection),
                    messageDirection
                )
            }
            else -> {
                // Codes without a branch here fall back to the unsupported bubble even when their
                // content parsed.
                UnsupportedContentLayout(messageDirection)
            }
        }
    }
}

// Earliest creation time among the loaded messages, or 0 when there are none.
private fun currentTavernReportMinCreateTime(
    model: MemberIMPageModel,
) = model.data.filterIsInstance<Message>().minOfOrNull { it.createTime } ?: 0L
