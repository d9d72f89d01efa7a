package business.message.room.voice

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_notice
import and.composeapp.generated.resources.voice_room_welcome_enter
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.account.model.singleton.AccountManager
import business.common.EmojiManager
import business.common.HtmlStyledText
import business.common.SilverValentineActivityTrack
import business.community.PersonMainPage
import business.community.feeddetail.handleLink
import business.community.widget.ClickableText
import business.h5.WebViewPage
import business.im.WelbelioClient
import business.mall.BubbleDressKind
import business.mall.applyChatBubbleExtras
import business.me.activeGrowthDisplayLevel
import imlib.model.bean.Message
import imlib.model.content.IMessageContent
import imlib.model.content.message.RoomFortuneDrawResultContent
import imlib.model.content.message.SilverValentinePackContent
import imlib.model.content.message.SystemContent
import imlib.model.content.message.TextContent
import imlib.model.content.roomnotification.RoomEnterContent
import library.extension.ColorA
import library.widget.boyColor
import library.widget.themeColor
import org.jetbrains.compose.resources.stringResource
import platform.navigate

// Lays out the content of a single message bubble, choosing a layout by the message's content type.
@Composable
private fun BoxScope.messageLayoutContent(message: Message, content: IMessageContent, comboModel: ComboViewModel, model: VoiceRoomIMPageModel) {
    // Content types not listed render nothing.
    when (message.contentType) {
        /*房间事件通知 接受到服务器通知消息*/
        0 -> {
            // If the content cast fails, the fallback layout is returned and nothing else in this
            // function runs.
            val systemContent = content as? SystemContent ?: return UnsupportedMessageContentLayout()
            Text(text = systemContent.content.orEmpty(), color = Color.White, fontSize = 12.sp)
        }

        100 -> {
            val textContent = content as? TextContent ?: return UnsupportedMessageContentLayout()
            val raw = textContent.content.orEmpty()
            // An entry notice must contain "已进入房间" and at least two '@' characters, for example
            // "@A 和 @B 已进入房间". A single '@' falls through to the notice path.
            val isEnterNotice = raw.contains("已进入房间") && raw.count { ch -> ch == '@' } >= 2
            val isBondNotice = listOf("缘分到了", "已自动结成", "relation_space", "relation_daily_task", "relation_bond").any { raw.contains(it) }
            if (isEnterNotice) {
                // 检查是否包含room_member链接
                if (raw.contains("room_member")) {
                    // 使用HtmlStyledText处理进入房间消息中的链接
                    HtmlStyledText(
                        text = raw,
                        fontSize = 12.sp,
                        textAlign = TextAlign.Start,
                        color = Color.White,
                        linkColor = boyColor,
                        lineHeight = 18.sp,
                        onLinkClick = { link ->
                            // 从链接中提取accountId
                            val accountId = parseRoomMemberAccountId(link)
                            if (accountId.isNotEmpty()) {
                                // A room_member link with an account id opens the member card. If
                                // no id can be extracted, the link is handled as an ordinary link.
                                openVoiceRoomMemberCard(
                                    userId = accountId,
                                    comboModel = comboModel,
                                    model = model
                                )
                            } else {
                                // 如果无法提取accountId，使用默认处理
                                handleLink(link)
                            }
                        }
                    )
                } else {
                    // The annotated string is built once for each distinct raw text.
                    val bondEnterAnnotated = remember(raw) {
                        buildBondEnterNoticeAnnotated(raw, boyColor, Color.White)
                    }
                    Text(
                        text = bondEnterAnnotated,
                        fontSize = 12.sp,
                        lineHeight = 18.sp,
                    )
                }
            } else {
                if (!isBondNotice) {
                    // 公告标签
                    Text(
                        text = stringResource(Res.string.common_notice),
                        color = ColorA(0xFFCE1F),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Medium
                    )
                }
                // Both texts are children of the Box, so the 30.dp start padding keeps the body
                // clear of the notice label. Bond notices have no label and get no padding.
                HtmlStyledText(
                    text = raw,
                    modifier = if (isBondNotice) Modifier else Modifier.padding(start = 30.dp),
                    fontSize = 12.sp,
                    textAlign = TextAlign.Start,
                    linkColor = themeColor,
                    color = Color.White,
                    onLinkClick = { link ->
                        if (link == "pact") {
                            navigate(VoiceRoomPactPage())
                        } else {
                            handleLink(link)
                        }
                    }
                )
            }
        }

        101 -> {
            // 欢迎消息
            val roomEnterContent = content as? RoomEnterContent ?: return UnsupportedMessageContentLayout()
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                val str = stringResource(Res.string.voice_room_welcome_enter)
                // The annotated string is rebuilt only when the operator's name changes. The rich
                // tag, the account id and the welcome suffix are read once, when the string is
                // first built.
                val welcomeAnnotated = remember(roomEnterContent.operator?.name) {
                    buildAnnotatedString {
                        append("欢迎 ")
                        // The rich tag is drawn only when richLevel >= 0 and richSmallLevel > 0.
                        // Missing rich info falls back to -1 and 0, which fails this check, so no
                        // tag appears. The "RichTag" id must match the key in the inlineContent
                        // map below.
                        if ((roomEnterContent.operator?.richInfo?.richLevel ?: -1) >= 0 && (roomEnterContent.operator?.richInfo?.richSmallLevel ?: 0) > 0) {
                            appendInlineContent("RichTag")
                            append(" ")
                        }
                        // The "ACTION" annotation covers only the "@name" span, because pop()
                        // follows immediately. Taps on "欢迎 " or on the suffix find no annotation.
                        // A null operator id gives an empty item.
                        pushStringAnnotation("ACTION", roomEnterContent.operator?.id.orEmpty())
                        withStyle(SpanStyle(color = boyColor, fontSize = 12.sp)) {
                            append("@" + roomEnterContent.operator?.name)
                        }
                        pop()
                        append(str)
                    }
                }
                // The tap handler looks up the "ACTION" annotation at the tapped offset and opens
                // the member card only if one is found.
                ClickableText(
                    text = welcomeAnnotated,
                    style = TextStyle(color = Color.White, fontSize = 12.sp),
                    inlineContent = EmojiManager.emojiInlineContentMap() + mapOf(
                        "RichTag" to InlineTextContent(
                            placeholder = Placeholder(
                                width = 20.sp,
                                height = 20.sp,
                                placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter
                            )
                        ) {
                            RichTag(
                                roomEnterContent.operator?.richInfo?.richLevel ?: -1,
                                roomEnterContent.operator?.richInfo?.richSmallLevel ?: 0
                            )
                        }),
                ) { offset ->
                    welcomeAnnotated.getStringAnnotations("ACTION", offset, offset).firstOrNull()?.let { stringAnnotation ->
                        openVoiceRoomMemberCard(
                            userId = stringAnnotation.item,
                            comboModel = comboModel,
                            model = model

                        )
                    }
                }
                when {
                    // 仅当进入者不是自己，且自己麦位角色为 2 或与房主同公会时显示操作栏
                    roomEnterContent.operator?.mine != false || (model.mySeat?.memberRole != 2 && (model.chatRoom?.creator?.guildId.isNullOrEmpty() || model.chatRoom?.creator?.guildId != AccountManager.profile.account?.guildId)) -> {

                    }

                    else -> {
                        // The action row shows only when the entrant is known and not the current
                        // user (mine == false), and the current user either holds seat role 2 or
                        // has the same non-empty guildId as the room creator. A null operator
                        // makes mine null, which counts as "not false", so no row is shown.
                        Row(
                            modifier = Modifier.padding(top = 4.dp),
                            horizontalArrangement = Arrangement.spacedBy(6.dp),
                            verticalAlignment = Alignment.Top
                        ) {
                            messageLayoutButton("欢迎TA") {
                                val operator = roomEnterContent.operator
                                // The click handler checks for self again, so a message from the
                                // current user never sends a welcome.
                                if (operator?.mine == true) return@messageLayoutButton
                                val nickname = operator?.name.orEmpty()
                                val welcomeTemplate = model.chatRoom?.welcome
                                // A non-empty room welcome template is sent verbatim, without the
                                // nickname. Otherwise the default text mentions the entrant, and a
                                // missing operator gives an empty nickname.
                                val contentText = if (welcomeTemplate.isNullOrEmpty()) {
                                    "欢迎 @" + nickname + " 进入房间，很高兴遇见你！"
                                } else {
                                    welcomeTemplate
                                }
                                val welcomeContent = TextContent.create(contentText)
                                // member_role is included only when the current user has a seat.
                                val extras = model.mySeat?.let {
                                    mutableMapOf("member_role" to it.memberRole.toString())
                                } ?: mutableMapOf()

                                // at_ids is added only for a non-empty operator id.
                                operator?.id?.takeIf { it.isNotEmpty() }?.let { accountId ->
                                    extras["at_ids"] = accountId
                                }
                                // Calling toString() on a null Kotlin value yields the text
                                // "null", so missing level fields are still sent, as "null".
                                extras["richLevel"] = model.selfMemberInfo?.richInfo?.richLevel.toString()
                                extras["charmLevel"] = model.selfMemberInfo?.charmInfo?.charmLevel.toString()
                                extras["richSmallLevel"] = model.selfMemberInfo?.richInfo?.richSmallLevel.toString()
                                extras["charmSmallLevel"] = model.selfMemberInfo?.charmInfo?.charmSmallLevel.toString()
                                extras["activeLevel"] = model.selfMemberInfo?.activeGrowthDisplayLevel().toString()
                                extras["vipType"] = AccountManager.profile.account?.vipType.toString()
                                applyChatBubbleExtras(extras, BubbleDressKind.VoiceRoom)
                                model.sendMessage(1, welcomeContent, extras)
                            }
                            messageLayoutButton("私聊TA") {
                                if (roomEnterContent.operator?.mine == true) return@messageLayoutButton

                                WelbelioClient.work(createPrivateChatAction(roomEnterContent, model))
                            }
                        }
                    }

                }
            }
        }

        295 -> {
            // A blank link or a non-pack content falls back to the activity page URL before it is
            // resolved for opening.
            SilverValentinePackMessageLayout(
                message = content,
                onSenderClick = { openVoiceRoomMemberCard(it, comboModel, model) },
                onClick = {
                    val packContent = content as? SilverValentinePackContent
                    val rawUrl = packContent?.linkUrl?.takeIf { it.isNotBlank() }
                        ?: SilverValentineActivityTrack.activityPageUrl()
                    val openUrl = SilverValentineActivityTrack.resolveOpenUrl(rawUrl)
                    navigate(WebViewPage(url = openUrl, title = "派对房公屏"))
                },
            )
        }

        301 -> {
            RoomFortuneSoonDropMessageLayout(
                message = content,
                bagDisplayName = model.luckyBagDisplayName,
                onClick = {
                    showLuckyBagProgressSheet(model)
                },
            )
        }

        302 -> {
            // The bag id is read once and captured for the winners sheet. A content of another
            // type gives an empty id.
            val bagId = (content as? RoomFortuneDrawResultContent)?.bagId.orEmpty()
            RoomFortuneDrawResultMessageLayout(
                message = content,
                bagDisplayName = model.luckyBagDisplayName,
                onClick = { showLuckyBagWinnersSheet(bagId) },
                onUserClick = { openVoiceRoomMemberCard(it, comboModel, model) },
            )
        }

        293 -> {
            // User taps here open the profile page, not the in-room member card used by the other
            // message types.
            CapsuleDrawWinMessageLayout(
                message = content,
                onClickCapsule = {
                    showVoiceRoomCapsuleMachineBottomDialog("RoomCapsuleWinMsg")
                },
                onClickGift = {
                    showSendGiftDialog(comboModel, model, source = 4)
                },
                onUserClick = { navigate(PersonMainPage(it)) },
            )
        }

        294 -> {
            RoomRankTopMessageLayout(
                message = content,
                onSendGiftClick = {
                    showSendGiftDialog(comboModel, model, source = 4)
                },
                onUserClick = { navigate(PersonMainPage(it)) },
            )
        }

        else -> {
        }
    }
}
