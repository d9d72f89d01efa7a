package business.message.kinggame

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import business.message.widget.ConversationVoiceBar
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.dp
import business.common.widget.BottomPanelLayout
import business.common.widget.rememberBottomPanelLayoutState
import business.message.widget.NetworkDisconnectedBar
import imlib.model.content.MessageType
import library.databox.ListDataBox
import library.extension.background
import library.widget.orientation.rememberOrientationVertical
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import androidx.core.graphics.toColorInt
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import business.account.model.singleton.AccountManager
import business.common.EmojiManager
import business.common.widget.BottomPanelLayoutState
import business.emoji.EmojiCollectionPanel
import business.emoji.model.bean.kingGameEmojiCollectionPanelTheme
import business.gift.showMemberSendGiftDialog
import business.im.extension.senderAccount
import business.im.extension.targetAccount
import business.message.conversation.ConversationIMPageModel
import business.message.conversation.showPartnerApplyResult
import business.message.conversation.member.MemberIMPageModel
import business.message.MessagePageModel
import business.message.model.Progress
import business.model.bean.Account
import business.vip.showRechargeCoinBottomDialog
import imlib.model.bean.Message
import imlib.model.bean.Notification
import imlib.model.content.message.MagicEmotionContent
import imlib.model.content.message.TextContent
import kotlin.random.Random
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import library.extension.Callback
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.agree_apply
import and.composeapp.generated.resources.king_game_friend_apply_tint
import and.composeapp.generated.resources.notification_friendship_status_agree
import androidx.compose.foundation.text.ClickableText
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import business.emoji.model.bean.DrawableEmoji
import business.emoji.model.bean.PackedEmoji
import business.notification.FriendshipNotificationPageModel
import imlib.model.content.message.EmotionContent
import imlib.model.content.notification.FriendApplyContent
import library.widget.lightTextColor
import org.jetbrains.compose.resources.stringResource
import and.composeapp.generated.resources.ic_conversation_im_audio
import and.composeapp.generated.resources.ic_conversation_im_audio_disable
import and.composeapp.generated.resources.ic_conversation_im_text
import and.composeapp.generated.resources.king_game_friend_apply_failed
import and.composeapp.generated.resources.not_friend_lock
import androidx.compose.ui.graphics.ColorFilter
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import platform.util.toast
import and.composeapp.generated.resources.ic_conversation_im_action
import and.composeapp.generated.resources.ic_switch_keyboard_emoji_publish_feed
import and.composeapp.generated.resources.king_game_input_hint
import and.composeapp.generated.resources.question_send
import androidx.compose.foundation.layout.heightIn
import androidx.compose.ui.text.AnnotatedString
import imlib.model.content.message.AudioContent
import library.widget.text.EmojiTextField
import and.composeapp.generated.resources.alert
import and.composeapp.generated.resources.common_no
import and.composeapp.generated.resources.common_yes
import and.composeapp.generated.resources.ic_conversation_im_close
import and.composeapp.generated.resources.king_game_alert_resend
import androidx.compose.ui.text.style.TextOverflow
import business.friendship.showFriendApplyDialog
import business.im.WelbelioClient
import business.message.widget.ConversationMessageCenter
import business.message.widget.ConversationMessageReceive
import business.message.widget.ConversationMessageSend
import imlib.model.content.IMessageContent
import imlib.model.enumerate.MessageDirection
import library.extension.call
import library.extension.color666
import library.widget.dialog.showAlertDialog
import platform.util.log
import and.composeapp.generated.resources.chat_over_three_min
import and.composeapp.generated.resources.conversation_volume_ear
import and.composeapp.generated.resources.conversation_volume_speaker
import and.composeapp.generated.resources.im_toast_ear
import and.composeapp.generated.resources.im_toast_loudspeaker
import and.composeapp.generated.resources.me_edit_music_copied
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupPositionProvider
import business.message.widget.showVolumeChangeDialog
import and.composeapp.generated.resources.add
import and.composeapp.generated.resources.chat_voice_loudspeaker_play
import and.composeapp.generated.resources.chat_voice_telephone_receiver_play
import and.composeapp.generated.resources.common_menu_copy
import and.composeapp.generated.resources.common_menu_del
import and.composeapp.generated.resources.common_menu_recall
import and.composeapp.generated.resources.ic_im_msg_copy
import and.composeapp.generated.resources.ic_im_msg_delete
import and.composeapp.generated.resources.ic_im_msg_ear
import and.composeapp.generated.resources.ic_im_msg_emotion_collect
import and.composeapp.generated.resources.ic_im_msg_loudspeaker
import and.composeapp.generated.resources.ic_im_msg_reply
import and.composeapp.generated.resources.ic_im_msg_undo
import and.composeapp.generated.resources.reply
import business.model.singleton.EmojiPackManager
import kotlin.Pair
import library.extension.WidthSpace
import library.extension.color333
import org.jetbrains.compose.resources.DrawableResource
import platform.util.readBoolean
import androidx.compose.runtime.derivedStateOf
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
import imlib.model.bean.getExtra
import imlib.model.content.UnsupportedMessageContent
import imlib.model.content.message.FunChatDiceContent
import imlib.model.content.message.GiftContent
import imlib.model.content.message.ImageContent
import imlib.model.content.message.InternalShareLinkContent
import imlib.model.content.message.LinkContent
import imlib.model.content.message.RecallContent
import imlib.model.content.message.RedPackContent
import imlib.model.content.message.RedPackTakenContent
import imlib.model.content.message.SystemContent
import imlib.model.content.message.VideoContent
import platform.navigate
import platform.OnNavigationResult
import and.composeapp.generated.resources.chat_menu_gift
import and.composeapp.generated.resources.chat_menu_library
import and.composeapp.generated.resources.chat_menu_take_photo
import and.composeapp.generated.resources.vector_conversation_im_camera
import and.composeapp.generated.resources.vector_conversation_im_gallery
import and.composeapp.generated.resources.vector_conversation_im_gift
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import business.community.editpic.EditPicturePage
import business.model.bean.QuadData
import business.picture.SelectPicturePage
import platform.util.takePhoto
import library.widget.redDotColor
import androidx.compose.material3.HorizontalDivider
import androidx.lifecycle.viewModelScope
import and.composeapp.generated.resources.ic_king_game_im_dialog_close
import business.community.feeddetail.FeedDetailPage2
import business.community.model.Feed
import business.find.openVoicePage
import business.home.takePermission
import business.home.meetComment.MyMeetPage
import business.me.TestDetailPage
import business.message.voice.MyVoicePage
import business.model.api.BaseAPI
import business.model.bean.Member
import business.model.bean.Photo
import business.picture.BigPicturePage
import business.share.openCustomShare
import business.share.openH5ShareIfNeeded
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.extension.requestAsSuccessResultSafe
import and.composeapp.generated.resources.tavern_cheer_background
import androidx.compose.foundation.layout.aspectRatio
import business.me.DnaPage
import business.redpack.RedPackDetailPage
import business.redpack.widget.openRedPack
import and.composeapp.generated.resources.avatar_placeholder
import and.composeapp.generated.resources.tavern_lock
import androidx.compose.foundation.Canvas
import business.find.myDrawArc
import business.message.conversation.tavern.ProgressHeart
import platform.widget.HeadNetImage
import and.composeapp.generated.resources.king_game_match_progress0
import and.composeapp.generated.resources.king_game_match_progress1
import and.composeapp.generated.resources.king_game_match_progress2
import and.composeapp.generated.resources.king_game_match_progress3
import and.composeapp.generated.resources.king_game_match_progress4
import and.composeapp.generated.resources.tavern_cherrs
import androidx.compose.foundation.border
import business.common.HtmlStyledText
import business.community.PersonMainPage
import and.composeapp.generated.resources.king_game_apply_have_sent
import and.composeapp.generated.resources.king_game_best_time
import androidx.compose.ui.text.font.FontWeight
import business.contact.addFollow
import imlib.model.bean.IMember
import library.extension.rememberSaveableMutableStateOf
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.offset
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.toSize
import kotlinx.coroutines.CoroutineScope
import platform.util.getScreenSize
import and.composeapp.generated.resources.king_game_left_time
import and.composeapp.generated.resources.tavern_time
import business.me.formatDuration
import and.composeapp.generated.resources.king_game_need_compassion


@Composable
fun KingGameIMContent(
    model: KingGamePageViewModel,
    dismiss: () -> Unit,
) {
    // This one state object is shared by the placeholder, the input bar and the emoticon panel so
    // they agree on whether the panel or IME is showing.
    val panelLayoutState = rememberBottomPanelLayoutState()
    val softKeyboard = LocalSoftwareKeyboardController.current
    // Remembered so the input bar keeps the same requester across recompositions.
    val inputFocusRequester = remember { FocusRequester() }
    // Pictures and videos picked or edited from the action panel come back here.
    HandlePhotoResults(model)

    // Background is applied before navigationBarsPadding, so the gradient also fills the
    // navigation bar area while the content stays inset above it. The sheet takes 75% of the
    // available height, with only the top corners rounded.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(fraction = 0.75F)
            .background(
                colors = listOf(
                    Color(0xFF480034),
                    Color(0xFF850B3B)
                ),
                shape = RoundedCornerShape(
                    topStart = 10.dp,
                    topEnd = 10.dp,
                    bottomStart = 0.dp,
                    bottomEnd = 0.dp
                )
            )
            .navigationBarsPadding()
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // 头部
            KingGameIMDialogHeader(
                model = model,
                dismiss = dismiss
            )
            Column(
                modifier = Modifier
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // 网络断开提示栏
                NetworkDisconnectedBar()
                // Lays out the list, the input bar and the emoticon or keyboard panel, and adds
                // the dismiss overlay while either is open.
                BottomPanelLayout(
                    state = panelLayoutState,
                    modifier = Modifier.fillMaxSize(),
                    contentMask = {
                        // 占位视图，用于点击空白处关闭底部弹出面板
                        if (panelLayoutState.isPanelShowing || panelLayoutState.isImeShowing) {
                            // Keyed on the panel state so the same handler instance is reused
                            // across recompositions. Because pointerInput below is keyed on Unit,
                            // its gesture block is not restarted when this scope recomposes.
                            val pointerInputHandler = remember(panelLayoutState) {
                                PanelDismissPointerHandler(panelLayoutState)
                            }
                            // This overlay exists only while the panel or keyboard is showing, so
                            // at other times touches reach the message list underneath.
                            Box(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .pointerInput(Unit, pointerInputHandler)
                            )
                        }
                    },
                    content = {
                        ListDataBox(
                            model = model,
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(bottom = 15.dp),
                            orientation = rememberOrientationVertical(
                                verticalArrangement = Arrangement.spacedBy(15.dp)
                            ),
                            contentPadding = PaddingValues(top = 15.dp),
                            itemKey = remember {
                                { item -> getItemKey(item) }
                            },
                            itemContentType = remember {
                                { item -> getItemContentType(item) }
                            },
                            itemContent = { item ->
                                ItemContent(item, model)
                            }
                        )
                    },
                    imeBar = {
                        KingGameIMContent(
                            viewModel = model,
                            state = panelLayoutState,
                            focusRequester = inputFocusRequester,
                            onAudioCapture = { path, duration -> model.sendAudioMessage(path, duration) },
                            controller = softKeyboard,
                        )
                    },
                    panel = { panelKey, inputHeight ->
                        KingGameIMEmoticonPanel(model, panelLayoutState, panelKey, inputHeight)
                    }
                )
            }
        }
    }
}

@Composable
private fun HandlePhotoResults(model: KingGamePageViewModel) {
    // Each returned photo is sent as its own message, in list order, so an empty list sends
    // nothing. A photo with type 1 is tagged "gif" and any other type gets no tag.
    OnNavigationResult<List<Photo>>("editPicsPage") { photos ->
        photos.forEach { photo ->
            val msgType = if (photo.type == 1) "gif" else null
            model.sendMessage(
                MessageType.IMAGE,
                ImageContent.create(photo.localPath, null, photo.width, photo.height, msgType),
                model.kingGameMsgExtras()
            )
        }
    }

    // Results on this route are sent as video messages, with the photo's duration passed through.
    OnNavigationResult<List<Photo>>("selectPicturePage_multiple_im") { photos ->
        photos.forEach { photo ->
            model.sendMessage(
                MessageType.VIDEO,
                VideoContent.create(
                    photo.localPath,
                    null,
                    photo.width,
                    photo.height,
                    photo.duration,
                    null
                ),
                model.kingGameMsgExtras()
            )
        }
    }

    // An empty selection skips the launch altogether. Work runs in viewModelScope, so it keeps
    // going if this composable leaves composition and stops only when the view model is cleared.
    OnNavigationResult<List<Photo>>("selectPicturePage_multiple") { photos ->
        if (photos.isNotEmpty()) {
            // Selected pictures are processed off the main thread
            model.viewModelScope.launch(Dispatchers.IO) {
                handlePhotoResults(photos, model)
            }
        }
    }
}

@Composable
private fun NotificationItemContent(
    notification: Notification,
    model: KingGamePageViewModel
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // 用 AnnotatedString 来构建可标注的文本
        val text = buildAnnotatedString {
            // 样式标注，可根据需求更改颜色、字号等
            withStyle(
                SpanStyle(
                    color = lightTextColor,
                    fontSize = 13.sp
                )
            ) {
                append(stringResource(Res.string.king_game_friend_apply_tint))
            }
            // Only non-friends get a tappable span. The friend branch adds no annotation, so the
            // click handler ignores every tap there.
            if (!model.isFriend) {
                // 设置一个 "ACTION" 标注，用于点击回调判断
                pushStringAnnotation(tag = "ACTION", annotation = "agree")

                // 可为该部分文字添加样式（颜色、字体加粗等）
                withStyle(
                    SpanStyle(
                        color = Color(0xFFEE1468),
                        fontSize = 13.sp
                    )
                ) {
                    append(stringResource(Res.string.agree_apply))
                }
                // Closes the ACTION range, so only the agree text carries the annotation and a tap
                // elsewhere in the line finds nothing.
                pop()
            } else {
                withStyle(
                    SpanStyle(
                        color = lightTextColor,
                        fontSize = 13.sp
                    )
                ) {
                    append(stringResource(Res.string.notification_friendship_status_agree))
                }
            }
        }
        // 使用 ClickableText 替代 Text，实现可点击的局部区域
        ClickableText(
            text = text,
            modifier = Modifier.padding(start = 24.dp, end = 24.dp),
            onClick = { offset ->
                // 获取点击位置对应的注解
                text.getStringAnnotations(tag = "ACTION", start = offset, end = offset)
                    .firstOrNull()?.let { annotation ->
                        if (annotation.item == "agree") {
                            // The cast expects the notification content to be a
                            // FriendApplyContent; any other content type throws here.
                            FriendshipNotificationPageModel.agreeApply(
                                notification.id, notification.content as FriendApplyContent
                            ) {
                                // Runs only from the agreeApply callback. Setting isFriend moves
                                // the next build into the status-text branch, which removes the
                                // link.
                                model.isFriend = true
                            }
                        }
                    }
            }
        )
    }
}


private fun handleEmojiInsert(
    emoji: Any,
    model: KingGamePageViewModel,
    textFieldValue: TextFieldValue,
    onTextFieldValueChange: (TextFieldValue) -> Unit
) {
    // Only these two types are handled; any other emoji object does nothing.
    when (emoji) {
        // 普通emoji，直接插入
        is DrawableEmoji -> {
            // Inserts the emoji into the field without sending anything.
            onTextFieldValueChange(EmojiManager.insertEmoji(textFieldValue, emoji.text))
        }
        // 表情包，构造表情消息；表情包id不为1时附带额外参数
        is PackedEmoji -> {
            // Packs with id "1" send an empty extras map; every other pack adds the damie_emoji
            // flag. A null name or url is sent as an empty string.
            model.sendMessage(
                MessageType.EMOTION,
                EmotionContent.create(emoji.packId, emoji.name ?: "", emoji.url ?: ""),
                if (emoji.packId != "1") model.kingGameMsgExtras(hashMapOf("damie_emoji" to "true")) else mutableMapOf()
            )
        }
    }
}

// Toggles the input bar between text mode (0) and audio mode (1); audio is only available to friends.
@Composable
internal fun InputModeToggle(
    model: MemberIMPageModel,
    isFriend: Boolean,
    state: BottomPanelLayoutState
) {
    // Any inputbarMode other than 0 or 1 renders no toggle.
    when (model.inputbarMode) {
        0 -> {
            // stringResource is composable and cannot be called inside the click lambda, so the
            // message is resolved here during composition.
            val disabledMsg = stringResource(Res.string.king_game_friend_apply_failed)
            Box(
                modifier = Modifier
                    .padding(bottom = 3.dp)
                    .size(32.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                ResImage(
                    res = if (isFriend) Res.drawable.ic_conversation_im_audio else Res.drawable.ic_conversation_im_audio_disable,
                    modifier = Modifier.noIndicationClickable {
                        if (!isFriend) {
                            toast(disabledMsg)
                            // Non-friends only get the toast; returning here keeps inputbarMode at
                            // 0, so audio mode can only be reached by a friend.
                            return@noIndicationClickable
                        }
                        model.inputbarMode = 1
                        // The bottom panel state is reset whenever the bar switches into audio
                        // mode.
                        state.reset()
                    },
                    colorFilter = ColorFilter.tint(Color(0xFFCE7D9F))
                )
                // The 11dp lock badge sits in the top-right corner of the same 32dp box, over the
                // disabled audio icon.
                if (!isFriend) {
                    ResImage(
                        res = Res.drawable.not_friend_lock,
                        modifier = Modifier
                            .size(11.dp)
                            .align(Alignment.TopEnd),
                        colorFilter = ColorFilter.tint(Color(0xFFCE7D9F))
                    )
                }
            }
        }

        1 -> {
            ResImage(
                res = Res.drawable.ic_conversation_im_text,
                modifier = Modifier
                    .padding(bottom = 3.dp)
                    .size(32.dp)
                    .noIndicationClickable {
                        // Switching back to text needs no friend check, so a bar left in audio
                        // mode can always return to text.
                        model.inputbarMode = 0
                    },
                colorFilter = ColorFilter.tint(Color(0xFFCE7D9F))
            )
        }

        else -> {}
    }
}

@Composable
private fun InputBarContent(
    model: KingGamePageViewModel,
    isFriend: Boolean,
    value: TextFieldValue,
    onTextFieldValueChange: (TextFieldValue) -> Unit,
    state: BottomPanelLayoutState,
    controller: SoftwareKeyboardController?,
    requester: FocusRequester,
    onClick: () -> Unit
) {
    // Bottom alignment keeps the buttons level with the last line as the text area grows taller.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 10.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Bottom
    ) {
        // weight(1f) gives the text area whatever width the buttons leave, and the background
        // fills that whole area.
        TextInputArea(
            model, value, onTextFieldValueChange, requester,
            Modifier
                .weight(1f)
                .background(Color(0xFF79093A), RoundedCornerShape(4.dp))
        )
        EmojiAndActionButtons(model, value, state, controller, requester, onClick)
    }
}

@Composable
internal fun KingGameIMContent(
    modifier: Modifier = Modifier,
    viewModel: KingGamePageViewModel,
    state: BottomPanelLayoutState,
    focusRequester: FocusRequester,
    onAudioCapture: (String, Long) -> Unit,
    controller: SoftwareKeyboardController?,
) {
    // The input bar: the reply preview above, then the text/audio toggle and either the text field
    // with its buttons (mode 0) or the hold-to-talk bar (mode 1).
    Column(modifier = modifier.fillMaxWidth()) {
        ReplyMessageDisplay(viewModel)
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            InputModeToggle(viewModel, viewModel.isFriend, state)
            Box(modifier = Modifier.weight(1f)) {
                if (viewModel.inputbarMode == 1) {
                    Box(
                        modifier = Modifier
                            .padding(horizontal = 10.dp, vertical = 8.dp)
                            .fillMaxWidth()
                            .background(Color(0xFF79093A), RoundedCornerShape(4.dp))
                    ) {
                        ConversationVoiceBar(recordTextColorType = 2, callback = onAudioCapture)
                    }
                } else {
                    InputBarContent(
                        viewModel,
                        viewModel.isFriend,
                        viewModel.textFieldValue,
                        { viewModel.textFieldValue = it },
                        state,
                        controller,
                        focusRequester
                    ) {
                        // 发送文本后清空输入框
                        viewModel.sendMessage(MessageType.TEXT, TextContent.create(viewModel.textFieldValue.text), viewModel.kingGameMsgExtras())
                        viewModel.textFieldValue = TextFieldValue()
                    }
                }
            }
        }
    }
}

// 底部面板内容：按面板名显示操作面板或表情面板
@Composable
private fun KingGameIMEmoticonPanel(
    model: KingGamePageViewModel,
    bottomPanelLayoutState: BottomPanelLayoutState,
    panelName: String,
    imeHeight: Dp,
) {
    if (panelName == "action") {
        BottomActionPanel(
            model,
            model.conversationId,
            model.isFriend,
            imeHeight,
            remember(model) {
                {
                    // 礼物点击事件
                    val targetAccount = model.conversation?.targetAccount
                    // The sender falls back to the signed-in account.
                    val senderAccount = model.conversation?.senderAccount ?: AccountManager.account
                    showMemberSendGiftDialog(
                        targetAccount = targetAccount,
                        senderAccount = senderAccount,
                        defaultGiftId = null,
                        giftSourceType = 3,
                        giftSourceId = model.conversation?.targetId,
                        sources = listOf("国王游戏"),
                        fromConversation = true,
                        canNote = false,
                        onSuccess = null,
                        onRecharge = { count ->
                            showRechargeCoinBottomDialog(count, "送礼弹窗")
                        }
                    )
                }
            }
        )
    } else if (panelName == "emoji") {
        EmojiCollectionPanel(
            bottomPanelLayoutState,
            {
                handleEmojiInsert(it, model, model.textFieldValue) { value ->
                    model.textFieldValue = value
                }
            },
            remember(model) {
                {
                    // The upper bound is exclusive, so ordinal is one of 1 to 6.
                    val ordinal = Random.nextInt(1, 7)
                    model.sendMessage(MessageType.MAGIC_EMOTION, MagicEmotionContent.create(1, ordinal), model.kingGameMsgExtras())
                }
            },
            {
                // 删除按钮点击时，删除输入框中的表情
                model.textFieldValue = EmojiManager.deleteEmoji(model.textFieldValue)
            },
            kingGameEmojiCollectionPanelTheme,
            model.refreshEmojiListCount,
            false,
        )
    }
}

// Tapping the overlay above the list resets the panel and keyboard (see resetBottomPanelOnTap).
private fun PanelDismissPointerHandler(state: BottomPanelLayoutState) =
    PointerInputEventHandler { resetBottomPanelOnTap(state) }

@Composable
private fun TextInputArea(
    model: KingGamePageViewModel, text: TextFieldValue,
    function: (TextFieldValue) -> Unit, requester: FocusRequester, modifier: Modifier,
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        EmojiTextField(
            value = text,
            onValueChange = {
                // Cap the text at 5000 characters once no composition is in progress
                if ((it.composition?.length ?: 0) == 0) {
                    val realText = {
                        if (it.text.length <= 5000) {
                            it.text
                        } else {
                            // For example, a 5003-character value keeps characters 0 to 4999 and
                            // drops the last three.
                            it.text.substring(0, 5000)
                        }
                    }()
                    function(it.copy(text = realText))
                } else {
                    // Composing input passes through uncapped, so a long composition is trimmed by
                    // the first later change that has no composition.
                    function(it)
                }
            },
            modifier = Modifier
                .padding(12.dp)
                .fillMaxWidth()
                .heightIn(min = 15.dp, max = 98.dp)
                .background(Color.Transparent)
                .focusRequester(requester),
            textStyle = TextStyle(color = Color(0xFFC67D9D), fontSize = 15.sp),
            hintText = AnnotatedString(stringResource(Res.string.king_game_input_hint)),
            hintTextColor = Color(0xFFC67D9D),
            cursorBrush = SolidColor(Color(0x88C67D9D)),
        )
    }
}

// 发送音频消息
private fun KingGamePageViewModel.sendAudioMessage(
    path: String,
    duration: Long,
) {
    val content = AudioContent.create(path, duration)
    sendMessage(
        MessageType.AUDIO,
        content,
        kingGameMsgExtras(),
    )
}

@Composable
private fun EmojiAndActionButtons(
    model: KingGamePageViewModel,
    text: TextFieldValue,
    state: BottomPanelLayoutState,
    keyboardController: SoftwareKeyboardController?,
    requester: FocusRequester,
    sendAction: () -> Unit,
) {
    val isImShowing = state.isImeShowing
    val currentPanelName = state.currentPanelName
    if (state.isPanelShowing || isImShowing) {
        // This runs on every recomposition in which a panel or the IME is visible, not only when
        // the user clicks.
        model.shouldAutoScrollToLast = true
    }
    // With the emoji panel open and the IME hidden, the icon offers a switch back to the keyboard;
    // otherwise it offers the emoji panel.
    ResImage(
        res = if (currentPanelName == "emoji" && !isImShowing) Res.drawable.ic_conversation_im_text else Res.drawable.ic_switch_keyboard_emoji_publish_feed,
        colorFilter = ColorFilter.tint(Color(0xFFCE7D9F)),
        modifier = Modifier
            .padding(bottom = 3.dp)
            .size(32.dp)
            .noIndicationClickable {
                model.inputbarMode = 0
                if (isImShowing) {
                    state.showPanel("emoji")
                } else {
                    // This reads the panel name live at click time, while isImShowing is the value
                    // captured when the button was composed.
                    if (state.currentPanelName == "emoji") {
                        // Focus is requested before showIme so the keyboard opens onto this text
                        // field.
                        requester.requestFocus()
                        state.showIme()
                    } else {
                        state.togglePanel("emoji")
                    }
                }
            }
    )
    // An empty field shows the action-panel button; any text replaces it with the send button.
    if (text.text.isEmpty()) {
        ResImage(
            res = Res.drawable.ic_conversation_im_action,
            colorFilter = ColorFilter.tint(Color(0xFFCE7D9F)),
            modifier = Modifier
                .padding(bottom = 3.dp)
                .size(32.dp)
                .noIndicationClickable {
                    if (isImShowing) {
                        // The keyboard is hidden explicitly before the action panel is shown,
                        // whereas the emoji button calls showPanel without hiding it.
                        keyboardController?.hide()
                        state.showPanel("action")
                    } else {
                        state.togglePanel("action")
                    }
                }
        )
    } else {
        Box(
            modifier = Modifier
                .padding(bottom = 3.dp)
                .size(width = 54.dp, height = 32.dp)
                .background(
                    colors = arrayListOf(Color(0xFFFF3A88), Color(0xFFFF1A72)),
                    shape = RoundedCornerShape(4.dp)
                )
                .noIndicationClickable(onClick = sendAction),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = stringResource(Res.string.question_send),
                color = Color.White,
                fontSize = 15.sp
            )
        }
    }
}

@Composable
private fun ReplyMessageDisplay(
    model: KingGamePageViewModel
) {
    if (model.replingMessage != null) {
        Row(
            modifier = Modifier
                .padding(horizontal = 12.dp)
                .fillMaxWidth()
                .background(
                    Color(0xFFEAEAEA),
                    shape = RoundedCornerShape(3.dp)
                )
                .padding(8.dp),
            horizontalArrangement = Arrangement.spacedBy(5.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = EmojiManager.emojiContent(
                    model.replingMessage?.let { it.senderName + "：" + it.summary }.orEmpty()
                ),
                color = color666,
                fontSize = 13.sp,
                modifier = Modifier.weight(1f),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                inlineContent = EmojiManager.emojiInlineContentMap()
            )
            ResImage(
                res = Res.drawable.ic_conversation_im_close,
                modifier = Modifier
                    .size(14.dp)
                    .noIndicationClickable {
                        // Setting this to null also removes the whole row, because the outer null
                        // check fails on recomposition.
                        model.replingMessage = null
                    },
                colorFilter = ColorFilter.tint(Color(0xFFCE7D9F))
            )
        }
    }
}
@Composable
private fun MemberMessageRegister(
    message: Message,
    model: MemberIMPageModel,
    callback: Callback,
) {

    val contentType = message.contentType
    val sendStatus = message.direction

    // Only the send and receive bubbles get this flag; the centered layout does not.
    val hasBackground = model.backgroundPath.isNotEmpty()
    // These content types are laid out centered; the rest by send direction
    when (contentType) {
        MessageType.SYSTEM, MessageType.RED_PACK_TAKEN, MessageType.RECALL, MessageType.KING_GAME_WELCOME -> {
            ConversationMessageCenter(
                message = message,
                callback = callback,
            ) {
                // This logs on every composition of a centered message.
                log("MemberMessageRegister contenttyp $contentType")
                MessageContentLayout(
                    message = message,
                    model = model,
                    onThanksClick = {},
                    onAddFriendClick = {
                        callback.call("messageAddFriendCLick")
                    },
                    onEditClick = {
                        callback.call("messageEditCLick", it)
                    }
                )
            }
        }
        else -> {
            // Every direction other than Send falls through to the receive layout.
            if (sendStatus == MessageDirection.Send) {
                ConversationMessageSend(
                    message = message,
                    isTranslucent = hasBackground,
                    callback = callback,
                ) {
                    MessageContentLayout(
                        message = message,
                        model = model,
                        onThanksClick = {},
                        onAddFriendClick = {
                            callback.call("messageAddFriendCLick")
                        },
                        onEditClick = {
                            callback.call("messageEditCLick", it)
                        }
                    )
                }
            } else {
                ConversationMessageReceive(
                    message = message,
                    isTranslucent = hasBackground,
                    showSelector = model.showSelector,
                    canSelect = model.canSelect,
                    isSelected = remember(model) { { model.selectedMessages.contains(it) } },
                    callback = callback,
                ) {
                    MessageContentLayout(
                        message = message,
                        model = model,
                        onThanksClick = {},
                        onAddFriendClick = {
                            callback.call("messageAddFriendCLick")
                        },
                        onEditClick = {
                            callback.call("messageEditCLick", it)
                        }
                    )
                }
            }
        }
    }
}
private fun callback(
    model: MemberIMPageModel,
    command: String,
    data: Any?
) {
    when (command) {
        "messageContentClick" -> model.onContentClick(data as? Message ?: return)
        "messageContentLongClick" -> onContentLongClick(model, data as? Message ?: return)
        "messageThanksCLick" -> {
            // This cast requires the model to be a KingGamePageViewModel, and any other
            // MemberIMPageModel throws here. It also smart-casts the model so that
            // kingGameMsgExtras() can be called.
            model as KingGamePageViewModel
            val content: IMessageContent =
                TextContent.create("[期待/][期待/][期待/]感谢你的礼物~")
            model.sendMessage(
                MessageType.TEXT,
                content,model.kingGameMsgExtras()
            )
        }
        "messageRetryClick" -> {
            val message: Message = data as? Message ?: return
            // 用弹窗提醒是否重发
            showAlertDialog(
                title = Res.string.alert,
                message = Res.string.king_game_alert_resend,
                okText = Res.string.common_yes,
                onOkClick = {
                    model.sendMessage(message)
                },
                cancelText = Res.string.common_no
            )
        }
        "messageEditCLick" -> {
            // The edit payload must be a String; anything else is ignored.
            val text = data as? String ?: return
            // Without a client the edit is silently dropped.
            val imClient = WelbelioClient.getOrCreateClient("run") ?: return
            val content =
                imClient.config.messageContentParser.create(1, text)
            // This requires the parser to return a TextContent for type 1, or it throws. The smart
            // cast is what allows content.content to be read.
            content as TextContent
            val contentText = content.content
            // A null or empty parsed text appends nothing and leaves the keyboard closed.
            if (!contentText.isNullOrEmpty()) {
                model.appendTextFieldValue(contentText)
                model.requestShowInputIme()
            }
        }
        "messageAddFriendCLick" -> {
            showFriendApplyDialog(model.conversation?.targetId ?: "")
        }
    }
}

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
internal fun MessagePopup(
    message: Message, model: MemberIMPageModel, onThanksClick: () -> Unit, onAddFriendClick: () -> Unit,
    // the message under the menu: the king game's layout, or that of the one-to-one chat which shows this menu
    content: @Composable () -> Unit = { MessageContentLayout(message = message, model = model, onThanksClick = onThanksClick, onAddFriendClick = onAddFriendClick) {} },
) {
    // Only the message that is model.popupMessage shows the menu (isSame: a sent message's bubble keeps its long press from
    // before the ack); every action and the dismiss request set it back to null so that one popup closes.
    if (model.popupMessage?.isSame(message) == true) {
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
            if (contentType == MessageType.AUDIO) {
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
            if (contentType == MessageType.TEXT) {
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
            if (contentType == MessageType.TEXT || contentType == MessageType.IMAGE || contentType == MessageType.EMOTION) {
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
    content()
}

private fun deleteMessage(
    model: MemberIMPageModel,
    message: Message
) {
    // With no client the database delete is skipped, but the message is still removed from
    // model.data.
    val client = WelbelioClient.getOrCreateClient("run")
    client?.operateMessageDB { deleteMessageFromDb(message) }
    model.data.remove(message)
    MessagePageModel.conversationMessageCache[model.conversationId]?.removeAll { it.isSame(message) }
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

/**
 * Shows the collect option only for type-8 emotion messages that lack the "damie_emoji" extra and
 * whose URL is not already in emoji pack "1". If that pack is not found, the option shows.
 */
private fun shouldShowEmojiCollect(message: Message): Boolean {
    if (message.contentType != MessageType.EMOTION) return false
    if (message.content !is EmotionContent) return false
    if (message.extras?.containsKey("damie_emoji") == true) return false
    val url = (message.content as? EmotionContent)?.url.orEmpty()
    // A null or missing URL becomes "", so such a message matches only a pack emoji whose URL is
    // also empty.
    val packedEmoji = EmojiPackManager.findEmojiPack("1")?.emojis?.find { it.url == url }
    return packedEmoji == null
}

@Composable
private fun RenderPopupMenu(
    list: List<Pair<String, (() -> Unit)>>
) {


    val it = list.iterator()
    // Width is 48dp per entry plus the two 10dp end spacers; three entries give 3 × 48 + 20 =
    // 164dp. Entries with unmatched keys still add 48dp here.
    Row(
        modifier = Modifier
            .size(48.dp * list.size + 20.dp, 65.dp)
            .background(color333, RoundedCornerShape(4.dp)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        WidthSpace(10.dp)
        while (it.hasNext()) {
            val next = it.next()
            // Items are drawn in list order; keys not listed below draw nothing.
            when (next.first) {
                "COPY" -> {
                    MessageMenuItem(
                        Res.drawable.ic_im_msg_copy,
                        stringResource(Res.string.common_menu_copy),
                        next.second
                    )
                }

                "DELETE" -> {
                    MessageMenuItem(
                        Res.drawable.ic_im_msg_delete,
                        stringResource(Res.string.common_menu_del),
                        next.second
                    )
                }

                "RECALL" -> {
                    MessageMenuItem(
                        Res.drawable.ic_im_msg_undo,
                        stringResource(Res.string.common_menu_recall),
                        next.second
                    )
                }

                "AUDIO" -> {
                    // The stored flag is read on each composition and is false when unset. When it
                    // is true, the earpiece icon and label show; otherwise the loudspeaker ones
                    // do.
                    val boolean = readBoolean("KV_IM_AUDIO_LOUDSPEAKER", false, false)
                    MessageMenuItem(
                        if (boolean) {
                            Res.drawable.ic_im_msg_ear
                        } else {
                            Res.drawable.ic_im_msg_loudspeaker
                        },
                        stringResource(
                            if (boolean) {
                                Res.string.chat_voice_telephone_receiver_play
                            } else {
                                Res.string.chat_voice_loudspeaker_play
                            }
                        ),
                        next.second
                    )
                }

                "REPLY" -> {
                    MessageMenuItem(
                        Res.drawable.ic_im_msg_reply,
                        stringResource(Res.string.reply),
                        next.second
                    )
                }

                "EMOJI_COLLECT" -> {
                    // 收藏表情
                    MessageMenuItem(
                        Res.drawable.ic_im_msg_emotion_collect,
                        stringResource(Res.string.add),
                        next.second
                    )
                }

            }
        }
        WidthSpace(10.dp)
    }
}


@Composable
private fun MessageMenuItem(
    drawableRes: DrawableResource,
    text: String,
    action: (() -> Unit)
) {
    // The 48 × 65dp size must match the per-item width and the height used for the row in
    // RenderPopupMenu.
    Column(
        modifier = Modifier
            .size(48.dp, 65.dp)
            .background(Color.Transparent)
            .noIndicationClickable(onClick = action),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        ResImage(
            res = drawableRes,
            modifier = Modifier
                .padding(top = 6.dp)
                .size(24.dp)
        )
        // White text sits on the dark color333 row background.
        Text(
            text = text,
            color = Color.White,
            fontSize = 11.sp
        )

    }
}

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
        MessageType.TEXT -> {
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
                    backgroundColor = if (!isSystemInDarkTheme()) {
                        if (direction == MessageDirection.Send) Color(4294955492) else Color(4291198365)
                    } else {
                        if (direction == MessageDirection.Send) Color(4293929847) else Color(4282122540)
                    }
                )
            }
        }
        MessageType.IMAGE -> {
            val data = content as? ImageContent
            if (data == null) {
                UnsupportedContentLayout(direction)
            } else {
                ImageContentLayout(data)
            }
        }
        MessageType.AUDIO -> {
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
        MessageType.VIDEO -> {
            val data = content as? VideoContent
            if (data == null) {
                UnsupportedContentLayout(direction)
            } else {
                VideoContentLayout(data)
            }
        }
        MessageType.LINK -> {
            val data = content as? LinkContent
            if (data == null) {
                UnsupportedContentLayout(direction)
            } else {
                LinkContentLayout(data, direction, model)
            }
        }
        MessageType.EMOTION -> {
            val data = content as? EmotionContent
            if (data == null) {
                UnsupportedContentLayout(direction)
            } else {
                EmotionContentLayout(data)
            }
        }
        MessageType.MAGIC_EMOTION -> {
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
        MessageType.RED_PACK -> {
            val data = content as? RedPackContent
            if (data == null) {
                UnsupportedContentLayout(direction)
            } else {
                RedPackContentLayout(data)
            }
        }
        MessageType.RED_PACK_TAKEN -> {
            val data = content as? RedPackTakenContent
            if (data == null) {
                UnsupportedContentLayout(direction)
            } else {
                RedPackTakenContentLayout(data, hasBg)
            }
        }
        MessageType.GIFT -> {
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
        MessageType.RECALL -> {
            val data = content as? RecallContent
            if (data == null) {
                UnsupportedContentLayout(direction)
            } else {
                RecallContentLayout(data, direction, model.canEdit(message), onEditClick)
            }
        }
        MessageType.INTERNAL_SHARE_LINK -> {
            val data = content as? InternalShareLinkContent
            if (data == null) {
                UnsupportedContentLayout(direction)
            } else {
                InternalShareContentLayout(data, direction)
            }
        }
        MessageType.FUN_CHAT -> {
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
        MessageType.SYSTEM, MessageType.KING_GAME_WELCOME -> {
            val data = content as? SystemContent
            if (data == null) {
                UnsupportedContentLayout(direction)
            } else {
                // The link tags handled are "report", "addFriend" and "funChatGame". Any other tag
                // is ignored.
                SystemContentLayout(data, hasBg, linkClick = { linkTag ->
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

/** 底部操作面板：图片 / 拍摄 / 礼物 */
@Composable
private fun BottomActionPanel(
    model: KingGamePageViewModel,
    conversationId: String,
    isFriend: Boolean = true,
    imeHeight: Dp,
    showSendGiftCallback: () -> Unit,
) {
    val coroutineScope = rememberCoroutineScope()
    // Strings are resolved here because stringResource is composable and cannot be called inside
    // the remember block below.
    val picDesc = stringResource(Res.string.king_game_friend_apply_failed)
    val strPic = stringResource(Res.string.chat_menu_library)
    val strCamera = stringResource(Res.string.chat_menu_take_photo)
    val strGift = stringResource(Res.string.chat_menu_gift)
    // The list is remembered without keys, so it is built once per composition entry. Later
    // changes to isFriend, fromPage or the strings do not rebuild the items, their locked flags or
    // their click branches.
    val items = remember {
        // Only "tavernPage" gets the gift entry. Every other page shows just gallery and camera.
        if (model.fromPage == "tavernPage") arrayListOf(
            QuadData(
                first = Res.drawable.vector_conversation_im_gallery,
                second = Pair(strPic, false),
                third = !isFriend,
                fourth = {
                    if (!isFriend) {
                        // Locked entries stay clickable. A tap shows this toast instead of opening
                        // the picker.
                        toast(picDesc)
                    } else {
                        navigate(SelectPicturePage(9, false, includingVideo = true, from = "memberIMPageContent"))
                    }
                }
            ),
            QuadData(
                first = Res.drawable.vector_conversation_im_camera,
                second = Pair(strCamera, false),
                third = !isFriend,
                fourth = {
                    if (!isFriend) {
                        toast(picDesc)
                    } else {
                        // A null result leaves the panel unchanged. A photo opens the editor as a
                        // one-item list.
                        takePhoto(coroutineScope) {
                            it?.run {
                                navigate(EditPicturePage(mutableListOf(this@run), 1))
                            }
                        }
                    }
                }
            ),
            QuadData(
                first = Res.drawable.vector_conversation_im_gift,
                second = Pair(strGift, false),
                third = false,
                fourth = { showSendGiftCallback() }
            )
        ) else arrayListOf(
            QuadData(
                first = Res.drawable.vector_conversation_im_gallery,
                second = Pair(strPic, false),
                third = !isFriend,
                fourth = {
                    if (!isFriend) {
                        toast(picDesc)
                    } else {
                        navigate(SelectPicturePage(9, false, includingVideo = true, from = "memberIMPageContent"))
                    }
                }
            ),
            QuadData(
                first = Res.drawable.vector_conversation_im_camera,
                second = Pair(strCamera, false),
                third = !isFriend,
                fourth = {
                    if (!isFriend) {
                        toast(picDesc)
                    } else {
                        takePhoto(coroutineScope) {
                            it?.run {
                                navigate(EditPicturePage(mutableListOf(this@run), 1))
                            }
                        }
                    }
                }
            ),
        )
    }
    // Padding comes after height, so it is taken out of imeHeight. For example, 300dp leaves 264dp
    // for rows.
    LazyVerticalGrid(
        GridCells.Fixed(4),
        modifier = Modifier
            .fillMaxWidth()
            .height(imeHeight)
            .padding(top = 36.dp),
        verticalArrangement = Arrangement.spacedBy(36.dp),
        horizontalArrangement = Arrangement.SpaceEvenly
    ) {
        // Items keep list order. With four fixed columns, both the two-item and three-item lists
        // fit in one row.
        items(items.size) { index ->
            BottomPanelItem(
                resource = items[index].first,
                name = items[index].second.first,
                groundColor = Color(0xff881244),
                colorFilter = ColorFilter.tint(Color(0xffce7d9f)),
                showRedDot = items[index].second.second,
                showLock = items[index].third
            ) { items[index].fourth.invoke() }
        }
    }
}

@Composable
private fun BottomPanelItem(
    resource: DrawableResource,
    name: String,
    groundColor: Color = Color(0xFF881244),
    colorFilter: ColorFilter? = null,
    showRedDot: Boolean = false,
    showLock: Boolean = false,
    onClick: () -> Unit
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(1.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            contentAlignment = Alignment.TopStart
        ) {
            // Padding comes before size, background and click, so the tile and its tap area are
            // 48dp inside a 5dp margin. The outer box is 58dp, leaving room for the corner badges.
            Box(
                modifier = Modifier
                    .padding(5.dp)
                    .size(48.dp)
                    .background(
                        groundColor,
                        RoundedCornerShape(6.dp)
                    )
                    .noIndicationClickable(onClick = onClick),
                contentAlignment = Alignment.Center
            ) {
                // A 32dp icon centred in the 48dp tile leaves 8dp on each side.
                ResImage(
                    res = resource,
                    modifier = Modifier.size(32.dp),
                    colorFilter = colorFilter
                )
            }
            // The red dot takes precedence over the lock badge
            if (showRedDot) {
                // At 3dp from the outer corner, the 8dp dot spans 3–11dp and straddles the tile
                // edge at 5dp.
                Box(
                    modifier = Modifier
                        .padding(3.dp)
                        .size(8.dp)
                        .background(
                            redDotColor,
                            CircleShape
                        )
                        .align(Alignment.TopEnd)
                )
            } else if (showLock) {
                // 9dp is the 5dp tile margin plus a 4dp inset, so the 11dp lock sits fully inside
                // the tile's top-right corner.
                ResImage(
                    res = Res.drawable.not_friend_lock,
                    modifier = Modifier
                        .padding(
                            top = 9.dp,
                            end = 9.dp
                        )
                        .size(11.dp)
                        .align(Alignment.TopEnd)
                )
            }
        }
        Text(
            text = name,
            color = Color(0xFFC67D9D),
            fontSize = 12.sp
        )
    }
}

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
        MessageType.IMAGE,
        MessageType.EMOTION,
        MessageType.VIDEO,
        -> {
            handleMediaContentClick(message, message.contentType)
        }

        MessageType.AUDIO -> {
            handleAudioContentClick(message)
        }

        MessageType.LINK -> {
            handleLinkContentClick(message)
        }

        MessageType.RED_PACK -> {
            // 红包点击
            handleRedPackContentClick(message)
        }

        MessageType.RED_PACK_TAKEN -> {
            // 领取红包点击
            handleRedPackTakenContentClick(message)
        }

        MessageType.INTERNAL_SHARE_LINK -> {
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
        navigate(BigPicturePage(message.sender as Member, photos, index))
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
        it.contentType == MessageType.IMAGE ||
                it.contentType == MessageType.EMOTION ||
                it.contentType == MessageType.VIDEO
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
            navigate(FeedDetailPage2(
                Feed().apply {
                    this.id = bizId
                }
            ))
        }
        // Meet
        2 -> {
            val bizId = content.bizId
            if (bizId.isEmpty()) return
            navigate(MyMeetPage(bizId))
        }
        // 草地通测试
        3 -> {
            val bizId = content.bizId
            if (bizId.isEmpty()) return
            // The last argument is true only when the link was sent by the signed-in account.
            navigate(TestDetailPage(bizId, content.image, message.senderId == AccountManager.accountId))
        }
        // IP
        4 -> {
            val memberId = content.memberId
            // Without a member id, the voice page is opened by bizId instead.
            if (memberId.isEmpty()) {
                openVoicePage(content.bizId)
            } else {
                navigate(MyVoicePage(memberId))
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

private fun handleRedPackContentClick(message: Message) {
    // Clicks on other content types are ignored.
    val content = message.content as? RedPackContent ?: return
    // The sender must be a Member; any other sender type throws a ClassCastException here.
    val sender = message.sender as Member
    when {
        // The sender's own packet always opens the detail page, whatever its receive status.
        sender.mine -> navigate(RedPackDetailPage(message.id, content.packId, content.packContent, sender))
        // Only a receive status of 0 opens the packet; every other status falls through to the
        // detail page.
        content.receiveStatus == 0 -> openRedPack(message.id, content, sender)
        else -> navigate(RedPackDetailPage(message.id, content.packId, content.packContent, sender))
    }
}

private fun handleRedPackTakenContentClick(message: Message) {
    val content = message.content as? RedPackTakenContent ?: return
    // Without a sender the click does nothing.
    content.sender?.let {
        // No message id or packet text is available here, so 0 and an empty string are passed.
        navigate(RedPackDetailPage(0uL, content.packId, "", it))
    }
}

private fun handleInternalShareLinkContentClick(message: Message) {
    val content = message.content as? InternalShareLinkContent ?: return
    // Shared links open the sender's page, others the target's.
    val userId = if (content.share) message.senderId else message.targetId
    navigate(DnaPage(userId))
}

private fun onContentLongClick(model: MemberIMPageModel, message: Message) {
    model.popupMessage = message
}

@Composable
private fun MatchProgress(progress: Progress, model: ConversationIMPageModel) {
    Box(
        modifier = Modifier
            .padding(horizontal = 63.dp)
            .fillMaxWidth()
            .background(color = Color(0xFF393939), shape = RoundedCornerShape(8.dp)),
        contentAlignment = Alignment.TopStart,
    ) {
        // The background image appears only at exactly 3, while any number of 3 or more takes the
        // second branch below.
        if (progress.number == 3) {
            ResImage(
                res = Res.drawable.tavern_cheer_background,
                modifier = Modifier.aspectRatio(2.0578513f),
            )
        }
        Column(
            modifier = Modifier.fillMaxWidth().padding(vertical = 15.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            if (progress.number < 3) {
                RenderProgressLessThenThree(progress, model)
            } else {
                RenderProgressEqualsThree(model)
            }
            RenderProgressTextContent(progress, model)
        }
    }
}

@Composable
private fun RenderProgressLessThenThree(progress: Progress, model: ConversationIMPageModel) {
    // The box is 3dp taller than the 46dp ring box, so the 12dp lock at BottomCenter spans 37 to
    // 49dp and overlaps the ring's lower edge.
    Box(Modifier.size(width = 46.dp, height = 49.dp), Alignment.TopStart) {
        Box(Modifier.size(46.dp), Alignment.TopStart) {
            // The 40dp avatar centred in the 46dp box leaves a 3dp margin on each side for the
            // ring.
            HeadNetImage(
                model = model.conversation?.target?.avatar,
                modifier = Modifier
                    .size(40.dp)
                    .clip(CircleShape)
                    .align(Alignment.Center),
                contentScale = ContentScale.Crop,
                placeholder = Res.drawable.avatar_placeholder
            )
            Canvas(Modifier.fillMaxSize()) {
                val radius = size.minDimension / 2

                // Full background ring, then a 120° arc per progress step
                myDrawArc(radius, 1.dp, 90f, 360f, Color(0x990D100F))

                // Each step sweeps 120°. For example, number 2 gives 240°, and number 3 closes the
                // full circle.
                myDrawArc(radius, 1.dp, 90f, progress.number * 120f, Color(0xFFFF2170))
            }
        }

        ResImage(
            res = Res.drawable.tavern_lock,
            modifier = Modifier.size(12.dp).align(Alignment.BottomCenter)
        )
    }

    // This Row and the Box are siblings, so the caller's layout arranges them.
    Row(
        modifier = Modifier.padding(top = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Three 18dp hearts with 7dp gaps take 68dp of width.
        for (i in 0 until 3) {
            ProgressHeart(
                Modifier.padding(start = if (i == 0) 0.dp else 7.dp).size(18.dp, 15.dp),
                progress.number,
                i
            )
        }
    }
}

// Target and sender avatars side by side, with the cheers badge below them.
@Composable
private fun RenderProgressEqualsThree(model: ConversationIMPageModel) {
    // Two 44dp avatars in an 84dp-wide box overlap by 4dp (44 + 44 - 84). The 28dp badge at the
    // bottom of the 54dp height covers their lower 18dp (54 - 28 = 26).
    Box(modifier = Modifier.size(84.dp, 54.dp), contentAlignment = Alignment.TopStart) {
        // The border comes before the clip, so the clip does not cut off the outline.
        HeadNetImage(
            model = model.conversation?.target?.avatar,
            modifier = Modifier
                .border(1.dp, Color(0xFF573F44), CircleShape)
                .size(44.dp)
                .clip(CircleShape),
            placeholder = Res.drawable.avatar_placeholder,
            contentScale = ContentScale.Crop,
        )
        HeadNetImage(
            model = model.conversation?.sender?.avatar,
            modifier = Modifier
                .border(1.dp, Color(0xFF573F44), CircleShape)
                .size(44.dp)
                .clip(CircleShape)
                .align(Alignment.TopEnd),
            placeholder = Res.drawable.avatar_placeholder,
            contentScale = ContentScale.Crop,
        )
        ResImage(
            res = Res.drawable.tavern_cherrs,
            modifier = Modifier.size(28.dp).align(Alignment.BottomCenter),
        )
    }
}


@Composable
private fun RenderProgressTextContent(progress: Progress, model: ConversationIMPageModel) {
    Text(
        text = getProgressTitle(progress.number),
        modifier = Modifier.padding(top = 5.dp),
        color = Color.White,
        fontSize = 13.sp,
    )
    // Only step 3 gets the progress3 text, and every other number falls back to progress4. Any
    // link in the text opens the target's profile page. If the conversation or its targetId is
    // null, that page gets an empty id.
    HtmlStyledText(
        text = if (progress.number != 3) stringResource(Res.string.king_game_match_progress4) else stringResource(Res.string.king_game_match_progress3),
        modifier = Modifier.padding(top = 4.dp),
        fontSize = 13.sp,
        color = lightTextColor,
        linkColor = Color(0xFFF02B77),
        onLinkClick = { url ->
            val id = model.conversation?.targetId ?: ""
            navigate(PersonMainPage(id))
        }
    )
    // The best-time section appears only at step 3, the same step that picks the progress3 text.
    if (progress.number == 3) {
        RenderBestTimeSection(model)
    }
}


@Composable
private fun getProgressTitle(number: Int) = when (number) {
    1 -> stringResource(Res.string.king_game_match_progress1)
    2 -> stringResource(Res.string.king_game_match_progress2)
    else -> stringResource(Res.string.king_game_match_progress0)
}

@Composable
private fun RenderBestTimeSection(
    model: ConversationIMPageModel
) {
    // 最佳时间提醒
    Text(
        text = stringResource(Res.string.king_game_best_time),
        color = lightTextColor,
        fontSize = 13.sp,
        modifier = Modifier.padding(top = 6.dp)
    )

    // 按钮
    var isSent by rememberSaveableMutableStateOf(false)
    // The alpha comes before background, so the gradient fades too. The top padding sits outside
    // the gradient, and the inner padding sits inside it. The click handler is remembered per
    // model, so recomposition doesn't rebuild it unless the model changes.
    Row(
        modifier = Modifier.padding(top = 15.dp)
            .alpha(if (isSent) 0.5f else 1f)
            .background(
                arrayListOf(
                    Color(0xFFFF297E),
                    Color(0xFFEC1266),
                ),
                RoundedCornerShape(16.dp)
            )
            .padding(horizontal = 40.dp, vertical = 5.dp)
            .noIndicationClickable(onClick =
                remember(model) {
                    {
                        if (!isSent) handleFollowClick(model) {
                            isSent = true
                            // The toast shows only through the success callback. A skipped or
                            // failed follow shows nothing.
                            toast("关注成功")
                        }
                    }
                }
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = if (isSent) {
                // The label and the 0.5 alpha both follow isSent, which survives recreation.
                stringResource(Res.string.king_game_apply_have_sent)
            } else {
                "关注"
            },
            color = Color.White,
            fontSize = 15.sp,
            fontWeight = FontWeight.Medium
        )
    }
}

// Follows the conversation target when it is a member and both sides are known
private fun handleFollowClick(model: ConversationIMPageModel, onSuccess: () -> Unit) {
    // Both must be non-null for the !! dereferences below.
    if (
        model.conversation?.target != null &&
        model.conversation?.sender != null
    ) {
        // A target that isn't an IMember is silently ignored, and onSuccess never runs.
        val member = (model.conversation?.target as? IMember)
        member?.let {
            addFollow(
                target = member,
                selfTarget = model.conversation!!.sender!!,
                scope = model.viewModelScope,
                callback = onSuccess
            )
        }
    }
}

@Composable
fun CountDownHearts(model: KingGamePageViewModel) {
    val density = LocalDensity.current.density
    // The upper 32 bits of getScreenSize() serve as the x extent in pixels. The box starts 10dp in
    // from that right edge. For example, 1080 - (80dp + 10) * 3 = 810.
    val xPosition = remember { Animatable(getScreenSize().width - (model.boxWidth.value + 10) * density) }
    // This is a raw pixel value, not dp, so the starting height differs with screen density.
    val yPosition = remember { Animatable(300f) }
    //必须要从酒馆发起的倒计时才显示
    if( !model.isFriend && model.fromPage == "tavernPage"){
        // 只有玩家状态下才显示计时器
        val coroutineScope = rememberCoroutineScope()
        Column(
            modifier = Modifier
                .offset {
                    // Reading the Animatable inside the offset lambda moves the box during layout,
                    // without recomposing the Column on each frame.
                    IntOffset(
                        xPosition.value.toInt(), yPosition.value.toInt()
                    )
                }
                .width(model.boxWidth)
                .background(
                    color = Color(0xFF393939),
                    shape = RoundedCornerShape(8.dp)
                )
                .onGloballyPositioned {
                    val (parentWidth, parentHeight) = it.size.toSize()
                    // Measured before the padding modifier, so boxSize includes the 6dp inner
                    // padding.
                    model.boxSize = Offset(parentWidth,parentHeight)
                }
                .padding(6.dp)
                .pointerInput(Unit) {
                    detectDragGestures(
                        onDragEnd = {
                            // Snap the box to the nearer horizontal edge once the drag is released
                            coroutineScope.launch {
                                val parentWidth = model.parentSize.x
                                val boxWidthPx = model.boxWidth.toPx()
                                val edgePx = 10.dp.toPx()
                                xPosition.animateTo(
                                    targetValue = if (xPosition.value < (parentWidth - boxWidthPx) / 2) {
                                        edgePx
                                    } else {
                                        parentWidth - boxWidthPx - edgePx
                                    },
                                    animationSpec = tween(durationMillis = 300),
                                )
                            }
                        },
                        onDrag = { change, offset ->
                            change.consume()
                            coroutineScope.launch {
                                // Drag deltas are added with no bounds, so only the release snap
                                // brings x back inside the parent.
                                xPosition.snapTo(xPosition.value + offset.x)
                                yPosition.snapTo(yPosition.value + offset.y)
                            }
                        }
                    )
                }
                .noIndicationClickable {
                    handleHeartBoxClick(model, xPosition, density, coroutineScope)
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            RenderHeartBoxContent(model = model)
        }
    }
}

// Toggles the folded state and moves the box to the nearer horizontal edge
private fun handleHeartBoxClick(
    model: KingGamePageViewModel,
    xPosition: Animatable<Float, AnimationVector1D>,
    density: Float,
    scope: CoroutineScope
) {
    // The fold state flips immediately, and the edge snap then runs in its own coroutine.
    model.isFold = !model.isFold
    scope.launch {
        xPosition.animateTo(
            targetValue = if(xPosition.value < (model.parentSize.x - model.boxWidth.value * density) / 2){
                10 * density
            }else{
                model.parentSize.x - model.boxWidth.value * density - 10 * density
            },
            animationSpec = tween(durationMillis = 300),
        )
    }
}

@Composable
private fun RenderHeartBoxContent(model: KingGamePageViewModel) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Column stacks its children top-down, so the time row always sits above the progress
        // content.
        RenderTimeContent(model)
        RenderProgressContent(model)
    }
}

@Composable
private fun RenderTimeContent(model: KingGamePageViewModel) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Folded layout shows a clock icon instead of the "time left" label
        if (model.isFold){
            // The end padding keeps the clock icon from touching the time text that follows it.
            ResImage(
                Res.drawable.tavern_time,
                Modifier.padding(end=4.dp).size(13.dp)
            )
        }else{
            Text(
                text = stringResource(Res.string.king_game_left_time),
                color = lightTextColor,
                fontSize = 12.sp,
            )
        }
        // The time value is shown in both layouts and only the prefix changes. timeLeft is divided
        // by 1000 before formatDuration, so 65000 becomes 65.
        Text(
            text = formatDuration(model.timeLeft/1000),
            color = lightTextColor,
            fontSize = 12.sp,
        )
    }
}

/**
 * Row of three progress hearts, one step per ten non-system messages.
 * When the step changes after the first composition, a [Progress] entry is added to the message list.
 */
@Composable
private fun RenderProgressContent(model: KingGamePageViewModel) {
    var count = model.nonSystemMessageCount
    // Integer division gives the step, so 25 messages is step 2 and 9 messages is step 0.
    val intCount = count / 10
    val isLoadComplete = remember { mutableStateOf(false) }

    LaunchedEffect(intCount) {
        // The first launch only records the initial state; later changes add a progress entry.
        if (isLoadComplete.value) {
            // Only steps 1 to 3 add an entry, matching the three hearts. A change in either
            // direction within that range adds one.
            if (intCount > 0 && intCount <= 3) {
                val progress = Progress()
                progress.number = intCount
                model.data.add(progress)
            }
        }
        // This is set after the check, so the step present at first composition is never added as
        // progress.
        isLoadComplete.value = true
    }

    Row(
        modifier = Modifier.padding(top = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (!model.isFold) {
            Text(
                stringResource(Res.string.king_game_need_compassion),
                color = lightTextColor,
                fontSize = 12.sp
            )
        }
        for (index in 0..2) {
            // Hearts after the first get a 5dp gap.
            val startPadding = if (index == 0) 0.dp else 5.dp
            ProgressHeart(
                Modifier.padding(start = startPadding).size(13.dp, 11.dp),
                intCount,
                index
            )
        }
    }
}

// 获取列表项的键
private fun getItemKey(item: Any): String {
    // The type prefix keeps keys of different item kinds apart. Within one kind, keys are unique
    // only as long as hashCode differs between items.
    return when (item) {
        is Message -> "message_${item.hashCode()}"
        is Progress -> "progress_${item.hashCode()}"
        is Notification -> "notification_${item.hashCode()}"
        else -> "item_${item.hashCode()}"
    }
}

// 获取列表项的内容类型
private fun getItemContentType(item: Any): String {
    // Messages are grouped by direction code and contentType, so a recycled slot is reused only by
    // a message of the same direction and type, as in "message_<code>_<type>".
    return when (item) {
        is Message -> "message_${item.direction.code}_${item.contentType}"
        is Progress -> "progress"
        is Notification -> "notification_${item.contentType}"
        else -> "item"
    }
}

@Composable
private fun ItemContent(
    item: Any,
    model: KingGamePageViewModel,
) {
    when (item) {
        is Message -> {
            // A Message item requires model to be a MemberIMPageModel, and a Progress item
            // requires a ConversationIMPageModel; otherwise the cast throws ClassCastException.
            MemberMessageRegister(
                item,
                model as MemberIMPageModel,
                remember(model) {
                    // remember(model) keeps the same Callback across recompositions until model
                    // changes.
                    Callback { command, data ->
                        callback(model as MemberIMPageModel, command, data)
                    }
                }
            )
        }
        is Progress -> {
            MatchProgress(item, model as ConversationIMPageModel)
        }
        is Notification -> {
            NotificationItemContent(notification = item, model)
        }
        else -> {
            // 其他类型的项目
        }
    }
}
