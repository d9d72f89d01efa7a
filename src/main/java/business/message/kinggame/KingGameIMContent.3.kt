/*
 * Builds the king-game chat screen around a KingGamePageViewModel: a top bar with the conversation
 * title and a tutorial strip, the paged message list, a floating scroll-to-newest button, and
 * helpers for the bottom input row and bottom panel. Messages come from model.pageMessageList as
 * lazy paging items, and index 0 is treated as the newest item, so growth in the item count
 * triggers a scroll to index 0. Typed text lives in the view model's textFieldValue, and sending
 * goes through model.sendMessage with kingGameMsgExtras before the field is reset. Panel and focus
 * changes update BottomPanelLayoutState and are also broadcast through LiveDataEvent under
 * KEY_SELECTED_PANEL_NAME and KEY_TYPE_TEXT_FIELD_FOCUS_CHANGED.
 */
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
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.dp
import business.common.widget.BottomPanelLayout
import business.common.widget.rememberBottomPanelLayoutState
import business.message.widget.NetworkDisconnectedBar
import library.databox.ListDataBox
import library.extension.background
import library.widget.orientation.rememberOrientationVertical
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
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
import business.im.extension.getSenderAccount
import business.im.extension.getTargetAccount
import business.message.conversation.ConversationIMPageModel
import business.message.conversation.member.MemberIMPageModel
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

/**
 * Renders the whole conversation screen. getImeHeight, onBookCoin and onCoverImage are handed
 * straight to ConversationTitle, and onCoverImage also goes to ChatScreenContent. Local UI state
 * such as the last seen item count and the tutorial popup flags is held with remember, so it
 * starts over whenever this composable leaves and re-enters composition.
 */
@Composable
fun KingGameIMContent(
    model: KingGamePageViewModel,
    getImeHeight: () -> Unit = {},
    onBookCoin: () -> Unit = {},
    onCoverImage: (String) -> Unit  = {}
) {
    // LazyPagingItems gives the itemCount and loadState that drive the guide effect, the
    // auto-scroll check and the history-loading effect below.
    val listData = model.pageMessageList.collectAsLazyPagingItems()
    // Seeded once from the current pageMessageList value size. After that it is only ever raised,
    // never lowered, by the auto-scroll check further down.
    var messageCount by remember { mutableStateOf(model.pageMessageList.value.size) }

    // Shared with ChatScreenContent so this screen can scroll the list and read its visible items
    // when deciding to load older history.
    val lazyListState = rememberLazyListState()
    // Scope bound to this composition. Scroll animations launched from composition and from click
    // handlers run here and are cancelled when the screen leaves.
    val coroutineScope = rememberCoroutineScope()

    // 使用键盘控制器
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusRequester = remember { FocusRequester() }
    // Holds the model instance from the first composition. It is handed to ChatScreenContent and
    // cast for the new-message badge, and nothing shown here assigns it again.
    var inputModel by remember {
        mutableStateOf<KingGamePageViewModel>(model)
    }

    // Decides whether CookTipsPopup is active at all. A strip tap sets it to true, and a popup
    // dismiss or item click sets it back to false.
    var canCookTips by remember { mutableStateOf(false) }

    // Flips on every strip tap and reaches the popup as showTips, so two taps in a row return it
    // to its previous value.
    var showCookTips by remember { mutableStateOf(false) }

    // Keyed on Unit, so the countdown with halfHourlyMillis starts once per entry into
    // composition. The empty trailing lambda means nothing extra happens when it is called back.
    LaunchedEffect(Unit) {
        model.countDownTimer(model.halfHourlyMillis) { }
    }

    // Keyed on itemCount, so it re-runs each time the number of loaded items changes, including
    // the first composition when the count may still be 0.
    LaunchedEffect(listData.itemCount) {
        val isListEmpty = listData.itemCount == 0
        // True only when the refresh has finished and append reports no more pages, meaning the
        // whole history is already in the list.
        val isEntireListLoaded = listData.loadState.refresh is LoadState.NotLoading && listData.loadState.append.endOfPaginationReached

        // The guide is offered for an empty conversation or a fully loaded one, and only while the
        // model says it has not been shown. For example, with 0 items and the flag unset it is
        // added after the delay; with 40 items and more pages still pending it is skipped.
        if ((isListEmpty || isEntireListLoaded) && !model.getHasShowTipsFlag()) {
            // A three-item reminder text that starts with an emoji and a full-width space, sent as
            // ordinary text content.
            val guide = "\uD83D\uDE4F\u3000温馨提醒：\n" +
                    "1.私信聊天仅供交友，需签订婚恋协议，繁殖需征得彼此同意；\n" +
                    "2.聊天内容较多，可在礼物盒中查看并保存聊天记录；\n" +
                    "3.如有问题可联系在线客服进行解决（聊天页面拉到最底部）"
            // If itemCount changes during this wait, LaunchedEffect cancels this run and starts a
            // new one with the new count. The guide is therefore added only after the count has
            // stayed unchanged for 2 s and the conditions still hold.
            delay(2000)
            // Inserted with notificationTips = true. markTipsShown runs right after it so later
            // runs of this effect find the flag set and skip the guide.
            model.addIM(TextContent(guide), notificationTips = true)
            model.markTipsShown()
        }
    }

    // Runs during composition, not inside an effect. When the loaded count exceeds the last seen
    // count, it stores the new count and scrolls to the newest item. Going from 20 to 21 items
    // scrolls once. A drop, say from 21 to 5 after a refresh, leaves messageCount at 21, so no
    // auto-scroll happens again until the count passes 21.
    if (listData.itemCount > messageCount) {
        messageCount = listData.itemCount
        coroutineScope.launch {
            // The count is checked again after the 100 ms pause so that animateScrollToItem(0) is
            // never called on a list that emptied in the meantime.
            delay(100)
            if (listData.itemCount > 0) {
                lazyListState.animateScrollToItem(0)
            }
        }
    }

    // navigationBars as contentWindowInsets makes paddingValues include the bottom navigation bar,
    // and the Box below both applies and consumes that inset.
    Scaffold(
        topBar = {
            Column(modifier = Modifier.fillMaxWidth(),) {
                // The title bar receives the same three callbacks this screen was given,
                // unchanged.
                ConversationTitle(model, getImeHeight, onBookCoin, onCoverImage)
                // A 35 dp primary-coloured strip under the title with 8 dp top padding and a
                // centred label. It is the only control shown here that opens the tool-bar
                // tutorial popup.
                Column(
                    modifier = Modifier
                        .background(MaterialTheme.colorScheme.primary)
                        .padding(0.dp,8.dp,0.dp,0.dp)
                        .fillMaxWidth()
                        .height(35.dp)
                        .noRippleWithCallback {
                            // Each tap on the strip opens the tool-bar tutorial and toggles its tips.
                            canCookTips = true
                            showCookTips = !showCookTips
                        },
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(text = "工具条教学", fontSize = 12.sp, color = Color.White, textAlign = TextAlign.Center)
                }
            }
        },
        containerColor = Color.White,contentWindowInsets = WindowInsets.Companion.navigationBars
    ) { paddingValues ->
        CookTipsPopup(
            show = canCookTips,
            showTips = showCookTips,
            isRightAlignment = true,
            onDismiss = {
                LiveDataEvent.post(LiveDataEventKey.KEY_TYPE_TEXT_FIELD_FOCUS_CHANGED, false)
                canCookTips = false
            },
            onClick = {dataItem ->
                LiveDataEvent.post(LiveDataEventKey.KEY_TYPE_TEXT_FIELD_FOCUS_CHANGED, false)
                canCookTips = false
            }
        )
        // Stacks the message column and the floating scroll button. consumeWindowInsets after
        // padding marks the navigation-bar inset as used, so children do not pad for it a second
        // time.
        Box(modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues)
            .consumeWindowInsets(paddingValues)
        ) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
            ) {
                // Receives inputModel rather than model. The special-click callback is an empty
                // lambda, so special clicks inside the list do nothing on this screen.
                ChatScreenContent(
                    lazyListState = lazyListState,
                    model = inputModel,
                    onSpecialClick = { },
                    onCoverImage = onCoverImage
                )
            }

            // Shown only while the model reports it is not at the bottom and is a
            // ConversationIMPageModel. It fades in from 0.4 alpha and fades out over 250 ms,
            // anchored to the bottom-end corner.
            AnimatedVisibility(
                visible = !model.isAtBottom && (model is ConversationIMPageModel),
                enter = fadeIn(initialAlpha = 0.4f),
                exit = fadeOut(animationSpec = tween(durationMillis = 250)),
                modifier = Modifier
                    .align(Alignment.BottomEnd)
            ) {

                // Cache for the badge text. It keeps the last non-blank count, so the badge keeps
                // showing a number when the model's text turns blank.
                var segmentCached by remember {
                    mutableStateOf("")
                }

                // SideEffect runs after every successful composition of this block. ifBlank keeps
                // the old value: if newMsgCountText goes "3" and then "", the cache stays "3".
                SideEffect {
                    segmentCached = (inputModel as ConversationIMPageModel).newMsgCountText.ifBlank {
                        segmentCached
                    }
                }

                // The 48 dp vertical padding lifts the button clear of the bottom edge, and the 16
                // dp horizontal padding keeps it off the right edge.
                Column(
                    Modifier
                        .padding(vertical = 48.dp, horizontal = 16.dp)
                ) {
                    // A 40 dp white circle. Clipping before noRipple keeps the tap area round, and
                    // tapping scrolls to the newest item whenever any item is loaded.
                    Box(
                        Modifier
                            .size(40.dp)
                            .clip(CircleShape)
                            .noRipple {
                                coroutineScope.launch {
                                    if (listData.itemCount > 0) {
                                        lazyListState.animateScrollToItem(0)
                                    }
                                }
                            }
                            .background(Color("#FFFFFFFF".toColorInt()))
                        ,
                        contentAlignment = Alignment.Center
                    ) {

                        Column(
                            Modifier.align(Alignment.Center)
                        ) {
                            Icon(
                                modifier = Modifier
                                    .size(13.dp, 9.dp)
                                    .align(Alignment.CenterHorizontally)
                                ,
                                painter = painterResource(R.drawable.android_ic_message_scroll),
                                tint = Color.Unspecified,
                                contentDescription = null
                            )

                            // The badge is hidden only when the live text is exactly "0", but it
                            // shows the cached text. A blank live text therefore still shows the
                            // last non-blank count.
                            if ((inputModel as ConversationIMPageModel).newMsgCountText != "0") {
                                Text(
                                    text = segmentCached,
                                    color = MaterialTheme.colorScheme.onPrimary,
                                    fontSize = 11.sp,
                                    lineHeight = 13.sp,
                                    textAlign = TextAlign.Center,
                                    modifier = Modifier.padding(top = 4.dp)
                                )
                            }
                        }
                    }
                }
            }

        }
    }

    // 为 ConversationIMPageModel 添加分页加载逻辑
    if (model is ConversationIMPageModel) {
        // 检查是否需要加载更多历史消息
        LaunchedEffect(listData.loadState) {
            // This runs again on every loadState change. It does nothing unless isServer is true,
            // and it loads more only when the oldest loaded message is visible.
            if (!model.isServer.value) {
                // isServer is read once per run. The effect is keyed only on loadState, so a
                // change to isServer alone does not re-run it.
                return@LaunchedEffect
            }

            // 获取当前可见的最后一个消息索引（最旧的消息在列表末尾）
            val lastVisibleItemIndex = lazyListState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1
            // With 50 items, a last visible index of 49 triggers loadMoreMessages, while 48 does
            // not. Visibility is only checked when loadState changes, so scrolling to the end
            // without a load-state change does not trigger a load here.
            if (listData.itemCount > 0 && lastVisibleItemIndex >= listData.itemCount - 1) {
                // 加载更多消息
                model.loadMoreMessages()
                // 不自动滚动位置，让用户留在当前阅读的消息
            }
        }
    }

}

/**
 * A stateless input row. The text value, its change handler and onSend all come from the caller,
 * while this function handles the keyboard, the panel-name switches and the LiveDataEvent
 * broadcasts around them. isEnabled only gates the more-tools button.
 */
@Composable
private fun BottomInputLayout(
    model: KingGamePageViewModel,
    isEnabled: Boolean = true,
    textFieldValue: TextFieldValue,
    onTextFieldValueChange: (TextFieldValue) -> Unit,
    bottomPanelLayoutState: BottomPanelLayoutState,
    keyboardController: SoftwareKeyboardController?,
    focusRequester: FocusRequester,
    onSend: () -> Unit,
) {
    // 底部布局：输入框/工具按钮和面板互斥显示
    Column(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { /* 添加点击事件处理，防止点击事件穿透 */ }
    ) {
        // The height is fixed before the inset padding, so the navigation-bar inset is taken out
        // of the 60 dp instead of being added to it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(60.dp)
                .background(Color.White)
                .windowInsetsPadding(WindowInsets.navigationBars)
        ) {
            // 60 dp minus 10 dp of padding top and bottom leaves 40 dp of height, which fits the
            // 38 dp button and the 38 dp input box.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(60.dp)
                    .background(Color.White)
                    .padding(vertical = 10.dp, horizontal = 12.dp)
            ) {
                // 更多按钮
                    Image(
                        painter = painterResource(id = R.drawable.android_ic_message_more),
                        contentDescription = null,
                        contentScale = ContentScale.Fit,
                        modifier = Modifier
                            .alpha(0.8f)
                            .noRippleWithClickAbility(
                                enabled = isEnabled,
                                onClick = {
                                bottomPanelLayoutState.changePanelName(name = "tools", oldValue = model.selectedPanelName)
                                LiveDataEvent.post(LiveDataEventKey.KEY_SELECTED_PANEL_NAME, "tools")
                                    if (bottomPanelLayoutState.getShowDialog() == "none") {
                                        // Runs after the panel name has been switched to "tools"
                                        // and broadcast. The keyboard is hidden only when
                                        // getShowDialog then reports "none".
                                        KeyboardHelper.hideKeyboard(keyboardController)
                                    }
                            })
                            .size(38.dp)
                    )

                // Fixed 10 dp gap between the more-tools button and the input box. A matching gap
                // sits before the send button.
                Spacer(modifier = Modifier.width(10.dp))

                // 输入框根据状态设置是否可以点击
                Row(
                    modifier = Modifier
                        .noRipple {
                            // Taps are ignored while overPage is set. For a MemberIMPageModel,
                            // both allowInputKeyboard and
                            // expiredMembersSentOnlyMessageAfterTheFirstMessage must return true,
                            // or the tap returns early with the keyboard closed and the panel
                            // unchanged.
                            if (!bottomPanelLayoutState.overPage) {
                                if (model is MemberIMPageModel) {
                                    if (!model.allowInputKeyboard()) {
                                        return@noRipple
                                    }
                                    if (!model.expiredMembersSentOnlyMessageAfterTheFirstMessage()) {
                                        return@noRipple
                                    }
                                }
                                // Order on an accepted tap: show the keyboard with focus, then set
                                // the panel name to "none", then broadcast "none" so listeners
                                // agree with the layout state.
                                KeyboardHelper.showKeyboard(keyboardController, focusRequester)
                                bottomPanelLayoutState.changePanelName(
                                    name = "none",
                                    oldValue = model.selectedPanelName
                                )
                                LiveDataEvent.post(LiveDataEventKey.KEY_SELECTED_PANEL_NAME, "none")
                            }
                        }
                        .background(
                            color = Color("#F6F6FB".toColorInt()),
                            shape = RoundedCornerShape(18.dp)
                        )
                    .width(262.dp)
                    .height(38.dp)
                    .align(Alignment.CenterVertically)
                ) {
                    // In the 38 dp box, 12 dp top and 10 dp bottom padding leave 16 dp for the
                    // first text line, and the text is aligned to the top.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                start = 10.dp,
                                end = 10.dp,
                                top = 12.dp,
                                bottom = 10.dp
                            )
                            .wrapContentHeight(),
                        verticalAlignment = Alignment.Top
                    ) {
                        // 文本输入框
                        BasicTextField(
                            value = textFieldValue,
                            onValueChange = {
                                onTextFieldValueChange(it)
                            },
                            textStyle = TextStyle(
                                color = Color.Black,
                                fontSize = 14.sp,
                            ),
                            decorationBox = { innerTextField ->
                                Box(
                                    modifier = Modifier.fillMaxWidth()
                                ) {
                                    // The placeholder is model.title, drawn only while the text is
                                    // empty and placed in the same Box under the inner text field.
                                    if (textFieldValue.text.isEmpty()) {
                                        Text(
                                            text = model.title,
                                            style = TextStyle(
                                                color = Color("#9C9FAB".toColorInt()),
                                                fontSize = 14.sp
                                            ),
                                            modifier = Modifier.fillMaxWidth()
                                        )
                                    }
                                    Box(modifier = Modifier.fillMaxWidth()) {
                                        innerTextField()
                                    }
                                }
                            },
                            cursorBrush = SolidColor(Color.Black),
                            maxLines = 5,
                            modifier = Modifier
                                .weight(1f)
                                .focusRequester(focusRequester)
                                .onFocusChanged { focusState ->
                                    val newFocusState = focusState.hasFocus

                                    // Records that input was opened only on gaining focus and only
                                    // when a keyboard controller exists.
                                    if (keyboardController != null && newFocusState) {
                                        model.markInputOpened()
                                    }

                                    // Broadcast on every focus change, both true and false, so
                                    // listeners follow the field's focus state directly.
                                    LiveDataEvent.post(
                                        LiveDataEventKey.KEY_TYPE_TEXT_FIELD_FOCUS_CHANGED,
                                        newFocusState
                                    )
                                    
                                    // 当输入框获得焦点时，如果底部面板可视，则隐藏它
                                    if (newFocusState && bottomPanelLayoutState.visibility) {
                                        // Gaining focus closes a visible bottom panel, with no-op
                                        // callbacks for hiding and keeping the height.
                                        bottomPanelLayoutState.hide(onHidden = {}, onKeepHeight = {})
                                    }
                                }
                        )
                    }
                }
                        
                Spacer(modifier = Modifier.width(10.dp))

                // 发送按钮
                if (textFieldValue.text.isNotEmpty()) {
                    // Appears as soon as the text is non-empty, so text made only of spaces still
                    // shows the send button.
                    Text(
                        text = "发送",
                        fontSize = 14.sp,
                        style = TextStyle(
                            color = MaterialTheme.colorScheme.inversePrimary
                        ),
                        modifier = Modifier
                            .align(Alignment.CenterVertically)
                            .noRipple {
                                // onSend runs first, while the text is still in place, since the
                                // caller reads it there. After that the keyboard and panel are
                                // closed, and the panel name is reset and broadcast as "none".
                                onSend()
                                KeyboardHelper.hideKeyboard(keyboardController)
                                bottomPanelLayoutState.hide(onHidden = {}, onKeepHeight = {})
                                bottomPanelLayoutState.changePanelName(name = "none", oldValue = model.selectedPanelName)
                                LiveDataEvent.post(LiveDataEventKey.KEY_SELECTED_PANEL_NAME, "none")
                            }
                    )
                }
            }
        }
    }
}

// 底部输入区域：发送文本后清空输入框
@Composable
private fun bottomInputContent(
    model: KingGamePageViewModel,
    bottomPanelLayoutState: BottomPanelLayoutState,
    keyboardController: SoftwareKeyboardController?,
    focusRequester: FocusRequester,
    inputModel: KingGamePageViewModel,
) {
    // Binds the row to inputModel.textFieldValue. Sending uses type 1 with TextContent built from
    // that text plus kingGameMsgExtras, then replaces the value with an empty TextFieldValue,
    // which also hides the send button.
    BottomInputLayout(
        model = model,
        isEnabled = true,
        textFieldValue = inputModel.textFieldValue,
        onTextFieldValueChange = {
            inputModel.textFieldValue = it
        },
        bottomPanelLayoutState = bottomPanelLayoutState,
        keyboardController = keyboardController,
        focusRequester = focusRequester,
        onSend = {
            model.sendMessage(1, TextContent.create(inputModel.textFieldValue.text), model.kingGameMsgExtras())
            inputModel.textFieldValue = TextFieldValue()
        }
    )
}

// 底部面板内容：按面板名显示操作面板或表情面板
@Composable
private fun bottomPanelContent(
    model: KingGamePageViewModel,
    bottomPanelLayoutState: BottomPanelLayoutState,
    inputModel: KingGamePageViewModel,
    panelName: String,
    imeHeight: Dp,
) {
    // Only "action" and "emoji" render anything. Any other panel name leaves this composable
    // empty.
    if (panelName == "action") {
        // The gift handler is wrapped in remember(model), so the same lambda instance is passed on
        // while the model instance stays the same.
        BottomActionPanel(
            model,
            model.getConversationId(),
            true,
            imeHeight,
            remember(model) {
                {
                    // 礼物点击事件
                    val targetAccount = model.conversation?.getTargetAccount()
                    // The sender comes from the conversation when it is available. If the
                    // conversation or its sender account is null, it falls back to
                    // AccountManager.account.
                    val senderAccount = model.conversation?.getSenderAccount() ?: AccountManager.account as Account
                    // Opens the member gift dialog for this conversation's target id with
                    // receiveCount 3 and a single scene entry. It passes a recharge callback that
                    // opens the coin dialog with the requested amount.
                    showMemberSendGiftDialog(
                        targetAccount = targetAccount,
                        receiver = senderAccount,
                        trackPageSource = null,
                        receiveCount = 3,
                        giftReceiverId = model.conversation?.targetId,
                        scenes = listOf("国王游戏"),
                        showAccostCard = true,
                        showForwardCard = true,
                        tabNames = null,
                        showRechargeDialog = { amount ->
                            showRechargeCoinBottomDialog(amount, "送礼弹窗")
                        }
                    )
                }
            }
        )
    } else if (panelName == "emoji") {
        // Arguments in order: the layout state, the insert handler, the remembered magic-emotion
        // sender, the delete handler, the king-game theme, the model's refresh count, and false.
        EmojiCollectionPanel(
            bottomPanelLayoutState,
            {
                // handleEmojiInsert builds the new value from the current text and selection and
                // hands it back. The callback writes that value into inputModel.
                handleEmojiInsert(it, model, inputModel.textFieldValue) { value ->
                    inputModel.textFieldValue = value
                }
            },
            remember(model) {
                {
                    val ordinal = Random.nextInt(1, 7)
                    model.sendMessage(9, MagicEmotionContent.create(
                        1,
                        ordinal
                    ), model.kingGameMsgExtras())
                }
            },
            {
                // 删除按钮点击时，删除输入框中的表情
                inputModel.textFieldValue = EmojiManager.deleteEmoji(inputModel.textFieldValue)
            },
            kingGameEmojiCollectionPanelTheme,
            model.refreshEmojiListCount,
            false,
        )
    }
}
