package business.message.conversation.team

import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import business.friendship.showFriendApplyDialog
import business.mall.chatBubbleCoverFromExtras
import business.mall.chatBubbleFontColorIntFromExtras
import business.message.widget.mesagecontentlayout.AudioContentLayout
import business.message.widget.mesagecontentlayout.CommonCardContentLayout
import business.message.widget.mesagecontentlayout.EmotionContentLayout
import business.message.widget.mesagecontentlayout.FamilyContributeContentLayout
import business.message.widget.mesagecontentlayout.FamilyLevelUpContentLayout
import business.message.widget.mesagecontentlayout.GiftContentLayout
import business.message.widget.mesagecontentlayout.ImageContentLayout
import business.message.widget.mesagecontentlayout.InternalShareContentLayout
import business.message.widget.mesagecontentlayout.LinkContentLayout
import business.message.widget.mesagecontentlayout.MagicEmotionContentLayout
import business.message.widget.mesagecontentlayout.RecallContentLayout
import business.message.widget.mesagecontentlayout.RedPackContentLayout
import business.message.widget.mesagecontentlayout.RedPackTakenContentLayout
import business.message.widget.mesagecontentlayout.SystemContentLayout
import business.message.widget.mesagecontentlayout.TeamNoticeContentLayout
import business.message.widget.mesagecontentlayout.TeamSignContentLayout
import business.message.widget.mesagecontentlayout.TeamSystemContentLayout
import business.message.widget.mesagecontentlayout.TextContentLayout
import business.message.widget.mesagecontentlayout.UnsupportedContentLayout
import business.message.widget.mesagecontentlayout.VideoContentLayout
import business.report.ReportPage
import imlib.model.bean.Message
import imlib.model.bean.getExtra
import imlib.model.content.MessageContent
import imlib.model.content.UnsupportedMessageContent
import imlib.model.content.message.AudioContent
import imlib.model.content.message.CommonCardContent
import imlib.model.content.message.EmotionContent
import imlib.model.content.message.FamilyContributeContent
import imlib.model.content.message.FamilyLevelUpContent
import imlib.model.content.message.GiftContent
import imlib.model.content.message.ImageContent
import imlib.model.content.message.InternalShareLinkContent
import imlib.model.content.message.LinkContent
import imlib.model.content.message.MagicEmotionContent
import imlib.model.content.message.RecallContent
import imlib.model.content.message.RedPackContent
import imlib.model.content.message.RedPackTakenContent
import imlib.model.content.message.SystemContent
import imlib.model.content.message.TeamNoticeContent
import imlib.model.content.message.TeamSignContent
import imlib.model.content.message.TextContent
import imlib.model.content.message.VideoContent
import platform.navigate

@Composable
private fun MessageContentLayout(
    message: Message,
    model: TeamIMPageModel,
    onThanksClick: () -> Unit,
    onAddFriendClick: () -> Unit,
    onEditClick: (String) -> Unit
) {
    val content = message.content
    val direction = message.direction
    // An empty path means no custom chat background. The system-style layouts below receive this
    // flag.
    val hasBackground = model.backgroundPath.isNotEmpty()

    return when (content) {
        is UnsupportedMessageContent -> UnsupportedContentLayout(direction)
        // Content types are matched by their raw values
        else -> when (message.contentType) {
            // Every branch needs both the numeric type and the matching content class. If they
            // disagree, the message falls back to the unsupported layout rather than being cast.
            0 -> {
                if (content is SystemContent) {
                    SystemContentLayout(
                        content,
                        hasBackground = hasBackground,
                        onLinkClick = { tag ->
                            when (tag) {
                                "report" -> navigate(
                                    ReportPage(
                                        model.conversation?.targetId.orEmpty(),
                                        "",
                                        conversationId = model.conversationId
                                    )
                                )

                                "addFriend" -> model.conversation?.targetId?.let {
                                    showFriendApplyDialog(it)
                                }
                            }
                        }
                    )
                } else {
                    UnsupportedContentLayout(direction)
                }
            }

            1 -> {
                if (content is TextContent) {
                    TextContentLayout(
                        content,
                        message.replyMessage,
                        direction,
                        chatBubbleCover = chatBubbleCoverFromExtras(message.extras),
                        chatBubbleFontColor = chatBubbleFontColorIntFromExtras(message.extras)
                    )
                } else {
                    UnsupportedContentLayout(direction)
                }
            }

            2 -> {
                if (content is ImageContent) {
                    ImageContentLayout(content)
                } else {
                    UnsupportedContentLayout(direction)
                }
            }

            3 -> {
                if (content is AudioContent) {
                    val isPlaying by remember {
                        // derivedStateOf makes only a flip of the boolean trigger recomposition,
                        // not every change of the playing message. A null playing message or
                        // non-audio content yields false.
                        derivedStateOf {
                            (model.playingAudioMessage?.content as? AudioContent)?.isSame(content) == true
                        }
                    }
                    AudioContentLayout(content, direction, message.read, isPlaying)
                } else {
                    UnsupportedContentLayout(direction)
                }
            }

            4 -> {
                if (content is VideoContent) {
                    VideoContentLayout(content)
                } else {
                    UnsupportedContentLayout(direction)
                }
            }

            7 -> {
                if (content is LinkContent) {
                    LinkContentLayout(content, direction, model)
                } else {
                    UnsupportedContentLayout(direction)
                }
            }

            8 -> {
                if (content is EmotionContent) {
                    EmotionContentLayout(content)
                } else {
                    UnsupportedContentLayout(direction)
                }
            }

            9 -> {
                if (content is MagicEmotionContent) {
                    // The flag is read before the model is asked to mark the message, so this
                    // composition still passes played = false and the effect plays once. A later
                    // recomposition sees "1" and renders it as played. Any value other than "1"
                    // counts as unplayed.
                    val played = message.getExtra("played") == "1"
                    if (!played) {
                        model.setPlayedMessageStatus(message)
                    }
                    MagicEmotionContentLayout(content, played)
                } else {
                    UnsupportedContentLayout(direction)
                }
            }

            12 -> {
                if (content is RedPackContent) {
                    RedPackContentLayout(content)
                } else {
                    UnsupportedContentLayout(direction)
                }
            }

            13 -> {
                if (content is RedPackTakenContent) {
                    RedPackTakenContentLayout(content, hasBackground = hasBackground)
                } else {
                    UnsupportedContentLayout(direction)
                }
            }

            15 -> {
                if (content is GiftContent) {
                    GiftContentLayout(content, direction, false, onThanksClick, onAddFriendClick)
                } else {
                    UnsupportedContentLayout(direction)
                }
            }

            16 -> {
                if (content is RecallContent) {
                    // Whether the recalled text can be edited is decided per message by the model.
                    RecallContentLayout(content, direction, model.canEdit(message), onEditClick)
                } else {
                    UnsupportedContentLayout(direction)
                }
            }

            19 -> {
                if (content is InternalShareLinkContent) {
                    InternalShareContentLayout(content, direction)
                } else {
                    UnsupportedContentLayout(direction)
                }
            }

            // These four types share one layout that shows only the content's direction-dependent
            // summary text.
            30, 32, 40, 41 -> {
                if (content is MessageContent) {
                    TeamSystemContentLayout(content.summary(direction), hasBackground = hasBackground)
                } else {
                    UnsupportedContentLayout(direction)
                }
            }

            33 -> {
                if (content is TeamNoticeContent) {
                    TeamNoticeContentLayout(content, direction)
                } else {
                    UnsupportedContentLayout(direction)
                }
            }

            43 -> {
                if (content is TeamSignContent) {
                    TeamSignContentLayout(content, direction)
                } else {
                    UnsupportedContentLayout(direction)
                }
            }

            298 -> {
                if (content is FamilyLevelUpContent) {
                    FamilyLevelUpContentLayout(content)
                } else {
                    UnsupportedContentLayout(direction)
                }
            }

            299 -> {
                if (content is FamilyContributeContent) {
                    FamilyContributeContentLayout(content)
                } else {
                    UnsupportedContentLayout(direction)
                }
            }

            300 -> {
                if (content is CommonCardContent) {
                    CommonCardContentLayout(content, direction)
                } else {
                    UnsupportedContentLayout(direction)
                }
            }

            else -> {
                // Any type without a branch above, such as 5, 6 or 10, renders as unsupported.
                UnsupportedContentLayout(direction)
            }
        }
    }
}
