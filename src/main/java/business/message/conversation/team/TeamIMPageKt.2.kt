package business.message.conversation.team

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.alert
import and.composeapp.generated.resources.common_no
import and.composeapp.generated.resources.common_yes
import and.composeapp.generated.resources.king_game_alert_resend
import androidx.lifecycle.viewModelScope
import business.account.model.singleton.AccountManager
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
import business.message.voice.MyVoicePage
import business.model.api.BaseAPI
import business.model.bean.Member
import business.model.bean.Photo
import business.picture.BigPicturePage
import business.redpack.RedPackDetailPage
import business.redpack.widget.openRedPack
import business.share.openCustomShare
import business.share.openH5ShareIfNeeded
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

/**
 * 消息列表的交互命令分发
 */
private fun callback(model: TeamIMPageModel, command: String, data: Any?) {
    // Unknown commands fall through with no effect.
    when (command) {
        "messageContentLongClick" -> {
            // Data that isn't a Message is ignored; the same holds for the other message commands.
            onContentLongClick(model, data as? Message ?: return)
        }

        "messageAddFriendCLick" -> {
            // With no conversation an empty id is passed.
            showFriendApplyDialog(model.conversation?.targetId ?: "")
        }

        "messageContentClick" -> {
            onContentClick(model, data as? Message ?: return)
        }

        "messageSelectClick" -> {
            val m = data as? Message ?: return
            if (model.selectedMessages.contains(m))
                model.selectedMessages.remove(m)
            else
                model.selectedMessages.add(m)
        }

        "messageSelectAllClick" -> {
            // Select-all toggles: the set is always cleared first, so a press while checkAll is
            // true leaves nothing selected, and checkAll flips only after the loop.
            model.selectedMessages.clear()
            if (!model.checkAll) {
                val list = model.data
                if (!list.isNullOrEmpty()) {
                    for (item in list) {
                        // Only received messages with a non-zero content type that canSelect
                        // accepts are taken; the contains check keeps a message listed twice in
                        // data from being added twice.
                        if (item is Message
                            && item.contentType != 0
                            && item.direction == MessageDirection.Receive
                            && model.canSelect(item)
                            && !model.selectedMessages.contains(item)
                        ) {
                            model.selectedMessages.add(item)
                        }
                    }
                }
            }

            model.checkAll = !model.checkAll
        }

        "messageEditCLick" -> {
            val json = data as? String ?: return
            // Without a client the edit command is dropped.
            val client = WelbelioClient.getOrCreateClient("run") ?: return
            // 1: 文本消息
            val message = client.config.messageContentParser.create(1, json) as TextContent
            val text = message.content

            // Empty or null text neither changes the input nor raises the keyboard.
            if (!text.isNullOrEmpty()) {
                model.appendTextFieldValue(text)
                model.requestShowInputIme()
            }
        }

        "messageRetryClick" -> {
            val message = data as? Message ?: return

            showAlertDialog(
                Res.string.alert,
                Res.string.king_game_alert_resend,
                Res.string.common_yes,
                {
                    // Resend happens only on confirm; the "no" button does nothing.
                    model.sendMessage(message)
                },
                Res.string.common_no
            )
        }

        "messageThanksCLick" -> {
            // Fixed thank-you text is sent as a type 1 text message.
            model.sendMessage(
                1,
                TextContent.create("[期待/][期待/][期待/]感谢你的礼物~")
            )
        }

        "messageTargetAvatarClick", "messageTargetNameClick" -> {
            onTargetAvatarClick(model, data as? Message ?: return)
        }

        "messageSenderAvatarClick" -> {
            onSenderAvatarClick(model, data as? Message ?: return)
        }
    }
}

/**
 * 默认的内容单击处理
 */
private fun onContentClick(model: TeamIMPageModel, message: Message) {
    // 未读消息点击后标记为已读
    if (!message.read) {
        // Marked read before the type dispatch; a missing client skips only the marking, not the
        // click.
        WelbelioClient.getOrCreateClient("run")?.updateMessageRead(
            message.id, message.direction, true
        )
    }

    when (message.contentType) {
        // 红包
        12 -> {
            val redPackContent = message.content as? RedPackContent ?: return
            // Hard cast: red pack senders must be Member.
            val sender = message.sender as Member
            if (sender.mine) {
                navigate(
                    RedPackDetailPage(
                        message.id,
                        redPackContent.packId,
                        redPackContent.packContent,
                        sender
                    )
                )
            } else {
                // Only receiveStatus 0 opens the pack; any other status shows the detail page
                // instead.
                if (redPackContent.receiveStatus == 0) {
                    openRedPack(message.id, redPackContent, sender)
                } else {
                    navigate(
                        RedPackDetailPage(
                            message.id,
                            redPackContent.packId,
                            redPackContent.packContent,
                            sender
                        )
                    )
                }
            }
        }

        // 红包已领取
        13 -> {
            val redPackTakenContent = message.content as? RedPackTakenContent ?: return
            val sender = redPackTakenContent.sender ?: return

            // This notice carries no message id or pack text, so 0UL and an empty string are
            // passed.
            navigate(
                RedPackDetailPage(
                    0UL,
                    redPackTakenContent.packId,
                    "",
                    sender
                )
            )
        }

        // 表情、图片、视频
        8, 2, 4 -> {
            // Viewer opens only after permission 0 is granted; on denial the click does nothing.
            takePermission(0, model.viewModelScope) { granted ->
                if (granted) {
                    val content = message.content
                    val contentType = message.contentType

                    // Content whose class doesn't match its content type is ignored, so the
                    // clicked item is always one the viewer list can hold.
                    if (contentType == 2 && content !is ImageContent) return@takePermission
                    if (contentType == 8 && content !is EmotionContent) return@takePermission
                    if (contentType == 4 && content !is VideoContent) return@takePermission

                    // Index runs over image, emotion and video messages in model.data order, e.g.
                    // data [text, image A, video B] with B clicked gives messages [A, B] and index
                    // 1.
                    val messages = model.data.asSequence()
                        .filterIsInstance<Message>()
                        .filter {
                            it.contentType == 2 || it.contentType == 8 || it.contentType == 4
                        }
                        .map {
                            it.content
                        }
                        .toList()

                    // indexOf compares by equality and yields -1 when the content is not found.
                    val index = messages.indexOf(content)

                    val photos = messages.mapNotNull { item ->
                        when (item) {
                            is ImageContent -> {
                                Photo.create(
                                    item.path,
                                    item.image,
                                    item.width,
                                    item.height,
                                    if (item.type == 2) 1 else 0
                                )
                            }

                            is EmotionContent -> {
                                Photo.create(
                                    null,
                                    item.url,
                                    0,
                                    0,
                                    0
                                )
                            }

                            is VideoContent -> {
                                val photo = Photo.create(
                                    item.path, item.url, item.width, item.height, 2
                                )
                                photo.duration = item.duration
                                photo.thumbnail = item.thumbnail
                                photo
                            }

                            else -> {
                                // Other content types yield no photo and are left out of the
                                // viewer list.
                                null
                            }
                        }
                    }

                    navigate(BigPicturePage(message.sender as Member, photos, index))
                }
            }
        }

        // 链接
        7 -> {
            val link = message.content as? LinkContent ?: return

            when (link.shareType) {
                // 外链分享
                0 -> {
                    openH5ShareIfNeeded(link)
                }
                // 动态分享
                1 -> {
                    val feedId = link.bizId
                    // An empty bizId ignores the click instead of opening an empty page.
                    if (feedId.isEmpty()) return
                    val feed = Feed().apply { id = feedId }
                    navigate(FeedDetailPage2(feed))
                }

                // 见面分享
                2 -> {
                    val meetId = link.bizId
                    if (meetId.isEmpty()) return
                    navigate(MyMeetPage(meetId))
                }

                // 测试分享
                3 -> {
                    val assessmentId = link.bizId
                    if (assessmentId.isEmpty()) return
                    navigate(
                        TestDetailPage(
                            assessmentId, link.image, message.senderId == AccountManager.accountId
                        )
                    )
                }

                // 声音分享
                4 -> {
                    // 声音动态空间
                    if (link.memberId.isEmpty()) {
                        openVoicePage(link.bizId)
                    }
                    // 声音动态
                    else {
                        navigate(MyVoicePage(link.memberId))
                    }
                }

                // 自定义分享
                8 -> {
                    openCustomShare(link)
                }

                // 提交合作申请
                6 -> {
                    val partnerId = link.bizId
                    if (partnerId.isEmpty()) return

                    // The request runs on IO and its result is shown back on Main.
                    model.viewModelScope.launch(Dispatchers.IO) {
                        val result = BaseAPI
                            .path(
                                path = "v1/play/partner_apply/submit"
                            )
                            .addBody("account_id", message.senderId)
                            .addBody("partner_id", partnerId)
                            .requestAsSuccessResultSafe()

                        model.viewModelScope.launch(Dispatchers.Main) {
                            showPartnerApplyResult(result)
                        }
                    }
                }
            }
        }

        // 语音：再次点击正在播放的语音则停止播放
        3 -> {
            val audio = message.content as? AudioContent ?: return
            val playing = model.playingAudioMessage?.content as? AudioContent

            // Clicking the audio already playing passes null, which stops it; any other audio
            // plays this message.
            model.playAudioMessage(
                if (playing != null && playing.isSame(audio)) null else message
            )

        }

        // 内部分享链接
        19 -> {
            val link = message.content as? InternalShareLinkContent ?: return

            // 分享的名片打开发送者的
            if (link.share) {
                navigate(DnaPage(accountId = message.senderId, share = true))
            }
            // 否则打开接收者的
            else {
                navigate(DnaPage(accountId = message.targetId, share = true))
            }
        }
    }
}

private fun onSenderAvatarClick(model: TeamIMPageModel, message: Message) {
    navigate(PersonMainPage(message.senderId))
}

private fun onTargetAvatarClick(model: TeamIMPageModel, message: Message) {
    navigate(PersonMainPage(message.senderId))
}

/**
 * 长按单条消息处理
 */
private fun onContentLongClick(model: TeamIMPageModel, message: Message) {
    // Setting popupMessage is all the long press does; the model drives the popup from it.
    model.popupMessage = message
}
