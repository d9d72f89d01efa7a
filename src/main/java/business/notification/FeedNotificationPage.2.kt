/*
 * Renders the feed interaction notification screen as two tabs over a pager. Page 0 lists like and
 * PK notifications and page 1 lists comment and mention notifications. Each page builds a paging
 * model from its content types and asks it for 20 items at a time. Each Notification becomes a PK
 * card when its content is FeedPKContent and a general card otherwise. Cards send taps to the
 * sender's profile or to the feed detail page, and comment or mention cards with a usable comment
 * also get reply and like chips.
 */
package business.notification

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_thumb_up
import and.composeapp.generated.resources.ic_thumb_up_done
import and.composeapp.generated.resources.me_mystory_thumbup
import and.composeapp.generated.resources.notification_feed_comment_content
import and.composeapp.generated.resources.notification_feed_comment_mention_tab
import and.composeapp.generated.resources.notification_feed_doll_machine_content
import and.composeapp.generated.resources.notification_feed_like_comment_content
import and.composeapp.generated.resources.notification_feed_like_content
import and.composeapp.generated.resources.notification_feed_like_tab
import and.composeapp.generated.resources.notification_feed_liked_action
import and.composeapp.generated.resources.notification_feed_mention_content
import and.composeapp.generated.resources.notification_feed_notification_text
import and.composeapp.generated.resources.notification_feed_pk_notification_content
import and.composeapp.generated.resources.notification_feed_profile_like_content
import and.composeapp.generated.resources.notification_feed_reply_content
import and.composeapp.generated.resources.notification_feed_reply_someone_content
import and.composeapp.generated.resources.notification_meet_short_reply_comment
import and.composeapp.generated.resources.vector_video_play
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.account.model.singleton.AccountManager
import business.account.model.singleton.widget.AccountAvatar
import business.account.model.singleton.widget.Badges
import business.common.AuditorIcon
import business.common.EmojiManager
import business.common.VipIcon
import business.community.PersonMainPage
import business.community.feeddetail.CommentEnd
import business.community.feeddetail.FeedDetailPage2
import business.community.model.Feed
import business.community.model.FeedComment
import business.community.widget.getTimeStr
import business.im.WelbelioClient
import business.model.bean.Account
import business.model.bean.Photo
import imlib.model.bean.Notification
import imlib.model.content.INotificationContent
import imlib.model.content.notification.FeedCommentContent
import imlib.model.content.notification.FeedCommentLikeContent
import imlib.model.content.notification.FeedLikeContent
import imlib.model.content.notification.FeedMentionContent
import imlib.model.content.notification.FeedNotifyContent
import imlib.model.content.notification.FeedPKContent
import imlib.model.content.notification.ProfileLikeContent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import library.extension.ColorA
import library.extension.HeightSpace
import library.extension.LogCompositions
import library.extension.OnFirstLaunch
import library.extension.WidthSpace
import library.extension.color333
import library.extension.color999
import library.extension.colorBg
import library.extension.noIndicationClickable
import library.extension.orZero
import library.extension.rememberSaveableMutableStateOf
import library.polymer.Polymer
import library.polymer.lazyPolymerModelOf
import library.widget.image.ResImage
import library.widget.lightTextColor
import library.widget.middleTextColor
import library.widget.pager.Pager
import library.widget.scaffold.Scaffold
import org.jetbrains.compose.resources.stringResource
import platform.navigate
import platform.widget.CircleNetImage
import platform.widget.ThumbnailNetImage

/**
 * Notification / Interaction page.
 */
@Composable
private fun FeedNotificationContentPageContent() {
    LogCompositions("Compose::FeedNotificationContentPageContent")
    // The page count is fixed at 2. It must match the two titles below and the two branches of the
    // pager's when, so adding a tab means changing all three together.
    val pagerState = rememberPagerState(pageCount = { 2 })
    val scope = rememberCoroutineScope()
    // The title order is the page order. The tab row turns each title's list index into the page
    // to scroll to, so index 0 is the like tab and index 1 is the comment/mention tab.
    val titles = listOf(
        stringResource(Res.string.notification_feed_like_tab),
        stringResource(Res.string.notification_feed_comment_mention_tab)
    )
    
    Scaffold(stringResource(Res.string.notification_feed_notification_text)) {
        // Reading currentPage here recomposes the tab row as the pager settles on a page, so a
        // swipe also moves the selected tab and its indicator.
        val currentPage = pagerState.currentPage
        // scrollToPage suspends, so it runs in the remembered scope. It jumps straight to the page
        // without an animated scroll.
        FeedNotificationTabRow(currentPage, titles, onSelect = { index ->
            scope.launch {
                pagerState.scrollToPage(index)
            }
        })
        // weight(1f) gives the pager the space the Scaffold content has left after the tab row.
        // Pages are built from the page index only, so any index other than 0 or 1 would render
        // nothing.
        Pager(pagerState, modifier = Modifier.fillMaxWidth().weight(1f), userScrollEnabled = true) { page ->
            when (page) {
                // The content types decide which notifications the model serves. The tag string is
                // handed to lazyPolymerModelOf, and the two pages use different tags.
                0 -> FeedNotificationList(listOf(NotificationContentType.FeedLike, NotificationContentType.FeedPk), "feedLike&Pk")
                1 -> FeedNotificationList(listOf(NotificationContentType.FeedComment, NotificationContentType.FeedMention), "feedComment&Mention")
            }
        }
    }
    // The load runs in the composition's coroutine scope, so it is cancelled if this page leaves
    // composition before the load ends.
    OnFirstLaunch {
        scope.launch {
            loadFeedNotificationContent()
        }
    }
}

@Composable
private fun FeedNotificationTabRow(currentPage: Int, titles: List<String>, onSelect: (Int) -> Unit) {
    // The indicator is a 22dp by 3dp bar centred under the selected tab and animated over 250ms.
    // For example, a tab at left 180dp with width 180dp puts the bar at 180 + (180 − 22) / 2 =
    // 259dp. tabPositions is indexed by currentPage, so currentPage must stay below the number of
    // titles. The divider lambda is empty, so no divider is drawn.
    TabRow(
        currentPage,
        modifier = Modifier.fillMaxWidth().height(48.dp),
        containerColor = Color.White,
        indicator = { tabPositions ->
            val position = tabPositions[currentPage]
            // Center a 22dp wide indicator under the selected tab.
            val targetOffset by animateDpAsState(
                targetValue = position.left + (position.width - 22.dp) / 2,
                animationSpec = tween(250, easing = FastOutSlowInEasing)
            )
            Box(
                Modifier.fillMaxWidth()
                    .wrapContentSize(align = Alignment.BottomStart)
                    .offset(x = targetOffset)
                    .size(22.dp, 3.dp)
                    .background(
                        ColorA(0xfb9c21),
                        RoundedCornerShape(1.5.dp)
                    )
            )
        },
        divider = { }
    ) {
        // The list index becomes the selected page, which keeps tab order tied to the title order
        // above.
        titles.forEachIndexed { index, title ->
            val selected = currentPage == index
            Tab(
                selected = selected,
                onClick = { onSelect(index) },
                text = {
                    Text(
                        title,
                        color = if (selected) color333 else color999,
                        fontSize = 15.sp,
                        fontWeight = if (selected) FontWeight.Medium else FontWeight.Normal
                    )
                }
            )
        }
    }
}

// Paged list of notifications of the given content types.
@Composable
private fun FeedNotificationList(
    /** Supported NotificationContentType list. */
    contentTypes: List<Int>, tag: String
) {
    // The model is given the content types it should load. The same model supplies both the items
    // and the paging state used below.
    val model = lazyPolymerModelOf(tag) {
        FeedNotificationPageModel(contentTypes)
    }
    // autoLoad ignores its second argument and asks the model for the requested page with a page
    // size of 20.
    Polymer(
        items = model.polymerItems,
        modifier = Modifier.fillMaxSize(),
        ps = model.polymerState,
        autoLoad = { page, _ -> model.loadVisiblePage(page, 20) }
    ) {
        // The card is chosen by a safe cast on the content. FeedPKContent gets the PK card, and
        // every other content, including null, falls through to NotificationCard.
        register(Notification::class) {
            val pkContent = it.content as? FeedPKContent
            if (pkContent != null) FeedPkContentCard(pkContent) else NotificationCard(it)
        }
        footer {
            // The end marker needs both no further pages and at least one item. An empty list
            // therefore shows no marker, and a list that can still load more shows none either.
            if (!model.polymerState.canLoadMore && model.polymerItems.isNotEmpty())
                CommentEnd(text = "没有更多数据")
        }
    }
}

@Composable
fun FeedPkContentCard(feedPKContent: FeedPKContent) {
    // sender and feed may each be null. Every use below guards them, so a missing sender shows an
    // empty name and a missing feed leaves the thumbnail box empty.
    val sender = feedPKContent.sender
    val feed = feedPKContent.feed
    val jumpSourceTag = stringResource(Res.string.notification_feed_notification_text)
    // A missing feedPk or missing content gives an empty tag, and an empty tag hides the option
    // chip further down.
    val optionTag = feedPKContent.feedPk?.content ?: ""
    Box(
        modifier = Modifier
            .fillMaxWidth()
    ) {
        Row(modifier = Modifier.fillMaxWidth()
            .padding(
                start = 5.dp,
                top = 5.dp,
                end = 15.dp,
                bottom = 12.dp
            ),
            horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            AccountAvatar(
                sender,
                50.dp,
                modifier = Modifier.noIndicationClickable {
                    // Navigation happens only when both the sender and its id are present.
                    // Otherwise the avatar tap does nothing.
                    sender?.id?.let { PersonMainPage(it, jumpSourceTag = mutableListOf(jumpSourceTag)).navigate() }
                },
            )
            WidthSpace(8.dp)
            Column(
                modifier = Modifier.padding(top = 5.dp).fillMaxHeight(1f).weight(1f),
                verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                Row(modifier = Modifier.fillMaxWidth().height(22.dp),
                    horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                    Text(sender?.name ?: "", color = middleTextColor,
                        fontSize = 13.sp, fontWeight = FontWeight.Medium)
                    WidthSpace(4.dp)
                    // A null sender falls back to VIP type 0.
                    VipIcon(feedPKContent.sender?.vipType ?: 0, modifier = Modifier.height(16.dp))
                    Badges(feedPKContent.sender?.wearBadges)
                    WidthSpace(2.dp)
                    // At 16dp high, the 26:9 ratio makes the auditor icon about 46.2dp wide.
                    AuditorIcon(
                        feedPKContent.sender?.isAuditor,
                        modifier = Modifier.height(16.dp).aspectRatio(26f / 9)
                    )
                }
                HeightSpace(4.dp)
                Text(
                    text = stringResource(Res.string.notification_feed_pk_notification_content),
                    modifier = Modifier.noIndicationClickable {
                        // Tapping the text opens the feed detail only when the notification
                        // carries a feed.
                        feed?.let {
                            FeedDetailPage2(it, sourceType = "FEED_NOTIFICATION").navigate()
                        }
                    },
                    color = lightTextColor,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
                HeightSpace(4.dp)
                Text(
                    getTimeStr(feedPKContent.time.orZero()),
                    color = ColorA(0xbbbbbb),
                    fontSize = 11.sp
                )
                if (optionTag.isNotEmpty()) {
                    HeightSpace(8.dp)
                    FeedNotificationOptionTag(optionTag)
                }
            }
            WidthSpace(12.dp)
            // The 46dp square shows the feed preview: a video thumbnail, the first image, or its
            // text. Tapping it opens the feed detail.
            Box(
                modifier = Modifier
                    .padding(top = 5.dp)
                    .size(46.dp)
                    .background(colorBg, shape = RoundedCornerShape(4.dp))
                    .noIndicationClickable {
                        feed?.let {
                            // When the feed belongs to the signed-in account, the current account
                            // object is put into feed.account before navigating. This changes the
                            // Feed held by the notification content.
                            if (feed.accountId == AccountManager.accountId) {
                                feed.account = AccountManager.account
                            }
                            FeedDetailPage2(feed, sourceType = "FEED_NOTIFICATION").navigate()
                        }
                    }
            ) {
                feed?.let {
                    // The first image's URL is null when the image list is null or empty, and then
                    // the preview falls back to video or text.
                    val imageUrl = feed.images?.getOrNull(0)?.url
                    DisplayFeedContent(feed, imageUrl, feed.video)
                }
            }
        }
    }
}

@Composable
private fun BoxScope.DisplayFeedContent(
    feed: Feed, imageUrl: String?, videoInfo: Photo?
) {
    // The video path needs a non-empty video URL and video type 2. It wins over images, so a feed
    // with both shows the video thumbnail. A video of type 3 has already been moved to audio by
    // NotificationCard, so that feed falls through to its image or text.
    if (!videoInfo?.url.isNullOrEmpty() && feed.video?.type == 2) {
        // The thumbnail is drawn, not the video URL itself. A null thumbnail is passed as an empty
        // URL.
        ThumbnailNetImage(
            url = videoInfo.thumbnail ?: "",
            modifier = Modifier.fillMaxSize()
                .clip(RoundedCornerShape(4.dp)),
            contentScale = ContentScale.Crop
        )
        // The play icon is centred over the thumbnail. This needs the BoxScope receiver, so the
        // function can only be called inside a Box.
        ResImage(
            Res.drawable.vector_video_play,
            Modifier.size(24.dp).align(Alignment.Center)
        )
    } else if (imageUrl != null) {
        ThumbnailNetImage(
            url = imageUrl,
            modifier = Modifier.fillMaxSize()
                .clip(RoundedCornerShape(4.dp)),
            contentScale = ContentScale.Crop
        )
    } else {
        // The text fallback turns emoji markup in the feed content into inline emoji. Null content
        // is treated as an empty string.
        val content = EmojiManager.emojiContent(feed.content ?: "")
        Text(
            content,
            modifier = Modifier.padding(
                horizontal = 7.dp,
                vertical = 4.dp
            ),
            color = color999,
            fontSize = 12.sp,
            overflow = TextOverflow.Ellipsis,
            inlineContent = EmojiManager.emojiInlineContentMap()
        )
    }
}

// Post / comment / reply notification card.
@Composable
fun NotificationCard(notification: Notification) {
    val content = notification.content as? FeedNotifyContent
    // The value is saveable state written from inside the remember block below. Later parts of
    // this card read it: the body text choice and the extra reply line.
    val replyTo = rememberSaveableMutableStateOf(0) // 0 comment, 1 like, 2 reply, 3 unknown, 4 mention, 5 profile statement like.
    // teamName is shown only for feeds shared with share source type 1. A null content gives an
    // empty name.
    val teamName = content?.teamName ?: ""
    val sender = content?.sender
    val feed = content?.feed
    val isProfileLike = content is ProfileLikeContent
    // A type 3 video is moved into feed.audio and feed.video is cleared, so the thumbnail code
    // does not treat it as video. This changes the shared Feed object itself, not a copy.
    OnFirstLaunch {
        if (feed?.video?.type == 3) {
            feed.audio = feed.video
            feed.video = null
        }
    }
    val jumpSourceTag = stringResource(Res.string.notification_feed_notification_text)
    Row(modifier = Modifier.fillMaxWidth()
        .padding(
            start = 8.dp,
            top = 8.dp,
            end = 19.dp,
            bottom = 5.dp
        ),
        horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
        // Avatar and user info.
        AccountAvatar(
            sender, 43.dp,
            modifier = Modifier.noIndicationClickable {
                sender?.id?.let { PersonMainPage(it, jumpSourceTag = mutableListOf(jumpSourceTag)).navigate() }
            },
        )
        Column(
            modifier = Modifier
                .padding(start = 3.dp, top = 5.dp)
                .fillMaxHeight(1f)
                .weight(1f),
            verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Row(modifier = Modifier.padding(bottom = 4.dp).fillMaxWidth(),
                horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                Text(sender?.name ?: "", color = middleTextColor,
                    fontSize = 13.sp, fontWeight = FontWeight.Medium)
                WidthSpace(4.dp)
                VipIcon(content?.sender?.vipType ?: 0, modifier = Modifier.height(16.dp))
                Badges(content?.sender?.wearBadges)
                WidthSpace(2.dp)
                AuditorIcon(content?.sender?.isAuditor, modifier = Modifier.height(16.dp).aspectRatio(26f/9))
            }
            // Action text.
            val actionComment = stringResource(Res.string.notification_feed_comment_content)
            val defaultReplyContent = stringResource(Res.string.notification_feed_reply_content)
            // The target name is worked out for every card because it feeds the format argument of
            // the reply string. Content that is not a comment gives an empty name.
            val replyTargetName = (content as? FeedCommentContent)?.replyTargetName() ?: ""
            val replyToSomeoneContent = stringResource(
                Res.string.notification_feed_reply_someone_content,
                replyTargetName,
            )
            val mentionContent =
                stringResource(Res.string.notification_feed_mention_content)
            val profileLikeContent = stringResource(
                Res.string.notification_feed_profile_like_content,
                (content as? ProfileLikeContent)?.statusContent ?: ""
            )
            // This block both picks the action prefix and sets replyTo as a side effect. It reruns
            // only when the content or the formatted reply string changes. It must come before the
            // body text block, because that block reads replyTo.value.
            val replyContent = remember(content, replyToSomeoneContent) {
                when (content) {
                    // Classify the notification as a comment, reply, or mention.
                    is FeedCommentContent -> {
                        // With a reply target the card is a reply (2). The prefix depends on who
                        // was replied to: the current user gets the default reply text, and anyone
                        // else gets the formatted text with their name.
                        if (content.hasReplyTarget()) {
                            replyTo.value = 2
                            if (content.isReplyToCurrentUser()) {
                                defaultReplyContent
                            } else {
                                // Reply to another user's comment or to someone else's content.
                                if (content.replyTargetName().isNotEmpty())
                                    // When the target name is empty, a fixed literal prefix is
                                    // used instead of the formatted string.
                                    replyToSomeoneContent
                                else
                                    "回复了："
                            }
                        } else {
                            // Comment notification.
                            replyTo.value = 0
                            // A comment without a reply target sets replyTo to 0 and uses the
                            // comment action text as its prefix.
                            actionComment
                        }
                    }
                    is FeedLikeContent -> {
                        // Like notification.
                        replyTo.value = 1
                        ""
                    }
                    is FeedMentionContent -> {
                        // Mention notification.
                        replyTo.value = 4
                        // Mentions set replyTo to 4 and use the mention text as their prefix.
                        mentionContent
                    }
                    else -> {
                        // Profile like or unknown notification type.
                        replyTo.value = if (isProfileLike) 5 else 3
                        ""
                    }
                }
            }
            // Notification body text.
            val likeContent = stringResource(Res.string.notification_feed_like_content)
            val likeCommentContent = stringResource(Res.string.notification_feed_like_comment_content)
            // The body depends on replyTo.value set above. For comment content, 0 shows the
            // comment itself and any other value shows the parent comment. The block is keyed on
            // content and the profile like string, not on replyTo.
            val text = remember(content, profileLikeContent) {
                var t = when (content) {
                    is FeedCommentContent ->
                        // Comment shows the comment itself; reply shows the replied comment.
                        if (replyTo.value == 0)
                            content.comment?.content ?: ""
                        else
                            content.parentComment?.content ?: ""
                    is FeedLikeContent ->
                        // Like notification.
                        likeContent
                    is FeedCommentLikeContent ->
                        // Comment like: prefix followed by the liked comment.
                        likeCommentContent + (content.comment?.content ?: "")
                    is FeedMentionContent ->
                        // Mention notification text.
                        if (content.comment == null)
                            // A mention with no comment was made in the post, so the feed text is
                            // shown. Otherwise the mentioning comment is shown.
                            content.feed?.content ?: ""
                        else
                            content.comment?.content ?: ""
                    else ->
                        // Profile like or unknown notification.
                        if (isProfileLike) profileLikeContent else ""
                }
                // The chosen text is split into emoji and plain sections. The string builder below
                // uses each section's state to tell them apart.
                EmojiManager.parseEmojiSections(t)
            }
            // The prefix comes first, then each section in order. A section with state above 0
            // becomes inline content keyed by its text and drawn at 20sp, and a section with state
            // 0 is added as plain text. For example, prefix "P", then a plain section "hi", then
            // an emoji section "e1" gives "Phi" followed by the inline emoji.
            val finalComment = buildAnnotatedString {
                append(replyContent)
                text.forEach {
                    if(it.state > 0) {
                        withStyle(SpanStyle(fontSize = 20.sp)) {
                            appendInlineContent(it.text)
                        }
                    } else {
                        append(it.text)
                    }
                }
            }
            // Only comment content passes its comment's emoji URLs into the inline map. Other
            // types get the map built without them.
            Text(
                finalComment,
                inlineContent = EmojiManager.emojiInlineContentMap(emojiUrls = (content as? FeedCommentContent)?.comment?.emojiUrls),
                modifier = Modifier.noIndicationClickable {
                    // Profile like cards have no feed to open, so a tap on them goes to the
                    // sender's profile instead.
                    if (isProfileLike) {
                        sender?.id?.let { PersonMainPage(it, jumpSourceTag = mutableListOf(jumpSourceTag)).navigate() }
                    } else {
                        feed?.let {
                            FeedDetailPage2(it, sourceType = "FEED_NOTIFICATION").navigate()
                        }
                    }
                },
                color = lightTextColor,
                fontSize = 12.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
            // replyTo is set to 2 only in the FeedCommentContent branch, which is why the cast
            // below holds. Reply cards show the parent comment in the body and the reply itself on
            // this extra line.
            if (replyTo.value == 2) {
                // Reply notification also shows the reply comment itself.
                HeightSpace(6.dp)
                val replyChildMsgContent = (content as FeedCommentContent).comment
                val finalChildReply = EmojiManager.emojiContent(replyChildMsgContent?.content ?: "")
                Text(
                    finalChildReply,
                    modifier = Modifier.noIndicationClickable {
                        feed?.let {
                            FeedDetailPage2(it, sourceType = "FEED_NOTIFICATION").navigate()
                        }
                    },
                    color = color333,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    inlineContent = EmojiManager.emojiInlineContentMap()
                )
            }
            // Time text.
            Text(getTimeStr((content?.time).orZero()),
                modifier = Modifier.padding(top = 4.dp),
                color = ColorA(0xbbbbbb),
                fontSize = 11.sp,
            )
            // The quick action comment is remembered per content. It is null for types other than
            // comment and mention, and for comments without an id.
            val quickActionComment = remember(content) { content.feedNotificationActionComment() }
            // Both chips need a comment with an id and a feed to open, so the row is hidden unless
            // both exist.
            if (quickActionComment != null && feed != null) {
                HeightSpace(8.dp)
                FeedNotificationQuickActions(
                    comment = quickActionComment,
                    parentComment = (content as? FeedCommentContent)?.parentComment,
                    sender = sender,
                    feed = feed,
                    notification = notification
                )
            }
        }
        WidthSpace(12.dp)
        // Profile like notifications omit the feed thumbnail.
        if(!isProfileLike) {
            Box(modifier = Modifier
                .padding(top = 5.dp)
                .size(46.dp)
                .background(colorBg, shape = RoundedCornerShape(8.dp))
                .noIndicationClickable {
                    feed?.let {
                        // Fill in the account locally for the current user's own feeds.
                        if (feed.accountId == AccountManager.accountId) {
                            feed.account = AccountManager.account
                        }
                        FeedDetailPage2(feed, sourceType = "FEED_NOTIFICATION").navigate()
                    }
                }
            ) {
                // A shared feed shows a label instead of its media. Share source type 1 shows the
                // team name, 2 shows a fixed resource string, and any other type shows nothing
                // here.
                when (feed?.share?.sourceType) {
                    1->Text(teamName, modifier = Modifier.padding(horizontal = 7.dp,
                        vertical = 4.dp), color = color999, fontSize = 12.sp,
                        overflow = TextOverflow.Ellipsis)
                    2->Text(stringResource(Res.string.notification_feed_doll_machine_content),
                        modifier = Modifier.padding(horizontal = 7.dp,
                            vertical = 4.dp),
                        color = color999, fontSize = 12.sp,
                        overflow = TextOverflow.Ellipsis)
                }
                // The feed's own image, video or text appears only when there is no share. So a
                // share with a source type other than 1 or 2 leaves the box empty.
                if (feed?.share == null) {
                    feed?.let {
                        val imageUrl = feed.images?.getOrNull(0)?.url
                        DisplayFeedContent(feed, imageUrl, feed.video)
                    }
                }
            }
        }
    }
}

/**
 * Returns the comment the quick actions act on. A null receiver gives null. Comment and mention
 * contents give their comment. Every other type gives null.
 */
private fun FeedNotifyContent?.feedNotificationActionComment(): FeedComment? {
    if (this == null) return null
    val comment = when (this) {
        is FeedCommentContent -> this.comment
        is FeedMentionContent -> this.comment
        else -> null
    } ?: return null
    // The comment must have an id. A null or empty id, such as "", gives null, because the like
    // request needs that id.
    return comment.takeIf { !it.id.isNullOrEmpty() }
}

@Composable
private fun FeedNotificationQuickActions(
    comment: FeedComment,
    parentComment: FeedComment?,
    sender: Account?,
    feed: Feed,
    notification: Notification
) {
    val scope = rememberCoroutineScope()
    // The local liked state is rebuilt from comment.isLike whenever the comment id or its isLike
    // value changes on recomposition. Until then, the tap handler's updates to likedState are what
    // the chip shows.
    val likedState = remember(comment.id, comment.isLike) {
        mutableStateOf(comment.isLike)
    }
    val liked by likedState
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Row(
            modifier = Modifier
                .clip(RoundedCornerShape(14.dp))
                .background(Color(0xFFF2F2F2))
                .noIndicationClickable {
                    // The reply chip opens the feed detail with a pending reply built from the
                    // comment, its parent and the sender, instead of replying from this list.
                    FeedDetailPage2(
                        feed,
                        initPendingReply = comment.forPendingReply(parentComment, sender),
                        sourceType = "FEED_NOTIFICATION"
                    ).navigate()
                }
                .padding(horizontal = 8.dp, vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The reply chip shows the signed-in user's avatar at 16dp.
            CircleNetImage(AccountManager.account.avatar, 16.dp)
            WidthSpace(4.dp)
            Text(
                stringResource(Res.string.notification_meet_short_reply_comment),
                color = color333,
                fontSize = 12.sp
            )
        }
        Row(
            modifier = Modifier
                .clip(RoundedCornerShape(14.dp))
                .background(Color(0xFFF2F2F2))
                .noIndicationClickable {
                    // Liking needs a comment id, so the tap does nothing without one. The like
                    // request goes first; only on success is the comment flipped, persisted and
                    // `liked` changed.
                    val commentId = comment.id ?: return@noIndicationClickable
                    // The requested value is taken from the current liked state before the
                    // coroutine starts. likedState is handed to the helper, which runs on
                    // Dispatchers.IO.
                    val requestLike = !liked
                    scope.launch(Dispatchers.IO) {
                        toggleFeedCommentLike(requestLike, commentId, comment, notification, likedState)
                    }
                }
                .padding(horizontal = 8.dp, vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon, label and label colour all follow liked. The liked state uses the done
            // icon, the liked-action text and red, and the unliked state uses the plain icon, the
            // thumb-up text and the default colour.
            ResImage(
                if (liked) Res.drawable.ic_thumb_up_done else Res.drawable.ic_thumb_up,
                Modifier.size(14.dp)
            )
            WidthSpace(4.dp)
            Text(
                stringResource(if (liked) Res.string.notification_feed_liked_action else Res.string.me_mystory_thumbup),
                color = if (liked) Color(0xFFFF5A5A) else color333,
                fontSize = 12.sp
            )
        }
    }
}

/**
 * Writes the notification's content and create time back to the notification database, keyed by
 * its id and content type. If no client is available, it returns without writing.
 */
private fun persistFeedNotificationContent(notification: Notification) {
    val client = WelbelioClient.getOrCreateClient("run") ?: return
    // The content is cast to INotificationContent before being stored.
    client.config.notificationDB.updateContentAndTimeById(
        notification.id,
        notification.contentType,
        notification.content as INotificationContent,
        notification.createTime
    )
}

@Composable
private fun FeedNotificationOptionTag(text: String) {
    // A single-line grey pill that truncates long option text with an ellipsis.
    Text(
        text = text,
        modifier = Modifier
            .clip(RoundedCornerShape(14.dp))
            .background(Color(0xFFF2F2F2))
            .padding(
                horizontal = 10.dp,
                vertical = 4.dp
            ),
        color = color333,
        fontSize = 12.sp,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )
}
