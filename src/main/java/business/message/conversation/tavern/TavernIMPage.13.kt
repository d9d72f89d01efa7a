package business.message.conversation.tavern

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_no
import and.composeapp.generated.resources.common_prompt
import and.composeapp.generated.resources.common_yes
import and.composeapp.generated.resources.king_game_alert_resend
import androidx.lifecycle.viewModelScope
import business.community.PersonMainPage
import business.community.feeddetail.FeedDetailPage2
import business.community.model.Feed
import business.find.openVoicePage
import business.friendship.showFriendApplyDialog
import business.home.takePermission
import business.home.meetComment.MyMeetPage
import business.im.WelbelioClient
import business.me.DnaPage
import business.me.TestDetailPage
import business.message.conversation.ConversationIMPageModel
import business.message.voice.MyVoicePage
import business.model.api.BaseAPI
import business.model.bean.Member
import business.model.bean.Photo
import business.picture.BigPicturePage
import business.redpack.RedPackDetailPage
import business.redpack.widget.openRedPack
import business.share.openCustomShare
import business.share.openH5ShareIfNeeded
import business.vip.VipDetailPage
import imlib.model.bean.Message
import imlib.model.content.message.AudioContent
import imlib.model.content.message.EmotionContent
import imlib.model.content.message.ImageContent
import imlib.model.content.message.InternalShareLinkContent
import imlib.model.content.message.LinkContent
import imlib.model.content.message.RedPackContent
import imlib.model.content.message.RedPackTakenContent
import imlib.model.content.message.TextContent
import imlib.model.content.message.VideoContent
import imlib.model.enumerate.MessageDirection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import library.extension.requestAsSuccessResultSafe
import library.widget.dialog.showAlertDialog
import platform.navigate

// Part of the tavern chat page's top-level helpers: routes message-list callbacks,
// avatar and name taps, long presses, and the tap handling for message content.
private fun callback(
    model: ConversationIMPageModel,
    command: String,
    data: Any?,
) {
    // Command names must match the sender's strings exactly, including the capital L in
    // "messageEditCLick" and the others; an unmatched command is silently ignored.
    when (command) {
        "messageSelectAllClick" -> {
            // Clearing first makes this a toggle. If checkAll was true, the selection ends empty
            // and the flag flips to false; otherwise every eligible message is added and the flag
            // flips to true.
            model.selectedMessages.clear()
            if (!model.checkAll) {
                model.data
                    .takeIf { !it.isNullOrEmpty() }
                    ?.run {
                        forEach {
                            // Only received messages with a non-zero content type that canSelect
                            // accepts are picked; the contains check keeps the list free of
                            // duplicates.
                            if (it is Message && it.contentType != 0 && it.direction == MessageDirection.Receive && model.canSelect(it) && !model.selectedMessages.contains(it)) {
                                model.selectedMessages.add(it)
                            }
                        }
                    }
            }
            model.checkAll = !model.checkAll
            return
        }

        "messageSenderAvatarClick" -> {
            // Data that is not a Message is ignored.
            val message = data as? Message ?: return
            onSenderAvatarClick(message)
        }

        "messageTargetAvatarClick" -> {
            val message = data as? Message ?: return
            onTargetAvatarClick(message)
        }

        "messageTargetNameClick" -> {
            val message = data as? Message ?: return
            onTargetAvatarClick(message)
        }

        "messageContentClick" -> {
            val message = data as? Message ?: return
            onContentClick(model, message)
        }

        "messageContentLongClick" -> {
            val message = data as? Message ?: return
            onContentLongClick(model, message)
        }

        "messageSelectClick" -> {
            val message = data as? Message ?: return
            // Tapping toggles this message in or out of the selection.
            if (model.selectedMessages.contains(message)) {
                model.selectedMessages.remove(message)
            } else {
                model.selectedMessages.add(message)
            }
        }

        "messageEditCLick" -> {
            val content = data as? String ?: return
            val module = WelbelioClient.getOrCreateClient("run") ?: return
            // The raw string is parsed as content type 1 (text), so only its text part is appended
            // to the input field.
            val c = module.config.messageContentParser.create(
                1,
                content
            )
            val text = (c as TextContent).content
            // A null or empty parse result leaves the input and keyboard untouched.
            if (text.isNullOrEmpty()) return
            model.appendTextFieldValue(text)
            model.requestShowInputIme()
        }

        "messageThanksCLick" -> {
            model.sendMessage(1, TextContent.create("[期待/][期待/][期待/]感谢你的礼物~"))
        }

        "messageAddFriendCLick" -> {
            // With no conversation, the dialog gets an empty target id.
            val targetId = model.conversation?.targetId ?: ""
            showFriendApplyDialog(targetId) {
                navigate(VipDetailPage())
            }
        }

        "messageRetryClick" -> {
            val message = data as? Message ?: return
            showAlertDialog(
                title = Res.string.common_prompt,
                content = Res.string.king_game_alert_resend,
                positiveText = Res.string.common_yes,
                onPositiveClick = {
                    model.sendMessage(message)
                },
                negativeText = Res.string.common_no
            )
        }
    }
}

private fun onTargetAvatarClick(message: Message) {
    navigate(PersonMainPage(message.senderId))
}

private fun onSenderAvatarClick(message: Message) {
    navigate(PersonMainPage(message.senderId))
}

private fun onContentClick(model: ConversationIMPageModel, message: Message) {
    // The message is marked read before dispatch, so even types with no tap action end up read.
    if (!message.read) {
        WelbelioClient.getOrCreateClient("run")
            ?.updateMessageRead(message.id, message.direction, read = true)
    }
    when (message.contentType) {
        2,
        8,
        4
            -> {
            val content = message.content
            // Nothing opens unless permission is granted.
            takePermission(0, model.viewModelScope) {
                if (!it) {
                    return@takePermission
                }
                // A message whose content does not match its type code is ignored, not shown.
                if (message.contentType == 2 && content !is ImageContent) {
                    return@takePermission
                }
                if (message.contentType == 8 && content !is EmotionContent) {
                    return@takePermission
                }
                if (message.contentType == 4 && content !is VideoContent) {
                    return@takePermission
                }
                // The gallery holds every image, emotion and video message in list order, so
                // swiping in the viewer walks the whole conversation.
                val pictures = model.data
                    .asSequence()
                    .filterIsInstance<Message>()
                    .filter { it.contentType == 2 || it.contentType == 8 || it.contentType == 4 }
                    .map { it.content }
                    .toList()
                // The position is found by content equality; it is -1 if the tapped content is not
                // in model.data.
                val position = pictures.indexOf(content)
                val photos = pictures.mapNotNull {
                    when (it) {
                        is ImageContent -> Photo.create(
                            path = it.path,
                            url = it.image,
                            width = it.width,
                            height = it.height,
                            type = if (it.type == 2) 1 else 0
                        )
                        is VideoContent -> Photo.create(
                            path = it.path,
                            url = it.url,
                            width = it.width,
                            height = it.height,
                            type = 2,
                        ).apply {
                            duration = it.duration
                            thumbnail = it.thumbnail
                        }
                        else -> null
                    }
                }
                navigate(BigPicturePage(message.sender as Member, photos, position))
            }
            return
        }

        3 -> {
            val content = message.content as? AudioContent ?: return
            val playingAudioMessage = model.playingAudioMessage
            val playingContent = playingAudioMessage?.content as? AudioContent
            // Tapping the audio that is already playing passes null, which stops it. Any other tap
            // passes this message, which plays it instead.
            model.playAudioMessage(message.takeIf {
                playingContent?.isSame(
                    content
                ) != true
            })
            return
        }

        12 -> {
            val content = message.content as? RedPackContent ?: return
            val sender = message.sender as Member
            // The sender of a red packet always goes to its details and never to the open flow.
            if (sender.mine) {
                navigate(
                    RedPackDetailPage(
                        redPackId = message.id,
                        packId = content.packId,
                        content = content.packContent,
                        member = sender
                    )
                )
                return
            }
            // A receiveStatus of 0 opens the packet; any other status shows the details.
            if (content.receiveStatus == 0) {
                openRedPack(
                    messageId = message.id,
                    redPack = content,
                    sender = sender
                )
            } else {
                navigate(
                    RedPackDetailPage(
                        redPackId = message.id,
                        packId = content.packId,
                        content = content.packContent,
                        member = sender
                    )
                )
            }
            return
        }

        13 -> {
            val content = message.content as? RedPackTakenContent ?: return
            val sender = content.sender ?: return
            navigate(
                RedPackDetailPage(
                    redPackId = 0UL,
                    packId = content.packId,
                    content = "",
                    member = sender
                )
            )
            return
        }

        7 -> {
            val content = message.content as? LinkContent ?: return
            when (content.shareType) {
                0 -> openH5ShareIfNeeded(content)

                1 -> {
                    if (content.bizId.isEmpty()) return
                    navigate(FeedDetailPage2(Feed().apply { id = content.bizId }))
                }

                2 -> {
                    if (content.bizId.isEmpty()) return
                    navigate(MyMeetPage(content.bizId))
                }

                3 -> {
                    if (content.bizId.isEmpty()) return
                    navigate(
                        TestDetailPage(
                            testId = content.bizId,
                            mainImage = content.image,
                            finish = message.senderMine
                        )
                    )
                }

                4 -> {
                    // With no memberId, the voice page opens by bizId; otherwise that member's
                    // voice page opens.
                    if (content.memberId.isEmpty()) openVoicePage(content.bizId) else navigate(
                        MyVoicePage(content.memberId)
                    )
                }

                6 -> {
                    if (content.bizId.isEmpty()) return
                    // The request runs on IO, and the result is shown on Main because it drives
                    // UI.
                    model.viewModelScope.launch(Dispatchers.IO) {
                        val result = BaseAPI.path("v1/play/partner_apply/submit")
                            .addBody("account_id", message.senderId)
                            .addBody("partner_id", content.bizId)
                            .requestAsSuccessResultSafe()
                        model.viewModelScope.launch(Dispatchers.Main) {
                            showPartnerApplyResult(result)
                        }
                    }
                    return
                }

                8 -> {
                    openCustomShare(content)
                }
            }
            return
        }

        19 -> {
            val content = message.content as? InternalShareLinkContent ?: return
            // The share flag chooses whose page opens: the sender's when set, the target's
            // otherwise.
            if (content.share) {
                navigate(DnaPage(message.senderId, showShare = true))
            } else {
                navigate(DnaPage(message.targetId, showShare = true))
            }
            return
        }

        else -> return
    }
}

private fun onContentLongClick(model: ConversationIMPageModel, message: Message) {
    // A long press only records the message; nothing else happens here.
    model.popupMessage = message
}
