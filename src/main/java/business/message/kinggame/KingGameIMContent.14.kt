package business.message.kinggame

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_king_game_im_dialog_close
import business.account.model.singleton.AccountManager
import business.community.feeddetail.FeedDetailPage2
import business.community.model.Feed
import business.find.openVoicePage
import business.home.takePermission
import business.home.meetComment.MyMeetPage
import business.im.WelbelioClient
import business.me.TestDetailPage
import business.message.conversation.member.MemberIMPageModel
import business.message.voice.MyVoicePage
import business.model.api.BaseAPI
import business.model.bean.Member
import business.model.bean.Photo
import business.picture.BigPicturePage
import business.share.openCustomShare
import business.share.openH5ShareIfNeeded
import imlib.model.bean.Message
import imlib.model.content.message.AudioContent
import imlib.model.content.message.EmotionContent
import imlib.model.content.message.ImageContent
import imlib.model.content.message.LinkContent
import imlib.model.content.message.VideoContent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import library.extension.noIndicationClickable
import library.extension.requestAsSuccessResultSafe
import library.widget.image.ResImage
import platform.navigate

@Composable
fun KingGameIMDialogHeader(
    model: KingGamePageViewModel,
    dismiss: () -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(53.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Text(
            text = model.friendNickname,
            modifier = Modifier.align(Alignment.Center),
            color = Color(0xFFC67D9D),
            fontSize = 17.sp,
        )
        ResImage(
            res = Res.drawable.ic_king_game_im_dialog_close,
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(end = 18.dp)
                .size(24.dp)
                .noIndicationClickable(onClick = dismiss)
        )
        HorizontalDivider(
            modifier = Modifier.align(Alignment.BottomStart),
            thickness = 0.5.dp,
            color = Color(0xFF5D1D40),
        )
    }
}

private fun MemberIMPageModel.onContentClick(message: Message) {
    if (message.read.not()) {
        // The message is marked read before dispatch, for every content type, including types that
        // have no click action.
        WelbelioClient.getOrCreateClient("run")?.updateMessageRead(message.id, message.direction, true)
    }
    // Content types not listed here are ignored.
    when (message.contentType) {
        // image, emotion, video
        2,
        8,
        4,
        -> {
            handleMediaContentClick(message, message.contentType)
        }

        3 -> {
            handleAudioContentClick(message)
        }

        7 -> {
            handleLinkContentClick(message)
        }

        12 -> {
            // 红包点击
            handleRedPackContentClick(message)
        }

        13 -> {
            // 领取红包点击
            handleRedPackTakenContentClick(message)
        }

        19 -> {
            // 内部页面分享
            handleInternalShareLinkContentClick(message)
        }
    }
}

private fun MemberIMPageModel.handleMediaContentClick(
    message: Message,
    type: Int,
) {
    // Nothing opens when permission is denied.
    takePermission(0, viewModelScope) { granted ->
        if (granted.not()) return@takePermission

        val content = message.content
        // A message whose content does not match its declared type opens nothing.
        if (isValidMediaContent(content, type).not()) return@takePermission

        // Media is collected from the whole message list in list order, so the viewer pages
        // through every image, emotion and video message of the conversation.
        val mediaContents = getMediaContents(data)
        // The index comes from the unfiltered media list, so it lines up with photos only while
        // every entry there converts to a Photo. It is -1 when the clicked content is not in data.
        val index = mediaContents.indexOf(content)
        val photos = convertToPhotos(mediaContents)
        BigPicturePage(message.sender as Member, photos, index).navigate()
    }
}

private fun isValidMediaContent(
    content: Any?,
    type: Int,
): Boolean = when (type) {
    2 -> content is ImageContent
    4 -> content is VideoContent
    8 -> content is EmotionContent
    else -> false
}

private fun getMediaContents(
    message: List<Any?>
): List<Any?> = message
    .asSequence()
    .filterIsInstance<Message>()
    .filter {
        it.contentType == 2 ||
                it.contentType == 8 ||
                it.contentType == 4
    }
    .map { it.content }
    .toList()

private fun convertToPhotos(
    contents: List<Any?>
): List<Photo> {
    // Null content and unmatched types are dropped here, which shortens the list relative to
    // mediaContents.
    return contents.mapNotNull { content ->
        when (content) {
            is ImageContent -> Photo.create(
                content.path, content.image, content.width,
                content.height,
                if (content.type == 2) 1 else 0,
            )

            is VideoContent -> Photo.create(
                content.path,
                content.url,
                content.width,
                content.height,
                2
            ).apply {
                duration = content.duration
                this.thumbnail = content.thumbnail
            }

            is EmotionContent -> Photo.create(
                null,
                content.url,
                0,
                0,
                0
            )

            else -> null
        }
    }
}

private fun MemberIMPageModel.handleAudioContentClick(
    message: Message
) {
    val content = (message.content as? AudioContent) ?: return
    // Clicking the audio that is already playing passes null, so a second click on the same
    // message stops it instead of restarting it.
    val newMessage =
        if ((playingAudioMessage?.content as? AudioContent)?.isSame(content) == true) {
            null
        } else {
            message
        }
    playAudioMessage(newMessage)
}

private fun MemberIMPageModel.handleLinkContentClick(
    message: Message
) {
    val content = (message.content as? LinkContent) ?: return
    // Share types not listed here are ignored.
    when (content.shareType) {
        // H5
        0 -> openH5ShareIfNeeded(content)
        // Feed
        1 -> {
            val bizId = content.bizId
            // Links with an empty bizId are ignored, here and in the Meet, test and apply cases.
            if (bizId.isEmpty()) return
            FeedDetailPage2(
                Feed().apply {
                    this.id = bizId
                }
            ).navigate()
        }
        // Meet
        2 -> {
            val bizId = content.bizId
            if (bizId.isEmpty()) return
            MyMeetPage(bizId).navigate()
        }
        // 草地通测试
        3 -> {
            val bizId = content.bizId
            if (bizId.isEmpty()) return
            // The last argument is true only when the link was sent by the signed-in account.
            TestDetailPage(bizId, content.image, message.senderId == AccountManager.accountId).navigate()
        }
        // IP
        4 -> {
            val memberId = content.memberId
            // Without a member id, the voice page is opened by bizId instead.
            if (memberId.isEmpty()) {
                openVoicePage(content.bizId)
            } else {
                MyVoicePage(memberId).navigate()
            }
        }
        // 玩家主页
        5 -> {
            val previousMemberId = content.bizId
            // An empty bizId or one equal to the own account falls back to the conversation
            // target. For example, bizId "A" while signed in as "A" opens the other member.
            val memberId = if (previousMemberId.isNullOrEmpty() || previousMemberId == AccountManager.accountId) {
                conversation?.targetId
            } else {
                previousMemberId
            }
            // Neither bizId nor a conversation target gave an id, so nothing is loaded.
            if (memberId.isNullOrEmpty()) return
            WelbelioClient.work {
                withContext(Dispatchers.IO) {
                    tryUpdateRelation(memberId)?.let {
                        relation = it
                        // The conversation is reassigned only when the refreshed relation belongs
                        // to its target.
                        if (this@handleLinkContentClick.conversation?.targetId == memberId) {
                            conversation = conversation
                        }
                    }
                    conversation?.let {
                        if (it.targetId == memberId) {
                            // Player info is loaded once, and only for the member this
                            // conversation is with.
                            if (targetPlayerInfo == null) {
                                tryLoadPlayerInfo(memberId)?.let {
                                    targetPlayerInfo = it
                                }
                            }
                        }
                    }
                }
            }
        }
        // 加入小队申请
        6 -> {
            val bizId = content.bizId
            if (bizId.isEmpty()) return
            viewModelScope.launch(Dispatchers.IO) {
                val result = BaseAPI.path("v1/play/partner_apply/submit")
                    .addBody("account_id", message.senderId)
                    .addBody("partner_id", bizId)
                    .requestAsSuccessResultSafe()
                // The request runs on IO. The result is shown back on Main.
                viewModelScope.launch(Dispatchers.Main) {
                    showPartnerApplyResult(result)
                }
            }
        }
        // 自定义富文本样式分享
        8 -> {
            openCustomShare(content)
        }
    }
}
