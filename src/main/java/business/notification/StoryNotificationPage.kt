/*
 * Shows the signed-in user's story notifications (likes on their works, comments on them, and
 * replies to their comments) as a Polymer list, with a title-bar dropdown that filters by
 * notification kind. The filter lives in two saveable states, the list of label strings and the
 * chosen label, which are handed to SortedListLoader; choosing a label updates the chosen one and
 * then calls model.startRefreshing so the loader reads the new value. Each item works out its kind
 * from the notification content, then builds its text, thumbnail and an optional reply action. The
 * reply action writes a reply target (sender, parentId, workId, commentAccountId, replyAccountId)
 * and panelAction into StoryNotificationPageModel, and ReplyInputPanel reads and clears those same
 * fields.
 */
package business.notification

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.account_failed
import and.composeapp.generated.resources.account_success
import and.composeapp.generated.resources.ic_text_expand
import and.composeapp.generated.resources.notification_meet_be_liked
import and.composeapp.generated.resources.notification_meet_comment_story
import and.composeapp.generated.resources.notification_meet_like_story
import and.composeapp.generated.resources.notification_meet_page_report_text
import and.composeapp.generated.resources.notification_meet_received_comment
import and.composeapp.generated.resources.notification_meet_reply_comment
import and.composeapp.generated.resources.notification_meet_reply_text
import and.composeapp.generated.resources.notification_meet_short_reply_comment
import and.composeapp.generated.resources.notification_story_all
import and.composeapp.generated.resources.notification_story_text
import and.composeapp.generated.resources.notification_delete_category_notifications
import and.composeapp.generated.resources.reply_comment
import and.composeapp.generated.resources.vip_check
import and.composeapp.generated.resources.common_cancel
import and.composeapp.generated.resources.common_delete
import and.composeapp.generated.resources.common_ok

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope

import business.account.model.singleton.AccountManager
import business.account.model.singleton.widget.AccountAvatar
import business.account.model.singleton.widget.Badges
import business.common.AuditorIcon
import business.common.EmojiManager
import business.common.VipIcon
import business.community.PersonMainPage
import business.community.widget.BottomInputPanel
import business.community.widget.getTimeStr
import business.im.WelbelioClient
import business.model.bean.Account
import business.report.ReportPage

import imlib.model.bean.Notification
import business.home.meetComment.MyMeetPage
import imlib.model.content.notification.StoryMessageContent

import kotlin.coroutines.cancellation.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import library.extension.HeightSpace
import library.extension.WidthSpace
import library.extension.color333
import library.extension.color666
import library.extension.color999
import library.extension.noIndicationClickable
import library.extension.orZero
import library.extension.rememberSaveableMutableStateListOf
import library.extension.rememberSaveableMutableStateOf
import library.polymer.Polymer
import library.polymer.lazyPolymerModelOf
import library.widget.backgroundColor
import library.widget.darkTextColor
import library.widget.middleTextColor
import library.widget.themeColor
import library.widget.dialog.showAlertDialog
import library.widget.dialog.showBottomSheetDialog
import library.widget.image.ResImage
import library.widget.scaffold.Scaffold

import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource

import platform.RouteScreen
import platform.navigate
import platform.widget.ThumbnailNetImage

/**
 * Navigable screen whose route key is ROUTE; Content builds the whole page, and the private
 * composables below render single pieces of it.
 */
class StoryNotificationPage : RouteScreen() {
    companion object {
        /**
         * route below returns this constant, so a navigation entry and the screen resolve to the
         * same key.
         */
        const val ROUTE = "storyNotificationPage"
    }

    override val route: String = ROUTE

    @Composable
    override fun Content() {
        // The model supplies polymerItems and polymerState for the list, plus the mutable
        // reply-target fields shared by the item reply buttons and ReplyInputPanel.
        val model = lazyPolymerModelOf(delayTime = 300L) { StoryNotificationPageModel() }
        // Drives both the dropdown overlay and the arrow rotation; the title click toggles it and
        // either ExpandColumn callback sets it back to false.
        val isExpanded = rememberSaveableMutableStateOf(false)
        // The filter is stored as the localized label text, not as an index, so every check
        // against it below (title text, check mark) is a string comparison with the same resource.
        val currentSort = rememberSaveableMutableStateOf(stringResource(Res.string.notification_story_all))
        // Order here is the order of rows in the dropdown; the same list object goes to
        // SortedListLoader, so the loader receives the filter in terms of these labels.
        val sorts = rememberSaveableMutableStateListOf(listOf(
            stringResource(Res.string.notification_story_all),
            stringResource(Res.string.notification_meet_be_liked),
            stringResource(Res.string.notification_meet_received_comment)
        ))

        Scaffold(
            title = {
                Row(
                    Modifier.noIndicationClickable {
                        // panelAction is the first argument passed to BottomInputPanel; the title
                        // sets it to 1, the reply button sets it to 2, and the panel callback puts
                        // it back to 0.
                        model.panelAction = 1
                        isExpanded.value = !isExpanded.value
                    },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // When the "all" label is selected the title shows the generic story text; any
                    // other selection, such as the liked label, is shown as the title itself.
                    Text(
                        if (currentSort.value == stringResource(Res.string.notification_story_all)) {
                            stringResource(Res.string.notification_story_text)
                        } else {
                            currentSort.value
                        },
                        color = Color(0xFF333333),
                        fontSize = 18.sp,
                        fontWeight = FontWeight.SemiBold
                    )

                    // The expand arrow is turned 180 degrees while the dropdown is open and sits
                    // at 0 degrees otherwise.
                    ResImage(
                        Res.drawable.ic_text_expand,
                        Modifier
                            .padding(start = 4.dp)
                            .size(16.dp)
                            .graphicsLayer(rotationZ = if (isExpanded.value) 180f else 0f),
                        colorFilter = ColorFilter.tint(darkTextColor)
                    )
                }
            },
            content = {
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                    // onRequest is remembered with the two state objects as keys; these objects do
                    // not change identity, so one SortedListLoader is kept and reads currentSort
                    // at request time.
                    Polymer(
                        items = model.polymerItems,
                        modifier = Modifier.fillMaxSize(),
                        polymerState = model.polymerState,
                        onRequest = remember(sorts, currentSort) { SortedListLoader(sorts, currentSort) },
                        polymeeBuilder = {
                            register(Notification::class) { notification ->
                                val storyMessageContent = notification.content as? StoryMessageContent
                                // The gesture detector wraps the whole item, so a long press or
                                // tap on the text, time or thumbnail reaches it; avatar and reply
                                // chip have their own click handlers.
                                Box(
                                    Modifier
                                        .fillMaxWidth()
                                        .pointerInput(Unit) {
                                            // A long press anywhere on the item opens the report
                                            // and delete sheet for this notification; a tap opens
                                            // the story, as StoryTapHandler does.
                                            detectTapGestures(
                                                onLongPress = {
                                                    handleLongPress(notification, storyMessageContent, model)
                                                },
                                                onTap = {
                                                    storyMessageContent?.work_story?.id?.let { navigate(MyMeetPage(it)) }
                                                }
                                            )
                                        },
                                    contentAlignment = Alignment.TopStart
                                ) {
                                    // Written as a side effect inside the titleTxt block below and
                                    // then read by contentSections and replyAction, so titleTxt
                                    // has to be computed before them.
                                    val replyStatus = rememberSaveableMutableStateOf(0) //0:评论作品，1：点赞作品，2：回复我的评论
                                    val topContentStr =
                                        stringResource(Res.string.notification_meet_comment_story)
                                    val replyCommentText =
                                        stringResource(Res.string.notification_meet_reply_comment)
                                    // Computed once per item with no keys. Example: content with
                                    // no workStoryComment gives status 1 and an empty title; a
                                    // comment whose replyAccountId equals the current account
                                    // gives status 2 and the reply text; any other comment gives
                                    // status 0 and the comment-on-story text.
                                    val titleTxt = remember {
                                        var showText = topContentStr
                                        val comment =
                                            storyMessageContent?.workStoryComment
                                        // A missing comment is taken as a like, because no other
                                        // field is checked to tell the kinds apart.
                                        if (comment != null) {
                                            if (comment.replyAccountId == AccountManager.accountId) {
                                                replyStatus.value = 2 //回复我的
                                                showText =
                                                    replyCommentText
                                            } else {
                                                replyStatus.value = 0
                                            }
                                        } else {
                                            replyStatus.value = 1
                                            showText = ""
                                        }

                                        return@remember showText
                                    }

                                    // Resolved outside remember because stringResource is
                                    // composable and can only be called during composition, not
                                    // inside the remember calculation.
                                    val param = stringResource(Res.string.notification_meet_like_story)
                                    // Relies on replyStatus already being set by titleTxt: a like
                                    // shows the like-story text, and both comment cases show the
                                    // comment's own content.
                                    val contentSections = remember {
                                        var c:String? = ""
                                        when (replyStatus.value) {
                                            1 -> {
                                                c = param
                                            }
                                            2 -> {
                                                c = storyMessageContent?.workStoryComment?.content
                                            }

                                            else -> {
                                                c = storyMessageContent?.workStoryComment?.content
                                            }
                                        }

                                        // A null comment content becomes an empty string, so
                                        // parsing always gets a string and a missing content
                                        // yields whatever sections the parser returns for an empty
                                        // string.
                                        return@remember EmojiManager.parseEmojiSections(c.orEmpty())

                                    }

                                    // The thumbnail is the first picture URL when it is non-empty,
                                    // otherwise the first video thumbnail when non-empty,
                                    // otherwise null, and then NotificationItem draws no image.
                                    NotificationItem(
                                        account = storyMessageContent?.sender,
                                        time = getTimeStr(if ((storyMessageContent?.time ?: 0L) != 0L) {
                                            // The notification's own time is used when it is
                                            // present and non-zero; otherwise the comment's
                                            // createdAt is used, and 0 is passed when both are
                                            // missing. Example: time null becomes 0, which selects
                                            // createdAt.
                                            storyMessageContent?.time.orZero()
                                        } else {
                                            storyMessageContent?.workStoryComment?.time?.createdAt.orZero()
                                        }),
                                        content = buildAnnotatedString {
                                            // The title prefix and the plain text sections share
                                            // color666, so a reply reads as one grey sentence with
                                            // emoji placed between its parts.
                                            withStyle(SpanStyle(color = color666)) {
                                                append(titleTxt)
                                            }

                                            contentSections.forEach { section ->
                                                if (section.state > 0) {
                                                    // Sections with state above 0 become inline-content
                                                    // placeholders keyed by their text; NotificationItem
                                                    // passes EmojiManager.emojiInlineContentMap, which
                                                    // must contain that key for the emoji to render.
                                                    withStyle(SpanStyle(fontSize = 20.sp)) {
                                                        appendInlineContent(section.text)
                                                    }
                                                } else {
                                                    withStyle(SpanStyle(color = color666)) {
                                                        append(section.text)
                                                    }
                                                }
                                            }
                                        },
                                        onProfileClick = {
                                            storyMessageContent?.sender?.id?.let {
                                                // Opens the sender's profile only when a sender id
                                                // exists; otherwise the avatar click does nothing.
                                                navigate(PersonMainPage(it))
                                            }
                                        },
                                        thumbnailUrl = storyMessageContent?.work_story?.pictures?.firstOrNull()?.url?.takeIf { it.isNotEmpty() }
                                            ?: storyMessageContent?.work_story?.videos?.firstOrNull()?.thumbnail?.takeIf { it.isNotEmpty() },
                                        replyAction = if(replyStatus.value == 0 || replyStatus.value == 2) {
                                            {
                                                // Only comment kinds (status 0 or 2) get this
                                                // lambda; likes pass null, so no reply chip is
                                                // shown. Setting 2 together with the target fields
                                                // tells BottomInputPanel to take a reply for this
                                                // comment.
                                                model.panelAction = 2
                                                model.sender = storyMessageContent?.sender
                                                // The reply is threaded under the parent comment
                                                // when one with a non-empty id exists, otherwise
                                                // under this comment. Example: parent id "p1" gives
                                                // "p1"; a parent id that is null or empty gives the
                                                // comment's own id.
                                                model.parentId = storyMessageContent?.workStoryParentComment?.id.takeIf { it.orEmpty()
                                                    .isNotEmpty() } ?: storyMessageContent?.workStoryComment?.id
                                                // An absent story id becomes an empty string here,
                                                // while the panel's clear callback sets workId back
                                                // to null.
                                                model.workId = storyMessageContent?.work_story?.id.orEmpty()
                                                model.commentAccountId = storyMessageContent?.workStoryComment?.accountId
                                                // A level-1 comment gets an empty replyAccountId;
                                                // any other level, or missing content, uses the
                                                // commenter's id or "". Example: a level-2 comment
                                                // by account "a9" gives "a9".
                                                model.replyAccountId = if(storyMessageContent == null || storyMessageContent.workStoryComment?.level != 1) storyMessageContent?.workStoryComment?.accountId.orEmpty() else ""
                                            }
                                        } else null
                                    )
                                }
                            }
                        }
                    )

                    // Drawn after Polymer in the same Box so the scrim and menu sit above the
                    // list.
                    if (isExpanded.value) {
                        ExpandColumn(
                            currentSort.value,
                            sorts,
                            {
                                // A tap on the scrim only closes the menu and leaves the filter as
                                // it was.
                                isExpanded.value = false
                            },
                            {
                                isExpanded.value = false
                                // The choice is applied even when the same label is picked again,
                                // which still triggers a refresh.
                                currentSort.value = it
                                // currentSort changes before the refresh, so SortedListLoader,
                                // which holds the same state objects, sees the new filter.
                                model.startRefreshing()
                            }
                        )
                    }

                    // Drawn last so the input panel stays above both the list and the dropdown.
                    ReplyInputPanel(model)
                }
            }
        )
    }

    /**
     * 处理长按操作
     * @param notification 通知对象
     * @param storyMessageContent 作品消息内容
     * @param model 模型对象
     */
    internal fun handleLongPress(
        notification: Notification,
        storyMessageContent: StoryMessageContent?,
        model: StoryNotificationPageModel
    ) {
        // Report is offered only when the notification carries a comment, so a like offers just
        // the delete option.
        val options = mutableListOf<StringResource>().apply {
            // 如果存在作品评论，则添加举报选项
            if (storyMessageContent?.workStoryComment != null) {
                add(Res.string.notification_meet_page_report_text)
            }
            // 添加删除选项
            add(Res.string.common_delete)
        }

        // Any selection other than report is handled as delete, which is correct only while delete
        // is the one other option.
        showBottomSheetDialog(options.toTypedArray(), onClick = { selection ->
            if (selection == Res.string.notification_meet_page_report_text) {
                // 处理举报逻辑
                val commentAccountId = storyMessageContent?.workStoryComment?.accountId
                // Reporting goes to the comment author's account; with no author id the choice
                // does nothing.
                if (commentAccountId != null) {
                    navigate(ReportPage(commentAccountId))
                }
            } else {
                // 处理删除逻辑
                showAlertDialog(title = null, message = Res.string.notification_delete_category_notifications,
                    cancelText = Res.string.common_cancel,
                    okText = Res.string.common_ok,
                    onOkClick = { _ ->
                        WelbelioClient.getOrCreateClient("runOrNull")?.let {
                            // With no client, the database delete is skipped but the item is still
                            // removed from the list below, so it can come back when the list is
                            // loaded again.
                            it.config.notificationDB.delete(notification)
                        }

                        model.polymerItems.remove(notification)

                        // 如果存在作品评论，并且回复的评论不是当前用户，则处理删除评论逻辑
                        if (storyMessageContent?.workStoryComment != null && storyMessageContent?.workStoryComment?.replyAccountId != AccountManager.accountId) {
                            // Runs on the IO dispatcher in the model's viewModelScope and is not
                            // awaited, so the item disappears before the server-side delete
                            // finishes; it is skipped for replies to the current user's own
                            // comments.
                            model.viewModelScope.launch(Dispatchers.IO) {
                                storyMessageContent?.deleteStoryComment()
                            }
                        }
                    })
            }
        })
    }

    /**
     * 通知项组件
     *
     * @param account 关联的账户信息
     * @param time 时间字符串
     * @param content 通知内容
     * @param onProfileClick 个人资料点击回调
     * @param thumbnailUrl 缩略图URL
     * @param replyAction 回复动作回调
     */
    @Composable
    private fun NotificationItem(
        account: Account?,
        time: String,
        content: AnnotatedString,
        onProfileClick: () -> Unit,
        thumbnailUrl: String? = null,
        replyAction: (() -> Unit)? = null
    ) {
        // A Box rather than a Column so the divider can be aligned to the bottom edge on top of
        // the row content.
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 15.dp, vertical = 12.dp),
                Arrangement.Start,
                Alignment.Top
            ) {
                // Only the avatar opens the profile; the rest of the item is left to the caller's
                // tap and long-press handling.
                AccountAvatar(
                    account = account,
                    size = 50.dp,
                    modifier = Modifier.noIndicationClickable {
                        onProfileClick()
                    }
                )
                WidthSpace(8.dp)
                // weight(1f) lets the text column take whatever width is left between the avatar
                // and the optional 60dp thumbnail.
                Column(
                    Modifier
                        .fillMaxHeight(1f)
                        .weight(1f), Arrangement.Top, Alignment.Start
                ) {
                    // 显示账户信息
                    AccountInfoRow(account)

                    HeightSpace(5.dp)
                    // Long comments are cut to two lines with an ellipsis; the inline map resolves
                    // the emoji placeholders added when the content was built.
                    Text(
                        text = content,
                        fontSize = 14.sp,
                        color = color333,
                        fontWeight = FontWeight.Normal,
                        inlineContent = EmojiManager.emojiInlineContentMap(),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                    )
                    HeightSpace(4.dp)
                    Text(
                        text = time,
                        fontSize = 12.sp,
                        color = color999,
                    )

                    // The reply chip is shown only for items that were given a reply action, which
                    // are the two comment kinds.
                    if (replyAction != null) {
                        Row(
                            Modifier
                                .padding(top = 4.dp)
                                .background(backgroundColor, shape = RoundedCornerShape(12.dp))
                                .padding(vertical = 3.dp, horizontal = 7.dp)
                                .noIndicationClickable {
                                    replyAction()
                                },
                            Arrangement.Start,
                            Alignment.CenterVertically
                        ) {
                            ResImage(
                                Res.drawable.reply_comment,
                                Modifier
                                    .padding(end = 4.dp)
                                    .size(14.dp, 13.dp)
                            )

                            Text(
                                stringResource(Res.string.notification_meet_short_reply_comment),
                                fontSize = 11.sp,
                                color = middleTextColor,
                            )
                        }
                    }

                }

                // This 12dp gap is kept even when there is no thumbnail, so text never runs to the
                // right padding edge.
                WidthSpace(12.dp)
                thumbnailUrl?.let {
                    ThumbnailNetImage(
                        it,
                        modifier = Modifier.size(60.dp).clip(
                            RoundedCornerShape(4.dp)
                        ),
                        contentScale = ContentScale.Crop
                    )
                }
            }


            // Hairline divider inset 15dp on each side and pinned to the bottom of the item.
            Box(
                Modifier
                    .padding(horizontal = 15.dp, vertical = 0.dp)
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter),
                contentAlignment = Alignment.TopStart
            ) {
                Spacer(
                    Modifier
                        .height(0.5.dp)
                        .fillMaxWidth()
                        .background(Color(0xFFE9E9E9))
                )
            }
        }
    }

    /**
     * 显示账户信息行
     * @param account 账户信息
     */
    @Composable
    private fun AccountInfoRow(account: Account?) {
        // The fixed 22dp height keeps the name row the same height whether or not the VIP, badge
        // or auditor icons have anything to show.
        Row(
            Modifier
                .fillMaxWidth()
                .height(22.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Text(
                account?.name.orEmpty(),
                fontSize = 16.sp,
                color = color333,
                fontWeight = FontWeight.Medium,
            )
            WidthSpace(4.dp)
            // A missing account or vipType is passed as 0.
            VipIcon(account?.vipType ?: 0, Modifier.height(20.dp))
            Badges(account?.wearBadges)
            WidthSpace(2.dp)
            // isAuditor is passed as a nullable value; the icon is given a fixed height and width
            // ratio.
            AuditorIcon(
                account?.isAuditor,
                Modifier
                    .height(20.dp)
                    .aspectRatio(2.8888888f)
            )
        }
    }

    /**
     * Full-screen dropdown with one row per sort label and a check mark on the label currently
     * applied.
     */
    @Composable
    private fun ExpandColumn(
        showSort: String,
        sorts: SnapshotStateList<String>,
        onBoxClick: () -> Unit,
        onItemClick: (String) -> Unit
    ) {
        // The translucent scrim fills the content area, and a tap on it anywhere outside a row
        // dismisses the menu.
        Box(
            Modifier.fillMaxSize().background(Color(0x99000000)).noIndicationClickable {
                onBoxClick()
            },
            contentAlignment = Alignment.TopStart
        ) {
            LazyColumn(
                Modifier.background(Color.White).padding(vertical = 6.dp).fillMaxWidth()
            ) {
                // Rows are built by index from the live list, so a change to sorts would be
                // reflected in the menu.
                items(sorts.size) { index ->
                    val sort = sorts[index]
                    Row(
                        Modifier.fillMaxWidth().padding(horizontal = 15.dp, vertical = 12.dp)
                            .noIndicationClickable {
                                // Hands back the label text itself, which Content stores in
                                // currentSort.
                                onItemClick(sort)
                            },
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            sort,
                            modifier = Modifier.padding(end = 5.dp).weight(1f),
                            fontSize = 15.sp,
                            color = Color.Black
                        )

                        // Matching is by label string, so exactly the row whose text equals the
                        // applied filter gets the check.
                        if (showSort == sort) {
                            ResImage(
                                Res.drawable.vip_check,
                                Modifier.size(16.dp),
                                colorFilter = ColorFilter.tint(themeColor)
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Connects BottomInputPanel to the reply-target fields of the model.
     */
    @Composable
    private fun ReplyInputPanel(model: StoryNotificationPageModel) {
        // The hint fills the reply text with the sender's name, or an empty name once the target
        // has been cleared.
        BottomInputPanel(
            model.panelAction,
            false,
            stringResource(Res.string.notification_meet_reply_text, model.sender?.name.orEmpty(),),
            onPanelActionCallback = { statusInt, _, isReplayNameEmpty ->
                if (statusInt == 1 && !isReplayNameEmpty) {
                    // Only status 1 with a non-empty reply name clears the target; replyAccountId
                    // goes back to "" rather than null, as in the reply action, and panelAction is
                    // reset to 0 for every callback.
                    model.sender = null
                    model.parentId = null
                    model.workId = null
                    model.commentAccountId = null
                    model.replyAccountId = ""
                }
                model.panelAction = 0
            },
            onSend = {
                model.viewModelScope.launch(Dispatchers.IO) {
                    // sendStoryReply toasts the outcome and clears the reply target on success.
                    model.sendStoryReply(it)
                }
            }
        )
    }


}
