/*
 * Implements the team chat screen. TeamIMPageContent gets a TeamIMPageModel keyed by conversation
 * id, loads stored messages on IO and lays out the message list above an input bar whose "action"
 * and "emoji" panels take the keyboard's place. Each message is routed by content type to a
 * centered, sent or received layout, and row events come back as string commands to callback. A
 * long press stores popupMessage on the model, which opens MessagePopup's actions over that one
 * message. Selection mode returns the selected messages to the caller, and pending gift animations
 * play over the whole page.
 */
package business.message.conversation.team

import androidx.compose.runtime.Composable
import imlib.model.content.MessageType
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
import business.im.extension.targetTeam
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
import androidx.compose.runtime.LaunchedEffect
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
import business.message.conversation.showPartnerApplyResult
import kotlinx.coroutines.CoroutineScope
import androidx.compose.ui.input.pointer.PointerInputEventHandler

/**
 * Route screen for a team chat; its three values go unchanged to TeamIMPageContent, where
 * msgCheckable turns on the selection bar and only selectionMode 1 changes which messages can be
 * selected.
 */
class TeamIMPage(
    val conversationId: String,
    private val msgCheckable: Boolean = false,  //是否可以进行消息选择
    private val selectionMode: Int = -1,    //选择的消息类型
) : RouteScreen() {

    companion object {
        /**
         * Also the key under which the finished selection is returned by popWithResult, so a
         * caller waiting for the selection listens with this same string.
         */
        const val ROUTE = "teamIMPageContent"
    }

    override val route: String get() = ROUTE

    @Composable
    override fun Content() {
        TeamIMPageContent(
            conversationId = conversationId,
            msgCheckable = msgCheckable,
            selectionMode = selectionMode
        )
    }
}


// Drawable emojis are inserted into the input text; packed emojis are sent
// directly, flagged in the extras unless they come from pack "1".
private fun sendEmojiSelection(
    model: ConversationIMPageModel,
    inputTextState: MutableState<TextFieldValue>,
    emoji: Emoji
) {
    // A DrawableEmoji is written into the input through inputTextState, which writes straight to
    // the model's text; a PackedEmoji is sent at once and leaves the input untouched. Any other
    // Emoji subtype does nothing.
    when (emoji) {
        is DrawableEmoji -> {
            inputTextState.value = EmojiManager.insertEmoji(inputTextState.value, emoji.text)
        }

        is PackedEmoji -> {
            // Pack "1" stickers get an empty extras map and so carry no "damie_emoji" key;
            // MessagePopup reads that key when deciding whether a sticker can be collected.
            model.sendMessage(
                8, EmotionContent.create(
                    emoji.packId, emoji.name.orEmpty(), emoji.url.orEmpty()
                ),
                if (emoji.packId != "1") {
                    hashMapOf("damie_emoji" to "true")
                } else {
                    LinkedHashMap()
                }
            )
        }
    }
}


// 显示送礼弹窗
internal fun TeamIMPageModel.showSendGiftDialog(targetAccount: Account?) {
    // Returns without showing anything while the conversation hasn't loaded or when it has no
    // target team.
    val conversation = conversation ?: return
    val targetTeam = conversation.targetTeam ?: return
    // The sender passed is the team member's account, falling back to the signed-in account. The
    // flow lambda runs runSendGiftFlow in a new MainScope that nothing here cancels, and the
    // recharge callback opens the coin dialog with the type it receives.
    showTeamSendGiftDialog(
        targetAccount,
        { MainScope().launch { runSendGiftFlow(targetTeam, this@showSendGiftDialog) } },
        targetTeam,
        teamMember?.member ?: AccountManager.account,
        null,
        4,
        targetTeam.id,
        sources = listOf("群聊"),
        canNote = true,
        onSuccess = null,
        onRecharge = { type -> showRechargeCoinBottomDialog(type, "送礼弹窗") })
}


/**
 * 底部功能面板项
 */
@Composable
fun BottomPanelItem(
    drawable: DrawableResource,
    name: String,
    groundColor: Color = Color.White,
    colorFilter: ColorFilter? = null,
    showRedDot: Boolean = false,
    onClick: () -> Unit,
) = Column(
    verticalArrangement = Arrangement.spacedBy(1.dp),
    horizontalAlignment = Alignment.CenterHorizontally,
) {
    // Only the inner 48dp tile is clickable; the label and the 5dp margin around the tile are not.
    // The red dot shares the outer box and is drawn after the tile, so it sits at the box's top
    // end over the tile's corner.
    Box(contentAlignment = Alignment.TopStart) {
        Box(
            Modifier
                .padding(5.dp)
                .size(48.dp)
                .background(groundColor, RoundedCornerShape(6.dp))
                .noIndicationClickable { onClick() }, contentAlignment = Alignment.Center
        ) {
            ResImage(drawable, modifier = Modifier.size(32.dp), colorFilter = colorFilter)
        }
        if (showRedDot) Box(
            Modifier
                .padding(3.dp)
                .size(8.dp)
                .background(redDotColor, CircleShape)
                .align(Alignment.TopEnd)
        )
    }
    Text(name, color = color666, fontSize = 12.sp)
}

/*
 * Bottom input bar of the team chat page: text field, emoji, action and send controls
 * and the reply banner.
 */
@Composable
private fun BottomInputLayout(
    model: TeamIMPageModel,
    textFieldValue: TextFieldValue,
    onTextFieldValueChange: (TextFieldValue) -> Unit,
    bottomPanelLayoutState: BottomPanelLayoutState,
    imeController: SoftwareKeyboardController?,
    focusRequester: FocusRequester = remember { FocusRequester() },
    onClick: () -> Unit,
) {
    RequestInputImeEffect(model, bottomPanelLayoutState, focusRequester)
    // An empty forbidSpeak means the member may speak; any text replaces the hint, disables the
    // field and removes the emoji, action and send controls.
    val forbidSpeak = model.forbidSpeakText()

    // Each edited photo becomes its own image message, in result order; type 1 is sent with "gif"
    // as the last argument and anything else with null.
    OnNavigationResult("editPicsPage") { result: List<Photo> ->
        for (photo in result) {
            model.sendMessage(
                MessageType.IMAGE,
                ImageContent.create(
                    photo.localPath, null, photo.width, photo.height,
                    if (photo.type == 1) "gif" else null
                )
            )
        }
    }

    // Every entry in this result is sent as a video message with its size and duration, whatever
    // its type.
    OnNavigationResult("selectPicturePage_multiple_im") { result: List<Photo> ->
        for (photo in result) {
            model.sendMessage(
                MessageType.VIDEO,
                VideoContent.create(photo.localPath, null, photo.width, photo.height, photo.duration, null)
            )
        }
    }

    // Non-empty selections go to photoFilterAction on IO in the model's viewModelScope, so the
    // work keeps running while the model lives even if this composable leaves; an empty list does
    // nothing.
    OnNavigationResult("selectPicturePage_multiple") { photos: List<Photo> ->
        if (photos.isNotEmpty()) {
            model.viewModelScope.launch(Dispatchers.IO) {
                photoFilterAction(photos, model)
            }
        }
    }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(ColorA(0XF7))
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 10.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Bottom
            ) {

                // 文字输入
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .background(
                            color = Color.White,
                            shape = RoundedCornerShape(4.dp)
                        )
                ) {
                    val textStyle = TextStyle(color = color333, fontSize = 15.sp)
                    // While speaking is allowed the hint is the current-account string filled with
                    // the member's showName, or with the "none" string when that name is null or
                    // empty.
                    val placeholder = if (forbidSpeak.isEmpty()) {
                        val showName = model.teamMember?.showName
                        AnnotatedString(stringResource(Res.string.common_current_account, showName?.takeIf { it.isNotEmpty() } ?: stringResource(Res.string.none)))
                    } else {
                        AnnotatedString(forbidSpeak)
                    }
                    // The 5000-character cap applies only when there is no active IME composition,
                    // so text still being composed passes through uncut. For example, pasting 6000
                    // characters keeps the first 5000, while composing past 5000 is cut at the
                    // next change made without a composition.
                    EmojiTextField(
                        value = textFieldValue,
                        onValueChange = { newTextFieldValue: TextFieldValue ->
                            val length = newTextFieldValue.composition?.length ?: 0
                            if (length == 0) {
                                val text = newTextFieldValue.text
                                val cutText = if (text.length <= 5000) text else text.substring(0, 5000)
                                onTextFieldValueChange(newTextFieldValue.copy(text = cutText))
                            } else {
                                onTextFieldValueChange(newTextFieldValue)
                            }
                        },
                        modifier = Modifier
                            .padding(12.dp)
                            .fillMaxWidth()
                            .heightIn(min = 15.dp, max = 98.dp)
                            .background(Color.Transparent)
                            .focusRequester(focusRequester),
                        textStyle = textStyle,
                        hintText = placeholder,
                        hintTextColor = color999,
                        enabled = forbidSpeak.isEmpty()
                    )
                }

                // Panel and keyboard state are read here so the icons and clicks below follow each
                // change.
                val showKeyboard = bottomPanelLayoutState.isImeShowing
                val panelName = bottomPanelLayoutState.currentPanelName
                val showBottomPanel = bottomPanelLayoutState.isPanelShowing
                // The auto-scroll flag is set during every composition while a panel or the
                // keyboard is up; nothing in this function clears it.
                if (showBottomPanel || showKeyboard) {
                    model.shouldAutoScrollToLast = true
                }

                // 表情按钮
                if (forbidSpeak.isEmpty()) {
                    // The icon changes to ic_conversation_im_text only while the emoji panel is
                    // current and the keyboard is hidden.
                    val emojiIcon = if (panelName == "emoji" && !showKeyboard)
                        Res.drawable.ic_conversation_im_text else Res.drawable.ic_switch_keyboard_emoji_publish_feed
                    // After inputbarMode is reset to 0 there are three cases: with the keyboard
                    // up, the emoji panel replaces it; with the emoji panel current, the field is
                    // focused and the keyboard shown; otherwise the emoji panel is toggled.
                    // currentPanelName is read at click time, not taken from panelName above.
                    val emojiClick = {
                        model.inputbarMode = 0
                        if (showKeyboard) {
                            bottomPanelLayoutState.showPanel("emoji")
                        } else if (bottomPanelLayoutState.currentPanelName == "emoji") {
                            focusRequester.requestFocus()
                            bottomPanelLayoutState.showIme()
                        } else {
                            bottomPanelLayoutState.togglePanel("emoji")
                        }
                    }
                    ResImage(
                        emojiIcon,
                        Modifier
                            .padding(bottom = 3.dp)
                            .size(32.dp)
                            .noIndicationClickable(onClick = emojiClick)
                    )

                    // With the keyboard up it is hidden explicitly before the action panel is
                    // shown; otherwise the action panel is toggled.
                    val ac = {
                        if (showKeyboard) {
                            imeController?.hide()
                            bottomPanelLayoutState.showPanel("action")
                        } else {
                            bottomPanelLayoutState.togglePanel("action")
                        }
                    }
                    // Empty input shows the action icon; any text swaps it for the send button,
                    // which calls onClick.
                    if (textFieldValue.text.isEmpty()) {
                        ResImage(
                            Res.drawable.ic_conversation_im_action,
                            Modifier
                                .padding(bottom = 3.dp)
                                .size(32.dp)
                                .noIndicationClickable(onClick = ac)
                        )
                    } else {
                        Box(
                            modifier = Modifier
                                .padding(bottom = 3.dp)
                                .size(54.dp, 32.dp)
                                .background(
                                    color = ColorA(0XC363),
                                    shape = RoundedCornerShape(4.dp)
                                )
                                .noIndicationClickable(onClick = onClick),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text = stringResource(Res.string.question_send),
                                color = Color.White,
                                fontSize = 15.sp,
                            )
                        }
                    }
                }
            }

            // 回复消息
            if (model.replingMessage != null) {
                // Reply banner, shown while replingMessage is set: "sender：summary" with inline
                // emoji, cut to two lines; the close icon only clears replingMessage.
                Row(
                    modifier = Modifier
                        .padding(horizontal = 12.dp)
                        .fillMaxWidth()
                        .background(
                            Color(0XFFEAEAEA),
                            shape = RoundedCornerShape(3.dp)
                        )
                        .padding(8.dp),
                    horizontalArrangement = Arrangement.spacedBy(5.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The empty fallback covers replingMessage being cleared between the check
                    // above and this read.
                    val annotatedString = EmojiManager.emojiContent(model.replingMessage?.let { "${it.senderName}：${it.summary}" } ?: "")
                    Text(
                        modifier = Modifier.weight(1f),
                        text = annotatedString,
                        color = color666,
                        fontSize = 13.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        inlineContent = EmojiManager.emojiInlineContentMap()
                    )
                    ResImage(
                        Res.drawable.ic_conversation_im_close,
                        modifier = Modifier.size(14.dp).noIndicationClickable { model.replingMessage = null }
                    )
                }
            }
        }
    }
}

/**
 * Thin accessors over model fields; 0 is the inputbarMode the emoji click also sets.
 */
private fun TeamIMPageModel.inputbarMode(): Int {
    return inputbarMode
}

private fun TeamIMPageModel.applyInputbarMode(mode: Int) {
    inputbarMode = mode
}

/**
 * The text shown when speaking is forbidden; empty while speaking is allowed.
 */
private fun TeamIMPageModel.forbidSpeakText(): String {
    return forbidSpeak
}

private fun TeamIMPageModel.resetInputbarMode() {
    applyInputbarMode(0)
}

/**
 * Sets mode 1 and resets the bottom panel state.
 */
private fun TeamIMPageModel.switchToPanelMode(state: BottomPanelLayoutState) {
    applyInputbarMode(1)
    state.reset()
}

/**
 * Sends a recorded file name and duration as an AUDIO message.
 */
private fun TeamIMPageModel.sendAudioMessage(filename: String, duration: Long) {
    sendMessage(MessageType.AUDIO, AudioContent.create(filename, duration))
}

/**
 * Picks the body for one message in two steps: unsupported content first, then the contentType
 * code, where the content must also be the matching class or the unsupported layout is drawn. For
 * example, an IMAGE message whose content isn't ImageContent renders as unsupported instead of
 * failing a cast.
 */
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
    // With a chat background set, the system, red-pack-taken and team system layouts are drawn
    // translucent.
    val hasBackground = model.backgroundPath.isNotEmpty()

    return when (content) {
        is UnsupportedMessageContent -> UnsupportedContentLayout(direction)
        // Content types are matched by their MessageType codes
        else -> when (message.contentType) {
            MessageType.SYSTEM -> {
                if (content is SystemContent) {
                    // Link tags: "report" opens ReportPage for the conversation target (an empty
                    // id before it loads), "addFriend" opens the friend dialog for the target, and
                    // any other tag is ignored.
                    SystemContentLayout(
                        content,
                        isTranslucent = hasBackground,
                        linkClick = { tag ->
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

            MessageType.TEXT -> {
                if (content is TextContent) {
                    // The bubble cover and font colour come from the message's own extras, so each
                    // message carries its own bubble style.
                    TextContentLayout(
                        content,
                        message.replyMessage,
                        direction,
                        bubbleCover = chatBubbleCoverFromExtras(message.extras),
                        bubbleFontColorInt = chatBubbleFontColorIntFromExtras(message.extras)
                    )
                } else {
                    UnsupportedContentLayout(direction)
                }
            }

            MessageType.IMAGE -> {
                if (content is ImageContent) {
                    ImageContentLayout(content)
                } else {
                    UnsupportedContentLayout(direction)
                }
            }

            MessageType.AUDIO -> {
                if (content is AudioContent) {
                    // remember keeps one derived state for this row; it recomputes when
                    // model.playingAudioMessage changes and is true only when the playing audio
                    // isSame as this content, so rows whose answer stays the same are not
                    // recomposed.
                    val isPlaying by remember {
                        derivedStateOf {
                            (model.playingAudioMessage?.content as? AudioContent)?.isSame(content) == true
                        }
                    }
                    AudioContentLayout(content, direction, message.read, isPlaying)
                } else {
                    UnsupportedContentLayout(direction)
                }
            }

            MessageType.VIDEO -> {
                if (content is VideoContent) {
                    VideoContentLayout(content)
                } else {
                    UnsupportedContentLayout(direction)
                }
            }

            MessageType.LINK -> {
                if (content is LinkContent) {
                    LinkContentLayout(content, direction, model)
                } else {
                    UnsupportedContentLayout(direction)
                }
            }

            MessageType.EMOTION -> {
                if (content is EmotionContent) {
                    EmotionContentLayout(content)
                } else {
                    UnsupportedContentLayout(direction)
                }
            }

            MessageType.MAGIC_EMOTION -> {
                if (content is MagicEmotionContent) {
                    // "played" equal to "1" marks an animation already shown. An unplayed one is
                    // reported to the model while this pass still hands false to the layout.
                    val played = message.getExtra("played") == "1"
                    if (!played) {
                        model.setPlayedMessageStatus(message)
                    }
                    MagicEmotionContentLayout(content, played)
                } else {
                    UnsupportedContentLayout(direction)
                }
            }

            MessageType.RED_PACK -> {
                if (content is RedPackContent) {
                    RedPackContentLayout(content)
                } else {
                    UnsupportedContentLayout(direction)
                }
            }

            MessageType.RED_PACK_TAKEN -> {
                if (content is RedPackTakenContent) {
                    RedPackTakenContentLayout(content, isTranslucent = hasBackground)
                } else {
                    UnsupportedContentLayout(direction)
                }
            }

            MessageType.GIFT -> {
                if (content is GiftContent) {
                    // Thanks and add-friend taps are passed straight through from the caller.
                    GiftContentLayout(content, direction, false, onThanksClick, onAddFriendClick)
                } else {
                    UnsupportedContentLayout(direction)
                }
            }

            MessageType.RECALL -> {
                if (content is RecallContent) {
                    // canEdit decides whether the recall notice offers editing; the String it
                    // hands back is forwarded as "messageEditCLick" by the centered branch of
                    // MessageLayout and parsed back into text in callback.
                    RecallContentLayout(content, direction, model.canEdit(message), onEditClick)
                } else {
                    UnsupportedContentLayout(direction)
                }
            }

            MessageType.INTERNAL_SHARE_LINK -> {
                if (content is InternalShareLinkContent) {
                    InternalShareContentLayout(content, direction)
                } else {
                    UnsupportedContentLayout(direction)
                }
            }

            // The four team system notices share one layout that shows only the content's summary
            // for this direction.
            MessageType.TEAM_NAME_CHANGE, MessageType.TEAM_MUTE_ALL, MessageType.TEAM_MEMBER_CHANGE, MessageType.TEAM_ADMIN_CHANGE -> {
                if (content is MessageContent) {
                    TeamSystemContentLayout(content.summary(direction), isTranslucent = hasBackground)
                } else {
                    UnsupportedContentLayout(direction)
                }
            }

            MessageType.TEAM_NOTICE -> {
                if (content is TeamNoticeContent) {
                    TeamNoticeContentLayout(content, direction)
                } else {
                    UnsupportedContentLayout(direction)
                }
            }

            MessageType.TEAM_SIGN -> {
                if (content is TeamSignContent) {
                    TeamSignContentLayout(content, direction)
                } else {
                    UnsupportedContentLayout(direction)
                }
            }

            MessageType.FAMILY_LEVEL_UP -> {
                if (content is FamilyLevelUpContent) {
                    FamilyLevelUpContentLayout(content)
                } else {
                    UnsupportedContentLayout(direction)
                }
            }

            MessageType.FAMILY_CONTRIBUTE -> {
                if (content is FamilyContributeContent) {
                    FamilyContributeContentLayout(content)
                } else {
                    UnsupportedContentLayout(direction)
                }
            }

            MessageType.COMMON_CARD -> {
                if (content is CommonCardContent) {
                    CommonCardContentLayout(content, direction)
                } else {
                    UnsupportedContentLayout(direction)
                }
            }

            else -> {
                // Any code not listed above gets the unsupported layout.
                UnsupportedContentLayout(direction)
            }
        }
    }
}

// Center-aligned content types are drawn without a send/receive bubble.
@Composable
private fun MessageLayout(message: Message, model: TeamIMPageModel, callback: Callback) {
    // The ten types listed are drawn through MessageContentLayout with no popup, and their thanks
    // and add-friend handlers are empty. TEAM_NOTICE is not among them, so it is drawn in a
    // bubble.
    val hasBackground = model.backgroundPath.isNotEmpty()
    when (message.contentType) {
        MessageType.SYSTEM, MessageType.RED_PACK_TAKEN, MessageType.RECALL, MessageType.TEAM_NAME_CHANGE, MessageType.TEAM_MUTE_ALL, MessageType.TEAM_SIGN, MessageType.TEAM_MEMBER_CHANGE, MessageType.TEAM_ADMIN_CHANGE, MessageType.FAMILY_LEVEL_UP, MessageType.FAMILY_CONTRIBUTE -> {
            ConversationMessageCenter(message = message, callback = callback, contentLayout = {

                MessageContentLayout(
                    message = message,
                    model = model,
                    onThanksClick = {},
                    onAddFriendClick = {},
                    onEditClick = {
                        callback.call("messageEditCLick", it)
                    })
            })
        }

        else -> {
            // Sent messages pass no data with thanks and add-friend, so add-friend falls back to
            // the conversation target in callback; received messages pass the message, so
            // add-friend targets its sender.
            if (message.direction == MessageDirection.Send) {
                ConversationMessageSend(
                    message = message,
                    isTranslucent = hasBackground,
                    isFamily = model.conversation?.targetSubType == 2,
                    callback = callback,
                    contentLayout = {
                        MessagePopup(message = message, model = model,
                            onThanksClick = { callback.call("messageThanksCLick") },
                            onAddFriendClick = { callback.call("messageAddFriendCLick") })
                    }
                )
            } else {
                // Only received messages get the selector, canSelect and isSelected, which matches
                // the select-all rule in callback that adds only received messages.
                ConversationMessageReceive(
                    message = message,
                    isTranslucent = hasBackground,
                    showSelector = model.showSelector,
                    canSelect = model.canSelect,
                    isSelected = { model.selectedMessages.contains(it) },
                    isFamily = model.conversation?.targetSubType == 2,
                    callback = callback,
                    contentLayout = {
                        MessagePopup(message = message, model = model,
                            onThanksClick = { callback.call("messageThanksCLick", message) },
                            onAddFriendClick = { callback.call("messageAddFriendCLick", message) })
                    }
                )

            }
        }
    }
}

/** 弹窗删除 */
private fun messagePopupDelete(model: TeamIMPageModel, message: Message) {
    // The local database delete is skipped when no client is returned, but the message still
    // leaves the in-memory list and the popup closes.
    WelbelioClient.getOrCreateClient("run")
        ?.operateMessageDB { it.delete(message) }
    //更新消息列表
    model.data.remove(message)
    model.popupMessage = null
}

@Composable
private fun Preview() {
    TeamIMPageModel(Conversation.makeMemberId("2", "1"))
}

/**
 * Action panel: a four-column grid of items built from (icon, label with red-dot flag, click)
 * triples, sized to the height the panel layout passes in.
 */
@Composable
private fun BottomActionPanel(
    model: TeamIMPageModel,
    imeHeight: Dp,
    showSendGiftCallback: () -> Unit,
) {
    val coroutineScope = rememberCoroutineScope()
    val s11 = stringResource(Res.string.chat_menu_library)
    val s12 = stringResource(Res.string.chat_menu_take_photo)
    val s13 = stringResource(Res.string.chat_menu_gift)
    val s14 = stringResource(Res.string.chat_menu_punch_card)
    // True when the conversation's targetSubType is 2; it also keys the remembered list, so a
    // change rebuilds the items.
    val item4Enable = model.conversation?.targetSubType == 2
    // Rebuilt only when the flag or one of the four labels changes; model, coroutineScope and
    // showSendGiftCallback are taken from the composition that built the list.
    val actions = remember(item4Enable, s11, s12, s13, s14) {
        buildList<Triple<DrawableResource, Pair<String, Boolean>, () -> Unit>> {
            // The Boolean in each pair is passed as the item's red-dot flag, and every entry here
            // passes false.
            add(Triple(Res.drawable.vector_conversation_im_gallery, s11 to false) {
                // Opens the picker for up to nine items, multi-select, videos included, without
                // editing after selection.
                navigate(SelectPicturePage(selectNumber = 9, singleSelect = false, includingVideo = true, editAfterSelect = false))
            })
            add(Triple(Res.drawable.vector_conversation_im_camera, s12 to false) {
                // A null photo does nothing; otherwise the single photo opens in EditPicturePage.
                takePhoto(coroutineScope) { photo ->
                    if (photo != null) {
                        navigate(EditPicturePage(mutableListOf(photo), 1))
                    }
                }
            })
            add(Triple(Res.drawable.vector_conversation_im_gift, s13 to false) {
                showSendGiftCallback()
            })
            // the punch card entry is left out when the conversation's target sub type is 2
            if (!item4Enable) {
                add(Triple(Res.drawable.ic_team_sign_item, s14 to false) {
                    // teamSignAction runs on IO in this composable's scope, so it is cancelled if
                    // the panel leaves composition.
                    coroutineScope.launch(Dispatchers.IO, CoroutineStart.DEFAULT) {
                        teamSignAction(model)
                    }
                })
            }
        }
    }

    // The grid's content lambda is remembered against actions, so the grid gets a new lambda only
    // when the list is rebuilt.
    LazyVerticalGrid(
        columns = GridCells.Fixed(4),
        modifier = Modifier
            .fillMaxWidth()
            .height(imeHeight)
            .background(ColorA(247))
            .padding(top = 36.dp),
        verticalArrangement = Arrangement.spacedBy(36.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        content = remember<LazyGridScope.() -> Unit>(actions) {
            {
                // Item i draws the i-th triple: icon, label, red-dot flag and click.
                items(actions.size) {
                    BottomPanelItem(
                        actions[it].first,
                        actions[it].second.first,
                        showRedDot = actions[it].second.second,
                        onClick = actions[it].third,
                    )
                }
            }
        }
    )
}

@Composable
fun TeamIMPageContent(conversationId: String, msgCheckable: Boolean, selectionMode: Int) {
    // Debug builds log how often this page recomposes
    if (debugMode) {
        // The counter is bumped in SideEffect after each composition commits, so each log shows
        // the count before the current one; the first composition logs 0.
        val compositions = remember { Ref(0) }
        SideEffect { compositions.value++ }
        log("Compositions: compose TeamIMPageContent ${compositions.value}")
    }
    // The key includes the conversation id, so each conversation gets its own model, and returning
    // to the same id within the same store reuses it.
    val model = viewModel(key = "conversation_$conversationId") {
        TeamIMPageModel(conversationId)
    }
    // 首屏：本地库里存下的消息（onRequest）；模型的列表状态不自动刷新，如单聊页那样在 IO 上请求
    LaunchedEffect(model) { launch(Dispatchers.IO) { model.onRequest(null) } }
    // Written on every composition, so the route argument always overrides the model's value.
    model.showSelector = msgCheckable
    // The limit is 3*24*60*60*1000 = 259,200,000 ms: a message created 72 hours ago passes and one
    // 73 hours old does not. With any other mode the model keeps its own canSelect.
    if (selectionMode == 1) {
        // Only messages from the last three days can be selected
        model.canSelect = { msg: Message ->
            val now = currentTimeMillis()
            val diff = now - msg.createTime
            diff <= 3 * 24 * 60 * 60 * 1000
        }
    }
    val bottomBarState = rememberBottomPanelLayoutState()
    val keyboard = LocalSoftwareKeyboardController.current
    val bottomInputFocusRequester = remember { FocusRequester() }
    val coroutineScope = rememberCoroutineScope()
    // A new background URL goes to the model; a non-empty backgroundPath then draws the image and
    // makes the centered layouts translucent.
    OnNavigationResult("backgroundUrl") { backgroundUrl: String ->
        model.updateBackground(backgroundUrl)
    }
    // The same back logic serves the system back press and the title bar's navigation click.
    val onBack = remember(bottomBarState, model) { { back(bottomBarState, model) } }
    RegisterBackPressed(onBackPressed = onBack)
    Box(Modifier.fillMaxSize()) {
        Scaffold(
            title = {
                val title = model.conversation?.run {
                    val remark = getExtra("remark")
                    if (remark.isNullOrEmpty()) targetName else remark
                } ?: ""
                val showCount = model.conversation?.targetSubType == 2
                val memberCount = model.memberCount
                Row(modifier = Modifier.padding(horizontal = 4.dp), verticalAlignment = Alignment.CenterVertically) {
                    Text(text = title, modifier = Modifier.weight(1f, false), style = defaultTitleStyle.textStyle, overflow = TextOverflow.Ellipsis, maxLines = 1)
                    // The count shows only for targetSubType 2 and a positive memberCount, e.g.
                    // "(25)".
                    if (showCount && memberCount > 0) {
                        Text(text = "($memberCount)", modifier = Modifier.padding(start = 4.dp), color = color999, fontSize = 14.sp, maxLines = 1)
                    }
                }
            },
            contentBackgroundColor = ColorA(236),
            onNavigationClick = remember<() -> Unit>(bottomBarState, model) { { back(bottomBarState, model) } },
            actions = {
                if (model.showSelector) {
                    // Selection mode replaces all other actions with finish, which pops with a
                    // list copy of selectedMessages under "teamIMPageContent".
                    val finish = Res.string.finish
                    val finishAction = remember(model) { { popWithResult("teamIMPageContent", model.selectedMessages.toList()) } }
                    Action(action = finish, onClick = finishAction)
                } else {
                    // targetSubType 2 gets the family-home and settings actions; every other
                    // conversation gets the more button for TeamSettingPage.
                    if (model.conversation?.targetSubType == 2) {
                        val loading = stringResource(Res.string.family_home_loading)
                        val tint = ColorFilter.tint(color333)
                        val click = remember(model, loading) {
                            {
                                val fid = model.familyId
                                // An empty familyId shows the loading toast instead of opening the
                                // family page.
                                if (fid.isNotEmpty()) openFamilyDetailPage(fid) else toast(loading)
                            }
                        }
                        Action(action = Res.drawable.ic_family_home, colorFilter = tint, onClick = click)

                        val settingClick = remember(model, conversationId) {
                            {
                                val conversation = model.conversation
                                // Nothing happens until the conversation has loaded; its target id
                                // is used as the team id.
                                if (conversation != null) navigate(FamilySettingPage(teamId = conversation.targetId, conversationId = conversationId))
                            }
                        }
                        Action(action = Res.drawable.ic_me_setting, colorFilter = tint, onClick = settingClick)
                    } else {
                        val moreClick = remember(model, conversationId) {
                            {
                                val conversation = model.conversation
                                if (conversation != null) navigate(TeamSettingPage(teamId = conversation.targetId, conversationId = conversationId))
                            }
                        }
                        Action(action = Res.drawable.ic_conversation_more, onClick = moreClick)
                    }
                }
            },
            titleBarBackgroundColor = ColorA(236),
        ) {
            Box(Modifier.fillMaxSize().background(ColorA(236)), contentAlignment = Alignment.TopStart) {
                // The background image is drawn first, under the list, cropped to fill.
                val backgroundPath = model.backgroundPath
                if (backgroundPath.isNotEmpty()) {
                    LargeNetImage(
                        model = backgroundPath,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop
                    )
                }
                Column(Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    NetworkDisconnectedBar()
                    // BottomPanelLayout places the list, the input bar (imeBar) and the named
                    // panel; the mask is composed only while a panel or the keyboard is up, so
                    // otherwise the list gets its touches directly.
                    BottomPanelLayout(
                        state = bottomBarState,
                        modifier = Modifier.fillMaxSize(),
                        contentMask = {
                            if (bottomBarState.isPanelShowing || bottomBarState.isImeShowing) {
                                // The handler is remembered per panel state, and pointerInput's
                                // Unit key keeps one gesture handler for as long as the mask stays
                                // composed.
                                val handler = remember(bottomBarState) {
                                    pointerHandler(bottomBarState)
                                }
                                Box(modifier = Modifier.fillMaxSize().pointerInput(Unit, handler))
                            }
                        },
                        content = {
                            ListDataBox(
                                model = model,
                                modifier = Modifier.fillMaxSize().padding(bottom = 15.dp),
                                orientation = rememberOrientationVertical(verticalArrangement = Arrangement.spacedBy(15.dp)),
                                contentPadding = PaddingValues(top = 15.dp),
                                itemKey = remember { { item: Any -> if (item is Message) Message.listItemKey(item) else "item" } },
                                itemContentType = remember { { item: Any -> if (item is Message) "message_${item.contentType}" else "item" } }
                            ) { item ->
                                if (item is Message) {
                                    // One Callback per model turns row commands into calls to the
                                    // callback dispatcher further down.
                                    val callback = remember(model) { Callback { command, data -> callback(model, command, data) } }
                                    MessageLayout(item, model, callback)
                                }
                            }
                            HistoryUnreadCountPopup(
                                model = model,
                                modifier = Modifier.padding(top = 12.dp).align(Alignment.TopEnd)
                            ) { dismissUnreadPopup(coroutineScope, model) }
                        },
                        imeBar = {
                            bottomPanelInput(model, bottomBarState, keyboard, bottomInputFocusRequester, coroutineScope)
                        },
                        panel = { key, height ->
                            bottomPanelExtra(model, bottomBarState, key, height)
                        }
                    )
                }
            }
        }
        // Gift animation overlay: the current gift's URL is picked for the screen size, and a null
        // or empty URL draws nothing.
        val playing = model.playingGiftContent
        if (playing != null) {
            val vapResUrl = findUrl(getScreenSize(), playing.giftAnimation)
            if (!vapResUrl.isNullOrEmpty()) {
                // Tapping anywhere on the half-transparent black backdrop clears all pending gift
                // contents; a finished animation moves on to the next one.
                Box(Modifier.fillMaxSize().background(ColorA(0x000000, 0.5f)).noIndicationClickable{ model.clearGiftContents() }, contentAlignment = Alignment.TopStart) {
                    // The close icon has no click of its own; the backdrop's click does the
                    // closing.
                    ResImage(
                        res = Res.drawable.vector_common_close_frame,
                        modifier = Modifier.padding(end = 30.dp, bottom = 140.dp).size(32.dp).align(Alignment.CenterEnd),
                    )
                    Vap(
                        url = vapResUrl,
                        onFinish = { model.nextGiftContent() }
                    )
                }
            }
        }
    }
}

/**
 * With a panel open and no keyboard showing, back only closes the panel. Otherwise the panel is
 * reset and the page pops once ensureTempConversationRemoval calls back. It always returns true,
 * so the back event never falls through.
 */
private fun back(state: BottomPanelLayoutState, model: TeamIMPageModel): Boolean {
    if (state.isPanelShowing && !state.isImeShowing) {
        state.reset()
    } else {
        state.reset()
        model.ensureTempConversationRemoval { pop() }
    }
    return true
}

/**
 * Touches on the message list close the open panel or keyboard.
 */
private fun pointerHandler(state: BottomPanelLayoutState) = PointerInputEventHandler {
    tapResetPointerHandler(state)
}

/**
 * Tapping the history-unread popup scrolls back towards the first unread message.
 */
private fun dismissUnreadPopup(scope: CoroutineScope, model: TeamIMPageModel) {
    // Launched in the page's remembered scope, so the scroll is cancelled if the page leaves
    // composition.
    scope.launch { scrollHistoryUnreadAction(model) }
}

/**
 * The input text as a MutableState, read from and written to the model's textFieldValue.
 */
private fun ConversationIMPageModel.textFieldValueState(): MutableState<TextFieldValue> {
    // Holds no value of its own: reads and writes go straight to model.textFieldValue, and
    // component2 returns a setter that writes the same way.
    val model = this
    return object : MutableState<TextFieldValue> {
        override var value: TextFieldValue
            get() = model.textFieldValue
            set(value) {
                model.textFieldValue = value
            }

        override fun component1(): TextFieldValue = value

        override fun component2(): (TextFieldValue) -> Unit = { value = it }
    }
}

/**
 * The bar under the message list: the select-all row while messages are being selected,
 * otherwise the input bar.
 */
@Composable
private fun bottomPanelInput(
    model: TeamIMPageModel,
    state: BottomPanelLayoutState,
    imeController: SoftwareKeyboardController?,
    focusRequester: FocusRequester,
    scope: CoroutineScope,
) {
    // In selection mode the select-all row replaces the input bar, and returning early keeps the
    // @-mention listener and input bar out of composition.
    if (model.showSelector) {
        Box(modifier = Modifier.fillMaxWidth().background(colorBg)) {
            // The whole 50.dp row toggles select-all.
            Row(
                modifier = Modifier.fillMaxWidth().height(50.dp)
                    .noIndicationClickable(onClick = remember(model) {
                        { callback(model, "messageSelectAllClick", null) }
                    }),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                WidthSpace(10.dp)
                // The check icon follows model.checkAll, which the select-all command flips.
                ResImage(
                    if (!model.checkAll) Res.drawable.ic_open_music_dialog_uncheck else Res.drawable.ic_report_checked,
                    Modifier.size(20.dp)
                )
                WidthSpace(10.dp)
                Text(text = stringResource(Res.string.common_all), color = darkTextColor, fontSize = 14.sp)
            }
        }
        return
    }
    // Built once per model and shared with the @-mention insertion below.
    val textFieldValueState = remember(model) { model.textFieldValueState() }
    // 选择 @ 成员后插入输入框并重新弹出键盘
    OnNavigationResult("teamSelectAtPage") { map: Map<String, String> ->
        imeInsertMentionsAction(map, model, imeController, scope, textFieldValueState, focusRequester)
    }
    // Example of the @ rule: going from "hi" to "hi@" opens TeamSelectAtPage and leaves the text
    // "hi"; pasting "a@" after "hi" adds two characters and is kept as typed. Without a loaded
    // teamMember the single "@" is dropped and nothing opens. The picker gets the team id and
    // whether roleType is above 0.
    BottomInputLayout(
        model = model,
        textFieldValue = model.textFieldValue,
        onTextFieldValueChange = { value ->
            val old = model.textFieldValue
            // Typing a single "@" opens the member picker instead of entering the character; the
            // picked names come back through "teamSelectAtPage".
            if (value.text.lastOrNull() == '@' && old.text.lastOrNull() != '@' &&
                value.text.length - old.text.length == 1
            ) {
                model.teamMember?.let { teamMember ->
                    navigate(TeamSelectAtPage(teamMember.teamId, teamMember.roleType > 0))
                }
            } else {
                model.textFieldValue = value
            }
        },
        bottomPanelLayoutState = state,
        imeController = imeController,
        focusRequester = focusRequester,
        onClick = {
            val text = model.textFieldValue.text
            // Empty input is never sent; the field is cleared after sendMessage is called.
            if (text.isNotEmpty()) {
                model.sendMessage(MessageType.TEXT, TextContent.create(text))
                model.textFieldValue = TextFieldValue()
            }
        },
    )
}

/**
 * The panels that take the keyboard's place: "action" (pictures, camera, gift, punch card) and
 * "emoji".
 */
@Composable
private fun bottomPanelExtra(
    model: TeamIMPageModel,
    state: BottomPanelLayoutState,
    panelName: String,
    height: Dp,
) {
    // Only "action" and "emoji" draw anything; any other panel name leaves the panel area empty.
    when (panelName) {
        "action" -> {
            BottomActionPanel(model, height) {
                // The gift dialog opens without a target; picking one goes through
                // TeamSelectSendGiftPage.
                model.giftSendTarget = null
                model.showSendGiftDialog(null)
            }
        }

        "emoji" -> ConversationEmojiPanel(model, state)
    }
}

/** The "emoji" panel of a chat (the group's, the one-to-one's): emojis go into the input or out as stickers. */
@Composable
internal fun ConversationEmojiPanel(model: ConversationIMPageModel, state: BottomPanelLayoutState) {
    // Inserted emoji go through sendEmojiSelection with a state that writes straight into
    // model.textFieldValue, so the text field sees them; delete applies EmojiManager.deleteEmoji
    // to that same value.
    val textFieldValueState = remember(model) { model.textFieldValueState() }
    EmojiCollectionPanel(
        bottomPanelLayoutState = state,
        onInsert = { emoji -> sendEmojiSelection(model, textFieldValueState, emoji) },
        onDice = {
            // 随机发送 1~6 号魔法表情
            model.sendMessage(MessageType.MAGIC_EMOTION, MagicEmotionContent.create(1, Random.nextInt(1, 7)))
        },
        onDelete = { model.textFieldValue = EmojiManager.deleteEmoji(model.textFieldValue) },
        refreshEmojiList = model.refreshEmojiListCount,
    )
}

/**
 * 消息列表的交互命令分发
 */
private fun callback(model: TeamIMPageModel, command: String, data: Any?) {
    // Command strings must match what rows send exactly, including the "CLick" spelling; unknown
    // commands are ignored, and commands that need a Message return when data isn't one.
    when (command) {
        "messageContentLongClick" -> {
            onContentLongClick(model, data as? Message ?: return)
        }

        "messageAddFriendCLick" -> {
            // The request targets the message sender; without a message it falls back to the
            // conversation target, and with no conversation an empty id is passed.
            showFriendApplyDialog((data as? Message)?.senderId ?: model.conversation?.targetId ?: "")
        }

        "messageContentClick" -> {
            onContentClick(model, data as? Message ?: return)
        }

        "messageSelectClick" -> {
            // Toggles membership: a selected message is removed, any other is added.
            val m = data as? Message ?: return
            if (model.selectedMessages.contains(m))
                model.selectedMessages.remove(m)
            else
                model.selectedMessages.add(m)
        }

        "messageSelectAllClick" -> {
            // The selection is always cleared first. When not all are checked, received non-system
            // messages passing canSelect are added; then checkAll flips. So a second tap leaves
            // nothing selected.
            model.selectedMessages.clear()
            if (!model.checkAll) {
                val list = model.data
                if (!list.isNullOrEmpty()) {
                    for (item in list) {
                        if (item is Message
                            && item.contentType != MessageType.SYSTEM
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
            // The String is parsed as content type 1 and used as TextContent; non-empty text is
            // appended to the input and the keyboard requested, while empty text does nothing.
            val json = data as? String ?: return
            val client = WelbelioClient.getOrCreateClient("run") ?: return
            // 1: 文本消息
            val message = client.config.messageContentParser.create(1, json) as TextContent
            val text = message.content

            if (!text.isNullOrEmpty()) {
                model.appendTextFieldValue(text)
                model.requestShowInputIme()
            }
        }

        "messageRetryClick" -> {
            val message = data as? Message ?: return

            // Resending asks first; only the yes button sends the same message object again, and
            // no has no action.
            showAlertDialog(
                Res.string.alert,
                Res.string.king_game_alert_resend,
                Res.string.common_yes,
                {
                    model.sendMessage(message)
                },
                Res.string.common_no
            )
        }

        "messageThanksCLick" -> {
            // The thanks reply is fixed text and ignores data, so sent and received rows produce
            // the same message.
            model.sendMessage(
                MessageType.TEXT,
                TextContent.create("[期待/][期待/][期待/]感谢你的礼物~")
            )
        }

        "messageTargetAvatarClick", "messageTargetNameClick" -> {
            // Both the target avatar and target name taps go to onTargetAvatarClick.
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
        // Any unread message is marked read before its type is handled, including types with no
        // click action.
        WelbelioClient.getOrCreateClient("run")?.updateMessageRead(
            message.id, message.direction, true
        )
    }

    when (message.contentType) {
        // 红包
        MessageType.RED_PACK -> {
            // The sender is cast to Member. The sender's own packs always open the detail page;
            // for other senders, receiveStatus 0 opens the pack and any other status shows the
            // detail page.
            val redPackContent = message.content as? RedPackContent ?: return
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
        MessageType.RED_PACK_TAKEN -> {
            val redPackTakenContent = message.content as? RedPackTakenContent ?: return
            val sender = redPackTakenContent.sender ?: return

            // The detail opened from a taken notice gets message id 0 and empty pack content, and
            // needs the notice's sender.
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
        MessageType.EMOTION, MessageType.IMAGE, MessageType.VIDEO -> {
            // Media viewing waits for takePermission, run in the model's scope; a denied result
            // does nothing.
            takePermission(0, model.viewModelScope) { granted ->
                if (granted) {
                    val content = message.content
                    val contentType = message.contentType

                    // A content class that doesn't match the declared type stops here without
                    // opening anything.
                    if (contentType == MessageType.IMAGE && content !is ImageContent) return@takePermission
                    if (contentType == MessageType.EMOTION && content !is EmotionContent) return@takePermission
                    if (contentType == MessageType.VIDEO && content !is VideoContent) return@takePermission

                    // The viewer gets every image, emotion and video in the list, in list order,
                    // and starts at the tapped content's position. For example, with [image A,
                    // text, video B, emotion C] and a tap on B, the contents are [A, B, C] and
                    // index is 1.
                    val messages = model.data.asSequence()
                        .filterIsInstance<Message>()
                        .filter {
                            it.contentType == MessageType.IMAGE || it.contentType == MessageType.EMOTION || it.contentType == MessageType.VIDEO
                        }
                        .map {
                            it.content
                        }
                        .toList()

                    val index = messages.indexOf(content)

                    // Each content becomes a Photo: images pass 1 as the last argument when their
                    // type is 2, emotions carry only a URL with zero size, and videos also get
                    // duration and thumbnail.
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
                                null
                            }
                        }
                    }

                    navigate(BigPicturePage(message.sender as Member, photos, index))
                }
            }
        }

        // 链接
        MessageType.LINK -> {
            val link = message.content as? LinkContent ?: return

            // Share types with no branch, such as 5 or 7, do nothing; types 1, 2, 3 and 6 return
            // early on an empty bizId.
            when (link.shareType) {
                // 外链分享
                0 -> {
                    openH5ShareIfNeeded(link)
                }
                // 动态分享
                1 -> {
                    val feedId = link.bizId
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
                    // The last argument is true when the sender is the signed-in account.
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

                    // The request sends the message sender's id and the partner id on IO, then
                    // shows the result through a separate launch on Main.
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
        MessageType.AUDIO -> {
            val audio = message.content as? AudioContent ?: return
            val playing = model.playingAudioMessage?.content as? AudioContent

            model.playAudioMessage(
                if (playing != null && playing.isSame(audio)) null else message
            )

        }

        // 内部分享链接
        MessageType.INTERNAL_SHARE_LINK -> {
            val link = message.content as? InternalShareLinkContent ?: return

            // 分享的名片打开发送者的
            if (link.share) {
                navigate(DnaPage(accountId = message.senderId, shared = true))
            }
            // 否则打开接收者的
            else {
                navigate(DnaPage(accountId = message.targetId, shared = true))
            }
        }
    }
}

private fun onSenderAvatarClick(model: TeamIMPageModel, message: Message) {
    // Opens the sender's profile page.
    navigate(PersonMainPage(message.senderId))
}

private fun onTargetAvatarClick(model: TeamIMPageModel, message: Message) {
    navigate(PersonMainPage(message.senderId))
}

/**
 * 长按单条消息处理
 */
private fun onContentLongClick(model: TeamIMPageModel, message: Message) {
    // Only records the message; the popup opens in the row whose MessagePopup compares equal to
    // popupMessage.
    model.popupMessage = message
}

// Part 7 of 9 of the TeamIMPage file-level functions. This part holds the
// message popup: its position, its action items (collect, copy, delete, recall, reply) and
// the content layout it opens over.
//
// Members used here, declared in other parts:
//   private fun MessageContentLayout(message: Message, model: TeamIMPageModel, onThanksClick: () -> Unit, onAddFriendClick: () -> Unit, onContentClick: (String) -> Unit)
//   private fun deleteMessage(model: TeamIMPageModel, message: Message): Unit

@Composable
private fun MessagePopup(
    message: Message,
    model: TeamIMPageModel,
    onThanksClick: () -> Unit,
    onAddFriendClick: () -> Unit,
) {
    // Only the row whose message equals popupMessage shows the popup; the message body below is
    // drawn in every case.
    if (model.popupMessage == message) {
        val density = LocalDensity.current.density
        // A sent message's popup aligns its right edge with the bubble's right edge, a received
        // one its left edge with the bubble's left; both sit 12dp above the bubble. For example,
        // at density 3 with the bubble top at 600px and a 174px popup, y is 600 - 174 - 36 = 390.
        val popupPositionProvider = object : PopupPositionProvider {
            override fun calculatePosition(
                anchorBounds: IntRect,
                windowSize: IntSize,
                layoutDirection: LayoutDirection,
                popupContentSize: IntSize,
            ): IntOffset {
                return if (message.direction == MessageDirection.Send) {
                    val x = anchorBounds.right - popupContentSize.width
                    val y = (anchorBounds.top - popupContentSize.height - 12 * density).toInt()
                    IntOffset(x, y)
                } else {
                    IntOffset(anchorBounds.left, (anchorBounds.top - popupContentSize.height - 12 * density).toInt())
                }
            }
        }
        // A dismiss request clears popupMessage, which removes the popup on the next composition.
        Popup(
            popupPositionProvider = popupPositionProvider,
            onDismissRequest = remember(model) {
                { model.popupMessage = null }
            }
        ) {
            val isTextMessage = message.contentType == MessageType.TEXT
            val isEmojiMessage = message.contentType == MessageType.EMOTION
            
            // canRecall is read when the popup opens and read again on tap.
            val canRecall = model.canRecall.invoke(message)
            // Reply is offered for text, image and emotion messages only.
            val canReply = isTextMessage || message.contentType == MessageType.IMAGE || message.contentType == MessageType.EMOTION
            
            // Emotions already marked with "damie_emoji" or present in pack "1" can't be collected again
            val canCollectEmoji = if (isEmojiMessage && message.content is EmotionContent &&
                message.extras?.containsKey("damie_emoji") != true
            ) {
                val emojiUrl = (message.content as? EmotionContent)?.url ?: ""
                val pack = EmojiPackManager.findEmojiPack("1")
                val emoji = pack?.emojis?.firstOrNull { it.url == emojiUrl }
                emoji == null
            } else false
            
            // The row is 54dp per item, with delete always counted as one. For example, a text
            // message that can be recalled gets copy, delete, recall and reply: cnt 4, a 216dp
            // row. Items appear in the order collect, copy, delete, recall, reply.
            var cnt = 1
            if (isTextMessage) cnt++
            if (canRecall) cnt++
            if (canReply) cnt++
            if (canCollectEmoji) cnt++
            
            Row(
                modifier = Modifier
                    .size((54 * cnt).dp, 58.dp)
                    .background(color333, RoundedCornerShape(4.dp)),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                if (canCollectEmoji) {
                    Column(
                        modifier = Modifier
                            .size(54.dp, 58.dp)
                            .background(Color.Transparent)
                            .noIndicationClickable(onClick = remember(message, model) {
                                {
                                    val url = (message.content as? EmotionContent)?.url ?: ""
                                    model.collectEmoji(url)
                                    model.popupMessage = null
                                }
                            }),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        ResImage(Res.drawable.ic_im_msg_emotion_collect, Modifier.size(24.dp))
                        Text(text = stringResource(Res.string.add), color = Color.White, fontSize = 13.sp)
                    }
                }
                if (isTextMessage) {
                    val clipboardManager = LocalClipboardManager.current
                    val copiedText = stringResource(Res.string.me_edit_music_copied)
                    Column(
                        modifier = Modifier
                            .size(54.dp, 58.dp)
                            .background(Color.Transparent)
                            .noIndicationClickable(onClick = remember(message, clipboardManager, copiedText, model) {
                                {
                                    // The content is cast to TextContent, and a null text is
                                    // copied as an empty string.
                                    clipboardManager.setText(AnnotatedString((message.content as TextContent).content ?: ""))
                                    toast(copiedText)
                                    model.popupMessage = null
                                }
                            }),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        ResImage(Res.drawable.ic_im_msg_copy, Modifier.size(24.dp))
                        Text(text = stringResource(Res.string.common_menu_copy), color = Color.White, fontSize = 13.sp)
                    }
                }
                // Delete is the one item every popup shows.
                Column(
                    modifier = Modifier
                        .size(54.dp, 58.dp)
                        .background(Color.Transparent)
                        .noIndicationClickable(onClick = remember(model, message) {
                            { messagePopupDelete(model, message) }
                        }),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    ResImage(Res.drawable.ic_im_msg_delete, Modifier.size(24.dp))
                    Text(text = stringResource(Res.string.common_delete), color = Color.White, fontSize = 13.sp)
                }
                if (canRecall) {
                    val outTime =stringResource(Res.string.chat_over_three_min)
                    Column(
                        modifier = Modifier
                            .size(54.dp, 58.dp)
                            .background(Color.Transparent)
                            .noIndicationClickable(onClick = remember(model, message, outTime) {
                                {
                                    // The check runs again because time may pass while the popup
                                    // is open; if recall is no longer allowed the outTime toast
                                    // shows and the popup stays open.
                                    if (!model.canRecall.invoke(message)) {
                                        toast(outTime)
                                    } else {
                                        model.recallMessage(message)
                                        model.popupMessage = null
                                    }
                                }
                            }),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        ResImage(Res.drawable.ic_im_msg_undo, Modifier.size(24.dp))
                        Text(text = stringResource(Res.string.common_menu_recall), color = Color.White, fontSize = 13.sp)
                    }
                }
                if (canReply) {
                    Column(
                        modifier = Modifier
                            .size(54.dp, 58.dp)
                            .background(Color.Transparent)
                            .noIndicationClickable(onClick = remember(model, message) {
                                {
                                    // Setting replingMessage shows the reply banner in the input
                                    // bar; the popup closes and the keyboard is requested.
                                    model.replingMessage = message
                                    model.popupMessage = null
                                    model.requestShowInputIme()
                                }
                            }),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        ResImage(Res.drawable.ic_im_msg_reply, Modifier.size(24.dp))
                        Text(text = stringResource(Res.string.common_menu_reply), color = Color.White, fontSize = 13.sp)
                    }
                }
            }
        }
    }
    // Editing is a no-op here: recall notices are drawn by the centered branch of MessageLayout,
    // which forwards edits.
    MessageContentLayout(
        message = message,
        model = model,
        onThanksClick = onThanksClick,
        onAddFriendClick = onAddFriendClick,
        onEditClick = {},
    )
}
