/*
 * Renders four Compose previews of a tavern game message card: a gender sync card and a topic
 * assist card, each in a locked and an unlocked variant. Every preview builds its message from
 * tavernGameMessageBase with an id string and a TavernGameMessageType, overrides fields through
 * copy, and passes the result to TavernGameMessageCardContent with a no-op onAction. The card is
 * wrapped in TavernPropEffectCardPreviewShell, and the shell's isMessageUnlocked flag is the only
 * input that differs within each locked/unlocked pair. The functions share no state and need no
 * particular call order; each preview is self-contained.
 */
package business.message.conversation.tavern

import androidx.compose.runtime.Composable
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
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.lifecycle.viewmodel.compose.viewModel
import business.common.widget.rememberBottomPanelLayoutState
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import library.widget.titlebar.NavigationIcon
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

// Previews of a tavern game-message card written for another message model (TavernGameMessageCardContent,
// tavernGameMessageBase, TavernGameMessageType exist nowhere). Moved out of TavernIMPage.kt unchanged;
// excluded from the build.

// Frames preview content on a light background when unlocked and a dark one otherwise.
@Composable
private fun TavernPropEffectCardPreviewShell(
    isMessageUnlocked: Boolean,
    content: @Composable () -> Unit,
) {
    // The shell is private, so only the four previews below call it. The Box fills the preview's
    // width and wraps its height, so in a 1600dp-tall preview it is only as tall as the card plus
    // 32dp of padding. The area below it shows the preview's own background instead. The modifier
    // order matters: background comes before padding, so the chosen color also fills the 16dp
    // margin around the card. Swapping the two calls would inset the color and leave a 16dp frame
    // of the preview background.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                if (isMessageUnlocked) Color(0xFFECECEC) else Color(0xFF000710),
            )
            .padding(16.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        // The content lambda is a plain @Composable () -> Unit with no BoxScope receiver, so the
        // card cannot use Box-only modifiers such as align. It is placed by contentAlignment
        // instead: a card narrower than 320dp sits at the top-left corner. The lambda runs once
        // per composition of the shell.
        content()
    }
}

/**
 * The 320dp width is the constraint the card is laid out against, and the Box fills all of it. The
 * 1600dp height leaves room for tall card content without clipping. Because showBackground is
 * true, the preview's default background shows under the part of the canvas the shell does not
 * cover. Each of the four names follows the pattern card, then kind, then Locked or Unlocked, so
 * the variants can be told apart in the preview pane.
 */
@Preview(widthDp = 320, heightDp = 1600, showBackground = true, name = "TavernPropEffectCard/GenderReveal/Locked")
@Composable
private fun TavernPropEffectCardGenderRevealLockedPreview() {
    // Passing false selects the dark 0xFF000710 background in the shell. No lock flag is passed to
    // the card itself, so the message content is the same as in the unlocked gender preview.
    TavernPropEffectCardPreviewShell(isMessageUnlocked = false) {
        // The base message is keyed by the id "sync_gender" and type SYNC_GENDER. Then copy
        // replaces its text and sets targetUserId to 2001L, the only preview that sets a target
        // user. onAction is an empty lambda, so any action the card raises does nothing here.
        TavernGameMessageCardContent(
            message = tavernGameMessageBase("sync_gender", TavernGameMessageType.SYNC_GENDER).copy(
                text = "性别已同步公开",
                targetUserId = 2001L,
            ),
            onAction = {},
        )
    }
}

/**
 * This is the unlocked counterpart of the gender reveal preview above. Its message arguments match
 * that preview field for field, so comparing the two isolates the effect of the background alone.
 */
@Preview(widthDp = 320, heightDp = 1600, showBackground = true, name = "TavernPropEffectCard/GenderReveal/Unlocked")
@Composable
private fun TavernPropEffectCardGenderRevealUnlockedPreview() {
    // Passing true selects the light 0xFFECECEC background. This is the only difference from the
    // locked gender preview.
    TavernPropEffectCardPreviewShell(isMessageUnlocked = true) {
        // This builds the same message as the locked gender preview: the same id, type, text and
        // targetUserId 2001L. When the sample message changes, both previews need the same edit,
        // or the pair will show two different cards and no longer compare only the background.
        TavernGameMessageCardContent(
            message = tavernGameMessageBase("sync_gender", TavernGameMessageType.SYNC_GENDER).copy(
                text = "性别已同步公开",
                targetUserId = 2001L,
            ),
            onAction = {},
        )
    }
}

/**
 * Starts the topic assist pair, named and sized like the gender pair, so the four previews can be
 * compared at the same 320dp width.
 */
@Preview(widthDp = 320, heightDp = 1600, showBackground = true, name = "TavernPropEffectCard/TopicAssist/Locked")
@Composable
private fun TavernPropEffectCardTopicAssistLockedPreview() {
    // Passing false selects the dark background, matching the locked gender preview, so the two
    // card kinds can be compared in the locked state.
    TavernPropEffectCardPreviewShell(isMessageUnlocked = false) {
        // The base message is keyed by "topic_assist" and TOPIC_ASSIST, and copy overrides only
        // the text. Unlike the gender previews, targetUserId is left at whatever
        // tavernGameMessageBase supplies. onAction is again a no-op.
        TavernGameMessageCardContent(
            message = tavernGameMessageBase("topic_assist", TavernGameMessageType.TOPIC_ASSIST).copy(
                text = "推荐话题：今天最上头的话题",
            ),
            onAction = {},
        )
    }
}

/**
 * This is the unlocked counterpart of the topic assist preview, with the same size and naming
 * scheme.
 */
@Preview(widthDp = 320, heightDp = 1600, showBackground = true, name = "TavernPropEffectCard/TopicAssist/Unlocked")
@Composable
private fun TavernPropEffectCardTopicAssistUnlockedPreview() {
    // Passing true selects the light background. It is the only argument that differs from the
    // locked topic assist preview.
    TavernPropEffectCardPreviewShell(isMessageUnlocked = true) {
        // This builds the same message as the locked topic assist preview: the same id, type and
        // text, with targetUserId left at the base value. Keep the two previews in step when
        // editing the sample, so the pair keeps showing one card under two backgrounds.
        TavernGameMessageCardContent(
            message = tavernGameMessageBase("topic_assist", TavernGameMessageType.TOPIC_ASSIST).copy(
                text = "推荐话题：今天最上头的话题",
            ),
            onAction = {},
        )
    }
}

