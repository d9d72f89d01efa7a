/*
 * Renders the comment sheet for a video feed: a paged comment list with a header describing the
 * feed, a footer for the end or empty state, and a text input layered over the list. All pieces
 * read and write shared state on FeedCommentsViewModel: the paging items and state, commentsCount,
 * the reply target (replyComment and replyCommentName) and panelKeyboardAction, which the tap
 * handlers set to 2, the sheet-hide path sets to 1 and the input panel resets to 0. Pages come
 * from CommunityApi.commentListUnsafe through Polymer, and a request without a cursor clears the
 * cached account map first. A PartiallyExpanded sheet counts as hidden and reports the feed id and
 * comment count through onDismiss; any other sheet value scrolls to the top and refreshes if the
 * list holds another feed's comments. showLongPressMenu turns a chosen menu entry into a reply,
 * pin, unpin, report, delete or copy action on the view model.
 */
package business.community.videofeeds

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.statusBars
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.dp
import library.extension.LogCompositions
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.SoftwareKeyboardController
import business.community.model.Feed
import kotlinx.coroutines.CoroutineScope
import platform.util.getScreenSize
import business.community.model.FeedComment
import business.community.model.FeedCommentData
import business.model.api.CommunityApi
import kotlinx.coroutines.launch
import library.polymer.Polymee
import library.polymer.Polymer
import library.request.ListPage
import library.request.Result
import platform.util.log
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.comments
import and.composeapp.generated.resources.empty_place_holder
import and.composeapp.generated.resources.home_meet_comment_sheet_no_comments
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import business.community.feeddetail.CommentEnd
import library.extension.HeightSpace
import library.extension.color999
import library.widget.darkTextColor
import library.widget.image.ResImage
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf
import platform.util.screenSize
import and.composeapp.generated.resources.feed_bottom_hint
import and.composeapp.generated.resources.reply
import androidx.compose.material3.SheetValue
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.viewModelScope
import business.community.widget.BottomInputPanel
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.wrapContentHeight
import business.community.widget.ExpandableEmojiText
import library.extension.color333
import library.extension.orFalse
import library.widget.backgroundColor
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.ui.graphics.Color
import business.account.model.singleton.AccountManager
import business.contact.addFollow
import business.meet.validAccountStatus
import library.extension.BorderStyle
import library.extension.border
import library.extension.noIndicationClickable
import library.widget.orangeColor
import platform.util.assembleSource
import platform.util.baseEventParams
import platform.util.onEvent
import platform.util.time2Date
import platform.util.toast
import and.composeapp.generated.resources.home_meet_comment_content_expose_more
import and.composeapp.generated.resources.home_meet_comment_content_exposed_num_reply
import and.composeapp.generated.resources.home_meet_comment_content_fold
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.runtime.MutableState
import library.extension.WidthSpace
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.platform.ClipboardManager
import business.community.widget.getAdminDeleteFeedMenu
import and.composeapp.generated.resources.home_meet_comment_content_author
import androidx.compose.foundation.layout.aspectRatio
import business.account.model.singleton.widget.AccountAvatar
import business.account.model.singleton.widget.Badges
import business.common.AuditorIcon
import business.common.VipIcon
import business.community.PersonMainPage
import library.extension.ColorA
import platform.navigate
import and.composeapp.generated.resources.home_meet_comment_content_deleted
import business.community.feeddetail.FirstCommentBadge
import business.community.widget.getTimeStr
import library.extension.color666
import and.composeapp.generated.resources.common_delete
import and.composeapp.generated.resources.copy
import and.composeapp.generated.resources.copy_success
import and.composeapp.generated.resources.delete_comment
import and.composeapp.generated.resources.home_meet_comment_content_author_topped
import and.composeapp.generated.resources.pin
import and.composeapp.generated.resources.pin_cancel
import and.composeapp.generated.resources.report
import androidx.compose.foundation.layout.width
import androidx.compose.ui.text.AnnotatedString
import business.community.widget.isAdminDeleteComment
import business.community.widget.showAdminDeleteFeedDialog
import business.report.ReportPage
import library.widget.dialog.showBottomSheetDialog
import org.jetbrains.compose.resources.StringResource
import and.composeapp.generated.resources.ic_arrow_up_black
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.style.TextOverflow
import business.community.widget.getUserSettedLoc
import business.model.bean.AccountDetail

// Bottom sheet for feed video comments: hosts the comment panel and tracks
// dismissal and visibility changes of the sheet.
@Composable
fun FeedVideosCommentBottomSheet(
    model: FeedCommentsViewModel,
    bottomSheetState: BottomSheetScaffoldState,
    onDismiss: ((String, Int) -> Unit)? = null
) {
    LogCompositions("Composition:FeedVideosCommentBottomSheet")
    val scope = rememberCoroutineScope()
    val statusBarInsets = WindowInsets.statusBars
    val density = LocalDensity.current
    // Status bar inset in pixels; later subtracted from the screen height to size the sheet
    // content.
    val top = statusBarInsets.getTop(density)
    // Starts as hidden and is only changed through the updateHidden callback given to
    // HandleBottomSheetStateChanges, so it follows the scaffold sheet's current value.
    var isHidden by remember { mutableStateOf(true) }
    val keyboardController = LocalSoftwareKeyboardController.current

    // The 1dp minimum gives the sheet some height even when neither content branch below draws
    // anything.
    Box(modifier = Modifier.heightIn(min = 1.dp)) {
        when {
            model.loadCommentPanel -> {
                // The content composes only while both view-model flags are true; otherwise the
                // box stays empty.
                if (model.isBottomSheetOut) {
                    CommentSheetContent(model, top, isHidden, keyboardController, model.currentFeed, scope)
                }
            }
        }
    }

    // Placed outside the Box so the sheet-state effect runs whether or not the content is
    // currently shown.
    HandleBottomSheetStateChanges(
        bottomSheetState,
        model,
        onDismiss,
        { isHidden = it }
    )
}

@Composable
private fun CommentSheetContent(
    model: FeedCommentsViewModel,
    top: Int,
    isHidden: Boolean,
    keyboardController: SoftwareKeyboardController?,
    targetFeed: Feed,
    scope: CoroutineScope
) {
    // Height left below the top offset, minus a quarter of the screen height
    val computedContentHeight = getScreenSize().height - top - getScreenSize().height * 0.25f
    // Example: a 2400px screen with a 100px top inset gives 2400 - 100 - 600 = 1700px, and at a
    // density of 2.5 the column is 680dp tall.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .navigationBarsPadding()
            .clipToBounds()
            .height(with(LocalDensity.current) { (computedContentHeight / density).dp })
            .pointerInput(isHidden) {
                // pointerInput is keyed on isHidden, so this detector restarts with the fresh
                // value when the sheet state flips instead of keeping the one captured first.
                detectVerticalDragGestures { change, dragAmount ->
                    if (dragAmount > 0f) {
                        // A positive dragAmount is a downward drag; every downward drag hides the
                        // keyboard, but the drag is consumed only while the sheet is shown.
                        if (!isHidden) {
                            // Consuming the change keeps the parent from also acting on this drag.
                            change.consume()
                        }
                        /*隐藏输入框*/
                        keyboardController?.hide()
                    }
                }
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        /*评论区域内容*/
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            // Box draws later children on top, so the input panel below is layered over the lower
            // part of the list.
            CommentListContent(model, targetFeed, scope, top)
            /*底部输入栏*/
            BottomInputPanelContent(model)
        }
    }
}

@Composable
private fun CommentListContent(
    model: FeedCommentsViewModel,
    targetFeed: Feed,
    scope: CoroutineScope,
    top: Int,
) {
    // Polymer pages the list with three lambdas: onRequest fetches a page for a cursor,
    // onRecognize turns the raw result into a ListPage, and polymeeBuilder declares the header,
    // the row renderer for FeedComment and the footer. Each lambda is remembered with its inputs
    // as keys so it is rebuilt when the feed or model changes.
    Polymer(
        model.polymerItems,
        Modifier.fillMaxSize(),
        model.polymerState,
        onRequest = remember<suspend (Int, String?) -> Result<*>>(model, targetFeed) {
            { _, cursor ->
                // Loading without a cursor starts the list over, so cached accounts are dropped
                if (cursor.isNullOrEmpty()) {
                    model.commentAccountMap.clear()
                }
                // A null response becomes a Result with null data and code -1, so the pager always
                // receives a value; onRecognize then finds no FeedCommentData and yields null.
                CommunityApi.commentListUnsafe(targetFeed.id, "", cursor ?: "")
                    ?: Result.create(null, -1, "")
            }
        },
        onRecognize = remember<suspend (Any) -> ListPage<Any>?>(model) {
            { result ->
                ((result as? Result<*>)?.data as FeedCommentData?)?.transform2(model.commentAccountMap)
            }
        },
        polymeeBuilder = remember<Polymee.() -> Unit>(targetFeed, model, scope, top) {
            {
                // The header carries the feed summary and the comment-count title above the
                // comment rows.
                header {
                    CommentHeader(targetFeed, model)
                }
                // Each FeedComment item in the list is drawn by FeedVideosCommentContent with its
                // own fold flag as the starting state.
                register(FeedComment::class) { comment ->
                    val fold = comment.fold
                    // The first lambda lowers commentsCount by the count it receives after a
                    // delete; the second scrolls back to the parent comment at the given index
                    // after a fold.
                    FeedVideosCommentContent(
                        comment,
                        model,
                        fold,
                        remember(model) {
                            { removed: Int ->
                                model.commentsCount -= removed
                            }
                        },
                        remember(scope, model) {
                            { parentIndex: Int ->
                                log("FeedVideosCommentBottomSheet::parentIndex::parentIndex = $parentIndex")
                                // The scroll is suspending, so it runs in the scope remembered by
                                // FeedVideosCommentBottomSheet rather than inside the click.
                                scope.launch {
                                    scrollToParentComment(model, parentIndex)
                                }
                                // Without this, remember would infer the lambda's return type as
                                // Job from launch, which does not match the (Int) -> Unit
                                // parameter.
                                Unit
                            }
                        }
                    )
                }
                // The footer reads the paging state to choose between the end marker, the empty
                // state and a blank spacer.
                footer {
                    CommentFooter(model, top)
                }
            }
        }
    )
}

@Composable
private fun CommentHeader(feed: Feed, model: FeedCommentsViewModel) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        UserStoryHeader(
            feed = feed,
            model = model
        )
        // commentsCount is the format argument, so the title changes whenever sends or deletes
        // adjust the count.
        val titleText = stringResource(Res.string.comments, model.commentsCount)
        Text(
            modifier = Modifier.fillMaxWidth()
                .padding(start = 0.dp, top = 17.dp, end = 0.dp, bottom = 15.dp),
            text = titleText,
            color = darkTextColor,
            fontSize = 17.sp,
            textAlign = TextAlign.Center,
            fontWeight = FontWeight.Medium,
        )
    }
}

@Composable
private fun CommentFooter(
    model: FeedCommentsViewModel,
    top: Int,
) {
    when {
        // Case 1: nothing more to load and at least one item, so the end-of-list marker is shown.
        model.polymerState.canLoadMore.not() && model.polymerItems.isNotEmpty() -> {
            CommentEnd()
        }

        // Case 2: nothing more to load and no items, so the empty placeholder fills the sheet.
        model.polymerState.canLoadMore.not() && model.polymerItems.isEmpty() -> {
            EmptyCommentState(top = top)
        }

        else -> {
            // Any other case means more pages may come, so the footer draws nothing.
            Spacer(modifier = Modifier)
        }
    }
}

@Composable
private fun EmptyCommentState(top: Int) {
    // Remaining screen height below `top`, minus a quarter of the screen
    val screenHeight = screenSize.height - top - screenSize.height * 0.25f
    // Example: a 2400px screen with top 100 gives 1700px; at density 2.5 that is 680dp, so the box
    // is at least 680 - 120 = 560dp tall.
    val density = LocalDensity.current
    Box(
        modifier = Modifier.fillMaxWidth()
            .heightIn(min = (screenHeight / density.density).dp - 120.dp),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center,
        ) {
            ResImage(
                Res.drawable.empty_place_holder,
                modifier = Modifier.size(140.dp, 78.dp),
            )
            HeightSpace(15.dp)
            Text(
                text = stringResource(Res.string.home_meet_comment_sheet_no_comments),
                color = color999,
                fontSize = 14.sp,
            )
        }
    }
}

@Composable
private fun BottomInputPanelContent(
    model: FeedCommentsViewModel
) {
    val tag = "FeedVideosCommentBottomSheet"
    // With a reply target the hint becomes the reply label followed by "@" and the target name;
    // with none it is the generic hint.
    BottomInputPanel(
        panelAction = model.panelKeyboardAction,
        hint = if (model.replyCommentName.isEmpty()) stringResource(Res.string.feed_bottom_hint)
        else stringResource(Res.string.reply) + "@${model.replyCommentName}",
        initText = model.inputText,
        onPanelActionCallback = remember(model) {
            { imeAction, input, showReplyHint ->
                log(
                    tag = tag,
                    message = "onKeyboardActionCallback : action = $imeAction, input = $input"
                )
                // When the panel reports action 1 and the reply hint is no longer shown, the reply
                // target is cleared so the next send posts a top-level comment.
                if (imeAction == 1 && !showReplyHint) {
                    model.replyComment = null
                    model.replyCommentName = ""
                }
                // Reset to 0 after each callback so the same action value can be sent to the panel
                // again later.
                model.panelKeyboardAction = 0
            }
        },
        maxLength = 300,
        fontSize = 16.sp,
        onSend = remember(model) {
            { input ->
                model.commitComment(input) {
                    // The reply target is cleared after every commit result, including one that
                    // returns no comment.
                    model.replyComment = null
                    model.replyCommentName = ""
                    // A null comment means nothing was added, so the count and scroll stay
                    // unchanged.
                    it?.let { comment ->
                        model.commentsCount += 1
                        // Only a level 1 comment scrolls the list to the first item; replies leave
                        // the scroll position alone.
                        if (comment.level == 1) model.viewModelScope.launch { scrollToFirstItem(model) }
                    }
                }
            }
        }
    )
}

@Composable
private fun HandleBottomSheetStateChanges(
    bottomSheetState: BottomSheetScaffoldState,
    model: FeedCommentsViewModel,
    onDismiss: ((String, Int) -> Unit)?,
    updateHidden: (Boolean) -> Unit,
) {
    val tag = "FeedVideosCommentBottomSheet"
    // The effect restarts each time the sheet's current value changes, and scrollToItem can
    // suspend inside it.
    LaunchedEffect(bottomSheetState.bottomSheetState.currentValue) {
        // Only PartiallyExpanded counts as hidden; every other sheet value takes the shown branch.
        bottomSheetState.bottomSheetState.currentValue.let { curValue ->
            val isHidden = curValue == SheetValue.PartiallyExpanded
            updateHidden(isHidden)
            log(tag = tag, message = "isHidden = $isHidden")
            if (isHidden) {
                // On hide the list is moved to index 1, the keyboard panel gets action 1 and the
                // caller learns the feed id and current count.
                model.polymerState.scrollToItem(1)
                model.panelKeyboardAction = 1
                onDismiss?.invoke(
                    model.currentFeed.id, model.commentsCount
                )
            } else {
                // On show the list goes back to index 0 before the refresh check below.
                model.polymerState.scrollToItem(0)
                // A refresh starts when the first item is not a FeedComment of the current feed;
                // an empty list also refreshes, because the null from getOrNull does not match the
                // feed id.
                if ((model.polymerItems.getOrNull(0) as? FeedComment)?.feedId != model.currentFeed.id) {
                    model.startRefreshing()
                    log(tag = tag, message = "startRefreshing")
                }
            }
        }
    }
}

@Composable
fun UserStoryHeader(feed: Feed, model: FeedCommentsViewModel) {
    // Both values start empty or false and are filled by the effect below, so the first frame has
    // no location and counts the author as not a friend.
    var location by remember { mutableStateOf("") }
    var isFriend by remember { mutableStateOf(false) }

    LogCompositions("Compose :: UserStoryHeader :: location = $location, isFriend = $isFriend")

    // Keyed on the feed, this runs when the header enters composition and again whenever a
    // different feed is passed in, so isFriend and location follow the current feed.
    LaunchedEffect(feed) {
        // A missing profile or flag counts as not a friend through orFalse.
        isFriend = feed.profile?.isFriend.orFalse()
        // getUserLocation only reads the feed, so the location is recomputed when the effect
        // reruns for another feed.
        location = getUserLocation(feed)
        log("UserStoryHeader", "location = $location")
    }

    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            /* User Info row */
            HeaderUserInfoRow(feed, isFriend, model)

            /* Content */
            ExpandableEmojiText(
                text = feed.content.orEmpty(),
                fontSize = 14.sp,
                color = color333,
                modifier = Modifier
                    .padding(start = 15.dp, end = 15.dp)
                    .fillMaxWidth()
            )

            /* Meta data */
            HeaderMetadataRow(feed, location)

            // A 12dp strip in the page background colour separates the feed header from the
            // comment title.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(12.dp)
                    .background(backgroundColor)
            )
        }
    }
}

@Composable
private fun FollowButton(model: FeedCommentsViewModel, feed: Feed) {
    Box(
        modifier = Modifier.Companion
            .wrapContentSize()
            .background(Color.White)
            .border(
                BorderStyle(1.dp, orangeColor),
                RoundedCornerShape(15.dp)
            )
            .padding(horizontal = 12.dp, vertical = 6.dp)
            .noIndicationClickable(onClick =
                remember(model,feed){
                    {
                        // The follow request is sent only when validAccountStatus() returns false.
                        if (!validAccountStatus()){
                            // Nothing happens if the feed has no account; otherwise the author and
                            // current user are converted to members and passed to addFollow with
                            // the view model's scope.
                            feed.account?.toMemberSync(false)?.let { user->
                                addFollow(user, AccountManager.account.toMemberSync(false), model.viewModelScope){
                                    toast("关注成功")
                                    // The success callback shows a toast and logs a click event
                                    // whose source list is assembled into the base event
                                    // parameters.
                                    onEvent("click_add_friend","点击关注按钮", baseEventParams {
                                        put("source",listOf("动态视频列表").assembleSource()) })
                                }
                            }
                        }
                    }
                }
            ), contentAlignment = Alignment.Companion.TopStart){
        Text(
            text = "关注",
            color = orangeColor,
            fontSize = 14.sp
        )
    }
}


@Composable
private fun HeaderMetadataRow(feed: Feed, location: String) {
    Row(
        modifier = Modifier.Companion
            .padding(
                start = 15.dp,
                top = 12.dp,
                end = 15.dp,
                bottom = 10.dp
            )
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A missing creation time is formatted as 0.
        Text(
            text = time2Date(feed.time?.createdAt ?: 0),
            color = color999,
            fontSize = 12.sp
        )

        Text(
            text = location,
            color = color999,
            fontSize = 12.sp
        )

    }
}

/**
 * 评论的解析
 * */
@Composable
fun FeedVideosCommentContent(
    comment: FeedComment,
    model: FeedCommentsViewModel,
    fold: Boolean = false,
    onDeletedAction: (Int) -> Unit,//评论删除回调
    onFoldSuccess: (Int) -> Unit,
) {
    // Passed down to the comment menus so the copy action can write the comment text to the
    // clipboard.
    val clipboardManager = LocalClipboardManager.current
    //是否为动态作者
    var isFeedAuthor by rememberSaveable {
        mutableStateOf(false)
    }
    var commentAuthor by rememberSaveable {
        mutableStateOf("")
    }
    var city by rememberSaveable {
        mutableStateOf("")
    }
    var gender by rememberSaveable {
        mutableStateOf(0)
    }
    // Kept as a MutableState object instead of only a delegate, so FeedVideosCommentActions can
    // write the fold flag directly.
    val isFoldState = remember {
        mutableStateOf(fold)
    }
    var isFold by isFoldState

    var isTop by remember {
        mutableStateOf(false)
    }

    // Keyed on the comment's hash and hascommentTop, so the author, gender, city, pin and fold
    // values are recomputed when the comment's data or the pin flag changes. A missing account
    // gives an empty name and city and a gender of 1.
    LaunchedEffect(comment.hashCode(), model.hascommentTop) {
        //动态评论发布姓名
        commentAuthor = comment.account?.name ?: ""
        //gender
        gender = comment.account?.gender ?: 1
        //是否为动态作者
        isFeedAuthor = model.currentFeed.account?.id == comment.accountId
        //是否具有位置置顶的能力
        val firstCommentCurrent = model.polymerItems.toList().getOrNull(0) as? FeedComment
        // A comment is pinned only when it is the current first list item and the model reports
        // that a pinned comment exists.
        isTop = firstCommentCurrent?.id == comment.id && (model.hascommentTop == true)
        // The pin result is also written back into the comment as status 2 for pinned and 1
        // otherwise.
        comment.status = if (isTop) 2 else 1

        //city
        city = comment.account?.ipRegion?.province ?: ""
        //是否折叠
        isFold = fold
    }

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CommentMainContent(
            comment = comment,
            model = model,
            isTop = isTop,
            onDeletedAction = onDeletedAction,
            clipboardManager = clipboardManager,
            name = commentAuthor,
            isFeedAuthor = isFeedAuthor,
            city = city
        )

        //判断是折叠还是展开
        when (model.checkComment(comment)) {
            // Branch 1 shows the reply count taken from children, or 0 if there are none, and
            // opens the replies on tap.
            1 -> {
                CommentActionRowTemplate {
                    val message = stringResource(
                        Res.string.home_meet_comment_content_exposed_num_reply,
                        comment.children?.size ?: 0
                    )
                    TextAction(
                        text = message,
                        flag = true,
                        onClick = remember(model, comment) {
                            {
                                model.exposeLoadMore(comment)
                                isFold = false
                            }
                        },
                    )
                }
            }

            // Branch 2 shows only the fold action, which folds through the model and marks the
            // local state folded.
            2 -> {
                CommentActionRowTemplate {
                    TextAction(
                        text = stringResource(
                            Res.string.home_meet_comment_content_fold
                        ),
                        flag = false,
                        onClick = remember(model, comment, onFoldSuccess) {
                            {
                                model.foldComments(comment, onFoldSuccess)
                                isFold = true
                            }
                        }
                    )
                }
            }

            // Branch 3 shows both expose-more and fold together.
            3 -> {
                CommentActionRowTemplate {
                    // FeedVideosCommentActions decides the new fold state and writes it back here.
                    FeedVideosCommentActions(model, comment, onFoldSuccess, isFoldState)
                }
            }

            // Branch 4 shows only expose-more, with the model call made before the local flag is
            // cleared.
            4 -> {
                CommentActionRowTemplate {
                    TextAction(
                        text = stringResource(
                            Res.string.home_meet_comment_content_expose_more
                        ),
                        flag = true,
                        onClick = remember(model, comment) {
                            {
                                model.exposeLoadMore(comment)
                                isFold = false
                            }
                        },
                    )
                }
            }
        }
    }
}

// Row of actions under a comment's replies: expose more replies, or fold them again.
@Composable
private fun FeedVideosCommentActions(
    model: FeedCommentsViewModel,
    comment: FeedComment,
    onFoldSuccess: (Int) -> Unit,
    state: MutableState<Boolean>,
) {
    // The expose action's flag true flips the arrow to point down; the fold action's flag false
    // leaves it pointing up.
    TextAction(
        stringResource(Res.string.home_meet_comment_content_expose_more),
        true,
        remember(model, comment) {
            {
                // Delegates to the helper so the shared fold state is cleared before the model
                // loads more replies.
                exposeLoadMoreFirst(model, comment, state)
            }
        },
    )
    WidthSpace(30.dp)
    TextAction(
        stringResource(Res.string.home_meet_comment_content_fold),
        false,
        remember(model, comment, onFoldSuccess) {
            {
                model.foldComments(
                    comment,
                    onFoldSuccess,
                )
                // The shared state object is marked folded after the model call, the same order as
                // the fold branch above.
                writeFoldedFlag(state, true)
            }
        },
    )
}

private fun exposeLoadMoreFirst(
    model: FeedCommentsViewModel,
    comment: FeedComment,
    state: MutableState<Boolean>,
) {
    // Here the flag is written before the model call, unlike the single-action branches, which
    // call the model first.
    writeFoldedFlag(state, false)
    model.exposeLoadMore(comment)
}

private fun writeFoldedFlag(
    state: MutableState<Boolean>,
    value: Boolean,
) {
    state.value = value
}

@Composable
private fun CommentMainContent(
    comment: FeedComment,
    model: FeedCommentsViewModel,
    isTop: Boolean,
    onDeletedAction: (Int) -> Unit,
    clipboardManager: ClipboardManager,
    name: String,
    isFeedAuthor: Boolean,
    city: String
) {
    Row (
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
        modifier = Modifier.padding(start = 5.dp, end = 5.dp, top = 3.dp, bottom = 0.dp).fillMaxWidth()
    ){
        // Level 2 comments are replies and are indented 48dp under their parent.
        if (comment.level == 2) {
            WidthSpace(48.dp)
        }
        CommentAvatar(comment)

        WidthSpace(width = 8.dp)
        // The admin delete menu entries are read during composition and handed to the long-press
        // menu.
        val menus = getAdminDeleteFeedMenu()
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .fillMaxWidth().padding(top = 5.dp)
                // Tap starts a reply to this comment; long press opens the comment menu.
                .pointerInput(isTop) {
                    // Tapping sets panelKeyboardAction to 2 and makes this comment the reply
                    // target, the same three assignments used by the text and reply-label taps.
                    // pointerInput is keyed on isTop so the long-press handler sees the current
                    // pin state.
                    detectTapGestures(onTap = {
                        model.panelKeyboardAction = 2
                        model.replyComment = comment
                        model.replyCommentName = model.replyComment?.account?.name?:""
                    },
                        onLongPress = {
                            model.viewModelScope.launch {
                                // The menu is launched in the view model's scope, so it does not
                                // depend on this composable staying on screen.
                                showMainContentLongPressMenu(
                                    menus ,model, comment, isTop, onDeletedAction, clipboardManager
                                )
                            }
                        },)
                },
        ) {
            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start,
                modifier = Modifier.fillMaxWidth()
            ){
                Column (
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ){
                    CommentUserInfoRow(name, comment, isFeedAuthor)
                    CommentContentText(model, comment, isTop, onDeletedAction, clipboardManager)
                    CommentMetadataRow(comment, city, model)
                    if (isTop) {
                        TopCommentBadge()
                    }
                }
            }
        }
    }
}

@Composable
private fun CommentAvatar(comment: FeedComment) {
    val account = comment.account
    // Replies use a 28dp avatar and top-level comments 40dp.
    val avatarWidth = if (comment.level == 2) 28.dp else 40.dp
    val clickModifier = Modifier.noIndicationClickable {
        // Tapping opens the commenter's page only when the comment has an accountId.
        comment.accountId?.let { accountId -> navigate(PersonMainPage(accountId)) }
    }

    AccountAvatar(
        account = account,
        size = avatarWidth,
        borderStyle = BorderStyle(width = 0.5f.dp, color = Color(0xFFE9E9E9)),
        modifier = clickModifier
    )
}

@Composable
private fun CommentUserInfoRow(
    name: String,
    comment: FeedComment,
    isFeedAuthor: Boolean
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        UserNameText(name = name, vipType = comment.account?.vipType ?: 0)

        if (isFeedAuthor) AuthorBadge()
        WidthSpace(4.dp)
        VipIcon(comment.account?.vipType, modifier = Modifier.height(20.dp))
        Badges(comment.account?.wearBadges)
        WidthSpace(2.dp)
        AuditorIcon(comment.account?.isAuditor, modifier = Modifier.height(20.dp).aspectRatio(2.8888888f))
    }
}

@Composable
private fun UserNameText(name: String, vipType: Int) {
    // Any positive vipType draws the name in the highlight red; zero or below uses the grey text
    // colour.
    Text(
        name,
        color = if (vipType > 0) Color(0xFFCB3240) else color999,
        fontSize = 15.sp,
        fontWeight = FontWeight.Normal,
    )
}

@Composable
private fun AuthorBadge() {
    WidthSpace(4.dp)
    // The leading 4dp space and the 5dp inner spaces pad the author label inside its rounded
    // tinted background.
    Row(
        modifier = Modifier
            .height(18.dp)
            .background(Color(0x26FB9C21), RoundedCornerShape(8.dp)),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        WidthSpace(5.dp)
        Text(
            stringResource(Res.string.home_meet_comment_content_author),
            color = ColorA(0xFB9C21),
            fontSize = 10.sp
        )
        WidthSpace(5.dp)
    }
}

// Draws a comment's body text with its first-comment badge, and a metadata row with time, city and reply.
@Composable
private fun CommentContentText(
    model: FeedCommentsViewModel,
    comment: FeedComment,
    isTop: Boolean,
    onDeletedAction: (Int) -> Unit,
    clipboardManager: ClipboardManager
) {
    HeightSpace(6.dp)
    val deleteMenu = getAdminDeleteFeedMenu()
    // The badge is only shown on the first, top-level, not deleted comment
    val isShowFirstCommentBadge = comment.isFirst &&
        comment.level == 1 &&
        !comment.isDelete
    // Text and badge share one row so the first-comment badge sits right after the text.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f, false) lets the text take up to the remaining width without being stretched
        // to fill it, which keeps room for the badge after it. A deleted comment shows the deleted
        // placeholder instead of its content.
        ExpandableEmojiText(
            text = if (comment.isDelete) {
                stringResource(Res.string.home_meet_comment_content_deleted)
            } else {
                comment.content ?: ""
            },
            modifier = Modifier.weight(1f, false),
            replayAccountName = comment.replayAccountName ?: "",
            foldMaxTextSize = 60,
            foldMaxLine = 5,
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            onLongClick = {
                model.viewModelScope.launch {
                    // Long-pressing the text opens the content menu in the view model's scope with
                    // the same inputs as the row's long-press handler.
                    showContentLongPressMenu(
                        menus = deleteMenu,
                        model = model,
                        comment = comment,
                        isTop = isTop,
                        onDeletedAction = onDeletedAction,
                        clipboardManager = clipboardManager,
                    )
                }
            },
            onClick = {
                model.panelKeyboardAction = 2
                model.replyComment = comment
                model.replyCommentName = model.replyComment?.account?.name ?: ""
            }
        )
        // The badge only appears for a first, level 1, not deleted comment, as computed above.
        if (isShowFirstCommentBadge) {
            WidthSpace(4.dp)
            FirstCommentBadge()
        }
    }
}

@Composable
private fun CommentMetadataRow(
    comment: FeedComment,
    city: String,
    model: FeedCommentsViewModel
) {
    HeightSpace(6.dp)
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Time, city and the reply label share one row; the label makes this comment the reply
        // target like the other taps.
        Text(
            text = getTimeStr(comment.time),
            color = color999,
            fontSize = 12.sp
        )
        WidthSpace(4.dp)
        Text(
            text = city,
            color = color999,
            fontSize = 12.sp
        )
        WidthSpace(8.dp)
        Text(
            text = stringResource(Res.string.reply),
            modifier = Modifier.noIndicationClickable {
                // Sets the same three reply fields as the tap on the comment body.
                model.panelKeyboardAction = 2
                model.replyComment = comment
                model.replyCommentName = model.replyComment?.account?.name ?: ""
            },
            color = color666,
            fontSize = 12.sp
        )
    }
}

// The top-comment badge, a row template for comment actions, and the long-press menu handling for a comment.

@Suppress("ComposableNaming")
@Composable
private fun CommentActionRowTemplate(content: @Composable () -> Unit) {
    // The 63dp start padding lines the action row up under the comment text, followed by a 28dp
    // grey rule and an 8dp gap before the content.
    HeightSpace(15.dp)
    Row(
        modifier = Modifier.padding(
            start = 63.dp
        ).fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(
            Modifier.width(28.dp).height(1.dp).background(Color(0xffe9e9e9))
        )
        WidthSpace(8.dp)
        content.invoke()
    }
}

@Suppress("ComposableNaming")
@Composable
private fun TopCommentBadge() {
    // The pinned badge has 6dp above it and 6dp inner padding on each side, drawn only for the
    // pinned comment.
    HeightSpace(6.dp)
    Row(
        modifier = Modifier.height(18.dp).background(
            Color(0x26eba01e), RoundedCornerShape(9.dp)
        ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        WidthSpace(6.dp)
        Text(
            stringResource(Res.string.home_meet_comment_content_author_topped),
            color = Color(0xffeba01e),
            fontSize = 10.sp
        )
        WidthSpace(6.dp)
    }
}

internal fun showLongPressMenu(
    menus: List<StringResource>,
    model: FeedCommentsViewModel,
    comment: FeedComment,
    isTop: Boolean,
    onDeletedAction: (isAdmin: Int) -> Unit,
    clipboardManager: ClipboardManager
) {
    // The menu entries come from the model's createMenus for this comment and pin state; the
    // selected StringResource is then matched against each known entry.
    showBottomSheetDialog(
        model.createMenus(
            comment, isTop
        ).toTypedArray()
    ) { str ->
        log("MeetCommentContent::click bottomSheet:: str = $str")
        // Reply sets the same three fields as the tap handlers, so the input panel switches to a
        // reply to this comment.
        if (str == Res.string.reply) {
            model.panelKeyboardAction = 2
            model.replyComment = comment
            model.replyCommentName = model.replyComment?.account?.name.orEmpty()
        } else if (str == Res.string.pin) {
            model.topAccountComment(comment, true)
        } else if (str == Res.string.pin_cancel) {
            model.topAccountComment(comment, false)
        } else if (str == Res.string.report) {
            val id = model.currentFeed.id
            // Without an accountId the report choice returns from the click lambda and nothing is
            // navigated.
            val accountId = comment.accountId ?: return@showBottomSheetDialog
            navigate(ReportPage(accountId, id, ""))
        } else if (str === Res.string.common_delete) {
            // Without admin delete rights the comment is deleted at once with a null second
            // argument; with them the admin dialog opens first and its chosen value is passed to
            // deleteAccountComment.
            if (!isAdminDeleteComment()) model.deleteAccountComment(
                comment, null, onDeletedAction
            ) else showAdminDeleteFeedDialog(menus, Res.string.delete_comment) {
                model.deleteAccountComment(
                    comment, it, onDeletedAction
                )
            }
        } else if (str == Res.string.copy) {
            // A null content is copied as an empty string and the copy-success toast is shown.
            clipboardManager.setText(AnnotatedString(comment.content.orEmpty()))
            toast(Res.string.copy_success)
        }
    }
}

// 文字操作（带箭头）
@Composable
fun TextAction(
    text: String,
    flag: Boolean,
    onClick: () -> Unit
) {
    // The whole row, text and arrow together, is the click target, without a ripple.
    Row(
        modifier = Modifier
            .wrapContentWidth()
            .noIndicationClickable { onClick() },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start  // 左对齐
    ) {
        Text(
            text = text,
            color = color666,
            fontSize = 13.sp,
        )
        WidthSpace(2.dp)
        // 图标：紧贴文字，箭头向下时沿 X 轴翻转
        ResImage(
            Res.drawable.ic_arrow_up_black,
            Modifier.graphicsLayer {
                // A 180 degree X rotation turns the up arrow upside down; callers pass true for
                // expose and false for fold.
                rotationX = if (flag) 180f else 0f
            },
        )
    }
}

// Profile region "province-city" first, then the user's own location,
// then the IP region city, and last the profile region city.
private fun getUserLocation(feed: Feed): String {
    // Example: province "A" and city "B" give "A-B"; an empty province with city "B" gives "B",
    // because the dash is added only when the builder already has text.
    var location = feed.profile?.region?.run {
        StringBuilder().apply {
            append(feed.profile?.region?.province ?: "")
            if (length > 0) append("-")
            append(feed.profile?.region?.city ?: "")
        }.toString()
    } ?: ""

    // An empty result, from no region or from a region with empty names, falls through to the
    // account-based sources below.
    if (location.isEmpty()) {
        // The profile's account is used first; otherwise the feed account is used only if it is an
        // AccountDetail.
        val account = feed.profile?.account ?: feed.account as? AccountDetail
        // The user's location goes through getUserSettedLoc and is skipped if the input or result
        // is empty; next comes the IP region city, then the region city, and finally an empty
        // string.
        location = account?.location?.takeIf { it.isNotEmpty() }
            ?.let { getUserSettedLoc(it) }
            ?.takeIf { it.isNotEmpty() }
            ?: account?.ipRegion?.city?.takeIf { it.isNotEmpty() }
            ?: feed.profile?.region?.city ?: ""
    }
    return location
}

@Composable
private fun HeaderUserInfoRow(
    feed: Feed,
    isFriend: Boolean,
    model: FeedCommentsViewModel
) {
    Row(
        modifier = Modifier
            .padding(start = 15.dp, end = 15.dp, top = 15.dp, bottom = 12.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Tapping the avatar opens the author's page only when the account has an id.
        AccountAvatar(
            feed.account,
            40.dp,
            onClick = {
                feed.account?.id?.let {
                    navigate(PersonMainPage(it))
                }
            }
        )
        // weight(1f) lets the name take the space left between avatar and follow button, cut to
        // one line with an ellipsis.
        Text(
            text = feed.account?.name ?: "",
            modifier = Modifier
                .padding(start = 12.dp, end = 12.dp)
                .fillMaxWidth()
                .weight(1f),
            color = color333,
            fontSize = 15.sp,
            fontWeight = FontWeight.Medium,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        // The follow button is shown only for strangers who are not the current user.
        if (!isFriend && !feed.account?.id.isNullOrEmpty() && feed.account?.id != AccountManager.accountId) {
            // Until the header's effect loads the friend flag it is false, so the button can show
            // briefly for a friend before recomposition removes it.
            FollowButton(model, feed)
        }
    }
}
