/*
 * Builds the team chat screen as one composable: a header, a bottom bar, sliding action and emoji
 * panels, and a content area that switches on model.chatPageType between the message list, a
 * message selector, a message search page and a teach page. The screen model, the bottom panel
 * state, the focus requester and the keyboard controller are shared by every slot, so a tap in one
 * area can close panels, move focus or change the text in another. User actions either change
 * model fields directly, call model.sendMessage with a numeric type (1 for text, 2 for image, 9
 * for magic emotion), or pass named commands to callback. Native commands and picked file results
 * come back in through model.callback, and back presses close an open panel before the page is
 * left.
 */
package business.message.conversation.team

import androidx.compose.runtime.Composable
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_all
import and.composeapp.generated.resources.ic_im_contact_team
import and.composeapp.generated.resources.ic_im_contacts_fil
import and.composeapp.generated.resources.ic_im_default_group
import and.composeapp.generated.resources.ic_im_team_sollct
import and.composeapp.generated.resources.ic_open_music_dialog_uncheck
import and.composeapp.generated.resources.ic_report_checked
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import business.common.EmojiManager
import business.emoji.EmojiCollectionPanel
import business.message.conversation.ConversationIMPageModel
import imlib.model.content.message.MagicEmotionContent
import imlib.model.content.message.TextContent
import kotlin.random.Random
import kotlinx.coroutines.launch
import library.extension.WidthSpace
import library.extension.colorBg
import library.extension.noIndicationClickable
import library.widget.darkTextColor
import library.widget.image.ResImage
import org.jetbrains.compose.resources.stringResource
import platform.OnNavigationResult
import platform.navigate
import platform.pop
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import business.account.model.singleton.AccountManager
import business.emoji.model.bean.DrawableEmoji
import business.emoji.model.bean.Emoji
import business.emoji.model.bean.PackedEmoji
import business.gift.showTeamSendGiftDialog
import business.im.extension.getTargetTeam
import business.model.bean.Account
import business.vip.showRechargeCoinBottomDialog
import imlib.model.content.message.EmotionContent
import java.util.LinkedHashMap
import kotlinx.coroutines.MainScope
import library.extension.color666
import library.widget.redDotColor
import org.jetbrains.compose.resources.DrawableResource
import and.composeapp.generated.resources.common_current_account
import and.composeapp.generated.resources.ic_conversation_im_action
import and.composeapp.generated.resources.ic_conversation_im_close
import and.composeapp.generated.resources.ic_conversation_im_text
import and.composeapp.generated.resources.ic_switch_keyboard_emoji_publish_feed
import and.composeapp.generated.resources.none
import and.composeapp.generated.resources.question_send
import androidx.compose.foundation.layout.heightIn
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.lifecycle.viewModelScope
import business.common.widget.BottomPanelLayoutState
import business.common.widget.RequestInputImeEffect
import business.model.bean.Photo
import imlib.model.content.message.AudioContent
import imlib.model.content.message.ImageContent
import imlib.model.content.message.VideoContent
import kotlinx.coroutines.Dispatchers
import library.extension.ColorA
import library.extension.color333
import library.extension.color999
import library.widget.text.EmojiTextField
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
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
import imlib.model.content.message.CommonCardContent
import imlib.model.content.message.FamilyContributeContent
import imlib.model.content.message.FamilyLevelUpContent
import imlib.model.content.message.GiftContent
import imlib.model.content.message.InternalShareLinkContent
import imlib.model.content.message.LinkContent
import imlib.model.content.message.RecallContent
import imlib.model.content.message.RedPackContent
import imlib.model.content.message.RedPackTakenContent
import imlib.model.content.message.SystemContent
import imlib.model.content.message.TeamNoticeContent
import imlib.model.content.message.TeamSignContent
import business.im.WelbelioClient
import business.message.widget.ConversationMessageCenter
import business.message.widget.ConversationMessageReceive
import business.message.widget.ConversationMessageSend
import imlib.model.enumerate.MessageDirection
import library.extension.Callback
import library.extension.call
import and.composeapp.generated.resources.chat_menu_gift
import and.composeapp.generated.resources.chat_menu_library
import and.composeapp.generated.resources.chat_menu_punch_card
import and.composeapp.generated.resources.chat_menu_take_photo
import and.composeapp.generated.resources.ic_team_sign_item
import and.composeapp.generated.resources.vector_conversation_im_camera
import and.composeapp.generated.resources.vector_conversation_im_gallery
import and.composeapp.generated.resources.vector_conversation_im_gift
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.ui.unit.Dp
import business.community.editpic.EditPicturePage
import business.picture.SelectPicturePage
import imlib.model.bean.Conversation
import kotlinx.coroutines.CoroutineStart
import platform.util.takePhoto
import and.composeapp.generated.resources.family_home_loading
import and.composeapp.generated.resources.finish
import and.composeapp.generated.resources.ic_conversation_more
import and.composeapp.generated.resources.ic_family_home
import and.composeapp.generated.resources.ic_me_setting
import and.composeapp.generated.resources.vector_common_close_frame
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.lifecycle.viewmodel.compose.viewModel
import business.common.RegisterBackPressed
import business.common.widget.BottomPanelLayout
import business.common.widget.rememberBottomPanelLayoutState
import business.family.FamilySettingPage
import business.family.openFamilyDetailPage
import business.gift.widget.findUrl
import business.message.widget.HistoryUnreadCountPopup
import business.message.widget.NetworkDisconnectedBar
import library.databox.ListDataBox
import library.extension.Ref
import library.widget.orientation.rememberOrientationVertical
import library.widget.scaffold.Scaffold
import library.widget.titlebar.Action
import library.widget.titlebar.defaultTitleStyle
import platform.debugMode
import platform.popWithResult
import platform.util.currentTimeMillis
import platform.util.log
import platform.util.getScreenSize
import platform.util.toast
import platform.widget.LargeNetImage
import platform.widget.Vap
import and.composeapp.generated.resources.alert
import and.composeapp.generated.resources.common_no
import and.composeapp.generated.resources.common_yes
import and.composeapp.generated.resources.king_game_alert_resend
import business.community.PersonMainPage
import business.community.feeddetail.FeedDetailPage2
import business.community.model.Feed
import business.find.openVoicePage
import business.home.takePermission
import business.home.meetComment.MyMeetPage
import business.me.DnaPage
import business.me.TestDetailPage
import business.message.voice.MyVoicePage
import business.model.api.BaseAPI
import business.model.bean.Member
import business.picture.BigPicturePage
import business.redpack.RedPackDetailPage
import business.redpack.widget.openRedPack
import business.share.openCustomShare
import business.share.openH5ShareIfNeeded
import library.extension.requestAsSuccessResultSafe
import library.widget.dialog.showAlertDialog
import and.composeapp.generated.resources.add
import and.composeapp.generated.resources.chat_over_three_min
import and.composeapp.generated.resources.common_delete
import and.composeapp.generated.resources.common_menu_copy
import and.composeapp.generated.resources.common_menu_recall
import and.composeapp.generated.resources.common_menu_reply
import and.composeapp.generated.resources.ic_im_msg_copy
import and.composeapp.generated.resources.ic_im_msg_delete
import and.composeapp.generated.resources.ic_im_msg_emotion_collect
import and.composeapp.generated.resources.ic_im_msg_reply
import and.composeapp.generated.resources.ic_im_msg_undo
import and.composeapp.generated.resources.me_edit_music_copied
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupPositionProvider
import business.model.singleton.EmojiPackManager

/**
 * Composable entry for the team chat page: option both builds the screen model and is handed to
 * model.callback, and every slot of TeamIMPageScaffold reads and writes the same model, so
 * selection mode, the input text and the page type stay in step across the header, bottom bar and
 * content.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
@Screen
fun TeamIMPageContent(option: String) {
    // The model is looked up under the fixed tag "CHAT_PAGE_MODEL", and the lambda builds it from
    // option with defaultIMPageModel; everything below reads and writes this one instance.
    val model = rememberScreenModel<TeamIMPageModel>(tag = "CHAT_PAGE_MODEL") { defaultIMPageModel(option) }
    // Composition-bound scope used to run the focus and keyboard steps, and also passed to
    // launchTeamSelector and animatePopComponent.
    val scope = rememberCoroutineScope()
    // Property delegation sends every read and write of textFieldValue to the model's property, so
    // the @-mention insertions, emoji deletion, submit and avatar long press all edit the same
    // value.
    var textFieldValue by model::textFieldValue
    // Delegates to the model's gift target; the action panel clears it whenever an action is
    // clicked.
    var giftSendTarget by model::giftSendTarget
    // One panel state for the whole screen: back handling, the message list tap, the emoji panel
    // and the refreshKeyboard command all check or reset it.
    val bottomPanelState = ComposeExtensionKt.rememberBottomPanelLayoutState()
    // Kept across recompositions so the same requester that BottomInputLayout attaches to the
    // input can be focused again after an @ selection or a refreshKeyboard command.
    val focusRequester = remember { FocusRequester() }
    // Used by addFocusCleaner on the scaffold and by onPreviewTap on the message list to drop
    // focus from the input.
    val focusManager = LocalFocusManager.current
    // May be null, so every show call below goes through a safe call and simply does nothing
    // without a controller.
    val keyboardController = LocalSoftwareKeyboardController.current

    // Back handler with two outcomes: if a panel is open without the IME, only the panel closes
    // and the page stays; in every other case, including a panel open together with the IME, the
    // panel state is reset and the page is left.
    fun back(): Boolean {
        // Both checks are needed: a panel shown while the IME is also up falls through to the
        // leaving branch instead of just closing.
        if (bottomPanelState.isPanelShowing() && !bottomPanelState.isImeShowing()) {
            bottomPanelState.reset()
        } else {
            // Reset runs before leaving so no panel state is left behind while
            // ensureTempConversationRemoval works.
            bottomPanelState.reset()
            // pop is passed as the continuation, so the page is left only when
            // ensureTempConversationRemoval invokes it, not directly here.
            model.ensureTempConversationRemoval { pop() }
        }
        // Always true, so the back event counts as handled in both branches, even while leaving
        // waits on the continuation.
        return true
    }

    // The back handler of the platform container is routed into back(), so the system back key
    // follows the same panel-first rule.
    PlatformActivity(onBackHandler = { back() }) {
        // When model.errorMsg is set the error page is shown in place of the chat; the lambda
        // holds the normal screen.
        ErrorPage(errorMsg = model.errorMsg) {
            // Remembered with model.setting and model.ime as keys, so the height is worked out
            // again only when one of them changes, not on every recomposition.
            val bottomPanelHeight = remember(model.setting, model.ime) {
                // The first branch that matches wins: a saved IME height above zero is used as is,
                // for example a saved 280 gives 280.dp.
                val imeHeight = ImeCacheManager.getInstance().getSavedImeHeight()
                when {
                    imeHeight > 0 -> imeHeight.dp
                    // Used only when no IME height is saved and buildInfo.status.second is above
                    // 30; the result is still converted with .dp like the other two branches.
                    buildInfo.status.second > 30 -> ((buildInfo.status.second / buildInfo.density) * (PlatformDateTimeFormat.month2Lower() / buildInfo.scale)).dp
                    else -> model.setting.globalIMEHeight.dp
                }
            }
            // Every slot below reads the same model, and the finished scaffold is wrapped with
            // animatePopComponent using this container and the page scope.
            TeamIMPageScaffold(
                model = model,
                isFromFriendPage = model.tempConversation,
                modifier = Modifier.addFocusCleaner(focusManager),
                selector = {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The Cancel row appears only in selection mode and sends "cancelSelect"
                        // through callback instead of changing the model here.
                        if (model.showSelector) {
                            Row(
                                modifier = Modifier.onClick(onClick = { callback(model, "cancelSelect", null) })
                                    .padding(start = 15.dp, end = 15.dp, top = 15.dp, bottom = 15.dp),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // If i18n returns null the label is empty instead of failing.
                                Text(text = i18n(String.common_Cancel) ?: "", color = CommonTheme.themeWeakBlueText, fontSize = 16.sp)
                            }
                        }
                        // Header row: the avatar on the left, the title column that stretches, and
                        // the icon pair on the right.
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.SpaceBetween
                        ) {
                            // The avatar falls back to an empty string and the default group
                            // drawable; a tap opens ChatDetails with the model's businessType when
                            // the model is a ConversationIMPageModel and 1 otherwise, and with
                            // memberId or 0 when memberId is null.
                            ImImage(
                                image = model.teamMember?.avatar ?: "",
                                defaultImageRes = Res.drawable.ic_im_default_group,
                                modifier = Modifier.padding(10.dp).size(36.dp).clip(CircleShape),
                                onClick = {
                                    RouteScreen.navigate(RouteScreen.ChatDetails(
                                        businessType = (model as? ConversationIMPageModel)?.businessType ?: 1,
                                        id = model.userTarget.userInfo.memberId ?: 0L
                                    ))
                                }
                            )
                            // weight(1f) gives the titles all the width left between the avatar
                            // and the icons, so long names do not push the icons off the row.
                            Column(
                                modifier = Modifier.weight(1f),
                                verticalArrangement = Arrangement.Center,
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                // Shows an empty title while teamMember is null.
                                Text(
                                    text = model.teamMember?.name ?: "",
                                    color = CommonTheme.themeStress,
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.Bold
                                )
                                // The nickname line is drawn only for a non-blank group nickname;
                                // null, empty or whitespace hides it.
                                if (!model.teamImMember?.groupNick.isNullOrBlank()) {
                                    // The nickname goes through i18n with the team_Myname format,
                                    // not shown raw.
                                    Text(
                                        text = i18n(String.team_Myname, model.teamImMember?.groupNick),
                                        color = CommonTheme.themeStress,
                                        fontSize = 12.sp,
                                        fontWeight = FontWeight.Bold
                                    )
                                }
                            }
                            // Right-hand icon pair, padded as one block.
                            Row(
                                modifier = Modifier.padding(10.dp),
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // The drawable shows whether selection mode is on; a tap always
                                // goes to launchTeamSelector with the page scope and the model.
                                ImImage(
                                    image = if (model.showSelector) Res.drawable.ic_im_contacts_fil else Res.drawable.ic_im_contact_team,
                                    modifier = Modifier.size(28.dp).onClick(onClick = { launchTeamSelector(scope, model) })
                                )
                                // Same icon, two jobs: in selection mode a tap sends
                                // "messageForward" through callback, otherwise it opens TeamDetail
                                // with the teamId or 0 and the roleType or 1.
                                ImImage(
                                    image = Res.drawable.ic_im_team_sollct,
                                    modifier = Modifier.size(28.dp).onClick(onClick = {
                                        if (model.showSelector) { callback(model, "messageForward", null) }
                                        else { RouteScreen.navigate(RouteScreen.TeamDetail(model.teamMember?.teamId ?: 0L, model.teamMember?.roleType ?: 1)) }
                                    })
                                )
                            }
                        }
                    }
                },
                bottomPanelLayout = {
                    if (model.showSelector) {
                        // In selection mode the input bar is replaced by this select-all bar.
                        Box(modifier = Modifier.fillMaxWidth().background(colorBg)) {
                            // The whole 50dp row is the tap target; remember(model) keeps one
                            // lambda per model so the modifier is not rebuilt on every
                            // recomposition.
                            Row(
                                modifier = Modifier.fillMaxWidth().height(50.dp)
                                    .noIndicationClickable(onClick = remember(model) {
                                        { callback(model, "messageSelectAllClick", null) }
                                    }),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                WidthSpace(10.dp)
                                // Shows the unchecked drawable while checkAll is false and the
                                // checked one once the model sets it.
                                ResImage(
                                    if (!model.checkAll) Res.drawable.ic_open_music_dialog_uncheck else Res.drawable.ic_report_checked,
                                    Modifier.size(20.dp)
                                )
                                // Gap between the checkbox and its label, matching the leading
                                // gap.
                                WidthSpace(10.dp)
                                // The label comes from compose resources, not from i18n like the
                                // Cancel text.
                                Text(text = stringResource(Res.string.common_all), color = darkTextColor, fontSize = 14.sp)
                            }
                        }
                    } else {
                        // 选择 @ 成员后插入输入框并重新弹出键盘
                        OnNavigationResult("teamSelectAtPage") { result ->
                            if (result is String) {
                                // The '@' typed to open the member picker was never stored (see
                                // onTextChanged), so this adds the single '@': text "hi" plus
                                // picked "Ann" gives "hi@Ann ", seven characters.
                                val text = textFieldValue.text + "@" + result + " "
                                // The cursor goes to the end, after the trailing space, so typing
                                // continues after the mention.
                                textFieldValue = TextFieldValue(text, TextRange(text.length))
                            }
                            // Runs for every result, including one that is not a String, so the
                            // input regains focus and the keyboard returns even when nothing was
                            // inserted.
                            scope.launch {
                                // Focus is requested before show so the keyboard opens for the
                                // input field.
                                focusRequester.requestFocus()
                                keyboardController?.show()
                            }
                        }
                        // Normal bottom bar; it shares the panel state, focus requester and
                        // keyboard controller with the rest of the page.
                        BottomInputLayout(
                            model = model,
                            text = textFieldValue,
                            onTextChanged = {
                                if (it.text.lastOrNull() == '@') {
                                    // Only an edit that leaves '@' as the last character can open
                                    // the member picker; every other edit is stored as it is.
                                    if (textFieldValue.text.lastOrNull() != '@') {
                                        // A growth of exactly one character counts as typing '@':
                                        // "hi" to "hi@" opens TeamSelectAtPage and the edit is not
                                        // stored, so the text stays "hi" until the picker result
                                        // adds "@name ".
                                        if (it.text.length - textFieldValue.text.length == 1) {
                                            // With a null teamMember neither the picker opens nor
                                            // the edit is stored, so the typed '@' is dropped.
                                            model.teamMember?.let { teamMember ->
                                                navigate(TeamSelectAtPage(teamMember.teamId, teamMember.roleType > 0))
                                            }
                                        } else {
                                            // Other changes that end in '@' are kept, for example
                                            // a paste, or deleting "b" from "a@b", which gives
                                            // "a@" with a change of -1.
                                            textFieldValue = it
                                        }
                                    } else {
                                        // When the old text already ended in '@', for example a
                                        // change that only moves the cursor, the value is stored
                                        // and no picker opens.
                                        textFieldValue = it
                                    }
                                } else {
                                    // Any text not ending in '@' is stored unchanged.
                                    textFieldValue = it
                                }
                            },
                            bottomPanelState = bottomPanelState,
                            keyboardController = keyboardController,
                            focusRequester = focusRequester,
                            onSubmitClick = {
                                if (textFieldValue.text.isNotEmpty()) {
                                    // isNotEmpty lets whitespace-only text through; it is sent as
                                    // message type 1.
                                    model.sendMessage(1, TextContent.create(textFieldValue.text))
                                    // Clearing after the send empties the field and puts the
                                    // cursor at the start.
                                    textFieldValue = TextFieldValue()
                                }
                            },
                        )
                    }
                },
                panel = { panelName, imeHeight ->
                    when (panelName) {
                        "action" -> {
                            // The action panel receives the height from the scaffold, and every
                            // action click clears giftSendTarget first.
                            BottomActionPanel(
                                model = model,
                                panelHeight = imeHeight,
                                onActionClick = { giftSendTarget = null }
                            )
                        }

                        "emoji" -> {
                            // The emoji panel shares the page's panel state; an emoji tap goes
                            // through callback as "emoji_click" and deletion replaces
                            // textFieldValue with what EmojiManager.deleteEmoji returns.
                            EmojiCollectionPanel(
                                bottomPanelState = bottomPanelState,
                                onEmojiClickListener = { callback(model, "emoji_click", it) },
                                onSendClickListener = remember(model) {
                                    {
                                        // 随机发送 1~6 号魔法表情
                                        val nextInt = Random.nextInt(1, 7)
                                        // Sent as message type 9 with 1 as the first argument;
                                        // remember(model) keeps this send lambda stable for the
                                        // model's lifetime.
                                        model.sendMessage(9, MagicEmotionContent.create(1, nextInt))
                                    }
                                },
                                onDelClickListener = { textFieldValue = EmojiManager.deleteEmoji(textFieldValue) },
                                refreshEmojiList = model.refreshEmojiListCount,
                            )
                        }
                    }
                },
                content = {
                    when (model.chatPageType) {
                        // Selection mode lists messages with their check state from
                        // selectedMessageList; each item tap goes through callback as
                        // "messageSelectClick".
                        ChatPageType.Selector -> {
                            // collectAsState here has no initial value, unlike the lifecycle-aware
                            // collection in the Chat branch.
                            MessageSelectorPage(
                                modifier = Modifier.fillMaxSize(),
                                messageList = model.messageListFlow.collectAsState(),
                                selectedMessageList = model.selectedMessageList,
                                onItemCheckedClick = { callback(model, "messageSelectClick", it) }
                            )
                        }

                        // Search results come from the same message flow, and a tap goes through
                        // callback as "onMessageSearchClick".
                        ChatPageType.MessageSearch -> {
                            // Shares messageListFlow with the other branches, so search and chat
                            // read one source.
                            MessageSearchPage(
                                modifier = Modifier.fillMaxSize(),
                                messageList = model.messageListFlow.collectAsState(),
                                onMessageClick = { callback(model, "onMessageSearchClick", it) }
                            )
                        }

                        // The teach page is built only when teamMember and its teamId are present;
                        // otherwise this branch draws nothing.
                        ChatPageType.Teach -> {
                            // 显示教师页面
                            model.teamMember?.teamId?.let { teamId ->
                                model.teamRepo.teamDetail(teamId).also {
                                    // Only an ApiResult.Success renders the teach page; any other
                                    // result leaves the branch empty.
                                    if (it is ApiResult.Success) {
                                        // Dismissing sets chatPageType back to Chat, which brings
                                        // back the message list.
                                        ChatTeachPage(
                                            teamInfo = it.data.team,
                                            onDismissRequest = { model.chatPageType = ChatPageType.Chat }
                                        )
                                    }
                                }
                            }
                        }

                        // Main chat list.
                        ChatPageType.Chat -> {
                            // A tap on the list drops focus and the keyboard through onPreviewTap
                            // and resets the panel, and the bottom padding is half of
                            // bottomPanelHeight.
                            TeamIMMessageList(
                                modifier = Modifier.fillMaxSize()
                                    .onPreviewTap(keyboardController, focusManager) {
                                        // Resetting here closes any open action or emoji panel
                                        // when the user taps the messages.
                                        bottomPanelState.reset()
                                    }
                                    .padding(bottom = bottomPanelHeight / 2),
                                messageList = model.messageListFlow.collectAsStateWithLifecycle(initialValue = emptyList()).value,
                                me = model.userTarget,
                                refresh = model.messageListFlow.isRefreshing(),
                                onRefresh = { model.loadHistoryMessage() },
                                onClick = { item, it ->
                                    if (item == model.reedTeachReminderMessage) {
                                        // The reminder is cleared before switching, so it is
                                        // consumed once and later taps on that item do nothing.
                                        model.reedTeachReminderMessage = null
                                        // Switching chatPageType swaps the content to the Teach
                                        // branch.
                                        model.chatPageType = ChatPageType.Teach
                                    }
                                },
                                onLongClick = { item, it ->
                                    if (item == model.reedTeachReminderMessage) {
                                        // Long press on the reminder acts like a click: it
                                        // consumes the reminder and opens the teach page.
                                        model.reedTeachReminderMessage = null
                                        model.chatPageType = ChatPageType.Teach
                                    } else {
                                        // Any other long press turns on selection mode with
                                        // nothing marked as all-checked.
                                        model.showSelector = true
                                        // checkAll is reset so the select-all checkbox starts
                                        // unchecked even if it was checked before.
                                        model.checkAll = false
                                        // Items whose model is not an IMContentModel, or whose id
                                        // is null, are added as 0.
                                        val id = (item.model as? IMContentModel)?.getId() ?: 0
                                        // The pressed message becomes the first selected entry.
                                        model.selectedMessageList.add(id)
                                    }
                                },

                                onAvatarClick = { it, account ->
                                    RouteScreen.navigate(
                                        RouteScreen.TeamInfo(
                                            memberId = account.userInfo.memberId ?: 0L
                                        )
                                    )
                                },
                                onAvatarLongPress = { it, account ->
                                    if (account.busId != 0L && account.busId != model.userTarget.busId) {
                                        // The text stays unchanged if it ends with a space, gets "
                                        // " if chatName is blank, or gets "@name " otherwise; the
                                        // cursor is old length + 1 + name length, so "hi" with
                                        // "Ann" gives "hi@Ann " and cursor 6, just before the
                                        // trailing space.
                                        textFieldValue = TextFieldValue(
                                            if (textFieldValue.text.endsWith(" ")) textFieldValue.text else if (account.userInfo.chatName.isNullOrBlank()) "${textFieldValue.text} " else "${textFieldValue.text}@${account.userInfo.chatName} ",
                                            TextRange(textFieldValue.text.length + 1 + (account.userInfo.chatName?.length ?: 0))
                                        )
                                    }
                                },
                            )
                        }
                    }
                },
                send = { index, message ->
                    model.sendMessage(
                        messageType = index,
                        messageContent = message.toTypedArray().first()
                    )
                    message.clear()
                },
                countDownFinish = {
                    model.countDownFinish()
                }
            ).animatePopComponent(this, scope)
        }
        // Runs inside the container on each composition; native commands and picked results reach
        // the page through these three callbacks.
        model.callback(
            option,
            onJsCall = {},
            onNativeCallBack = { command, item ->
                when (command) {
                    "onFriendHasTransChange" -> {
                        // Only an Int equal to 1 sets the flag; null, other numbers or non-Int
                        // values such as the string "1" give false.
                        model.friendHasTransState = (item as? Int) == 1
                    }

                    "refreshKeyboard" -> {
                        // The keyboard toggle runs in a coroutine because of the sleep between
                        // focusing and showing.
                        scope.launch {
                            // If a panel is open, this command only closes it and the keyboard is
                            // not shown.
                            if (bottomPanelState.isPanelShowing()) {
                                bottomPanelState.reset()
                            } else {
                                // Focus is requested first so the keyboard opens for the input
                                // field.
                                focusRequester.requestFocus()
                                // Waits through sleep(500) between focusing the input and asking
                                // for the keyboard.
                                sleep(500)
                                // Does nothing without a keyboard controller.
                                keyboardController?.show()
                            }
                        }
                    }
                }
            },
            onResult = {
                if (it != null && it is String) {
                    // A String result is taken as a file path and sent as image message type 2;
                    // null or any other type is ignored.
                    model.sendMessage(
                        2,
                        ImageContent.create(PlatformFile(it))
                    )
                }

            }
        )
    }

}
