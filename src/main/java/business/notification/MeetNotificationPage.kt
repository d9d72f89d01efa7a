/*
 * Shows a screen of meet notifications (comments, replies and likes) that the user can filter and
 * reply to. Content wraps everything in a scaffold whose title opens a sort dropdown. A Polymer
 * list then loads pages from MeetNotificationPageModel, filtered by the position of the chosen
 * sort label. MeetComment entries are drawn by MeedCommentItem and Notification entries by
 * NotificationItem, and both feed the shared ItemContent row. The model is the state these parts
 * share: a reply button stores the target ids on it and sets panelAction to 2, which makes
 * ReplyInputPanel appear, and closing the panel sets panelAction back to 0.
 */
package business.notification

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_cancel
import and.composeapp.generated.resources.common_delete
import and.composeapp.generated.resources.common_ok
import and.composeapp.generated.resources.ic_text_expand
import and.composeapp.generated.resources.like_me_placeholder
import and.composeapp.generated.resources.notification_delete_category_notifications
import and.composeapp.generated.resources.notification_meet_all
import and.composeapp.generated.resources.notification_meet_be_liked
import and.composeapp.generated.resources.notification_meet_comment_story
import and.composeapp.generated.resources.notification_meet_like_story
import and.composeapp.generated.resources.notification_meet_page_comment_text
import and.composeapp.generated.resources.notification_meet_page_reply_text
import and.composeapp.generated.resources.notification_meet_page_report_text
import and.composeapp.generated.resources.notification_meet_received_comment
import and.composeapp.generated.resources.notification_meet_reply_comment
import and.composeapp.generated.resources.notification_meet_reply_text
import and.composeapp.generated.resources.notification_meet_send_comment
import and.composeapp.generated.resources.notification_meet_short_reply_comment
import and.composeapp.generated.resources.notification_meet_text
import and.composeapp.generated.resources.reply_comment
import and.composeapp.generated.resources.vip_check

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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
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
import business.meet.model.MeetComment
import business.model.bean.Account

import imlib.model.bean.Notification
import imlib.model.content.notification.MeetMessageContent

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
import library.widget.RowVertical
import library.widget.backgroundColor
import library.widget.darkTextColor
import library.widget.image.ResImage
import library.widget.middleTextColor
import library.widget.scaffold.Scaffold
import library.widget.themeColor

import org.jetbrains.compose.resources.stringResource

import platform.RouteScreen
import platform.navigate
import platform.widget.ThumbnailNetImage

/**
 * Route screen whose route property returns the ROUTE constant from the companion object.
 */
class MeetNotificationPage : RouteScreen() {
    @Composable
    override fun Content() {
        // The model is created once through lazyPolymerModelOf, with 300L passed as its delayTime,
        // and every item, the dropdown and the reply panel read and write this same instance.
        val model = lazyPolymerModelOf(delayTime = 300L) { MeetNotificationPageModel() }
        var showSort by rememberSaveableMutableStateOf(false)
        // curSort holds the localized label text, not an index; the filter index is recovered
        // later with sorts.indexOf, which yields -1 if the saved label is not in the list.
        var curSort by rememberSaveableMutableStateOf(stringResource(Res.string.notification_meet_all))
        // The order of this list is the filter contract: index 0 is all, 1 is liked, 2 is received
        // comments and 3 is sent comments, and that index goes to loadData.
        val sorts = rememberSaveableMutableStateListOf(listOf(stringResource(Res.string.notification_meet_all), stringResource(Res.string.notification_meet_be_liked), stringResource(Res.string.notification_meet_received_comment), stringResource(Res.string.notification_meet_send_comment)))

        Scaffold({
            RowVertical(modifier = Modifier.noIndicationClickable {
                // Setting panelAction to 1 means it is no longer 2, so any open reply panel is
                // removed while the dropdown toggles.
                model.setPanelAction(1)
                showSort = !showSort
            }) {
                // When "all" is selected the title shows the generic meet text; otherwise it shows
                // the chosen label itself.
                Text(text = if (curSort == stringResource(Res.string.notification_meet_all)) stringResource(Res.string.notification_meet_text) else curSort, color = Color(0xFF333333), fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
                // The expand arrow turns 180 degrees while the dropdown is open.
                ResImage(Res.drawable.ic_text_expand, modifier = Modifier.padding(start = 4.dp).size(16.dp).graphicsLayer(rotationZ = if (showSort) 180f else 0f), colorFilter = ColorFilter.tint(darkTextColor))
            }
        }, imePadding = false) {
            Box(modifier = Modifier.fillMaxSize()) {
                // Each page request sends the page number and the current filter index; for
                // example, picking the received-comments label sends index 2.
                Polymer(model.polymerItems, Modifier.fillMaxSize(), model.polymerState, onRequest = { page, _ ->
                    model.loadData(page, sorts.indexOf(curSort))
                }) {
                    // Items are matched by class, so the list can mix MeetComment and Notification
                    // rows.
                    register(MeetComment::class) { MeedCommentItem(it, model) }
                    register(Notification::class) { NotificationItem(it, model) }
                }
                // The dropdown is drawn after the list inside the same Box, so it overlays the
                // list; choosing a label closes it, stores the label and calls startRefreshing,
                // which reloads with the new indexOf.
                if (showSort) {
                    ExpandColumn(curSort, sorts, onBoxClick = { showSort = false }, onItemClick = {
                        showSort = false
                        curSort = it
                        model.startRefreshing()
                    })
                }
                // The reply panel is drawn last so it sits above both the list and the dropdown,
                // and it exists only while panelAction equals 2.
                if (model.panelAction == 2) {
                    ReplyInputPanel(model)
                }
            }
        }
    }

    @Composable
    private fun MeedCommentItem(comment: MeetComment, model: MeetNotificationPageModel) {
        Box(modifier = Modifier.fillMaxWidth().pointerInput(Unit) {
            // A tap anywhere on the row hands the comment to model.openComment.
            detectTapGestures(onTap = { model.openComment(comment) })
        }) {
            val meetText = stringResource(Res.string.notification_meet_text)
            // The emoji sections are parsed once in remember and reused on recomposition instead
            // of being parsed on every frame.
            val texts = remember { EmojiManager.parseEmojiSections(comment.content) }
            val account = comment.account
            val timeText = getTimeStr(comment.time?.createdAt.orZero())
            val description = buildAnnotatedString {
                withStyle(SpanStyle(color = color666)) {
                    // A comment with a null or empty parentId gets the comment prefix; any other
                    // comment gets the reply prefix, followed by the reply account's name and a
                    // full-width colon.
                    val prefix = if (comment.parentId.isNullOrEmpty()) {
                        stringResource(Res.string.notification_meet_page_comment_text)
                    } else {
                        stringResource(Res.string.notification_meet_page_reply_text)
                    }
                    append(prefix + comment.replyAccount?.name.orEmpty() + "：")
                }
                texts.forEach { section ->
                    if (section.state > 0) {
                        withStyle(SpanStyle(fontSize = 20.sp)) {
                            appendInlineContent(section.text)
                        }
                    } else {
                        withStyle(SpanStyle(color = color666)) {
                            append(section.text)
                        }
                    }
                }
            }
            ItemContent(
                account = account,
                time = timeText,
                content = description,
                onProfileClick = {
                    comment.account?.id?.let { PersonMainPage(it, null, mutableListOf(meetText)).navigate() }
                },
                thumbnailUrl = if ((comment.replyAccount?.status ?: 0) <= 1) {
                    comment.replyAccount?.pictureUrls?.getOrNull(0)?.url
                } else null,
            )
        }
    }

    @Composable
    private fun NotificationItem(notification: Notification, model: MeetNotificationPageModel) {
        // These strings are resolved here during composition because showItemMenu runs from a
        // gesture callback, where the composable stringResource cannot be called.
        val reportText = stringResource(Res.string.notification_meet_page_report_text)
        val deleteText = stringResource(Res.string.common_delete)
        val deleteCategoryText = stringResource(Res.string.notification_delete_category_notifications)
        val okText = stringResource(Res.string.common_ok)
        val cancelText = stringResource(Res.string.common_cancel)
        Box(modifier = Modifier.fillMaxWidth().pointerInput(Unit) {
            // A long press opens the item menu, passing along the already-resolved labels.
            detectTapGestures(onLongPress = {
                model.showItemMenu(notification, reportText, deleteText, deleteCategoryText, okText, cancelText)
            })
        }) {
            // content is null when the payload is not MeetMessageContent, so every later read uses
            // safe calls.
            val content = notification.content as? MeetMessageContent
            // 0: comment on the story, 1: like, 2: reply to the current account's comment
            var group by rememberSaveableMutableStateOf(0)
            val commentStoryText = stringResource(Res.string.notification_meet_comment_story)
            val replyCommentText = stringResource(Res.string.notification_meet_reply_comment)
            // This block sets group and the prefix together: with no accountComment, group is 1
            // and the prefix is empty; a comment whose replyAccountId is not the current account's
            // id gives group 0; otherwise group is 2. It must stay above the texts block, which
            // reads group.
            val storyText = remember {
                with(content?.accountComment) {
                    if (this == null) {
                        group = 1
                        ""
                    } else if (replyAccountId != AccountManager.accountId) {
                        group = 0
                        commentStoryText
                    } else {
                        group = 2
                        replyCommentText
                    }
                }
            }
            val likeText = stringResource(Res.string.notification_meet_like_story)
            val texts = remember {
                // Groups 0 and 2 show the comment's own text, while group 1 (a like) shows the
                // fixed like-story text.
                val text = when (group) {
                    0 -> content?.accountComment?.content.orEmpty()
                    1 -> likeText
                    2 -> content?.accountComment?.content.orEmpty()
                    else -> likeText
                }
                EmojiManager.parseEmojiSections(text)
            }
            val account = content?.sender
            // content.time is used when it is non-zero; otherwise the comment's createdAt is used,
            // and 0 when both are missing.
            val time = if ((content?.time ?: 0L) != 0L) {
                content?.time.orZero()
            } else {
                content?.accountComment?.time?.createdAt.orZero()
            }
            val timeText = getTimeStr(time)
            val description = buildAnnotatedString {
                withStyle(SpanStyle(color = color666)) {
                    append(storyText)
                }
                texts.forEach { section ->
                    if (section.state > 0) {
                        withStyle(SpanStyle(fontSize = 20.sp)) {
                            appendInlineContent(section.text)
                        }
                    } else {
                        withStyle(SpanStyle(color = color666)) {
                            append(section.text)
                        }
                    }
                }
            }
            ItemContent(
                account = account,
                time = timeText,
                content = description,
                onProfileClick = {
                    content?.sender?.id?.let { PersonMainPage(it).navigate() }
                },
                replyAction = if (group == 0 || group == 2) {
                    {
                        // Setting panelAction to 2 makes Content compose ReplyInputPanel, which
                        // reads the sender and ids stored by the next calls.
                        model.setPanelAction(2)
                        model.setSender(content?.sender)
                        // The parent comment's id is used when there is one; otherwise the
                        // comment's own id becomes the parent.
                        model.setParentId(if (content?.accountParentComment != null) content.accountParentComment?.id else content?.accountComment?.id)
                        model.setCommentAccountId(content?.accountComment?.commentAccountId)
                        // The reply account is the comment author only when the comment's level is
                        // not 1; a level-1 comment, or a missing one, stores an empty string.
                        model.setReplyAccountId(content?.accountComment?.takeIf { it.level != 1 }?.accountId ?: "")
                    }
                } else null
            )
        }
    }

    /**
     * Shared row layout for both item kinds: avatar, name row, two-line description, time, an
     * optional reply chip and an optional thumbnail.
     */
    @Composable
    private fun ItemContent(
        account: Account?,
        time: String,
        content: AnnotatedString,
        onProfileClick: () -> Unit,
        thumbnailUrl: String? = null,
        replyAction: (() -> Unit)? = null,
    ) {
        Box(modifier = Modifier.fillMaxWidth()) {
            Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 15.dp, vertical = 12.dp)) {
                AccountAvatar(account = account, size = 50.dp, modifier = Modifier.noIndicationClickable { onProfileClick() })
                WidthSpace(8.dp)
                // The weight lets the text column take whatever width is left between the 50dp
                // avatar and the thumbnail.
                Column(modifier = Modifier.fillMaxHeight().weight(1f), horizontalAlignment = Alignment.Start) {
                    AccountInfoRow(account)
                    HeightSpace(5.dp)
                    // Text is cut to two lines with an ellipsis, and the inline content map
                    // renders the emoji placeholders added while building the description.
                    Text(text = content, color = color333, fontSize = 14.sp, fontWeight = FontWeight.Normal, overflow = TextOverflow.Ellipsis, maxLines = 2, inlineContent = EmojiManager.emojiInlineContentMap())
                    HeightSpace(4.dp)
                    Text(time, color = color999, fontSize = 12.sp)
                    // The reply chip is drawn only when a reply action was passed in.
                    replyAction?.let {
                        RowVertical(modifier = Modifier.padding(top = 4.dp).background(backgroundColor, RoundedCornerShape(12.dp)).padding(horizontal = 7.dp, vertical = 3.dp).noIndicationClickable(onClick = replyAction)) {
                            ResImage(Res.drawable.reply_comment, modifier = Modifier.padding(end = 4.dp).size(width = 14.dp, height = 13.dp))
                            Text(text = stringResource(Res.string.notification_meet_short_reply_comment), color = middleTextColor, fontSize = 11.sp)
                        }
                    }
                }
                WidthSpace(12.dp)
                // The 48dp thumbnail is cropped into rounded corners and shows a placeholder
                // drawable until it loads.
                thumbnailUrl?.let {
                    ThumbnailNetImage(
                        thumbnailUrl,
                        Modifier
                            .size(48.dp)
                            .clip(RoundedCornerShape(4.dp)),
                        placeholder = Res.drawable.like_me_placeholder,
                        contentScale = ContentScale.Crop,
                    )
                }
            }
            // A 0.5dp divider sits at the bottom of the row, inset 15dp on each side.
            Box(modifier = Modifier.padding(horizontal = 15.dp, vertical = 0.dp).fillMaxWidth().align(Alignment.BottomCenter)) {
                Spacer(modifier = Modifier.height(0.5.dp).fillMaxWidth().background(Color(0xFFE9E9E9)))
            }
        }

    }

    @Composable
    private fun AccountInfoRow(account: Account?) {
        Row(modifier = Modifier.fillMaxWidth().height(22.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            Text(text = account?.name ?: "", color = color333, fontSize = 16.sp, fontWeight = FontWeight.Medium)
            WidthSpace(4.dp)
            VipIcon(account?.vipType ?: 0, Modifier.height(20.dp))
            Badges(account?.wearBadges)
            WidthSpace(2.dp)
            // The fixed aspect ratio sets the width from the 20dp height: 20 × 2.8888888 ≈ 57.8dp.
            AuditorIcon(account?.isAuditor, Modifier.height(20.dp).aspectRatio(2.8888888f))
        }
    }

    @Composable
    private fun ExpandColumn(
        showSort: String,
        sorts: SnapshotStateList<String>,
        onBoxClick: () -> Unit,
        onItemClick: (String) -> Unit,
    ) {
        // A dimmed full-screen scrim sits behind the options, and tapping it calls onBoxClick,
        // which closes the dropdown.
        Box(modifier = Modifier.fillMaxSize().background(Color(0x99000000)).noIndicationClickable(onClick = onBoxClick)) {
            LazyColumn(modifier = Modifier.background(Color.White).padding(vertical = 6.dp).fillMaxWidth()) {
                items(sorts.size) {
                    val item = sorts[it]
                    RowVertical(modifier = Modifier.fillMaxWidth().padding(horizontal = 15.dp, vertical = 12.dp).noIndicationClickable { onItemClick(item) }) {
                        Text(modifier = Modifier.padding(end = 5.dp).weight(1f), text = item, color = Color.Black, fontSize = 15.sp)
                        // A check mark tinted with the theme color marks the label equal to the
                        // current sort.
                        if (showSort == item) {
                            ResImage(Res.drawable.vip_check, modifier = Modifier.size(16.dp), colorFilter = ColorFilter.tint(themeColor))
                        }
                    }
                }
            }
        }
    }

    @Composable
    private fun ReplyInputPanel(model: MeetNotificationPageModel) {
        // The hint text is formatted with the sender's name, or with an empty name when no sender
        // is set.
        BottomInputPanel(model.panelAction, false, stringResource(Res.string.notification_meet_reply_text, model.sender?.name ?: ""), "", onPanelActionCallback = { action, _, showPrompt ->
            if (action == 1 && !showPrompt) {
                model.setSender(null)
                model.setParentId(null)
                model.setCommentAccountId(null)
                model.setReplyAccountId("")
            }
            model.setPanelAction(0)
        }, onSend = {
            model.viewModelScope.launch(Dispatchers.IO) {
                // Sending runs in the model's viewModelScope on the IO dispatcher, so it is tied
                // to the model's lifetime rather than to this composable.
                model.sendComment(it)
            }
        })
    }

    companion object {
        /**
         * Route key returned by the route property.
         */
        const val ROUTE: String = "meetNotificationPage"
    }

    override val route: String
        get() = ROUTE
}
