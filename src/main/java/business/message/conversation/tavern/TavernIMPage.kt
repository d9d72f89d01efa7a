/*
 * Builds the tavern chat screen: TavernIMPageContent creates a TavernIMPageModel and lays out a
 * title bar, a message list padded with hint, welcome, prop and progress cards, and an input bar
 * with emoji and action panels. Page flags (leave tracked, enter time, minimize cached, exit
 * requested, preserve on dispose) are MutableStates created there and passed, often positionally
 * under other parameter names, through plain helpers. System back while locked minimizes to a
 * floating icon via TavernManager, and back once unlocked pops. The leave sheet ends the chat on
 * the server, deletes local data and may rematch. List taps arrive as string commands in callback.
 */
package business.message.conversation.tavern

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import imlib.model.content.MessageType
import platform.RouteScreen
import kotlin.ranges.coerceIn
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import business.im.WelbelioClient
import business.message.conversation.tavern.model.singleton.TavernManager
import business.model.api.UserApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.gender_female
import and.composeapp.generated.resources.gender_male
import and.composeapp.generated.resources.tavern_leave_dialog_exit
import and.composeapp.generated.resources.tavern_leave_dialog_highlight
import and.composeapp.generated.resources.tavern_leave_dialog_package_title
import and.composeapp.generated.resources.tavern_leave_dialog_report_link
import and.composeapp.generated.resources.tavern_leave_dialog_report_prefix
import and.composeapp.generated.resources.tavern_leave_dialog_title
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.message.conversation.member.showChatLimitDialog
import business.message.model.TavernInfo
import library.extension.ColorA
import library.extension.OnLaunch
import library.extension.background
import library.extension.color333
import library.extension.noIndicationClickable
import library.extension.rememberDerivedStateOf
import library.extension.rememberSaveableMutableStateOf
import library.widget.themeColorPurple
import org.jetbrains.compose.resources.stringResource
import androidx.compose.runtime.State
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.lifecycle.viewmodel.compose.viewModel
import business.common.widget.rememberBottomPanelLayoutState
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import library.widget.titlebar.NavigationIcon
import library.widget.titlebar.Titlebar
import business.common.RegisterBackPressed
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.Dp
import business.common.widget.BottomPanelLayoutState
import business.report.ReportPage
import platform.navigate
import platform.pop
import platform.util.thinkingTrackDataParam
import and.composeapp.generated.resources.common_all
import and.composeapp.generated.resources.ic_open_music_dialog_uncheck
import and.composeapp.generated.resources.ic_report_checked
import androidx.compose.foundation.layout.size
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.input.TextFieldValue
import business.account.model.singleton.AccountManager
import business.common.EmojiManager
import business.emoji.EmojiCollectionPanel
import business.emoji.model.bean.defaultEmojiCollectionPanelTheme
import business.emoji.model.bean.tavernEmojiCollectionPanelTheme
import business.gift.showMemberSendGiftDialog
import business.im.extension.senderAccount
import business.im.extension.targetAccount
import business.message.conversation.showPartnerApplyResult
import business.vip.showRechargeCoinBottomDialog
import imlib.model.content.message.MagicEmotionContent
import imlib.model.content.message.TextContent
import kotlin.random.Random
import library.extension.WidthSpace
import library.extension.colorBg
import library.widget.darkTextColor
import library.widget.image.ResImage
import platform.util.toast
import and.composeapp.generated.resources.ic_city_card
import and.composeapp.generated.resources.ic_locate_card
import and.composeapp.generated.resources.tavern_im_prop_match_location
import and.composeapp.generated.resources.tavern_im_prop_match_same_city
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import business.emoji.model.bean.DrawableEmoji
import business.emoji.model.bean.Emoji
import business.emoji.model.bean.PackedEmoji
import business.me.formatDuration
import business.message.conversation.ConversationIMPageModel
import business.message.widget.mesagecontentlayout.SystemContentLayout
import imlib.model.content.message.EmotionContent
import imlib.model.content.message.SystemContent
import kotlinx.coroutines.CoroutineScope
import library.extension.color666
import library.widget.lightTextColor
import and.composeapp.generated.resources.ic_gender_reveal_card
import and.composeapp.generated.resources.ic_topic_assist_card
import and.composeapp.generated.resources.tavern_gender_reveal_card_active
import and.composeapp.generated.resources.tavern_prop_effect_gender
import and.composeapp.generated.resources.tavern_prop_effect_purpose
import and.composeapp.generated.resources.tavern_prop_effect_tags
import and.composeapp.generated.resources.tavern_prop_effect_zodiac
import and.composeapp.generated.resources.tavern_prop_gender_female
import and.composeapp.generated.resources.tavern_prop_gender_male
import and.composeapp.generated.resources.tavern_topic_assist_card_active
import androidx.compose.ui.draw.clip
import business.community.getZodiacSign
import business.me.model.ProfileModel
import and.composeapp.generated.resources.ic_card_tavern
import and.composeapp.generated.resources.tavern_welcome_card_highlight
import and.composeapp.generated.resources.tavern_welcome_card_task1
import and.composeapp.generated.resources.tavern_welcome_card_task2
import and.composeapp.generated.resources.tavern_welcome_card_title
import androidx.compose.ui.graphics.Brush
import and.composeapp.generated.resources.chat_menu_gift
import and.composeapp.generated.resources.chat_menu_library
import and.composeapp.generated.resources.chat_menu_take_photo
import and.composeapp.generated.resources.ic_bottom_action_camera
import and.composeapp.generated.resources.ic_bottom_action_gallery
import and.composeapp.generated.resources.ic_bottom_action_gift
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import business.community.editpic.EditPicturePage
import business.message.conversation.member.BottomPanelItem
import business.message.conversation.member.MemberIMPageModel
import business.message.widget.FunChatQuestionPickerItem
import business.picture.SelectPicturePage
import platform.util.takePhoto
import and.composeapp.generated.resources.avatar_placeholder
import and.composeapp.generated.resources.tavern_cheer_background
import and.composeapp.generated.resources.tavern_cherrs
import and.composeapp.generated.resources.tavern_success_card_desc
import and.composeapp.generated.resources.tavern_success_card_title
import androidx.compose.foundation.border
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.layout.ContentScale
import platform.widget.HeadNetImage
import and.composeapp.generated.resources.king_game_match_progress0
import and.composeapp.generated.resources.king_game_match_progress1
import and.composeapp.generated.resources.king_game_match_progress2
import and.composeapp.generated.resources.king_game_match_progress3
import and.composeapp.generated.resources.king_game_match_progress4
import and.composeapp.generated.resources.tavern_lock
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.draw.BlurredEdgeTreatment
import androidx.compose.ui.draw.blur
import business.common.HtmlStyledText
import business.community.PersonMainPage
import business.find.myDrawArc
import business.message.model.Progress
import and.composeapp.generated.resources.common_no
import and.composeapp.generated.resources.common_prompt
import and.composeapp.generated.resources.common_yes
import and.composeapp.generated.resources.king_game_alert_resend
import business.community.feeddetail.FeedDetailPage2
import business.community.model.Feed
import business.find.openVoicePage
import business.friendship.showFriendApplyDialog
import business.friendship.AgencySignInvitePage
import business.message.room.voice.VoiceRoomIMPage
import business.message.room.voice.model.singleton.VoiceRoomManager
import imlib.model.content.message.AgencySignInviteContent
import business.home.takePermission
import business.home.meetComment.MyMeetPage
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
import business.vip.VipDetailPage
import imlib.model.bean.Message
import imlib.model.content.message.AudioContent
import imlib.model.content.message.ImageContent
import imlib.model.content.message.InternalShareLinkContent
import imlib.model.content.message.LinkContent
import imlib.model.content.message.RedPackContent
import imlib.model.content.message.RedPackTakenContent
import imlib.model.content.message.VideoContent
import imlib.model.enumerate.MessageDirection
import library.extension.requestAsSuccessResultSafe
import library.widget.dialog.showAlertDialog
import and.composeapp.generated.resources.ic_conversation_im_action
import and.composeapp.generated.resources.ic_conversation_im_close
import and.composeapp.generated.resources.ic_conversation_im_text
import and.composeapp.generated.resources.ic_switch_keyboard_emoji_publish_feed
import and.composeapp.generated.resources.king_game_input_hint
import and.composeapp.generated.resources.send
import androidx.compose.foundation.layout.heightIn
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.style.TextOverflow
import business.common.widget.RequestInputImeEffect
import business.message.conversation.member.QuickSheepEmojiBar
import library.extension.color999
import library.extension.roundCornerShape
import library.widget.text.EmojiTextField
import platform.OnNavigationResult
import androidx.compose.runtime.derivedStateOf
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
import business.message.widget.mesagecontentlayout.TextContentLayout
import business.message.widget.mesagecontentlayout.UnsupportedContentLayout
import business.message.widget.mesagecontentlayout.VideoContentLayout
import imlib.model.bean.getExtra
import imlib.model.content.UnsupportedMessageContent
import imlib.model.content.message.CommonCardContent
import imlib.model.content.message.FunChatDiceContent
import imlib.model.content.message.GiftContent
import imlib.model.content.message.RecallContent
import library.extension.colorMessageSend
import platform.popWithResult
import and.composeapp.generated.resources.common_menu_copy
import and.composeapp.generated.resources.common_menu_reply
import and.composeapp.generated.resources.me_edit_music_copied
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupPositionProvider
import and.composeapp.generated.resources.tavern_grey_heart
import and.composeapp.generated.resources.tavern_red_heart
import business.message.widget.ConversationMessageCenter
import business.message.widget.ConversationMessageReceive
import business.message.widget.ConversationMessageSend
import library.extension.Callback
import library.extension.call
import imlib.extension.isHide
import library.widget.dialog.showBottomDialog
import platform.util.syncCurrentTime
import and.composeapp.generated.resources.common_done
import and.composeapp.generated.resources.ic_navi_more_vertical
import and.composeapp.generated.resources.ic_panel_gray_close
import androidx.compose.foundation.layout.RowScope
import business.contact.addFollow
import business.message.conversation.MessageMoreMenuPage
import imlib.model.bean.IMember
import kotlin.collections.buildList
import library.widget.backgroundColor
import library.widget.titlebar.Action
import and.composeapp.generated.resources.agree_apply
import and.composeapp.generated.resources.king_game_friend_apply_tint
import and.composeapp.generated.resources.notification_friendship_status_agree
import business.notification.FriendshipNotificationPageModel
import imlib.model.bean.Notification
import imlib.model.content.notification.FriendApplyContent
import androidx.compose.ui.tooling.preview.Preview
import business.model.bean.AccountDetail
import business.model.bean.Tag
import and.composeapp.generated.resources.coin
import and.composeapp.generated.resources.ic_check_pay_type_checked
import imlib.model.bean.BaseMessage
import imlib.model.enumerate.MessageStatus
import library.widget.middleTextColor
import org.jetbrains.compose.resources.DrawableResource

/**
 * 酒馆 IM 页面
 */
class TavernIMPage(
    val conversationId: String,
    val selectedGender: Int = 0, // 性别筛选
    val fromTavernPage: Boolean = false, // 是否从酒馆页面进入
    val propMatchType: Int = 0 // 道具匹配类型，默认 0
) : RouteScreen() {
    /**
     * RESULT_REMATCH_PREFIX anchors the rematch result codes. The popWithResult calls further down
     * do not use ROUTE; they repeat the same text as the literal "tavernIMPage".
     */
    companion object {
        const val ROUTE = "tavernIMPage"
        private const val RESULT_REMATCH_PREFIX = -1000

        /** 结果码：-1000 - gender 表示换一批时使用的性别筛选 */
        fun encodeRematchResult(gender: Int): Int = RESULT_REMATCH_PREFIX - gender
        /**
         * Inverse of encodeRematchResult: -1002 gives 2 and -1000 gives 0. Any result at or below
         * -1003 is clamped to 2 by coerceIn. Anything above -1000 is not a rematch code and yields
         * null, so the non-negative message count sent by the "match" system action decodes to
         * null.
         */
        fun decodeRematchGender(result: Int): Int? =
            if (result <= RESULT_REMATCH_PREFIX) (RESULT_REMATCH_PREFIX - result).coerceIn(0, 2) else null
    }

    /**
     * The route name comes from the companion constant, so every instance reports the same route
     * whatever its conversation.
     */
    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        // Passes the four constructor arguments through unchanged. The screen's state is created
        // inside TavernIMPageContent and its view model, not held by this route object.
        TavernIMPageContent(
            conversationId = conversationId,
            selectedGender = selectedGender,
            fromTavernPage = fromTavernPage,
            propMatchType = propMatchType
        )
    }
}

// Leave-conversation flow of the Tavern IM page: it checks the leaving flag, marks the page as
// leaving, asks the server to end the chat, and then clears local state and dismisses the page
// on the main dispatcher.
private fun leaveCurrentConversation(
    model: TavernIMPageModel,
    leavingConversationInProgress: MutableState<Boolean>,
    fromTavernPage: Boolean,
    preserveConversationOnDispose: MutableState<Boolean>,
    conversationId: String,
    chatPageLeaveTracked: MutableState<Boolean>,
    chatPageEnterAt: MutableState<Long>,
    rematchGender: Int?,
    dismiss: () -> Unit
) {
    // Re-entry guard: while a leave request is in flight, later taps return here. The flag is set
    // synchronously, before the coroutine is launched, so a second tap in the same frame already
    // sees it.
    if (leavingConversationInProgress.value) return
    leavingConversationInProgress.value = true
    // The server call and the database work run on the IO dispatcher in viewModelScope, so they
    // are tied to the model and not to the sheet that started them. Every Compose state write
    // below is moved back to Main.
    model.viewModelScope.launch(Dispatchers.IO) {
        val success = UserApi.tavernChatLeave()
        // On failure only the guard is reset, so the user can tap again. Nothing is cleared, no
        // event is tracked, and dismiss is never called, so the page stays open.
        if (!success) {
            withContext(Dispatchers.Main) { leavingConversationInProgress.value = false }
            return@launch
        }
        // Reached only after the server accepted the leave. Both the cached list used for
        // minimizing and the resume state are dropped, so the floating-icon path cannot bring this
        // conversation back afterwards.
        TavernManager.clearConversationData(model.conversationId)
        TavernManager.clearResumeState(model.conversationId)
        val client = WelbelioClient.getOrCreateClient("run")
        // Without a client the local conversation row and its messages stay in the databases. The
        // main-dispatcher steps below still run either way.
        if (client != null) {
            client.operateConversationDB { deleteCurrentConversation(model) }
            client.operateMessageDB { deleteConversationMessages(model) }
        }
        // Filled on the main dispatcher with the seconds spent on the chat page
        var exitDelay = 0
        withContext(Dispatchers.Main) {
            // exit_delay is measured only if the page leave has not been tracked yet. Setting the
            // flag here makes a later trackChatPageLeave with the same state return early, so
            // chat_page_leave is not sent as well. Example: entered at 10_000 ms and now 55_500 ms
            // gives 45 s; if already tracked, the event reports 0.
            if (!chatPageLeaveTracked.value) {
                chatPageLeaveTracked.value = true
                exitDelay = ((System.currentTimeMillis() - chatPageEnterAt.value) / 1000L).toInt()
            }
            // Cleared before dismiss, so the preserveConversationOnDispose state handed to
            // TavernIMPageDisposeEffect already reads false when the page is torn down.
            preserveConversationOnDispose.value = false
            dismiss()
            // Sent after dismiss. rematch is true whenever a gender was handed in, 0 included;
            // switch_gender carries that value or null.
            thinkingTrackDataParam(
                "tavern_exit_by_self",
                mapOf(
                    "conversation_id" to conversationId,
                    "rematch" to (rematchGender != null),
                    "switch_gender" to rematchGender,
                    "from_tavern" to fromTavernPage,
                    "exit_delay" to exitDelay
                )
            )
            // A rematch starts only when the page came from the tavern page and a gender was
            // passed. From any other entry point the chosen gender appears only in the event
            // above.
            if (fromTavernPage && rematchGender != null) {
                model.rematch(rematchGender)
            }
        }
    }
}

// Content of the dialog shown when leaving the tavern chat: the title, the gift unlock link,
// the gender card options, the exit and re-match buttons and the report link.
// Gender values: 0 = none, 1 = male card, 2 = female card.
@Composable
private fun TavernLeaveDialogContent(
    initialGender: Int,
    model: TavernIMPageModel,
    peerOnline: Boolean,
    onUnlockMessageByGift: () -> Unit,
    onExit: () -> Unit,
    onRematch: (Int) -> Unit,
    onReport: () -> Unit,
    dismiss: () -> Unit
) {
    // Starts at the caller's gender. The option rows below toggle it between one card and 0, so at
    // most one card is picked at any time.
    var selectedGender by rememberSaveableMutableStateOf(initialGender)
    // Null until the launch block returns. Until then every derived price reads 0, so the re-match
    // button can briefly show a price of 0.
    var tavernInfo by remember { mutableStateOf<TavernInfo?>(null) }
    // Remaining free re-matches. Any value above 0 makes the button price 0, whatever card is
    // chosen.
    var freeMatchCount by rememberSaveableMutableStateOf(0)

    val womenPrice by rememberDerivedStateOf { tavernInfo?.paying_price?.price_gender_women ?: 0 }
    val manPrice by rememberDerivedStateOf { tavernInfo?.paying_price?.price_gender_man ?: 0 }
    val anyPrice by rememberDerivedStateOf { tavernInfo?.paying_price?.price_gender_any ?: 0 }
    // Example: freeMatchCount 0 with the male card (1) gives manPrice; with no card (0) it gives
    // anyPrice; with freeMatchCount 2 it gives 0 for every choice. A missing tavernInfo or
    // paying_price makes each card price 0.
    val rematchPrice by rememberDerivedStateOf {
        if (freeMatchCount > 0) {
            0
        } else {
            when (selectedGender) {
                1 -> manPrice
                2 -> womenPrice
                else -> anyPrice
            }
        }
    }

    // Loads the tavern info first, then the free match count. The derived prices recompute as each
    // value arrives.
    OnLaunch(null) {
        tavernInfo = model.requestTavernInfo()
        freeMatchCount = model.getFreeMatchCount()
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
            .padding(horizontal = 15.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // When the peer has left, a fixed line replaces the localized title.
        val title =
            if (!peerOnline) "对方暂时离开了，再匹配一位，说不定更合拍呢" else stringResource(Res.string.tavern_leave_dialog_title)

        Text(
            text = title,
            color = color333,
            fontSize = 18.sp,
            fontWeight = FontWeight.Medium
        )

        // Tapping the highlight opens the chat-limit dialog for this model. Only when that dialog
        // runs its callback is this sheet dismissed and onUnlockMessageByGift called. The page
        // wires that callback to the prompt flag.
        val highlight = stringResource(Res.string.tavern_leave_dialog_highlight)
        val purple = themeColorPurple
        Text(
            text = highlight,
            color = purple,
            fontSize = 13.sp,
            modifier = Modifier.padding(top = 6.dp).noIndicationClickable {
                showChatLimitDialog(model, true, false) {
                    dismiss()
                    onUnlockMessageByGift()
                }
            }
        )

        // Two-colour rounded panel that holds the package title and the female and male card rows.
        Column(
            modifier = Modifier
                .padding(top = 12.dp)
                .fillMaxWidth()
                .background(
                    listOf(ColorA(0xE9FCFF), ColorA(0xF1ECFF)),
                    RoundedCornerShape(10.dp)
                )
                .padding(10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            Text(
                text = stringResource(Res.string.tavern_leave_dialog_package_title),
                color = color333,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium
            )

            TavernLeaveOptionRow(
                Res.drawable.gender_female,
                "女生卡",
                womenPrice,
                selectedGender == 2,
                Modifier.padding(top = 10.dp),
            ) {
                // Tapping the chosen card again clears the choice to 0; tapping the other card
                // switches to it. Female is 2 and male is 1 in the checks on both rows.
                selectedGender = if (selectedGender == 2) 0 else 2
            }

            TavernLeaveOptionRow(
                Res.drawable.gender_male,
                "男生卡",
                manPrice,
                selectedGender == 1,
                Modifier.padding(top = 8.dp),
            ) {
                // Mirror of the female row. Example: picked 2, tap male gives 1; picked 1, tap
                // male gives 0.
                selectedGender = if (selectedGender == 1) 0 else 1
            }
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 14.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top
        ) {

            Box(
                modifier = Modifier
                    .weight(1f)
                    .height(44.dp)
                    .background(Color(0xFF3FC1DE), RoundedCornerShape(22.dp)).noIndicationClickable {
                        // The sheet is dismissed first. onExit then starts the asynchronous leave,
                        // and the page stays open if the server call fails.
                        dismiss()
                        onExit()
           }, contentAlignment = Alignment.Center) {

                Text(
                    text = stringResource(Res.string.tavern_leave_dialog_exit),
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium
                )
            }

            Box(
                modifier = Modifier
                    .weight(1f)
                    .height(44.dp)
                    .background(themeColorPurple, RoundedCornerShape(22.dp)).noIndicationClickable {
                        dismiss()
                        // selectedGender may be 0 here. The page forwards it to
                        // leaveCurrentConversation as the rematch gender, so 0 still counts as a
                        // rematch.
                        onRematch(selectedGender)
                    }, contentAlignment = Alignment.Center
            ) {
                // The label follows rematchPrice, so it changes with the picked card and with the
                // free count.
                Text(
                    text = "重新匹配（" + rematchPrice + "咩币）",
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium
                )
            }
        }

        // Only the link text sits inside the ACTION/report annotation; the prefix carries none.
        val reportText = buildAnnotatedString {
            append(stringResource(Res.string.tavern_leave_dialog_report_prefix))
            pushStringAnnotation(tag = "ACTION", annotation = "report")
            withStyle(SpanStyle(color = Color(0xFF8F7BFF))) {
                append(stringResource(Res.string.tavern_leave_dialog_report_link))
            }
            pop()
        }

        val reportStyle = TextStyle(
            color = Color(0xFF8D8D8D),
            fontSize = 13.sp,
            textAlign = TextAlign.Center
        )

        // The tapped character index is looked up in the annotations. A tap on the prefix finds
        // nothing and does nothing. A tap on the link dismisses the sheet before onReport runs.
        ClickableText(
            text = reportText,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 12.dp, bottom = 4.dp),
            style = reportStyle,
            onClick = { index ->
                reportText.getStringAnnotations("ACTION", index, index)
                    .firstOrNull()
                    ?.let { annotation ->
                        if (annotation.item == "report") {
                            dismiss()
                            onReport()
                        }
                    }
            }
        )
    }
}

/**
 * The read and write helpers here only get or assign .value on the state they are given; they add
 * no checks.
 */
private fun readExitCount(state: MutableState<Int>): Int {
    return state.value
}

private fun writeExitCount(state: MutableState<Int>, newValue: Int) {
    state.value = newValue
}

private fun readExitTavern(state: MutableState<TavernInfo>): TavernInfo {
    return state.value
}

private fun readExitStage(state: MutableState<Int>): Int {
    return state.value
}

internal fun writeExitStage(state: MutableState<Int>, newValue: Int) {
    state.value = newValue
}

// Picks the exit target index by exit click count; 0 once the stage is set and no exit was clicked yet.
private fun chooseExitTarget(
    hasArrivedStage: MutableState<Int>,
    exitClickCount: MutableState<Int>,
    indexA: State<Int>,
    indexB: State<Int>,
    indexC: State<Int>,
): Int {
    if (readExitStage(hasArrivedStage) != 0 && readExitCount(exitClickCount) == 0) {
        return 0
    }
    // Example: a count of 1 returns indexA's value and 2 returns indexB's. A count of 0 with the
    // stage still 0, or any count of 3 and above, returns indexC's.
    return when (readExitCount(exitClickCount)) {
        1 -> readExitIndexA(indexA)
        2 -> readExitIndexB(indexB)
        else -> readExitIndexC(indexC)
    }
}

/**
 * onBack runs only as the dismiss step of leaveCurrentConversation, on the main dispatcher, after
 * the server has accepted the leave. On failure it is never called.
 */
private fun leaveFromDialog(
    onBack: () -> Unit,
    model: TavernIMPageModel,
    leavingFlag: MutableState<Boolean>,
    userExitToast: Boolean,
    chatPageDepth: MutableState<Boolean>,
    tavernId: String,
    inTavernIdList: MutableState<Boolean>,
    chatPageStartTimeMs: MutableState<Long>,
) {
    // No exit click count is passed here (no rematch), unlike in leaveWithCurrentStage.
    leaveCurrentConversation(
        model,
        leavingFlag,
        userExitToast,
        chatPageDepth,
        tavernId,
        inTavernIdList,
        chatPageStartTimeMs,
        null
    ) {
        onBack()
    }
}

/**
 * Like leaveFromDialog, but the exit click count is forwarded as rematchGender. As a non-null Int,
 * even a count of 0 is reported as a rematch, and from the tavern page the count is handed to
 * model.rematch.
 */
private fun leaveWithCurrentStage(
    onBack: () -> Unit,
    exitClickCount: MutableState<Int>,
    model: TavernIMPageModel,
    leavingFlag: MutableState<Boolean>,
    userExitToast: Boolean,
    chatPageDepth: MutableState<Boolean>,
    tavernId: String,
    inTavernIdList: MutableState<Boolean>,
    chatPageStartTimeMs: MutableState<Long>,
) {
    leaveCurrentConversation(
        model,
        leavingFlag,
        userExitToast,
        chatPageDepth,
        tavernId,
        inTavernIdList,
        chatPageStartTimeMs,
        readExitCount(exitClickCount),
        onBack
    )
}

/**
 * Reacts to a tap on an annotated text. Only an ACTION annotation whose item is "report" at the
 * tapped index does anything; any other tap returns with no state change.
 */
private fun handleReportAction(
    annotatedString: AnnotatedString,
    onBack: () -> Unit,
    model: TavernIMPageModel,
    showReportPrompt: MutableState<Boolean>,
    showReportMenu: MutableState<Boolean>,
    reportDone: MutableState<Boolean>,
    index: Int,
) {
    val action = annotatedString.getStringAnnotations("ACTION", index, index).firstOrNull()
    if (action?.item == "report") {
        // Sets the prompt flag, then copies the current menu flag into reportDone, in this order,
        // before leaving.
        setReportFlag(showReportPrompt, true)
        setReportDone(reportDone, readReportFlag(showReportMenu))
        // onBack runs before navigate, so ReportPage is pushed after whatever onBack pops. The
        // report covers messages from the earliest loaded createTime, or from 0 when none are
        // loaded.
        onBack()
        navigate(ReportPage(
            targetAccountId = model.conversation?.targetId ?: "",
            conversationId = model.conversationId,
            chatRecordMinCreateTime = currentTavernReportMinCreateTime(model)
        ))
    }
}

/**
 * When backFinishedFlag is true (TavernIMPageContent passes its unlocked state), nothing is cached
 * and the end-chat event is sent. Otherwise the conversation is cached for the floating icon
 * before the page pops.
 */
fun back(
    model: TavernIMPageModel,
    backFinishedFlag: State<Boolean>,
    chatPageDepth: MutableState<Boolean>,
    tavernId: String,
    inTavernIdList: MutableState<Boolean>,
    chatPageStartTimeMs: MutableState<Long>,
    miniWindow: MutableState<Boolean>
) {
    if (readChatBackFlag(backFinishedFlag)) {
        // Cleared before pop, so the state given to TavernIMPageDisposeEffect reads false when the
        // page goes away.
        setChatFlag(chatPageDepth, false)
        // trackChatPageLeave sends chat_page_leave at most once per inTavernIdList state, so a
        // leave already tracked on another path is not sent twice.
        trackChatPageLeave(tavernId, model, inTavernIdList, chatPageStartTimeMs)
        pop()
        val nonSystemMessageCount = model.nonSystemMessageCount
        thinkingTrackDataParam(
            setKey = "tavern_end_chat",
            param = mapOf(
                "message_num" to when {
                    // Buckets by non-system messages: 10 gives 0_10, 11 gives 11_20, 30 gives
                    // 21_30, and 31 gives 30+.
                    nonSystemMessageCount < 11 -> "0_10"
                    nonSystemMessageCount < 21 -> "11_20"
                    nonSystemMessageCount < 31 -> "21_30"
                    else -> "30+"
                },
            )
        )
        return
    }

    // While still locked, the list and resume state are cached before pop. miniWindow guards the
    // cache, so repeated calls write it only once.
    cacheForMinimizeIfNeeded(model, miniWindow, backFinishedFlag)
    trackChatPageLeave(tavernId, model, inTavernIdList, chatPageStartTimeMs)
    // The leave is tracked and the page pops whether or not the cache was written by this call.
    pop()
}

private fun handleBackPress(
    bottomPanelState: BottomPanelLayoutState,
    softwareKeyboardController: SoftwareKeyboardController?,
    model: TavernIMPageModel,
    backFinishedFlag: State<Boolean>,
    chatPageDepth: MutableState<Boolean>,
    tavernId: String,
    inTavernIdList: MutableState<Boolean>,
    chatPageStartTimeMs: MutableState<Long>,
    miniWindow: MutableState<Boolean>,
): Boolean {
    // A press first closes whatever panel or keyboard is open. Only a press with neither showing
    // reaches back().
    if (bottomPanelState.isPanelShowing || bottomPanelState.isImeShowing) {
        bottomPanelState.reset()
        softwareKeyboardController?.hide()
    } else {
        back(
            model,
            backFinishedFlag,
            chatPageDepth,
            tavernId,
            inTavernIdList,
            chatPageStartTimeMs,
            miniWindow
        )
    }
    // Returns true from both branches.
    return true
}

/**
 * Offset and toggle accessors that only read or assign the state's value.
 */
internal fun readPanelOffsetX(state: MutableState<Offset>): Offset {
    return state.value
}

private fun writePanelOffsetX(state: MutableState<Offset>, newValue: Offset) {
    state.value = newValue
}

internal fun readPanelOffsetY(state: MutableState<Offset>): Offset {
    return state.value
}

private fun writePanelOffsetY(state: MutableState<Offset>, newValue: Offset) {
    state.value = newValue
}

private fun readToggleFlag(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun writeToggleFlag(state: MutableState<Boolean>, newValue: Boolean) {
    state.value = newValue
}

/**
 * Worked: true gives 68.dp, false gives 127.dp.
 */
internal fun getBoxWidth(isActClosed: MutableState<Boolean>): Dp {
    return if (readToggleFlag(isActClosed)) 68.dp else 127.dp
}

@Composable
private fun TavernBottomContent(
    viewModel: TavernIMPageModel,
    panelLayoutState: BottomPanelLayoutState,
    keyboardController: SoftwareKeyboardController?,
    focusRequester: FocusRequester,
    panelOpen: State<Boolean>,
    showFunChatPanel: State<Boolean>
) {
    // Selection mode swaps the input bar for a select-all row. The choice is made from
    // model.showSelector on every recomposition, so flipping that field swaps them.
    if (viewModel.showSelector) {
        // Select-all bar shown while messages are being selected
        Box(Modifier.fillMaxWidth().background(color = colorBg)) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp)
                    .noIndicationClickable {
                        // Goes through the messageSelectAllClick branch of callback, which
                        // rebuilds the whole selection; data is not used by that command.
                        callback(viewModel, "messageSelectAllClick", null)
                    },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                WidthSpace(10.dp)
                // Shows the checked icon while checkAll is true, the unchecked one otherwise.
                ResImage(
                    if (!viewModel.checkAll) Res.drawable.ic_open_music_dialog_uncheck else Res.drawable.ic_report_checked,
                    Modifier.size(20.dp)
                )
                WidthSpace(10.dp)
                Text(
                    text = stringResource(Res.string.common_all),
                    color = darkTextColor,
                    fontSize = 14.sp
                )
            }
        }
    } else {
        // At the call site, panelOpen is the page's unlocked state (light theme once unlocked) and
        // showFunChatPanel is the entry send gate. canSendMessage therefore stays false until the
        // page's LaunchedEffect opens the gate.
        BottomInputLayout(
            isFriendship = isMemberPanelEnabled(viewModel),
            isLightTheme = isPanelOpen(panelOpen),
            model = viewModel,
            textFieldValue = readInputText(viewModel),
            onTextFieldValueChange = { tavernInputChanged(viewModel, it) },
            bottomPanelLayoutState = panelLayoutState,
            imeController = keyboardController,
            focusRequester = focusRequester,
            canSendMessage = isFunChatPanelOpen(showFunChatPanel),
            disableForQuestionPicker = viewModel.showFunChatQuestionPicker,
            showQuickSheepEmojiBar = false
        ) {
            // Sending is refused with a toast while the question picker is open, before the text
            // is even read.
            if (viewModel.showFunChatQuestionPicker) {
                toast("先去选择要问TA的问题")
                return@BottomInputLayout
            }
            val content = readInputText(viewModel).text
            // Empty input sends nothing and leaves the field as it is.
            if (content.isEmpty()) return@BottomInputLayout
            viewModel.sendMessage(MessageType.TEXT, TextContent.create(content))
            // Right after sendMessage, the field is reset to a fresh empty TextFieldValue, which
            // clears the selection and composition too.
            writeInputText(viewModel, TextFieldValue())
        }
    }
}
@Composable
private fun TavernPanelContent(
    viewModel: TavernIMPageModel,
    panelLayoutState: BottomPanelLayoutState,
    panelOpen: State<Boolean>,
    showFunChatPanel: State<Boolean>,
    panelName: String,
    panelHeight: Dp
) {
    // Only the panel names "action" and "emoji" draw anything; any other name renders nothing.
    when (panelName) {
        "action" -> BottomActionPanel(
            viewModel,
            panelHeight,
            isMemberPanelEnabled(viewModel),
            isPanelOpen(panelOpen),
            isFunChatPanelOpen(showFunChatPanel)
        ) {
            // The target account may be null. The sender falls back to the signed-in account when
            // the conversation has none. The gift is sent with source type 3 and the target's id
            // as its source id.
            val targetAccount = viewModel.conversation?.targetAccount
            val senderAccount = viewModel.conversation?.senderAccount ?: AccountManager.account
            showMemberSendGiftDialog(
                targetAccount = targetAccount,
                senderAccount = senderAccount,
                defaultGiftId = null,
                giftSourceType = 3,
                giftSourceId = viewModel.conversation?.targetId,
                sources = listOf("酒馆"),
                fromConversation = true,
                canNote = false,
                onSuccess = null,
                onRecharge = { count ->
                    showRechargeCoinBottomDialog(count, "送礼弹窗")
                }
            )
        }

        "emoji" -> EmojiCollectionPanel(
            panelLayoutState,
            { emoji ->
                onTavernEmojiSelected(
                    viewModel,
                    viewModel,
                    showFunChatPanel,
                    emoji
                )
            },
            {
                // Random magic emotion index in 1..6
                val index = Random.nextInt(1, 7)
                viewModel.sendMessage(MessageType.MAGIC_EMOTION, MagicEmotionContent.create(1, index))
            },
            {
                // Delete key: the whole current field value goes to EmojiManager.deleteEmoji, and
                // its result replaces the field.
                writeInputText(viewModel, EmojiManager.deleteEmoji(readInputText(viewModel)))
            },
            if (isPanelOpen(panelOpen)) {
                defaultEmojiCollectionPanelTheme
            } else {
                tavernEmojiCollectionPanelTheme
            }
        )
    }
}
/**
 * Writes the value to the model first, then passes only the plain text to onTextFieldValueChanged.
 */
private fun tavernInputChanged(
    viewModel: TavernIMPageModel,
    value: TextFieldValue
) {
    writeInputText(viewModel, value)
    viewModel.onTextFieldValueChanged(value.text)
}

// Drawable emojis go into the input field; packed emojis are sent as emotion messages
// only while the state allows it.
private fun onTavernEmojiSelected(
    model: TavernIMPageModel,
    inputModel: TavernIMPageModel,
    sendLockedState: State<Boolean>,
    emoji: Emoji
) {
    when (emoji) {
        is DrawableEmoji -> {
            // A DrawableEmoji inserts its text token into the current field value. Nothing is sent
            // until the user taps send.
            writeInputText(inputModel, EmojiManager.insertEmoji(readInputText(inputModel), emoji.text))
        }

        is PackedEmoji -> {
            // While the gate is closed, packed emojis are dropped silently and no toast is shown.
            if (canSendPackedEmoji(sendLockedState)) {
                (model as ConversationIMPageModel).sendMessage(
                    MessageType.EMOTION,
                    EmotionContent.create(
                        emoji.packId,
                        emoji.name ?: "",
                        emoji.url ?: ""
                    )
                )
            }
        }
    }
}

// A packed emoji may be sent only while the page lets the user send (the state TavernPanelContent hands on).
private fun canSendPackedEmoji(canSendState: State<Boolean>): Boolean = canSendState.value

// Runs the expand/collapse animation to the expanded state's end (the full height in px, or 0);
// animationState is true while it runs.
private suspend fun runTavernAnimation(
    progress: Animatable<Float, AnimationVector1D>,
    animationHeightPx: Float,
    animationState: MutableState<Boolean>,
    expandedState: MutableState<Boolean>
) {
    // The flag is raised before animating and lowered in finally. If animateTo is cancelled, as
    // when another animation starts on the same Animatable, the flag does not stay true.
    animationState.value = true
    try {
        // 300 ms tween. The target is read after the toggle has flipped the flag: expanded goes to
        // animationHeightPx, collapsed to 0f.
        progress.animateTo(if (isExpanded(expandedState)) animationHeightPx else 0f, tween(300))
    } finally {
        animationState.value = false
    }
}

private fun toggleTavernAnimation(
    scope: CoroutineScope,
    expandedState: MutableState<Boolean>,
    progress: Animatable<Float, AnimationVector1D>,
    animationHeightPx: Float,
    animationState: MutableState<Boolean>
) {
    // The flag flips before the launch, so runTavernAnimation sees the new value as its target.
    setExpanded(expandedState, !isExpanded(expandedState))
    scope.launch {
        runTavernAnimation(progress, animationHeightPx, animationState, expandedState)
    }
}

@Composable
private fun TimerText(timeLeft: () -> Int) {
    // timeLeft is in milliseconds and is cut to whole seconds for formatDuration, e.g. 125_400
    // gives 125. The lambda moves the read into this composable.
    Text(
        text = formatDuration(timeLeft() / 1000),
        color = lightTextColor,
        fontSize = 12.sp
    )
}

@Composable
private fun TavernUnlockHint() {
    // Builds a SystemContent locally and draws it with SystemContentLayout; nothing is stored in
    // the conversation.
    SystemContentLayout(
        SystemContent.create("相互发送消息超过30条，即可解锁对方主页"),
        false
    )
}

@Composable
private fun TavernPropMatchBanner(
    matchType: Int,
    isMessageUnlocked: Boolean,
    modifier: Modifier = Modifier
) {
    // Only match types 1 and 2 have an icon and title. Any other value returns before anything is
    // drawn, so callers may pass the raw type.
    val (iconRes, titleRes) = when (matchType) {
        1 -> Res.drawable.ic_city_card to Res.string.tavern_im_prop_match_same_city
        2 -> Res.drawable.ic_locate_card to Res.string.tavern_im_prop_match_location
        else -> return
    }
    // A light translucent pill once unlocked, a nearly opaque dark pill while locked. The text
    // colour follows the same switch.
    val backgroundColor = if (isMessageUnlocked) {
        ColorA(0x333333, 0.08f)
    } else {
        ColorA(0x333333, 0.85f)
    }
    val textColor = if (isMessageUnlocked) {
        color666
    } else {
        Color(0xFFCCCCCC)
    }

    Box(
        modifier = modifier.padding(horizontal = 15.dp),
        contentAlignment = Alignment.Center
    ) {
        Row(
            modifier = Modifier
                .background(
                    color = backgroundColor,
                    shape = RoundedCornerShape(20.dp)
                )
                .padding(horizontal = 12.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            ResImage(iconRes, Modifier.size(20.dp))
            Text(
                text = stringResource(titleRes),
                color = textColor,
                fontSize = 12.sp
            )
        }
    }
}

// Draws a card with an icon, a title and the effect lines for the profile.
// Only match types 3 (gender reveal) and 4 (topic assist) show anything.

@Composable
private fun TavernPropEffectCard(
    matchType: Int,
    profile: ProfileModel?,
    isMessageUnlocked: Boolean,
    modifier: Modifier = Modifier
) {
    // The range check and the else branches of the whens below keep every type outside 3..4 from
    // drawing.
    if (matchType !in 3..4) return
    val account = profile?.account
    val icon = when (matchType) {
        3 -> Res.drawable.ic_gender_reveal_card
        4 -> Res.drawable.ic_topic_assist_card
        else -> return
    }
    val title = when (matchType) {
        3 -> stringResource(Res.string.tavern_gender_reveal_card_active)
        4 -> stringResource(Res.string.tavern_topic_assist_card_active)
        else -> return
    }
    // Gender 1 or 2 picks a label. Any other value, or a missing account, gives null and the
    // gender line is skipped.
    val genderText = when (account?.gender) {
        1 -> stringResource(Res.string.tavern_prop_gender_male)
        2 -> stringResource(Res.string.tavern_prop_gender_female)
        else -> null
    }
    // Joined with "、". An empty or missing list becomes null through ifEmpty, so its line is left
    // out.
    val tagsText = (profile?.tags?.joinToString("、") { it.content } ?: "").ifEmpty { null }
    val purposeText = (profile?.targets?.joinToString("、") { it.content } ?: "").ifEmpty { null }
    // A missing birthday is passed as 0L. An empty sign from getZodiacSign becomes null and hides
    // the zodiac line.
    val zodiacText = getZodiacSign(account?.birthday ?: 0L).ifEmpty { null }
    // Light card with dark text once unlocked; dark card with a grey title and white lines while
    // locked.
    val backgroundColor = if (isMessageUnlocked) Color(0xFFF6F6F6) else Color(0xFF38384A)
    val titleColor = if (isMessageUnlocked) color333 else Color(0xFFBBBBBB)
    val contentColor = if (isMessageUnlocked) color333 else Color.White
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .background(backgroundColor)
            .padding(horizontal = 40.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        ResImage(
            icon,
            Modifier.size(40.dp)
        )
        Column(
            modifier = Modifier.padding(start = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                color = titleColor,
                fontSize = 13.sp,
                lineHeight = 18.sp
            )
            // Type 3 shows only the gender line. Type 4 shows zodiac, tags and purpose in that
            // order, each only when present, so a type 4 card can end up with just its title.
            if (matchType == 3) {
                if (genderText != null) {
                    Text(
                        text = stringResource(Res.string.tavern_prop_effect_gender, genderText),
                        color = contentColor,
                        fontSize = 13.sp,
                        lineHeight = 18.sp,
                        modifier = Modifier.padding(top = 4.dp)
                    )
                }
            }
            if (matchType == 4) {
                if (zodiacText != null) {
                    Text(
                        text = stringResource(Res.string.tavern_prop_effect_zodiac, zodiacText),
                        color = contentColor,
                        fontSize = 13.sp,
                        lineHeight = 18.sp,
                        modifier = Modifier.padding(top = 4.dp)
                    )
                }
                if (tagsText != null) {
                    Text(
                        text = stringResource(Res.string.tavern_prop_effect_tags, tagsText),
                        color = contentColor,
                        fontSize = 13.sp,
                        lineHeight = 18.sp,
                        modifier = Modifier.padding(top = 4.dp)
                    )
                }
                if (purposeText != null) {
                    Text(
                        text = stringResource(Res.string.tavern_prop_effect_purpose, purposeText),
                        color = contentColor,
                        fontSize = 13.sp,
                        lineHeight = 18.sp,
                        modifier = Modifier.padding(top = 4.dp)
                    )
                }
            }
        }
    }
}

@Composable
private fun TavernWelcomeCard(modifier: Modifier = Modifier, isMessageUnlocked: Boolean = false) {
    val title = stringResource(Res.string.tavern_welcome_card_title)
    val highlight = stringResource(Res.string.tavern_welcome_card_highlight)
    val task1 = stringResource(Res.string.tavern_welcome_card_task1)
    val task2 = stringResource(Res.string.tavern_welcome_card_task2)
    val contentColor = if (isMessageUnlocked) color333 else Color.White
    val taskColor = if (isMessageUnlocked) color666 else Color(0xFFDDDDDD)
    // Unlocked cards use the shared gradient brush and locked ones a flat dark fill, both in the
    // same 10dp shape.
    val bubbleModifier = if (isMessageUnlocked) {
        Modifier.background(TavernWelcomeCardUnlockedBrush, TavernWelcomeCardShape)
    } else {
        Modifier.background(
            ColorA(0x222222),
            TavernWelcomeCardShape
        )
    }
    // The strip fades from a translucent tint to transparent; its start colour depends on the
    // unlock state.
    val fadeColors = if (isMessageUnlocked) {
        listOf(Color(0x80D1C4E9), Color.Transparent)
    } else {
        listOf(ColorA(0x5E61B3, 0.5f), Color.Transparent)
    }
    Column(
        modifier = modifier
            .fillMaxWidth()
            .then(bubbleModifier)
            .padding(start = 13.dp, top = 12.dp, end = 15.dp, bottom = 12.dp),
    ) {
        // The strip is drawn after the title row in the same Box, so it covers the lower 10dp of
        // the row.
        Box {
            Row(verticalAlignment = Alignment.Bottom) {
                Text(
                    text = title,
                    color = contentColor,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium,
                )
                Text(
                    text = highlight,
                    color = contentColor,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Medium,
                    modifier = Modifier.padding(start = 3.dp)
                )
            }
            // Gradient strip along the bottom of the title row
            Box(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .fillMaxWidth()
                    .height(10.dp)
                    .background(fadeColors)
            )
        }
        // The task lines share the row's width by weight, while the card image keeps a fixed
        // 81×68dp at the end.
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = task1,
                    color = taskColor,
                    fontSize = 12.sp,
                    lineHeight = 18.sp,
                    modifier = Modifier.padding(top = 8.dp)
                )
                Text(
                    text = task2,
                    color = taskColor,
                    fontSize = 12.sp,
                    lineHeight = 18.sp,
                    modifier = Modifier.padding(top = 6.dp)
                )
            }
            ResImage(
                res = Res.drawable.ic_card_tavern,
                modifier = Modifier.size(81.dp, 68.dp)
            )
        }
    }
}

private val TavernWelcomeCardShape = RoundedCornerShape(10.dp)
// The unlocked card takes the light palette of a received bubble (white into F7F7F7).
private val TravernMessageDragColor = listOf(Color.White, ColorA(0xF7F7F7))
/**
 * Built once at file level and shared by every unlocked welcome card.
 */
private val TavernWelcomeCardUnlockedBrush = Brush.horizontalGradient(
    TravernMessageDragColor
)

// Bottom action panel: a grid of gallery, camera and gift entries whose
// clicks either open a feature or show a notice.
@Composable
private fun BottomActionPanel(
    model: MemberIMPageModel,
    imeHeight: Dp,
    isFriendship: Boolean,
    isLightTheme: Boolean,
    canSpeak: Boolean,
    giftClick: () -> Unit,
) {
    // Scope handed to takePhoto. It belongs to this panel's composition and is cancelled when the
    // panel leaves it.
    val scope = rememberCoroutineScope()
    val photoTitle = stringResource(Res.string.chat_menu_library)
    val cameraTitle = stringResource(Res.string.chat_menu_take_photo)
    val giftTitle = stringResource(Res.string.chat_menu_gift)

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(imeHeight),
    ) {
        // Four fixed columns hold only three entries, so the fourth cell of the row stays empty
        // and each entry keeps a quarter of the width.
        LazyVerticalGrid(
            columns = GridCells.Fixed(4),
            modifier = Modifier
                .fillMaxWidth()
                .height(imeHeight)
                .background(if (isLightTheme) colorBg else Color(0xFF000710))
                .padding(top = 36.dp),
            verticalArrangement = Arrangement.spacedBy(36.dp),
            horizontalArrangement = Arrangement.SpaceEvenly,
        ) {
            item {
                BottomPanelItem(
                    res = Res.drawable.ic_bottom_action_gallery,
                    title = photoTitle,
                    titleColor = if (isLightTheme) darkTextColor else Color.White,
                    colorFilter = if (!isFriendship) ColorFilter.colorMatrix(ColorMatrix().apply {
                        // Scaling alpha to 0.4 dims the icon while the entry is locked (not
                        // friends).
                        setToScale(1f, 1f, 1f, 0.4f)
                    }) else null,
                    isLocked = !isFriendship,
                    onClick = {
                        if (isFriendship && canSpeak) {
                            // Opens only for friends who can speak, with up to 9 items and videos
                            // included. Not friends gives a toast; friends with sending gated get
                            // nothing.
                            navigate(SelectPicturePage(
                                selectNumber = 9,
                                singleSelect = false,
                                includingVideo = true,
                            ))
                        } else if (!isFriendship) {
                            toast("互相关注可解锁相册功能哦")
                        }
                    },
                )
            }
            item {
                BottomPanelItem(
                    res = Res.drawable.ic_bottom_action_camera,
                    title = cameraTitle,
                    titleColor = if (isLightTheme) darkTextColor else Color.White,
                    colorFilter = if (!isFriendship) ColorFilter.colorMatrix(ColorMatrix().apply {
                        setToScale(1f, 1f, 1f, 0.4f)
                    }) else null,
                    isLocked = !isFriendship,
                    onClick = {
                        if (isFriendship && canSpeak) {
                            // 调用系统相机拍照
                            takePhoto(scope = scope) { photo ->
                                if (photo != null) {
                                    // A null photo does nothing. Otherwise the single photo goes
                                    // to the editor with maxSize 1.
                                    navigate(EditPicturePage(
                                        photos = mutableListOf(photo),
                                        maxSize = 1,
                                    ))
                                }
                            }
                        } else if (!isFriendship) {
                            toast("互相关注可解锁拍摄功能哦")
                        }
                    },
                )
            }
            item {
                BottomPanelItem(
                    res = Res.drawable.ic_bottom_action_gift,
                    title = giftTitle,
                    titleColor = if (isLightTheme) darkTextColor else Color.White,
                    colorFilter = if (!isLightTheme) ColorFilter.colorMatrix(ColorMatrix().apply {
                        // The gift entry is never locked. Its filter depends only on the theme,
                        // dimming to 0.6 alpha while dark.
                        setToScale(1f, 1f, 1f, 0.6f)
                    }) else null,
                    onClick = {
                        if (canSpeak) {
                            // Gated only by canSpeak, not by friendship.
                            giftClick()
                        }
                    },
                )
            }
        }
    }
}

private val MatchProgressSuccessCardShape = RoundedCornerShape(14.dp)

/**
 * Offsets are in pixels: the gradient runs 240px down from the top, and below that the end colour
 * continues under the default clamp tile mode.
 */
private val MatchProgressSuccessCardBrush = Brush.linearGradient(
    colors = listOf(
        Color(0xFFFFFFFF),
        Color(0xFFDBD0FF)
    ),
    start = Offset(0f, 0f),
    end = Offset(0f, 240f)
)

// Card frame: white rounded background with a gradient overlay and a cheer banner on top.
@Composable
private fun MatchProgressSuccessCardShell(
    content: @Composable () -> Unit
) {
    // Two backgrounds stack in order, white and then the gradient, both in the 14dp shape.
    // content() is drawn after the cheer banner, so it lies above it.
    Box(
        Modifier
            .padding(horizontal = 63.dp)
            .fillMaxWidth()
            .background(Color.White, MatchProgressSuccessCardShape)
            .background(MatchProgressSuccessCardBrush, MatchProgressSuccessCardShape)
    ) {
        ResImage(
            res = Res.drawable.tavern_cheer_background,
            modifier = Modifier
                .size(width = 166.dp, height = 90.dp)
                .align(Alignment.TopCenter),
            contentScale = ContentScale.Fit
        )
        content()
    }
}

@Composable
private fun MatchProgressSuccessContent(model: ConversationIMPageModel) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 15.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Overlapping avatars of the target and the sender with a cheers icon below.
        Box(modifier = Modifier.size(width = 84.dp, height = 54.dp)) {
            // Target avatar at top start, sender at top end. Two 44dp circles in an 84dp box
            // overlap by 4dp (44 + 44 − 84). The 28dp cheers icon sits at the bottom centre of the
            // 54dp box. A missing avatar is passed as an empty string.
            HeadNetImage(
                model = model.conversation?.target?.avatar.orEmpty(),
                modifier = Modifier
                    .border(1.dp, Color(0xFF573F44), CircleShape)
                    .size(44.dp)
                    .clip(CircleShape),
                placeholder = Res.drawable.avatar_placeholder,
                contentScale = ContentScale.Crop
            )

            HeadNetImage(
                model = model.conversation?.sender?.avatar.orEmpty(),
                modifier = Modifier
                    .border(1.dp, Color(0xFF573F44), CircleShape)
                    .size(44.dp)
                    .clip(CircleShape)
                    .align(Alignment.TopEnd),
                placeholder = Res.drawable.avatar_placeholder,
                contentScale = ContentScale.Crop
            )

            ResImage(
                res = Res.drawable.tavern_cherrs,
                modifier = Modifier.size(28.dp).align(Alignment.BottomCenter)
            )
        }

        Text(
            text = stringResource(Res.string.tavern_success_card_title),
            modifier = Modifier
                .padding(top = 10.dp),
            color = color333,
            fontSize = 17.sp,
            fontWeight = FontWeight.Medium
        )

        Text(
            text = stringResource(Res.string.tavern_success_card_desc),
            modifier = Modifier
                .padding(start = 13.dp, end = 13.dp, top = 10.dp),
            color = color666,
            fontSize = 13.sp
        )
    }
}

/** 匹配成功卡片的内容：两个头像与干杯图标、标题和说明文字。 */
@Composable
private fun MatchProgressSuccessContentPreview() {
    // Same layout as MatchProgressSuccessContent, with placeholder images in place of network
    // avatars, so it needs no model.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 0.dp, vertical = 15.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(modifier = Modifier.size(84.dp, 54.dp)) {
            ResImage(
                res = Res.drawable.avatar_placeholder,
                modifier = Modifier
                    .border(1.dp, Color(0xFF573F44), CircleShape)
                    .size(44.dp)
                    .clip(CircleShape)
            )
            ResImage(
                res = Res.drawable.avatar_placeholder,
                modifier = Modifier
                    .border(1.dp, Color(0xFF573F44), CircleShape)
                    .size(44.dp)
                    .clip(CircleShape)
                    .align(Alignment.TopEnd)
            )
            ResImage(
                res = Res.drawable.tavern_cherrs,
                modifier = Modifier
                    .size(28.dp)
                    .align(Alignment.BottomCenter)
            )
        }
        Text(
            text = stringResource(Res.string.tavern_success_card_title),
            modifier = Modifier.padding(top = 10.dp),
            color = color333,
            fontSize = 17.sp,
            fontWeight = FontWeight.Medium
        )
        Text(
            text = stringResource(Res.string.tavern_success_card_desc),
            modifier = Modifier
                .padding(start = 13.dp, top = 10.dp, end = 13.dp),
            color = color666,
            fontSize = 13.sp
        )
    }
}

/** 在浅灰背景上居中展示匹配成功卡片，仅用于预览。 */
@Composable
fun MatchProgressSuccessPreview() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color(0xFFECECEC))
            .padding(top = 24.dp, bottom = 24.dp),
        contentAlignment = Alignment.TopCenter
    ) {
        // The preview content is wrapped in the same shell as the live card.
        MatchProgressSuccessCardShell(
            content = {
                MatchProgressSuccessContentPreview()
            }
        )
    }
}

/**
 * 匹配进度区域：进度满时展示配对成功卡片，否则展示头像进度环、心形指示与提示文案。
 */
@Composable
private fun MatchProgress(
    progress: Progress,
    model: ConversationIMPageModel
) {
    if (progress.number == 3) {
        // 进度为 3 时展示配对成功卡片，无需其他进度 UI
        MatchProgressSuccessCardShell {
            MatchProgressSuccessContent(model)
        }
        return
    }

    // 添加背景
    Box(
        modifier = Modifier
            .padding(horizontal = 63.dp)
            .fillMaxWidth()
            .background(
                Color(0xFF393939), shape = RoundedCornerShape(8.0.dp)
            )
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 15.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // 模糊头像与进度环
            Box(modifier = Modifier.size(46.dp, 49.dp)) {
                Box(modifier = Modifier.size(46.dp)) {
                    // The target avatar is clipped to a circle and blurred by 16dp inside a
                    // circular edge.
                    val avatar = model.conversation?.target?.avatar
                    HeadNetImage(
                        model = avatar.orEmpty(),
                        placeholder = Res.drawable.avatar_placeholder,
                        modifier = Modifier
                            .size(40.dp)
                            .clip(CircleShape)
                            .blur(16.dp, edgeTreatment = BlurredEdgeTreatment(CircleShape))
                            .align(Alignment.Center),
                        contentScale = ContentScale.Crop
                    )
                    Canvas(modifier = Modifier.fillMaxSize()) {
                        // Half the smaller side of the 46dp box, in pixels.
                        val cornerRadius = size.minDimension / 2
                        myDrawArc(cornerRadius, 1.dp, 90f, 360f, Color(0x990D100F))
                        // Both arcs start at 90. The red arc sweeps number × 120 over the full
                        // dark ring: 1 gives 120, 2 gives 240, and 0 gives none.
                        myDrawArc(cornerRadius, 1.dp, 90f, progress.number * 120f, Color(0xFFF85050))
                    }
                }
                ResImage(
                    Res.drawable.tavern_lock,
                    modifier = Modifier.size(12.dp).align(Alignment.BottomCenter)
                )
            }
            Row(
                modifier = Modifier.padding(top = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Three hearts: index 0 sits flush and the others are 7dp apart. ProgressHeart
                // colours those below the number red.
                repeat(3) {
                    ProgressHeart(
                        Modifier
                            .padding(start = if (it == 0) 0.dp else 7.dp)
                            .size(18.dp, 15.dp),
                        progress.number,
                        it
                    )
                }
            }
            // Always true after the early return for 3, unless number is above 3; in that case the
            // texts are skipped.
            if (progress.number < 3) {
                // 1 and 2 have their own title and description. 0 and any other value use the
                // progress0 and progress3 strings.
                val titleStr = when (progress.number) {
                    1 -> stringResource(Res.string.king_game_match_progress1)
                    2 -> stringResource(Res.string.king_game_match_progress2)
                    else -> stringResource(Res.string.king_game_match_progress0)
                }
                val descStr = when (progress.number) {
                    1 -> stringResource(Res.string.king_game_match_progress4)
                    2 -> "差一点点就能认识彼此啦~"
                    else -> stringResource(Res.string.king_game_match_progress3)
                }
                Text(
                    titleStr,
                    modifier = Modifier.padding(top = 5.dp),
                    color = Color.White,
                    fontSize = 13.sp
                )
                // A link inside the description opens the target's main page; a missing target id
                // becomes an empty string.
                HtmlStyledText(
                    descStr,
                    fontSize = 13.sp,
                    modifier = Modifier.padding(top = 4.dp),
                    color = lightTextColor,
                    onLinkClick = {
                        val targetId = model.conversation?.targetId ?: ""
                        navigate(PersonMainPage(accountId = targetId))
                    }
                )
            }
        }
    }
}

// Part of the tavern chat page's top-level helpers: routes message-list callbacks,
// avatar and name taps, long presses, and the tap handling for message content.
fun callback(
    model: ConversationIMPageModel,
    command: String,
    data: Any?,
) {
    when (command) {
        "messageSelectAllClick" -> {
            // Select-all toggle. The selection is cleared first; then, only if checkAll was false,
            // every received non-system message that canSelect allows is added. checkAll flips at
            // the end, so a second tap leaves nothing selected.
            model.selectedMessages.clear()
            if (!model.checkAll) {
                model.data
                    .takeIf { !it.isNullOrEmpty() }
                    ?.run {
                        forEach {
                            // The contains check skips a message that appears twice in data.
                            if (it is Message && it.contentType != MessageType.SYSTEM && it.direction == MessageDirection.Receive && model.canSelect(it) && !model.selectedMessages.contains(it)) {
                                model.selectedMessages.add(it)
                            }
                        }
                    }
            }
            model.checkAll = !model.checkAll
            return
        }

        "messageSenderAvatarClick" -> {
            // Non-Message data is ignored by every message command.
            val message = data as? Message ?: return
            onSenderAvatarClick(message)
        }

        "messageTargetAvatarClick" -> {
            val message = data as? Message ?: return
            onTargetAvatarClick(message)
        }

        "messageTargetNameClick" -> {
            // Name taps take the same path as target avatar taps.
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
            // Toggles one message in or out of the selection; checkAll is left unchanged.
            if (model.selectedMessages.contains(message)) {
                model.selectedMessages.remove(message)
            } else {
                model.selectedMessages.add(message)
            }
        }

        "messageEditCLick" -> {
            val content = data as? String ?: return
            // Without a client nothing happens. The text is rebuilt with type 1 through the
            // client's content parser, appended to the input, and the keyboard is requested. An
            // empty result stops before the input is touched.
            val module = WelbelioClient.getOrCreateClient("run") ?: return
            val c = module.config.messageContentParser.create(
                1,
                content
            )
            val text = (c as TextContent).content
            if (text.isNullOrEmpty()) return
            model.appendTextFieldValue(text)
            model.requestShowInputIme()
        }

        "messageThanksCLick" -> {
            // Sends a fixed thank-you text; data is not read.
            model.sendMessage(MessageType.TEXT, TextContent.create("[期待/][期待/][期待/]感谢你的礼物~"))
        }

        "messageAddFriendCLick" -> {
            val targetId = model.conversation?.targetId ?: ""
            // The trailing action passed to showFriendApplyDialog opens VipDetailPage.
            showFriendApplyDialog(targetId) {
                navigate(VipDetailPage())
            }
        }

        "messageRetryClick" -> {
            val message = data as? Message ?: return
            // Asks for confirmation first; on OK the same message object is sent again.
            showAlertDialog(
                title = Res.string.common_prompt,
                message = Res.string.king_game_alert_resend,
                okText = Res.string.common_yes,
                onOkClick = {
                    model.sendMessage(message)
                },
                cancelText = Res.string.common_no
            )
        }
    }
}

private fun onTargetAvatarClick(message: Message) {
    // Uses senderId, as onSenderAvatarClick does, so both open PersonMainPage for the message's
    // sender.
    navigate(PersonMainPage(message.senderId))
}

private fun onSenderAvatarClick(message: Message) {
    navigate(PersonMainPage(message.senderId))
}

private fun onContentClick(model: ConversationIMPageModel, message: Message) {
    // An unread message is marked read through the client before its content is handled. Without a
    // client the mark is skipped and handling continues.
    if (!message.read) {
        WelbelioClient.getOrCreateClient("run")
            ?.updateMessageRead(message.id, message.direction, read = true)
    }
    when (message.contentType) {
        MessageType.IMAGE,
        MessageType.EMOTION,
        MessageType.VIDEO
            -> {
            val content = message.content
            // Permission 0 is requested first. A denial ends the tap silently, and so does a
            // content object that does not match its type.
            takePermission(0, model.viewModelScope) {
                if (!it) {
                    return@takePermission
                }
                if (message.contentType == MessageType.IMAGE && content !is ImageContent) {
                    return@takePermission
                }
                if (message.contentType == MessageType.EMOTION && content !is EmotionContent) {
                    return@takePermission
                }
                if (message.contentType == MessageType.VIDEO && content !is VideoContent) {
                    return@takePermission
                }
                // The viewer gets every image, emotion and video in the list, in list order,
                // opened at the tapped item's index. With [image A, text, video B, image C],
                // tapping C opens at position 2.
                val pictures = model.data
                    .asSequence()
                    .filterIsInstance<Message>()
                    .filter { it.contentType == MessageType.IMAGE || it.contentType == MessageType.EMOTION || it.contentType == MessageType.VIDEO }
                    .map { it.content }
                    .toList()
                val position = pictures.indexOf(content)
                // ImageContent type 2 becomes Photo type 1 and other images 0. Emotions become
                // type 0 with no path or size. Videos become type 2 with their duration and
                // thumbnail.
                val photos = pictures.mapNotNull {
                    when (it) {
                        is ImageContent -> Photo.create(
                            path = it.path,
                            image = it.image,
                            width = it.width,
                            height = it.height,
                            type = if (it.type == 2) 1 else 0
                        )
                        is EmotionContent -> Photo.create(
                            path = null,
                            image = it.url,
                            width = 0,
                            height = 0,
                            type = 0
                        )
                        is VideoContent -> Photo.create(
                            path = it.path,
                            image = it.url,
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
                // The sender is cast to Member for the viewer page.
                navigate(BigPicturePage(message.sender as Member, photos, position))
            }
            return
        }

        MessageType.AUDIO -> {
            val content = message.content as? AudioContent ?: return
            val playingAudioMessage = model.playingAudioMessage
            val playingContent = playingAudioMessage?.content as? AudioContent
            // Tapping the audio that is already playing passes null, which stops it; any other
            // audio message starts instead.
            model.playAudioMessage(message.takeIf {
                playingContent?.isSame(
                    content
                ) != true
            })
            return
        }

        MessageType.RED_PACK -> {
            val content = message.content as? RedPackContent ?: return
            val sender = message.sender as Member
            // Your own red packs always open the detail page. Others' packs open with openRedPack
            // while receiveStatus is 0, and the detail page after that.
            if (sender.mine) {
                navigate(
                    RedPackDetailPage(
                        messageId = message.id,
                        redPackId = content.packId,
                        redPackContent = content.packContent,
                        sender = sender
                    )
                )
                return
            }
            if (content.receiveStatus == 0) {
                openRedPack(
                    messageId = message.id,
                    content = content,
                    redPackSender = sender
                )
            } else {
                navigate(
                    RedPackDetailPage(
                        messageId = message.id,
                        redPackId = content.packId,
                        redPackContent = content.packContent,
                        sender = sender
                    )
                )
            }
            return
        }

        MessageType.RED_PACK_TAKEN -> {
            val content = message.content as? RedPackTakenContent ?: return
            val sender = content.sender ?: return
            // A taken notice has no message id or pack text of its own, so 0UL and an empty string
            // are passed. With no sender, nothing opens.
            navigate(
                RedPackDetailPage(
                    messageId = 0UL,
                    redPackId = content.packId,
                    redPackContent = "",
                    sender = sender
                )
            )
            return
        }

        MessageType.LINK -> {
            val content = message.content as? LinkContent ?: return
            // Share type 0 opens H5, 1 a feed, 2 a meet page, 3 a test, 4 a voice, 6 a partner
            // application, 7 a voice room and 8 a custom share; 5 and unknown types do nothing.
            // For 1, 2, 3 and 6 an empty bizId stops the tap.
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
                            outAnswer = content.image,
                            isMySelf = message.senderMine
                        )
                    )
                }

                4 -> {
                    // Without a member id the voice page opens by bizId; with one, that member's
                    // voice page opens.
                    if (content.memberId.isEmpty()) openVoicePage(content.bizId) else navigate(
                        MyVoicePage(content.memberId)
                    )
                }

                6 -> {
                    if (content.bizId.isEmpty()) return
                    // Submits the partner application on IO with the sender's id and bizId, then
                    // shows the result on Main.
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

                // 分享的派对房：校验后进入
                7 -> VoiceRoomManager.validateStart(model.viewModelScope, content.bizId) { VoiceRoomIMPage.checkAndStart(content.bizId) }

                8 -> {
                    openCustomShare(content)
                }
            }
            return
        }

        MessageType.AGENCY_SIGN_INVITE -> {
            val content = message.content as? AgencySignInviteContent ?: return
            // The invite page gets the invite id, bean, info and creation time from the content.
            navigate(AgencySignInvitePage(content.inviteId, content.bean, content.info, content.createTime))
        }

        MessageType.INTERNAL_SHARE_LINK -> {
            val content = message.content as? InternalShareLinkContent ?: return
            // A shared link opens the sender's DNA page; otherwise the target's.
            if (content.share) {
                navigate(DnaPage(message.senderId, shared = true))
            } else {
                navigate(DnaPage(message.targetId, shared = true))
            }
            return
        }

        else -> return
    }
}

private fun onContentLongClick(model: ConversationIMPageModel, message: Message) {
    // MessagePopup draws its menu only for the message equal to popupMessage, so setting it here
    // shows one popup at a time and replaces any earlier one.
    model.popupMessage = message
}

@Composable
fun BottomInputLayout(
    isFriendship: Boolean,
    isLightTheme: Boolean,
    model: ConversationIMPageModel,
    textFieldValue: TextFieldValue,
    onTextFieldValueChange: (TextFieldValue) -> Unit,
    bottomPanelLayoutState: BottomPanelLayoutState,
    imeController: SoftwareKeyboardController?,
    focusRequester: FocusRequester = remember { FocusRequester() },
    canSendMessage: Boolean,
    disableForQuestionPicker: Boolean = false,
    showQuickSheepEmojiBar: Boolean = false,
    onClick: () -> Unit
) {
    // Null when the model is not a MemberIMPageModel; the quick emoji bar then never shows,
    // whatever showQuickSheepEmojiBar says.
    val memberModel = model as? MemberIMPageModel
    val isImeShowing = bottomPanelLayoutState.isImeShowing
    val isKeyboardVisible = bottomPanelLayoutState.isKeyboardVisible
    val currentPanelName = bottomPanelLayoutState.currentPanelName
    val isPanelShowing = bottomPanelLayoutState.isPanelShowing
    RequestInputImeEffect(model, bottomPanelLayoutState, focusRequester)
    if (showQuickSheepEmojiBar && memberModel != null) {
        // Once the keyboard or a panel has shown, the bar is dismissed on the model, and nothing
        // here sets it back.
        LaunchedEffect(isKeyboardVisible, isPanelShowing) {
            if (isKeyboardVisible || isPanelShowing) {
                memberModel.quickSheepEmojiBarDismissed = true
            }
        }
    }
    Box(modifier = Modifier.fillMaxWidth()) {
        Column(modifier = Modifier.fillMaxWidth()) {
            if (showQuickSheepEmojiBar && memberModel != null) {
                // Visible only while not dismissed and with neither the keyboard nor a panel
                // showing.
                QuickSheepEmojiBar(
                    visible = !memberModel.quickSheepEmojiBarDismissed &&
                        !isKeyboardVisible &&
                        !isPanelShowing,
                    model = memberModel,
                    disableForQuestionPicker = disableForQuestionPicker
                )
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp, vertical = 8.dp),
                verticalAlignment = Alignment.Bottom,
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .background(
                            if (isLightTheme) Color.White else Color(0xFF393939),
                            RoundedCornerShape(4.dp)
                        ),
                ) {
                    EmojiTextField(
                        value = textFieldValue,
                        onValueChange = remember(onTextFieldValueChange) {
                            { textFieldValue: TextFieldValue ->
                                // Only truncate once no IME composition is in progress
                                if (textFieldValue.composition?.length ?: 0 == 0) {
                                    // Example: pasting 5,200 characters with no composition keeps
                                    // the first 5,000. While composing, the value passes through
                                    // untouched, so the text may go past the cap until the
                                    // composition ends.
                                    val length = 5000
                                    val text = if (textFieldValue.text.length <= length) {
                                        textFieldValue.text
                                    } else {
                                        textFieldValue.text.substring(0, length)
                                    }
                                    onTextFieldValueChange(textFieldValue.copy(text = text))
                                } else {
                                    onTextFieldValueChange(textFieldValue)
                                }
                            }
                        },
                        modifier = Modifier
                            .padding(
                                vertical = 8.dp,
                                horizontal = 10.dp
                            )
                            .fillMaxWidth()
                            .heightIn(min = 22.dp, max = 98.dp)
                            .background(Color.Transparent)
                            .focusRequester(focusRequester),
                        textStyle = TextStyle(
                            color = if (isLightTheme) color333 else Color.White,
                            fontSize = 16.sp
                        ),
                        hintText = AnnotatedString(stringResource(Res.string.king_game_input_hint)),
                        hintTextColor = color999
                    )
                    // An overlay over the field catches taps while the question picker is open and
                    // shows a toast instead of focusing the field.
                    if (disableForQuestionPicker) {
                        Box(
                            modifier = Modifier
                                .matchParentSize()
                                .noIndicationClickable(onClick = remember {
                                    {
                                        "先去选择要问TA的问题".toast()
                                    }
                                })
                        )
                    }
                }

                if (isPanelShowing || isImeShowing) {
                    // Written during composition, so the flag is set again on every recomposition
                    // in which a panel or the keyboard is up.
                    model.shouldAutoScrollToLast = true
                }

                ResImage(
                    res = if (currentPanelName == "emoji" && !isImeShowing) {
                        Res.drawable.ic_conversation_im_text
                    } else {
                        Res.drawable.ic_switch_keyboard_emoji_publish_feed
                    },
                    colorFilter = if (isLightTheme) null else ColorFilter.tint(lightTextColor),
                    modifier = Modifier
                        .padding(bottom = 4.dp)
                        .size(32.dp)
                        .noIndicationClickable(
                            onClick = remember(
                                disableForQuestionPicker,
                                model,
                                isImeShowing,
                                imeController,
                                bottomPanelLayoutState,
                                focusRequester
                            ) {
                                // Remembered with the captured values as keys, so a change in
                                // isImeShowing rebuilds the lambda and the when below sees the
                                // current state. The input bar mode is reset to 0 before any
                                // switch.
                                click@{
                                    if (disableForQuestionPicker) {
                                        "先去选择要问TA的问题".toast()
                                        return@click
                                    }
                                    resetInputbarMode(model)
                                    when {
                                        // 键盘显示，直接替换为表情面板
                                        isImeShowing -> {
                                            imeController?.hide()
                                            bottomPanelLayoutState.showPanel("emoji")
                                        }
                                        // 当前是emoji面板，切换到键盘并聚焦
                                        bottomPanelLayoutState.currentPanelName == "emoji" -> {
                                            focusRequester.requestFocus()
                                            bottomPanelLayoutState.showIme()
                                        }
                                        // 其他情况：切换到emoji面板
                                        else -> bottomPanelLayoutState.togglePanel("emoji")
                                    }
                                }
                            }
                        )
                )

                // With empty text the action button shows; any text swaps it for the send button.
                if (textFieldValue.text.isEmpty()) {
                    ResImage(
                        res = Res.drawable.ic_conversation_im_action,
                        colorFilter = if (isLightTheme) null else ColorFilter.tint(lightTextColor),
                        modifier = Modifier
                            .padding(bottom = 4.dp)
                            .size(32.dp)
                            .noIndicationClickable(
                                onClick = remember(
                                    imeController,
                                    disableForQuestionPicker,
                                    isImeShowing,
                                    bottomPanelLayoutState
                                ) {
                                    // Keyboard up: hide it and open the action panel. Otherwise
                                    // toggle the action panel.
                                    click@{
                                        if (disableForQuestionPicker) {
                                            "先去选择要问TA的问题".toast()
                                            return@click
                                        }
                                        when {
                                            // 键盘显示，直接替换为功能面板
                                            isImeShowing -> {
                                                imeController?.hide()
                                                bottomPanelLayoutState.showPanel("action")
                                            }
                                            // 其他情况：切换功能面板
                                            else -> bottomPanelLayoutState.togglePanel("action")
                                        }
                                    }
                                }
                            )
                    )
                } else {
                    // The light variant always looks the same, while the dark one fades to half
                    // alpha when sending is gated. Both ignore taps while canSendMessage is false.
                    Box(
                        modifier = if (isLightTheme) {
                            Modifier
                                .padding(bottom = 4.dp)
                                .size(width = 54.dp, height = 32.dp)
                                .background(ColorA(0xC363), RoundedCornerShape(4.dp))
                                .noIndicationClickable { if (canSendMessage) onClick() }
                        } else {
                            Modifier
                                .size(width = 56.dp, height = 36.dp)
                                .alpha(if (canSendMessage) 1f else 0.5f)
                                .roundCornerShape(
                                    color = if (isLightTheme) Color(0xFBEB5A) else Color(0xFF7572F6),
                                    size = 4.dp
                                )
                                .noIndicationClickable { if (canSendMessage) onClick() }
                        },
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = stringResource(Res.string.send),
                            color = Color.White,
                            fontSize = if (isLightTheme) {
                                15.sp
                            } else {
                                16.sp
                            },
                            fontWeight = if (isLightTheme) {
                                FontWeight.Normal
                            } else {
                                FontWeight.Bold
                            }
                        )
                    }
                }
            }

            // A reply preview shows while replingMessage is set; the close icon clears it.
            if (model.replingMessage != null) {
                val replingMessage = model.replingMessage
                Row(
                    modifier = Modifier
                        .padding(horizontal = 12.dp)
                        .fillMaxWidth()
                        .background(Color(0xFFEAEAEA), RoundedCornerShape(3.dp))
                        .padding(8.dp),
                    horizontalArrangement = Arrangement.spacedBy(5.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Shown as the sender name, a full-width colon and the summary, with emoji
                    // tokens drawn inline and at most two lines.
                    Text(
                        text = EmojiManager.emojiContent(replingMessage?.let { "${it.senderName}：${it.summary}" } ?: ""),
                        modifier = Modifier.weight(1f),
                        color = color666,
                        fontSize = 13.sp,
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis,
                        inlineContent = EmojiManager.emojiInlineContentMap()
                    )
                    ResImage(
                        res = Res.drawable.ic_conversation_im_close,
                        modifier = Modifier
                            .size(14.dp)
                            .noIndicationClickable(onClick = remember(model) {
                                {
                                    // Clearing the field removes the preview on the next
                                    // recomposition.
                                    model.replingMessage = null
                                }
                            })
                    )
                }
            }
            // Edited pictures are sent as one image message each, in order; Photo type 1 is tagged
            // "gif".
            val onGetEditPicsResult =
                remember<suspend (List<Photo>) -> Unit>(model) {
                    { photos ->
                        photos.forEach { photo ->
                            model.sendMessage(
                                MessageType.IMAGE,
                                ImageContent.create(
                                    photo.localPath,
                                    null,
                                    photo.width,
                                    photo.height,
                                    if (photo.type == 1) "gif" else null
                                )
                            )
                        }
                    }
                }
            OnNavigationResult(
                "editPicsPage",
                onGetEditPicsResult
            )
            // Every photo from this result is sent as a VIDEO message with its local path, size
            // and duration.
            val onSelectPictureResult =
                remember<suspend (List<Photo>) -> Unit>(model) {
                    { photos ->
                        photos.forEach { photo ->
                            model.sendMessage(
                                MessageType.VIDEO,
                                VideoContent.create(
                                    photo.localPath,
                                    null,
                                    photo.width,
                                    photo.height,
                                    photo.duration,
                                    null,
                                )
                            )
                        }
                    }
                }
            OnNavigationResult(
                "selectPicturePage_multiple_im",
                onSelectPictureResult
            )
            // An empty list is ignored. Otherwise sendSelectedPhotos runs on the IO dispatcher in
            // viewModelScope.
            val onGetPicturesResult = remember<suspend (List<Photo>) -> Unit>(model) {
                { photos ->
                    if (photos.isNotEmpty()) {
                        model.viewModelScope.launch(Dispatchers.IO) {
                            sendSelectedPhotos(photos, model)
                        }
                    }
                }
            }
            OnNavigationResult(
                "selectPicturePage_multiple",
                onGetPicturesResult
            )
        }
    }
}

private fun resetInputbarMode(model: ConversationIMPageModel) {
    // The emoji button sets mode 0 before switching panels; onSendTextClick sets mode 1.
    model.inputbarMode = 0
}

/**
 * Checks run in order: picker open gives a fixed toast, and sending not allowed shows message as a
 * toast. Otherwise it switches to mode 1 and hides the keyboard and the panel.
 */
private fun onSendTextClick(
    disableForQuestionPicker: Boolean,
    canSendMessage: Boolean,
    message: String,
    model: ConversationIMPageModel,
    controller: SoftwareKeyboardController?,
    state: BottomPanelLayoutState
) {
    if (disableForQuestionPicker) {
        "先去选择要问TA的问题".toast()
        return
    }
    if (!canSendMessage) {
        message.toast()
        return
    }
    model.inputbarMode = 1
    controller?.hide()
    state.hidePanel()
}

fun sendAudioMessage(model: ConversationIMPageModel, filename: String, duration: Long) {
    // Wraps the recorded file name and duration in an AUDIO message.
    model.sendMessage(
        MessageType.AUDIO,
        AudioContent.create(filename, duration)
    )
}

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
    // Unsupported content in the anonymous QA command range draws nothing, not even the
    // unsupported bubble.
    if (unsupported && isAnonymousQACommandType(message.contentType)) {
        return
    }
    if (unsupported) {
        UnsupportedContentLayout(messageDirection)
    } else {
        when (message.contentType) {
            MessageType.TEXT -> {
                TextContentLayout(
                    messageContent as? TextContent ?: return UnsupportedContentLayout(messageDirection),
                    message.replyMessage,
                    messageDirection,
                    isFriend,
                    if (isFriend) {
                        // First colour: friends get ColorA(0xFBF9FC) when sent and color333 when
                        // received; strangers always get white. Second colour: sent is
                        // colorMessageSend for friends and ColorA(0x7F7DCA) otherwise; received is
                        // white for friends and ColorA(0x000039) otherwise.
                        if (messageDirection == MessageDirection.Send) {
                            ColorA(0xFBF9FC)
                        } else {
                            color333
                        }
                    } else {
                        Color.White
                    },
                    if (messageDirection == MessageDirection.Send) {
                        if (isFriend) colorMessageSend else ColorA(0x7F7DCA)
                    } else {
                        if (isFriend) Color.White else ColorA(0x000039)
                    }
                )
            }
            MessageType.IMAGE -> {
                ImageContentLayout(messageContent as? ImageContent ?: return UnsupportedContentLayout(messageDirection))
            }
            MessageType.VIDEO -> {
                VideoContentLayout(messageContent as? VideoContent ?: return UnsupportedContentLayout(messageDirection))
            }
            MessageType.AUDIO -> {
                val content = messageContent as? AudioContent ?: return UnsupportedContentLayout(messageDirection)
                // The check compares the playing message's audio with this bubble's content.
                // Wrapping it in derivedStateOf recomposes the bubble only when that result flips.
                val isPlayingCalculation = remember(content, model) {
                    {
                        val audioMessage = model.playingAudioMessage
                        val audioContent = audioMessage?.content
                        audioContent is AudioContent && audioContent.isSame(content)
                    }
                }
                val isPlaying by remember { derivedStateOf(isPlayingCalculation) }
                AudioContentLayout(
                    content,
                    messageDirection,
                    message.read,
                    isPlaying
                )
            }
            MessageType.SYSTEM -> {
                val content = messageContent as? SystemContent ?: return UnsupportedContentLayout(messageDirection)
                // System message actions: report opens ReportPage, funChatGame starts the QA game,
                // addFriend opens the friend-apply dialog, and match ends the chat.
                SystemContentLayout(content, false, isFriend) {
                    when (it) {
                        "report" -> {
                            navigate(ReportPage(
                                targetAccountId = model.conversation?.targetId ?: "",
                                conversationId = model.conversationId,
                                chatRecordMinCreateTime = currentTavernReportMinCreateTime(model),
                            ))
                        }
                        "funChatGame" -> {
                            model.startQAGame()
                        }
                        "addFriend" -> {
                            model.conversation?.run {
                                showFriendApplyDialog(targetId)
                            }
                        }
                        "match" -> {
                            // The count is read first; then the page leave is tracked and the page
                            // pops with the count as its result. A non-negative count lies above
                            // the rematch codes, so decodeRematchGender returns null for it; e.g.
                            // 17 gives null.
                            val number = model.nonSystemMessageCount
                            onChatPageLeave()
                            thinkingTrackDataParam(
                                "tavern_end_chat",
                                mapOf(
                                    "message_num" to when {
                                        number < 11 -> "0_10"
                                        number < 21 -> "11_20"
                                        number < 31 -> "21_30"
                                        else -> "30+"
                                    }
                                )
                            )
                            popWithResult("tavernIMPage", number)
                        }
                    }
                }
            }
            MessageType.EMOTION -> {
                EmotionContentLayout(messageContent as? EmotionContent ?: return UnsupportedContentLayout(messageDirection))
            }
            MessageType.MAGIC_EMOTION -> {
                val content = messageContent as? MagicEmotionContent ?: return UnsupportedContentLayout(messageDirection)
                // The "played" extra marks animations that already ran once
                val played = message.getExtra("played") == "1"
                // The first time, the message is marked played on the model; this composition
                // still passes the value read before that update.
                if (!played) {
                    model.setPlayedMessageStatus(message)
                }

                MagicEmotionContentLayout(
                    content,
                    played
                )
            }
            MessageType.RECALL -> {
                RecallContentLayout(
                    messageContent as? RecallContent ?: return UnsupportedContentLayout(messageDirection),
                    messageDirection,
                    model.canEdit(message),
                    onEditClick
                )
            }
            MessageType.GIFT -> {
                // Whether the conversation has a friendship is passed separately from isFriend.
                GiftContentLayout(
                    messageContent as? GiftContent ?: return UnsupportedContentLayout(messageDirection),
                    messageDirection,
                    model.conversation?.friendship != null,
                    onThanksClick,
                    onAddFriendClick
                )
            }
            MessageType.INTERNAL_SHARE_LINK -> {
                InternalShareContentLayout(
                    messageContent as? InternalShareLinkContent ?: return UnsupportedContentLayout(messageDirection),
                    messageDirection
                )
            }
            MessageType.RED_PACK -> {
                RedPackContentLayout(
                    messageContent as? RedPackContent ?: return UnsupportedContentLayout(messageDirection)
                )
            }
            MessageType.RED_PACK_TAKEN -> {
                RedPackTakenContentLayout(
                    messageContent as? RedPackTakenContent ?: return UnsupportedContentLayout(messageDirection),
                    false
                )
            }
            MessageType.LINK -> {
                LinkContentLayout(
                    messageContent as? LinkContent ?: return UnsupportedContentLayout(messageDirection),
                    messageDirection,
                    model
                )
            }
            MessageType.FUN_CHAT -> {
                val content = messageContent as? FunChatDiceContent ?: return UnsupportedContentLayout(messageDirection)
                val played = (message).getExtra("played") == "1"
                // Same once-only rule as for magic emotions, through setDiceGamePlayed.
                if (!played) {
                    model.setDiceGamePlayed(message)
                }

                FunChatDiceContentLayout(
                    content,
                    messageDirection,
                    played
                )
            }
            MessageType.COMMON_CARD -> {
                CommonCardContentLayout(
                    messageContent as? CommonCardContent ?: return UnsupportedContentLayout(messageDirection),
                    messageDirection
                )
            }
            else -> {
                UnsupportedContentLayout(messageDirection)
            }
        }
    }
}

// Earliest creation time among the loaded messages, or 0 when there are none.
private fun currentTavernReportMinCreateTime(
    model: MemberIMPageModel,
) = model.data.filterIsInstance<Message>().minOfOrNull { it.createTime } ?: 0L

@Composable
private fun MessagePopup(
    isFriend: Boolean,
    message: Message,
    model: MemberIMPageModel,
    onChatPageLeave: () -> Unit,
    onThanksClick: () -> Unit,
    onAddFriendClick: () -> Unit,
) {
    // 单聊（不是酒馆）的长按菜单是单聊的：听筒/扬声器、添加表情、复制、删除、撤回、回复
    if (model !is TavernIMPageModel) return business.message.kinggame.MessagePopup(message, model, onThanksClick, onAddFriendClick) {
        // Other models hand drawing to the king-game MessagePopup, with this file's content layout
        // as its content and an empty edit handler.
        MessageContentLayout(isFriend, message, model, onChatPageLeave, onThanksClick, onAddFriendClick) {}
    }
    // 消息弹窗
    if (model.popupMessage == message) {
        // Reached only for the message equal to popupMessage; the bubble itself is drawn below in
        // every case.
        val density = LocalDensity.current.density
        Popup(
            popupPositionProvider = object : PopupPositionProvider {
                override fun calculatePosition(
                    anchorBounds: IntRect,
                    windowSize: IntSize,
                    layoutDirection: LayoutDirection,
                    popupContentSize: IntSize
                ): IntOffset {
                    // Place the popup 12dp above the message, aligned to its right edge for sent messages
                    return if (message.direction == MessageDirection.Send) {
                        // Example at density 3: a popup 100px tall over an anchor whose top is 800
                        // lands at y = 800 − 100 − 36 = 664. Sent messages align the popup's right
                        // edge to the anchor's right edge, received ones its left edge.
                        IntOffset(
                            anchorBounds.right - popupContentSize.width,
                            (anchorBounds.top - popupContentSize.height - 12 * density).toInt()
                        )
                    } else {
                        IntOffset(
                            anchorBounds.left,
                            (anchorBounds.top - popupContentSize.height - 12 * density).toInt()
                        )
                    }
                }
            },
            onDismissRequest = { model.popupMessage = null },
        ) {
            val contentType = message.contentType
            val canCopy = contentType == MessageType.TEXT
            val canReply = contentType == MessageType.TEXT || contentType == MessageType.IMAGE || contentType == MessageType.EMOTION
            // Text gets both buttons (108dp wide), images and emotions only Reply (54dp), and
            // other types none, which gives a zero-width row.
            val buttonCount = (if (canCopy) 1 else 0) + (if (canReply) 1 else 0)
            Row(
                modifier = Modifier.size(width = 54.dp * buttonCount, height = 38.dp)
                    .background(color333, shape = RoundedCornerShape(4.dp)),
                horizontalArrangement = Arrangement.Start,
            ) {
                //复制
                if (canCopy) {
                    val clipboardManager = LocalClipboardManager.current
                    val toastCopyText = stringResource(Res.string.me_edit_music_copied)
                    Box(
                        modifier = Modifier.size(54.dp, 38.dp).background(color = Color.Transparent)
                            .noIndicationClickable {
                                // Copies the text, or an empty string when it is null, then shows
                                // a toast and closes the popup.
                                clipboardManager.setText(AnnotatedString((message.content as TextContent).content ?: ""))
                                toast(toastCopyText)
                                model.popupMessage = null
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        Text(text = stringResource(Res.string.common_menu_copy), color = Color.White, fontSize = 13.sp)
                    }
                }

                //回复
                if (canReply) {
                    Box(
                        modifier = Modifier.size(54.dp, 38.dp).background(color = Color.Transparent)
                            .noIndicationClickable {
                                // Sets the reply target, closes the popup, then asks for the
                                // keyboard.
                                model.replingMessage = message
                                model.popupMessage = null
                                model.requestShowInputIme()
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        Text(text = stringResource(Res.string.common_menu_reply), color = Color.White, fontSize = 13.sp)
                    }
                }
            }
        }
    }

    //消息
    MessageContentLayout(
        isFriend = isFriend,
        message = message,
        model = model,
        onChatPageLeave = onChatPageLeave,
        onThanksClick = onThanksClick,
        onAddFriendClick = onAddFriendClick,
        onEditClick = {}
    )
}

@Composable
fun MessageContentLayout(isFriend: Boolean, message: Message, model: MemberIMPageModel, onChatPageLeave: () -> Unit, callback: Callback) {
    when (message.contentType) {
        // These content types are shown centered instead of as a sent or received bubble
        MessageType.SYSTEM, MessageType.RED_PACK_TAKEN, MessageType.RECALL -> {
            ConversationMessageCenter(message = message, callback = callback) {
                // Centred types get empty thanks and add-friend handlers. The recall edit goes
                // through callback as messageEditCLick with the recalled text.
                MessageContentLayout(isFriend, message, model, onChatPageLeave, {
                }, {
                }) {
                    callback.call("messageEditCLick", it)
                }
            }
        }

        else -> {
            if (message.direction != MessageDirection.Send) {
                // Received bubbles pass the message with the thanks and add-friend commands. Sent
                // bubbles pass no data, which callback does not read for those commands.
                ConversationMessageReceive(message, false,
                    showSelector = model.showSelector,
                    canSelect = model.canSelect,
                    isSelected = { model.selectedMessages.contains(it) },
                    teamShowSenderName = !isFriend,
                    callback = callback, contentLayout = {
                        MessagePopup(isFriend, message, model, onChatPageLeave, onThanksClick = {
                            callback.call("messageThanksCLick", message)
                        }, onAddFriendClick = {
                            callback.call("messageAddFriendCLick", message)
                        })
                    })
            } else {
                ConversationMessageSend(message, false, callback = callback, contentLayout = {
                    MessagePopup(isFriend, message, model, onChatPageLeave, onThanksClick = {
                        callback.call("messageThanksCLick")
                    }, onAddFriendClick = {
                        callback.call("messageAddFriendCLick")
                    })
                })
            }
        }
    }
}

@Composable
fun ProgressHeart(modifier: Modifier, progress: Int, index: Int) {
    // Hearts whose index is below progress are red: progress 2 gives hearts 0 and 1 red and heart
    // 2 grey.
    ResImage(if (progress > index) Res.drawable.tavern_red_heart else Res.drawable.tavern_grey_heart, modifier = modifier)
}

/**
 * Accessors over the model's input, friendship and peer-left fields.
 */
private fun readInputText(model: TavernIMPageModel): TextFieldValue = model.textFieldValue

private fun writeInputText(model: TavernIMPageModel, value: TextFieldValue) {
    model.textFieldValue = value
}

private fun readFriend(model: TavernIMPageModel): Boolean = model.isFriend

private fun isMemberPanelEnabled(model: TavernIMPageModel): Boolean = readFriend(model)

private fun isPanelOpen(state: State<Boolean>): Boolean = state.value

private fun isFunChatPanelOpen(state: State<Boolean>): Boolean = state.value

private fun writeFriend(model: TavernIMPageModel, value: Boolean) {
    model.isFriend = value
}

private fun readTargetLeave(model: TavernIMPageModel): Boolean = model.targetLeave

private fun writeTargetLeave(model: TavernIMPageModel, value: Boolean) {
    model.targetLeave = value
}

private fun readPromptShown(state: MutableState<Boolean>): Boolean = state.value

private fun writePromptShown(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun shouldShowPrompt(model: TavernIMPageModel, state: MutableState<Boolean>): Boolean {
    // True once the prompt was flagged, or at 30 non-system messages; 29 messages without the flag
    // give false.
    return readPromptShown(state) || model.nonSystemMessageCount >= 30
}

private fun readStartTime(state: MutableState<Long>): Long = state.value

private fun writeStartTime(state: MutableState<Long>, value: Long) {
    state.value = value
}

private fun buildCountdownText(
    model: TavernIMPageModel,
    isLeftTimeMode: Boolean,
    leftLabel: String,
    closingText: String,
    closedText: String,
    underMinuteText: String,
    minuteUnit: String,
    chatStartTime: MutableState<Long>,
    leaving: State<Boolean>,
    conversationModel: TavernIMPageModel
): String {
    // diff is elapsed time, floored at 0. In left-time mode it is the stage duration minus
    // timeLeft; otherwise it is now minus the chat start.
    val currentLeft = model.timeLeft
    val diff = if (isLeftTimeMode) {
        (model.currentStageDurationMs - currentLeft).coerceAtLeast(0)
    } else {
        (syncCurrentTime() - readStartTime(chatStartTime)).coerceAtLeast(0).toInt()
    }
    // Leaving yields an empty string, ahead of every other case.
    if (isLeaving(leaving)) return ""
    
    // Order matters. Peer left gives closingText; then no time left gives closedText; then under a
    // minute gives underMinuteText; otherwise it shows whole minutes. Example: diff 150_000 gives
    // "2" followed by minuteUnit.
    val timerText = when {
        readTargetLeave(conversationModel) -> closingText
        currentLeft <= 0 -> closedText
        diff < 60000 -> underMinuteText
        else -> {
            val totalMinutes = diff / 60 / 1000
            "$totalMinutes$minuteUnit"
        }
    }
    return "$leftLabel$timerText"
}

/**
 * Single-flag accessors; each only reads or assigns the value.
 */
private fun isEnterTracked(state: MutableState<Boolean>): Boolean = state.value

private fun setEnterTracked(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readLeaveTracked(state: MutableState<Boolean>): Boolean = state.value

private fun writeLeaveTracked(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun isTimeoutHandled(state: MutableState<Boolean>): Boolean = state.value

private fun setTimeoutHandled(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun isPageClosing(state: MutableState<Boolean>): Boolean = state.value

private fun setPageClosing(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

fun isTavernOpen(state: MutableState<Boolean>): Boolean = state.value

fun setTavernOpen(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun isCacheWritten(state: MutableState<Boolean>): Boolean = state.value

private fun setCacheWritten(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

fun trackChatPageLeave(
    conversationId: String,
    model: TavernIMPageModel,
    leaveTracked: MutableState<Boolean>,
    chatStartTime: MutableState<Long>
) {
    // Tracks once per leaveTracked state; every later call returns here, including calls from
    // other leave paths that share the state.
    if (readLeaveTracked(leaveTracked)) return
    writeLeaveTracked(leaveTracked, true)
    // duration_seconds is whole seconds since the start and never negative. chat_rounds is the
    // non-system message count divided by 10, e.g. 27 gives 2.
    thinkingTrackDataParam(
        "chat_page_leave",
        mapOf(
            "conversation_id" to conversationId,
            "conversation_type" to 1,
            "duration_seconds" to ((syncCurrentTime() - readStartTime(chatStartTime)) / 1000).coerceAtLeast(0),
            "chat_rounds" to model.nonSystemMessageCount / 10
        )
    )
}

private fun closePageForTimeout(
    conversationId: String,
    isPageClosingState: MutableState<Boolean>,
    tavernOpen: MutableState<Boolean>,
    model: TavernIMPageModel,
    leaveTracked: MutableState<Boolean>,
    chatStartTime: MutableState<Long>
) {
    // Once-guard. The first call clears the tavern-open state (the page passes
    // preserveConversationOnDispose), removes the floating icon, tracks the leave and pops. Later
    // calls return here.
    if (isPageClosing(isPageClosingState)) return
    setPageClosing(isPageClosingState, true)
    setTavernOpen(tavernOpen, false)
    TavernManager.removeFloatingIcon(conversationId)
    trackChatPageLeave(conversationId, model, leaveTracked, chatStartTime)
    pop()
}

private fun currentTavernReportMinCreateTime(model: TavernIMPageModel): Long {
    // Overload for TavernIMPageModel. An argument typed as TavernIMPageModel resolves here as the
    // more specific match, with the same rule: the earliest createTime, or 0.
    return model.data.filterIsInstance<Message>().minOfOrNull { it.createTime } ?: 0L
}

fun cacheForMinimizeIfNeeded(
    model: TavernIMPageModel,
    isCacheWrittenState: MutableState<Boolean>,
    leaving: State<Boolean>
) {
    // Skipped when the cache was already written or the leaving state is true; the page passes its
    // unlocked state there.
    if (isCacheWritten(isCacheWrittenState) || isLeaving(leaving)) return
    val conv = model.conversation ?: return
    // The conversation is marked hidden, and its extras are saved and dispatched again inside the
    // client's work block.
    conv.isHide = true
    WelbelioClient.work { client ->
        client.config.conversationDB.updateExtrasById(conv.id, conv.extras)
        client.dispatchConversationReceived(conv, false)
    }
    // Then the floating icon is shown and the list and resume state are cached, the latter with
    // the current synced time. The written flag is set last.
    TavernManager.show(conv.id, conv.targetAvatar, conv.targetId)
    TavernManager.cacheConversationData(conv.id, model.data)
    TavernManager.cacheResumeState(conv.id, model.buildResumeState(), syncCurrentTime())
    setCacheWritten(isCacheWrittenState, true)
}

private fun isBottomSheetVisible(state: MutableState<Boolean>): Boolean = state.value

private fun setBottomSheetVisible(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readPageIndex(state: MutableState<Int>): Int = state.value

private fun writePageIndex(state: MutableState<Int>, value: Int) {
    state.value = value
}

private fun isExitRequested(state: MutableState<Boolean>): Boolean = state.value

private fun setExitRequested(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun isExitDialogOpen(state: MutableState<Boolean>): Boolean = state.value

fun setExitDialogOpen(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun isGiftSheetOpen(state: MutableState<Boolean>): Boolean = state.value

private fun setGiftSheetOpen(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun isInputFocused(state: MutableState<Boolean>): Boolean = state.value

private fun setInputFocused(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun isExitSheetShown(state: MutableState<Boolean>): Boolean = state.value

private fun setExitSheetShown(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun unlockMessageByGift(state: MutableState<Boolean>) {
    // Sets the prompt flag that shouldShowPrompt reads.
    writePromptShown(state, true)
}

/**
 * With the default force, the first check never blocks. When leaving is true, the page pops at
 * once and the end-chat event is sent. Otherwise the leave sheet opens.
 */
private fun exit(
    model: TavernIMPageModel,
    isExitRequestedState: MutableState<Boolean>,
    leaving: State<Boolean>,
    isExitDialogOpenState: MutableState<Boolean>,
    tavernOpen: MutableState<Boolean>,
    conversationId: String,
    leaveTracked: MutableState<Boolean>,
    chatStartTime: MutableState<Long>,
    isExitSheetShownState: MutableState<Boolean>,
    minPromptRound: Int,
    showPrompt: MutableState<Boolean>,
    showGiftSheet: MutableState<Boolean>,
    showWarmthSheet: MutableState<Boolean>,
    fromBack: Boolean,
    force: Boolean = true
) {
    // Without force, a pending exit request only blocks while not leaving; an open exit dialog always blocks
    if (!force && ((isExitRequested(isExitRequestedState) && !isLeaving(leaving)) ||
            isExitDialogOpen(isExitDialogOpenState))
    ) return
    // The request flag takes force's value; the dispose step of ExitDialogContent resets it to
    // false.
    setExitRequested(isExitRequestedState, force)
    if (isLeaving(leaving)) {
        // Clears the tavern-open state (preserveConversationOnDispose at the page) before tracking
        // the leave and popping.
        setTavernOpen(tavernOpen, false)
        trackChatPageLeave(conversationId, model, leaveTracked, chatStartTime)
        pop()
        val messageCount = model.nonSystemMessageCount
        val params = when {
            // Example: 10 gives 0_10, 20 gives 11_20, 30 gives 21_30, and 31 gives 30+.
            messageCount <= 10 -> "0_10"
            messageCount <= 20 -> "11_20"
            messageCount <= 30 -> "21_30"
            else -> "30+"
        }
        thinkingTrackDataParam("tavern_end_chat", mapOf("message_num" to params))
        return
    }
    // Only one sheet opens at a time; the sheet's onDismiss clears this flag.
    if (isExitSheetShown(isExitSheetShownState)) return
    setExitSheetShown(isExitSheetShownState, true)
    // The outside-tap check reads the request flag every time, not once when the sheet opens: while
    // an exit is requested the sheet stays open.
    showBottomDialog(
        onOutsideClick = { isExitRequested(isExitRequestedState) },
        onDismiss = { setExitSheetShown(isExitSheetShownState, false) },
        content = { dismiss ->
            ExitDialogContent(
                minPromptRound,
                model,
                showPrompt,
                showGiftSheet,
                showWarmthSheet,
                isExitRequestedState,
                isExitDialogOpenState,
                tavernOpen,
                fromBack,
                leaveTracked,
                conversationId,
                chatStartTime,
                dismiss
            )
        }
    )
}

// The leave sheet that exit() opens: TavernLeaveDialogContent with the page's states behind its
// callbacks. While it is shown, isExitDialogOpenState is set (exit() opens no second sheet); when
// it closes, the open and exit-request flags are cleared. "退出" leaves through leaveFromDialog,
// "重新匹配" through leaveCurrentConversation with the chosen gender (the rematch itself pops the
// page when it was opened from the tavern page), and a gift sent from the unlock link sets
// showPrompt as unlockMessageByGift does. Leaving also closes the page's gift and warmth sheets.
// The sheet starts on the gender the page was matched with (exit hands it on as minPromptRound).
@Composable
private fun ExitDialogContent(
    initialGender: Int,
    model: TavernIMPageModel,
    showPrompt: MutableState<Boolean>,
    showGiftSheet: MutableState<Boolean>,
    showWarmthSheet: MutableState<Boolean>,
    isExitRequestedState: MutableState<Boolean>,
    isExitDialogOpenState: MutableState<Boolean>,
    tavernOpen: MutableState<Boolean>,
    fromTavernPage: Boolean,
    leaveTracked: MutableState<Boolean>,
    conversationId: String,
    chatStartTime: MutableState<Long>,
    dismiss: () -> Unit,
) {
    // Guards the leave request against double taps; reset by leaveCurrentConversation on failure.
    val leaving = remember { mutableStateOf(false) }
    DisposableEffect(Unit) {
        setExitDialogOpen(isExitDialogOpenState, true)
        onDispose {
            setExitDialogOpen(isExitDialogOpenState, false)
            setExitRequested(isExitRequestedState, false)
        }
    }
    // peerOnline is false once the peer has left, which switches the sheet title to the fixed
    // line.
    TavernLeaveDialogContent(
        initialGender = initialGender,
        model = model,
        peerOnline = !readTargetLeave(model),
        onUnlockMessageByGift = { unlockMessageByGift(showPrompt) },
        onExit = {
            setGiftSheetOpen(showGiftSheet, false)
            showWarmthSheet.value = false
            leaveFromDialog(
                { pop() },
                model,
                leaving,
                fromTavernPage,
                tavernOpen,
                conversationId,
                leaveTracked,
                chatStartTime
            )
        },
        onRematch = { gender ->
            setGiftSheetOpen(showGiftSheet, false)
            showWarmthSheet.value = false
            leaveCurrentConversation(
                model,
                leaving,
                fromTavernPage,
                tavernOpen,
                conversationId,
                leaveTracked,
                chatStartTime,
                gender
            ) {
                // From the tavern page model.rematch pops the page with the encoded gender.
                if (!fromTavernPage) pop()
            }
        },
        onReport = {
            navigate(
                ReportPage(
                    targetAccountId = model.conversation?.targetId ?: "",
                    conversationId = model.conversationId,
                    chatRecordMinCreateTime = currentTavernReportMinCreateTime(model)
                )
            )
        },
        dismiss = dismiss
    )
}

// Title bar actions of the tavern chat page: a done action while selecting messages,
// follow and more actions while chatting, otherwise a close action.
@Composable
private fun RowScope.tavernIMPageTopBarActions(
    model: TavernIMPageModel,
    exitConfirm: MutableState<Boolean>,
    inChatFlagHasValue: State<Boolean>,
    refreshChat: MutableState<Boolean>,
    refresh: MutableState<Boolean>,
    tryCountExceed: MutableState<Boolean>,
    inputRecord: String,
    matchAnim: MutableState<Long>,
    fromChat: Boolean,
    friendlyDegreeChangeDialog: Int,
    showMatchSuccessPage: MutableState<Boolean>,
    keepMatching: MutableState<Boolean>,
    friendlyDegreeRelationChangeDialog: MutableState<Boolean>,
    showPropList: MutableState<Boolean>,
) {
    if (model.showSelector) {
        // Selection mode: Done pops the page with a copy of the selected messages as its result.
        Action(stringResource(Res.string.common_done)) {
            popWithResult(
                "tavernIMPage",
                model.selectedMessages.toList(),
            )
        }
    } else if (inChatFlagHasValue.value) {
        Row(Modifier, horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.CenterVertically) {
            // Follow shows until isFollow is true, and addFollow's success callback sets it. A
            // missing conversation, sender or member target stops the tap.
            if (!model.isFollow) {
                Column(
                    Modifier.noIndicationClickable {
                        with(model) {
                            val conversation = conversation ?: return@with
                            val fromUser = conversation.sender ?: return@with
                            val member = conversation.target as? IMember ?: return@with
                            addFollow(member, fromUser, viewModelScope) {
                                isFollow = true
                            }
                        }
                        Unit
                    },
                    Arrangement.Top, Alignment.End,
                ) {
                    Text(
                        "关注",
                        Modifier
                            .background(themeColorPurple, RoundedCornerShape(15.dp))
                            .padding(horizontal = 13.dp, vertical = 3.5.dp),
                        Color.White,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                }
            }
            Action(
                Res.drawable.ic_navi_more_vertical,
                onClick = remember(model) {
                    {
                        // The more menu gets the conversation's id, the target's details, the
                        // friend flag and the friendship note. With no conversation nothing opens.
                        model.conversation?.let {
                            navigate(
                                MessageMoreMenuPage(
                                    it.id,
                                    it.targetId,
                                    it.targetName,
                                    it.targetAvatar,
                                    model.isFriend,
                                    it.friendship?.note.orEmpty(),
                                )
                            )
                        }
                    }
                },
            )
        }
    } else {
        Action(Res.drawable.ic_panel_gray_close, ColorFilter.tint(backgroundColor)) {
            // Arguments are positional: in exit(), inChatFlagHasValue becomes leaving and
            // friendlyDegreeChangeDialog becomes minPromptRound. This branch shows only while
            // inChatFlagHasValue is false, so exit() takes its sheet path.
            exit(
                model,
                exitConfirm,
                inChatFlagHasValue,
                refreshChat,
                refresh,
                inputRecord,
                tryCountExceed,
                matchAnim,
                showPropList,
                friendlyDegreeChangeDialog,
                showMatchSuccessPage,
                keepMatching,
                friendlyDegreeRelationChangeDialog,
                fromChat,
            )
            thinkingTrackDataParam(
                "tavern_end_chat",
                mapOf(
                    "message_num" to when {
                        // Buckets by model.data.size, so system messages and progress entries
                        // count too; 12 entries give 11_20.
                        model.data.size < 11 -> "0_10"
                        model.data.size < 21 -> "11_20"
                        model.data.size < 31 -> "21_30"
                        else -> "30+"
                    }
                ),
            )
        }
    }
}

// Items shown in the tavern chat list, with the hint, welcome and prop cards around the messages.
private fun tavernIMPageListItems(
    model: TavernIMPageModel,
    inChatFlagHasValue: State<Boolean>,
) = buildList<Any> {
    // The unlock hint leads the list only while locked; the welcome card always follows it.
    if (!inChatFlagHasValue.value) add(TavernUnlockHintListItem)
    add(TavernWelcomeCardListItem)
    // Match banner types 1 and 2 sit at the top while locked and move to the bottom once unlocked.
    if (!inChatFlagHasValue.value && model.propMatchType in 1..2) {
        add(TavernPropMatchBannerListItem(model.propMatchType))
    }
    // Effect card types 3 and 4 show in both states.
    if (model.propMatchType in 3..4) {
        add(TavernPropEffectCardListItem(model.propMatchType))
    }
    // Once unlocked, Progress entries numbered 0..2 are dropped, while 3 and above stay. While
    // locked every entry stays, except that unlock-hint system messages are always dropped.
    model.data.forEach { item ->
        val numberProgress = !inChatFlagHasValue.value || item !is Progress || item.number !in 0..2
        val unlockHintMessage = item is Message && isTavernUnlockHintMessage(item)
        if (numberProgress && !unlockHintMessage) {
            add(item)
        }
    }
    if (inChatFlagHasValue.value && model.propMatchType in 1..2) {
        add(TavernPropMatchBannerListItem(model.propMatchType))
    }
}

@Composable
private fun TavernIMPageListItemContent(
    model: TavernIMPageModel,
    trackedState: MutableState<Boolean>,
    conversationId: String,
    maxVisibleMessageTime: MutableState<Long>,
    entry: Any,
    applyHandled: MutableState<Boolean>,
    visible: State<Boolean>,
) {
    when {
        // List markers are singleton objects matched by equality; the Message, Progress and
        // Notification branches match by type.
        entry == TavernUnlockHintListItem -> TavernUnlockHint()

        entry == TavernWelcomeCardListItem -> TavernWelcomeCard(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 15.dp),
            isMessageUnlocked = visible.value,
        )
        entry is TavernPropMatchBannerListItem -> TavernPropMatchBanner(
            matchType = entry.matchType,
            isMessageUnlocked = visible.value,
            modifier = Modifier.fillMaxWidth()
        )
        entry is TavernPropEffectCardListItem -> {
            TavernPropEffectCard(
                matchType = entry.matchType,
                profile = model.memberInfo?.profile,
                isMessageUnlocked = visible.value,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 15.dp)
            )
        }
        entry is Message -> MessageContentLayout(
            isFriend = visible.value,
            message = entry,
            model = model,
            onChatPageLeave = remember(trackedState, conversationId, maxVisibleMessageTime, model) {
                {
                    // Closes over the page's tracked flag and enter time, which arrives as
                    // maxVisibleMessageTime, so chat_page_leave is sent at most once, as on the
                    // other leave paths.
                    trackChatPageLeave(
                        conversationId,
                        model,
                        trackedState,
                        maxVisibleMessageTime
                    )
                }
            },
            callback = remember(model) {
                // Adapts list commands to callback with this model; remembered per model.
                Callback { command, data ->
                    callback(model, command, data)
                }
            }
        )

        entry is Progress -> {
            MatchProgress(entry, model)
        }

        entry is Notification -> Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            val note = entry
            val annotated = buildAnnotatedString {
                withStyle(
                    style = SpanStyle(
                        color = lightTextColor,
                        fontSize = 13.sp
                    )
                ) {
                    append(stringResource(Res.string.king_game_friend_apply_tint))
                }
                // The agree link shows until applyHandled is true; after that the row reads as
                // agreed. The flag comes from the page, not from this notification.
                if (!applyHandled.value) {
                    pushStringAnnotation(tag = "ACTION", annotation = "agree")
                    withStyle(
                        style = SpanStyle(
                            color = Color(0xFF7572F6),
                            fontSize = 13.sp
                        )
                    ) {
                        append(stringResource(Res.string.agree_apply))
                    }
                    pop()
                } else {
                    withStyle(
                        style = SpanStyle(
                            color = lightTextColor,
                            fontSize = 13.sp
                        )
                    ) {
                        append(stringResource(Res.string.notification_friendship_status_agree))
                    }
                }
            }
            ClickableText(
                text = annotated,
                modifier = Modifier.padding(start = 24.dp, end = 24.dp),
                onClick = { index ->
                    // 点击“同意”时接受好友申请，成功后标记为已处理
                    val annotation =
                        annotated.getStringAnnotations(tag = "ACTION", start = index, end = index)
                            .firstOrNull()
                    if (annotation != null && annotation.item == "agree") {
                        // Accepts the application by notification id and content; applyHandled
                        // turns true only in the success callback.
                        FriendshipNotificationPageModel.agreeApply(
                            note.id,
                            (note.content as FriendApplyContent)
                        ) {
                            applyHandled.value = true
                        }
                    }
                })
        }

        else -> {}
    }
}

// Sample profile shown by the prop effect card previews.
internal fun tavernPropEffectCardPreviewProfile(gender: Int = 2): ProfileModel {
    // Fixed sample for previews: the given gender, a fixed birthday, two tags and one purpose.
    return ProfileModel().apply {
        account = AccountDetail().apply {
            this.gender = gender
            birthday = 946684800000L
        }
        tags = listOf(
            Tag().apply { content = "音乐" },
            Tag().apply { content = "旅行" },
        )
        targets = listOf(
            Tag().apply { content = "交个朋友" },
        )
    }
}

private fun hasTavernGiftUnlockCandidate(data: List<Any>): Boolean {
    // Counts received gifts, and sent gifts whose status is SendSuccess. Pending or failed sent
    // gifts, or an empty list, give false.
    val messages = data.filterIsInstance<Message>()
    if (messages.isEmpty()) return false
    return messages.any { message ->
        message.contentType == MessageType.GIFT &&
            (
                message.direction == MessageDirection.Receive ||
                    (message.direction == MessageDirection.Send && message.status == MessageStatus.SendSuccess)
                )
    }
}

private fun isTavernUnlockHintMessage(message: Message): Boolean {
    // True only for SYSTEM messages whose text equals this fixed string; other content types and
    // texts give false.
    return message.contentType == MessageType.SYSTEM &&
        (message.content as? SystemContent)?.content ==
        "\u76f8\u4e92\u53d1\u9001\u6d88\u606f\u8d85\u8fc730\u6761\uff0c\u5373\u53ef\u89e3\u9501\u5bf9\u65b9\u4e3b\u9875"
}

internal fun shouldRenderInTavernChat(message: Message): Boolean {
    // The unlock-hint check runs first. Inside 281..289 only a KING_GAME_WELCOME that was not
    // received survives. The listed command types are always hidden, and outside the range
    // KING_GAME_WELCOME keeps the same direction rule. FATE_JOURNEY is hidden and everything else
    // renders.
    if (isTavernUnlockHintMessage(message)) return false
    return when {
        isAnonymousQACommandType(message.contentType) -> message.contentType == MessageType.KING_GAME_WELCOME && message.direction != MessageDirection.Receive
        message.contentType == MessageType.FUN_CHAT_COMMAND ||
            message.contentType == MessageType.KING_GAME_CMD_IN ||
            message.contentType == MessageType.KING_GAME_CMD_START ||
            message.contentType == MessageType.KING_GAME_CMD_QUEST ||
            message.contentType == MessageType.KING_GAME_CMD_NEXT ||
            message.contentType == MessageType.KING_GAME_CMD_SYNC_INFO -> false
        message.contentType == MessageType.KING_GAME_WELCOME -> message.direction != MessageDirection.Receive
        message.contentType == MessageType.FATE_JOURNEY -> false
        else -> true
    }
}

internal fun rebuildMessageContinuousFlags(items: List<*>) {
    // Walks only Messages and skips other entries: the first gets false, and each later one is
    // compared with the Message before it. It changes the messages in place, so it must run again
    // after items are inserted or reordered.
    var previous: Message? = null
    items.filterIsInstance<Message>().forEach { message ->
        message.continuously = previous?.let { BaseMessage.isContinuous(message, it) } ?: false
        previous = message
    }
}

@Composable
private fun TavernLeaveOptionRow(
    resource: DrawableResource,
    label: String,
    cost: Int,
    selected: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // The whole row is the tap target. The price text takes the remaining width, so the check icon
    // sits at the end.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .noIndicationClickable(onClick = onClick),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        ResImage(res = resource, modifier = Modifier.size(18.dp))
        Text(
            text = label,
            modifier = Modifier.padding(start = 6.dp, end = 5.dp),
            fontSize = 14.sp,
            color = darkTextColor
        )
        ResImage(
            res = Res.drawable.coin,
            modifier = Modifier.padding(end = 2.dp).size(16.dp)
        )
        Text(
            text = cost.toString(),
            modifier = Modifier.weight(1f),
            fontSize = 13.sp,
            color = middleTextColor
        )
        ResImage(
            res = if (selected) Res.drawable.ic_check_pay_type_checked else Res.drawable.ic_open_music_dialog_uncheck,
            modifier = Modifier.size(18.dp)
        )
    }
}

// Anonymous QA command content types occupy 281..289.
private fun isAnonymousQACommandType(contentType: Int): Boolean = contentType in 281..289

@Suppress("FunctionName")
internal object ComposableSingletonsTavernIMPage {
    /**
     * Stored composable lambdas for the effect card previews: type 3 with a gender 2 sample and
     * type 4 with the default one, each locked and unlocked.
     */
    val propEffectCardType3Locked: @Composable () -> Unit = {
        TavernPropEffectCard(matchType = 3, profile = tavernPropEffectCardPreviewProfile(2), isMessageUnlocked = false)
    }
    val propEffectCardType3Unlocked: @Composable () -> Unit = {
        TavernPropEffectCard(matchType = 3, profile = tavernPropEffectCardPreviewProfile(2), isMessageUnlocked = true)
    }
    val propEffectCardType4Locked: @Composable () -> Unit = {
        TavernPropEffectCard(matchType = 4, profile = tavernPropEffectCardPreviewProfile(), isMessageUnlocked = false)
    }
    val propEffectCardType4Unlocked: @Composable () -> Unit = {
        TavernPropEffectCard(matchType = 4, profile = tavernPropEffectCardPreviewProfile(), isMessageUnlocked = true)
    }
    val matchProgressSuccessContent: @Composable () -> Unit = {
        MatchProgressSuccessContentPreview()
    }
}

// 页面状态的读写
private fun readReportFlag(state: State<Boolean>): Boolean = state.value
/**
 * One-line state setters; they assign without checks.
 */
private fun setReportFlag(state: MutableState<Boolean>, value: Boolean) { state.value = value }
private fun setReportDone(state: MutableState<Boolean>, value: Boolean) { state.value = value }
private fun readChatBackFlag(state: State<Boolean>): Boolean = state.value
private fun setChatFlag(state: MutableState<Boolean>, value: Boolean) { state.value = value }
private fun isExpanded(state: State<Boolean>): Boolean = state.value
private fun setExpanded(state: MutableState<Boolean>, value: Boolean) { state.value = value }
private fun isLeaving(state: State<Boolean>): Boolean = state.value
private fun readExitIndexA(state: State<Int>): Int = state.value
private fun readExitIndexB(state: State<Int>): Int = state.value
private fun readExitIndexC(state: State<Int>): Int = state.value

/**
 * Marker objects for list entries that carry no data; TavernIMPageListItemContent compares them by
 * equality.
 */
private object TavernUnlockHintListItem

private object TavernWelcomeCardListItem

/**
 * 酒馆匿名聊天页：标题栏（解锁前为倒计时与关闭，解锁后为关注与更多）、提示卡与消息列表、输入栏和面板。
 * 解锁（会话不再隐藏，或已是好友）前离开即最小化为浮窗；从浮窗回来时带回缓存的列表、期间收到的消息和当时的状态。
 */
@Composable
fun TavernIMPageContent(
    conversationId: String,
    selectedGender: Int = 0,
    fromTavernPage: Boolean = false,
    propMatchType: Int = 0,
) {
    // Taken once: the model and restoreTavernMessages get the same resume state.
    val resumeState = remember { TavernManager.consumeResumeState(conversationId, syncCurrentTime()) }
    // viewModel reuses a stored model. The factory, and the resumeState it captures, are used only
    // when no model exists yet.
    val model = viewModel { TavernIMPageModel(conversationId, resumeState, propMatchType) }
    val panelLayoutState = rememberBottomPanelLayoutState()
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusRequester = remember { FocusRequester() }
    // Unlocked once the conversation is no longer hidden, or the peer is a friend. A null
    // conversation counts as locked unless isFriend is true.
    val unlocked = rememberDerivedStateOf { model.conversation?.isHide == false || model.isFriend }
    // The send gate stays false until the LaunchedEffect below opens it; the bottom bar and packed
    // emojis read it.
    val canSend = rememberDerivedStateOf { model.entrySendGateReady }
    // Starts true; the leave paths set it to false before the page goes away.
    val preserveConversationOnDispose = remember { mutableStateOf(true) }
    val chatPageLeaveTracked = remember { mutableStateOf(false) }
    // Enter time in synced time, used for the chat_page_leave duration and read by the other leave
    // paths.
    val chatPageEnterAt = remember { mutableStateOf(syncCurrentTime()) }
    // Set once cacheForMinimizeIfNeeded has cached the conversation, so later back presses do not
    // cache again.
    val minimizeHandled = remember { mutableStateOf(false) }
    val exitRequested = remember { mutableStateOf(false) }
    val exitDialogOpen = remember { mutableStateOf(false) }
    val exitSheetShown = remember { mutableStateOf(false) }
    val showPrompt = remember { mutableStateOf(false) }
    val showGiftSheet = remember { mutableStateOf(false) }
    val showWarmthSheet = remember { mutableStateOf(false) }
    val applyHandled = remember { mutableStateOf(false) }
    val pageClosing = remember { mutableStateOf(false) }
    // Remembered per model. The title bar's navigation icon uses it, while system back goes
    // through handleBackPress with the same states.
    val backAction = remember(model) {
        BackAction(model, unlocked, preserveConversationOnDispose, conversationId, chatPageLeaveTracked, chatPageEnterAt, minimizeHandled)
    }
    RegisterBackPressed {
        handleBackPress(
            panelLayoutState, keyboardController, model, unlocked, preserveConversationOnDispose, conversationId,
            chatPageLeaveTracked, chatPageEnterAt, minimizeHandled
        )
    }
    // Keyed on model. TavernIMPageDisposeEffect receives preserveConversationOnDispose, which the
    // leave paths clear first.
    DisposableEffect(model) {
        TavernIMPageDisposeEffect(
            preserveConversationOnDispose, unlocked, model, minimizeHandled, conversationId, chatPageLeaveTracked, chatPageEnterAt
        )
    }
    LaunchedEffect(model) {
        // 进入页面后才放开发送
        model.entrySendGateReady = true
        // Starts a new chat session and records the prop match type in TavernManager before any
        // restore.
        TavernManager.beginTavernChatSession()
        TavernManager.activePropMatchType = propMatchType
        // Back from the floating icon: the list as it was, then what came while minimized, less the messages the model
        // already shows (its list starts from the conversation's cached first screen), keyed as restoreTavernMessages keys them.
        val shown = model.data.filterIsInstance<Message>().mapTo(HashSet()) { Triple(it.id, it.createTime, it.contentType) }
        // Restored entries are the cached list, then the messages received while minimized that
        // pass shouldRenderInTavernChat, minus any already shown. Example: cache [m1, m2],
        // incoming [m3], and a model already showing m2 give [m1, m3].
        val restored = (TavernManager.consumeConversationData(conversationId).orEmpty() +
            TavernManager.consumeIncomingMessages(conversationId).filter(::shouldRenderInTavernChat))
            .filterNot { it is Message && Triple(it.id, it.createTime, it.contentType) in shown }
        // Restored entries go to the front; then the continuity flags are recomputed for the whole
        // list, since neighbours changed.
        if (restored.isNotEmpty()) {
            model.data.addAll(0, restored)
            rebuildMessageContinuousFlags(model.data)
        }
        // If the peer left while the page was minimized, this is marked on the model, and the
        // leave sheet's title reads it.
        if (TavernManager.consumePeerLeftWhileMinimized(conversationId)) writeTargetLeave(model, true)
        // Runs on IO after the in-memory restore, with the same resumeState the model was built
        // with.
        withContext(Dispatchers.IO) { restoreTavernMessages(conversationId, model, resumeState) }
        // Only a resumed page closes itself on timeout here; a fresh page with no time left stays
        // open. preserveConversationOnDispose fills the tavern-open slot.
        if (resumeState != null && model.timeLeft <= 0) {
            closePageForTimeout(conversationId, pageClosing, preserveConversationOnDispose, model, chatPageLeaveTracked, chatPageEnterAt)
        }
    }
    // Light grey background once unlocked, dark while locked.
    Column(
        Modifier.fillMaxSize().background(if (unlocked.value) Color(0xFFECECEC) else Color(0xFF000710))
            .statusBarsPadding().navigationBarsPadding().imePadding()
    ) {
        // The countdown appears in the title only while locked.
        Titlebar(
            title = { if (!unlocked.value) TimerText { model.timeLeft } },
            navigationIcon = {
                NavigationIcon(colorFilter = if (unlocked.value) null else ColorFilter.tint(backgroundColor), onClick = backAction)
            },
            backgroundColor = Color.Transparent,
        ) {
            // Positional: unlocked, exitDialogOpen, preserveConversationOnDispose and the rest
            // land in differently named parameters and reach exit() in the order it expects.
            tavernIMPageTopBarActions(
                model, exitRequested, unlocked, exitDialogOpen, preserveConversationOnDispose, chatPageLeaveTracked,
                conversationId, chatPageEnterAt, fromTavernPage, selectedGender, showPrompt, showGiftSheet, showWarmthSheet,
                exitSheetShown,
            )
        }
        LazyColumn(
            state = model.listState,
            modifier = Modifier.weight(1f).fillMaxWidth(),
            contentPadding = PaddingValues(horizontal = 12.dp, vertical = 15.dp),
            verticalArrangement = Arrangement.spacedBy(15.dp),
        ) {
            // The item list is rebuilt on each recomposition from the model's data and the
            // unlocked state.
            items(tavernIMPageListItems(model, unlocked)) { entry ->
                TavernIMPageListItemContent(model, chatPageLeaveTracked, conversationId, chatPageEnterAt, entry, applyHandled, unlocked)
            }
            // 对方接受了问答邀请：列表最后是选题（scrollToFunChatPicker 滚到的最后一项）
            if (model.showFunChatQuestionPicker) item { FunChatQuestionPickerItem(model, useDarkTheme = !unlocked.value) }
        }
        // The gate state goes in as both the send gate and the packed emoji gate.
        TavernBottomContent(model, panelLayoutState, keyboardController, focusRequester, unlocked, canSend)
        if (panelLayoutState.isPanelShowing) {
            // Panels use a fixed 260dp height, not the keyboard's height.
            TavernPanelContent(model, panelLayoutState, unlocked, canSend, panelLayoutState.currentPanelName, 260.dp)
        }
    }
}
