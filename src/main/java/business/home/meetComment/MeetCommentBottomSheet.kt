/*
 * Shows the comments of one work story in a bottom sheet: a paged comment list, headed by the
 * story's author, text and post info, with a comment input pinned below it. The composables read
 * and write their state on the shared MeetPageModel, including the comment count, reply target,
 * input text, keyboard action and list state, so the list, header and input panel stay in step
 * through that object. CommentListContent fetches each page of comments from the comment list
 * endpoint and overwrites the count from every response. Changes in sheet state drive scrolling,
 * refreshing and the dismissal callback. A sent comment goes through commitComment into
 * onCommentSubmitted for event reporting and the count update.
 */
package business.home.meetComment

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.empty_place_holder
import and.composeapp.generated.resources.home_meet_comment_sheet_add_friend
import and.composeapp.generated.resources.home_meet_comment_sheet_input_hint
import and.composeapp.generated.resources.home_meet_comment_sheet_input_hint2
import and.composeapp.generated.resources.home_meet_comment_sheet_no_comments
import and.composeapp.generated.resources.home_meet_comment_sheet_num_comments
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.account.model.singleton.AccountManager
import business.account.model.singleton.widget.AccountAvatar
import business.community.PersonMainPage
import business.community.feeddetail.CommentEnd
import business.community.widget.BottomInputPanel
import business.community.widget.ExpandableEmojiText
import business.community.widget.getUserSettedLoc
import business.friendship.showFriendApplyDialog
import business.home.MeetPageModel
import business.meet.validAccountStatus
import business.meet.model.WorkStoryComemntData
import business.meet.model.WorkStoryComment
import business.meet.model.WorkStoryItem
import business.model.api.BaseAPI

import business.model.bean.Account
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import library.extension.BorderStyle
import library.extension.HeightSpace
import library.extension.LogCompositions
import library.extension.border
import library.extension.color333
import library.extension.color999
import library.extension.noIndicationClickable
import library.extension.orFalse
import library.extension.requestAsObjectResult
import library.polymer.Polymer
import library.request.ListPage
import library.request.Result
import library.widget.backgroundColor
import library.widget.darkTextColor
import library.widget.orangeColor
import library.widget.image.ResImage

import org.jetbrains.compose.resources.stringResource

import platform.navigate
import platform.util.baseEventParams
import platform.util.log
import platform.util.onEvent
import platform.util.getScreenSize
import platform.util.thinkingTrackDataParam
import platform.util.time2Date

/**
 * Composes the panel only while model.loadWorkStoryCommentPanel and model.isBottomSheetOut are
 * both true, but the LaunchedEffect below runs either way, so sheet state changes are handled even
 * when nothing is drawn. onDismiss receives the story id, or an empty string when the story is
 * missing, together with the comment count at the moment the sheet settles partially expanded.
 */
@Composable
fun MeetCommentBottomSheet(
    page: String,
    model: MeetPageModel,
    bottomSheetState: BottomSheetScaffoldState,
    onDismiss: ((storyId: String, commentCount: Int) -> Unit)? = null,
) {
    LogCompositions("Composition:MeetCommentBottomSheet")
    val coroutineScope = rememberCoroutineScope()
    // Status bar height in pixels, passed down so the empty view can size itself with the same
    // formula as the sheet.
    val statusBarHeight = WindowInsets.statusBars.getTop(LocalDensity.current)
    // Starts true and is changed only by the LaunchedEffect below; it decides whether downward
    // drags are consumed here.
    var isHidden by remember {
        mutableStateOf(true)
    }
    val keyboardController = LocalSoftwareKeyboardController.current
    Box(modifier = Modifier.heightIn(min = 1.dp)) {
        if (model.loadWorkStoryCommentPanel && model.isBottomSheetOut) {
            // Sheet height: screen height minus the status bar and the top quarter of the screen
            val sheetTopPadding = getScreenSize().height - statusBarHeight - getScreenSize().height * 0.25f
            // Pixels are turned into dp by dividing by the density. For example, a 2400 px tall
            // screen with a 96 px status bar and density 3 gives 2400 - 96 - 600 = 1704 px, so the
            // column is 568 dp tall.
            Column(modifier = Modifier.fillMaxWidth()
                .navigationBarsPadding().clipToBounds().height(
                    (sheetTopPadding / LocalDensity.current.density).dp
                ).pointerInput(Unit) {
                    // Only downward drags (positive dragAmount) are handled; upward drags are left
                    // untouched.
                    detectVerticalDragGestures { change, dragAmount ->
                        if (dragAmount > 0) {
                            // While the sheet is not partially expanded, the drag change is marked
                            // consumed; once the sheet is hidden it is left unconsumed.
                            if (!isHidden) {
                                change.consume()
                            }
                            // Every downward drag closes the soft keyboard, whether or not the
                            // sheet is hidden.
                            keyboardController?.hide()
                        }
                    }
                }) {
                Box(modifier = Modifier.fillMaxSize()) {
                    // Deleting or folding comments lowers model.commentsCount by the count the
                    // callback reports. Folding does this inside a launched coroutine, while
                    // deletion does it directly.
                    CommentListContent(
                        model = model,
                        item = model.commentsWorkStoryItem,
                        top = statusBarHeight,
                        onDeletedAction = { count ->
                            model.commentsCount -= count
                        },
                        onFoldSuccess = { count ->
                            coroutineScope.launch {
                                model.commentsCount -= count
                            }
                        }
                    )
                    // The hint switches to the reply form naming the target once
                    // model.replyCommentName is non-empty; model.inputText is handed to the panel
                    // as its text.
                    BottomInputPanel(
                        model.panelKeyboardAction,
                        false,
                        if (model.replyCommentName.isEmpty()) stringResource(Res.string.home_meet_comment_sheet_input_hint) else stringResource(
                            Res.string.home_meet_comment_sheet_input_hint2,
                            model.replyCommentName
                        ),
                        model.inputText,
                        onPanelActionCallback = { action, input, imeVisible ->
                            log("MeetCommentBottomSheet", "onKeyboardActionCallback : action = $action, input = $input")
                            if (action == 1 && !imeVisible) {
                                // Action 1 with the keyboard closed clears the reply target, so
                                // the hint returns to the plain form and onCommentSubmitted treats
                                // the next send as a new comment. panelKeyboardAction is reset to
                                // 0 after every callback.
                                model.replyComment = null
                                model.replyCommentName = ""
                            }
                            model.panelKeyboardAction = 0
                        },
                        false,
                        fontSize = 16.sp,
                        onSend = { text ->
                            model.commitComment(text) { comment ->
                                onCommentSubmitted(model, page, comment, coroutineScope)
                            }
                        },
                    )
                }
            }
        }

    }


    // Keyed on the sheet's current value, so it reruns each time the sheet settles in a new state.
    LaunchedEffect(key1 = bottomSheetState.bottomSheetState.currentValue) {
        isHidden = bottomSheetState.bottomSheetState.currentValue == SheetValue.PartiallyExpanded
        log("MeetCommentBottomSheet", "isHidden = $isHidden")
        if (isHidden) {
            // On hide, scrolls the list to index 1 and sets panelKeyboardAction to 1 before
            // reporting the story id and count to onDismiss.
            model.polymerState.scrollToItem(1)
            model.panelKeyboardAction = 1
            onDismiss?.invoke(model.commentsWorkStoryItem.workStory?.id ?: "", model.commentsCount)
        } else {
            model.polymerState.scrollToItem(0)
            // refresh is true unless the first list item is a WorkStoryComment whose id equals the
            // story id. An empty list yields null, which triggers a refresh whenever the story id
            // is non-null.
            val refresh = model.polymerItems.getOrNull(0)?.let {
                (it as? WorkStoryComment)?.id
            } != model.commentsWorkStoryItem.workStory?.id
            if (refresh) {
                model.startRefreshing()
                log("MeetCommentBottomSheet", "startRefreshing")
            }
        }
    }

}

/**
 * Hosts the Polymer list: a header, one MeetCommentContent row per WorkStoryComment, and a footer
 * that depends on whether more pages remain.
 */
@Composable
private fun CommentListContent(
    model: MeetPageModel,
    item: WorkStoryItem,
    top: Int,
    onDeletedAction: (Int) -> Unit,
    onFoldSuccess: (Int) -> Unit
) {
    val polymerItems = model.polymerItems
    // The request lambda is remembered per model and item, so a new story gets a fresh lambda. Its
    // first parameter is ignored, parent_id is sent empty, and each page asks for 20 comments with
    // the token it is given, or an empty token when that is null.
    val loadMore: suspend (Int, String) -> Any = remember(model, item) {
        { _, pageToken ->
            BaseAPI.path("v1/work_story_comment/list")
                .addQuery("work_id", item.workStory?.id)
                .addQuery("parent_id", "")
                .addQuery("page_size", 20)
                .addQuery("page_token", pageToken.orEmpty())
                .requestAsObjectResult<WorkStoryComemntData>().also {
                    // Every loaded page overwrites commentsCount with the total from the response,
                    // falling back to 0 when the response has no data.
                    model.commentsCount = it.data?.commentCount ?: 0
                }
        }
    }
    // Turns a raw response into a ListPage. A value that is not a Result, or a Result without
    // data, yields null.
    val loader: suspend (Any) -> ListPage<Any>? = remember {
        { result ->
            @Suppress("UNCHECKED_CAST")
            (result as? Result<WorkStoryComemntData>)?.data?.transform()
        }
    }
    Polymer(
        modifier = Modifier.fillMaxSize(),
        items = polymerItems,
        polymerState = model.polymerState,
        onRequest = loadMore,
        onRecognize = loader
    ) {
        header {
            CommentListHeader(item, model)
        }
        // Each comment's own fold flag is passed in, along with the delete and fold callbacks that
        // carry the number of comments removed.
        register(WorkStoryComment::class) { workStoryComment ->
            MeetCommentContent(
                workStoryComment,
                model,
                workStoryComment.fold,
                onDeletedAction,
                onFoldSuccess
            )
        }
        footer {
            CommentListFooter(model, top)
        }
    }
}

@Composable
private fun CommentListHeader(item: WorkStoryItem, model: MeetPageModel) {
    Column(modifier = Modifier.fillMaxWidth()) {
        UserStoryHeader(item, model)
        Text(
            text = stringResource(
                Res.string.home_meet_comment_sheet_num_comments,
                model.commentsCount.toString()
            ),
            modifier = Modifier.fillMaxWidth().padding(top = 17.dp, bottom = 15.dp),
            color = darkTextColor,
            fontSize = 17.sp,
            fontWeight = FontWeight.Medium, textAlign = TextAlign.Center,
        )
    }
}

@Composable
private fun CommentListFooter(model: MeetPageModel, top: Int) {
    // Shows an end marker when no more pages can load and items exist, and the empty view when no
    // more pages can load and the list is empty. Otherwise it shows a bare spacer while loading
    // can continue.
    if (!model.polymerState.canLoadMore && model.polymerItems.isNotEmpty()) {
        //到底提示
        CommentEnd()
    } else if (!model.polymerState.canLoadMore && model.polymerItems.isEmpty()) {
        //空页面
        EmptyCommentsView(top)
    } else {
        Spacer(modifier = Modifier)
    }
}

@Composable
private fun EmptyCommentsView(top: Int) {
    val sheetTopPadding = getScreenSize().height - top - getScreenSize().height * 0.25f
    // Uses the same height formula as the sheet. With a 568 dp sheet, the minimum height is 448 dp
    // after subtracting 120 dp, and the placeholder is centred in that space.
    val emptyHeight = (sheetTopPadding / LocalDensity.current.density).dp
    Box(modifier = Modifier.fillMaxWidth()
        .heightIn(min = emptyHeight - 120.dp), contentAlignment = Alignment.Center) {
        Column(modifier = Modifier, verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
            ResImage(
                Res.drawable.empty_place_holder,
                Modifier.size(140.dp, 78.dp)
            )
            HeightSpace(15.dp)
            Text(text = stringResource(Res.string.home_meet_comment_sheet_no_comments), color = color999, fontSize = 14.sp)
        }
    }
}

/**
 * 评论提交成功后的数据上报和状态更新
 */
private fun onCommentSubmitted(
    model: MeetPageModel,
    page: String,
    newComment: WorkStoryComment?,
    scope: CoroutineScope,
) {
    // Picks the reply or comment event from model.replyComment, so this must run before the reply
    // target is cleared further down. The scene label differs only for page "homePage".
    val (eventName, themeName) = if (model.replyComment == null) {
        "meet_commit_comment" to "遇见发送评论"
    } else {
        "meet_comment_reply" to "遇见发送回复成功"
    }
    val scence = if (page == "homePage") "遇见" else "个人PPT"
    val gender = if (AccountManager.account.gender == Account.GENDER_MALE) "男" else "女"
    // Both gender labels fall back to the non-male label whenever the gender is not GENDER_MALE,
    // including when there is no reply target. For example, a male user posting a top-level
    // comment from "homePage" yields "男_女_遇见".
    val targetGender = if (model.replyComment?.account?.gender == Account.GENDER_MALE) "男" else "女"
    onEvent(eventName, themeName, baseEventParams {
        put("scence", scence)
        put("gender_target_gender_scence", "${gender}_${targetGender}_${scence}")
    })
    thinkingTrackDataParam(
        "story_comment", mapOf(
            "is_lv1_comment" to when (model.replyComment) {
                null -> "是"
                else -> "不是"
            }
        )
    )
    // Clearing the reply target after reporting returns the input to plain comment mode.
    model.replyComment = null
    model.replyCommentName = ""
    // A null newComment leaves the count unchanged. Otherwise the count rises by one, and a
    // level-1 comment also scrolls the list to index 0 in the given scope.
    newComment?.let {
        model.commentsCount++
        if (it.level == 1) {
            scope.launch {
                model.polymerState.scrollToItem(0)
            }
        }
    }
}

/**
 * Renders the author row, the expandable story text and the time and location row, followed by a
 * 12 dp spacer in the background colour that separates the header from the comments. Friend state
 * and location are computed once in LaunchedEffect(Unit), so they are false and empty on the first
 * frame. If a different workStoryItem is passed to the same instance, it keeps the earlier values.
 */
@Composable
fun UserStoryHeader(
    workStoryItem: WorkStoryItem,
    meetPageModel: MeetPageModel
) {

    var location by remember { mutableStateOf("") }
    var isFriend by remember { mutableStateOf(false) }

    LogCompositions("Compose :: UserStoryHeader :: location = $location, isFriend = $isFriend")

    LaunchedEffect(Unit) {
        isFriend = workStoryItem.profile?.isFriend.orFalse()
        location = buildLocationString(workStoryItem)
        log("UserStoryHeader", "location = $location")
    }

    Box(
        modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.fillMaxWidth().wrapContentHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            UserInfoRow(workStoryItem, meetPageModel, isFriend)

            ExpandableEmojiText(
                workStoryItem.workStory?.content ?: "",
                modifier = Modifier.padding(start = 15.dp, end = 15.dp).fillMaxWidth(),
                fontSize = 14.sp,
                color = color333
            )

            PostInfoRow(workStoryItem, location)

            Spacer(modifier = Modifier.fillMaxWidth().height(12.dp).background(backgroundColor))
        }
    }
}

/**
 * Prefers the profile region as "province-city", adding the dash only when the province is
 * non-empty. If the region is missing or both parts are empty, it falls back in turn to
 * account.location via getUserSettedLoc, then the account's IP-region city, then the profile
 * region city. For example, an empty province with city "X" gives "X".
 */
private fun buildLocationString(workStoryItem: WorkStoryItem): String = workStoryItem.profile?.region?.let {
    StringBuilder().apply {
        append(workStoryItem.profile?.region?.province.orEmpty())
        if (isNotEmpty()) {
            append("-")
        }
        append(workStoryItem.profile?.region?.city.orEmpty())
    }.toString()
}.orEmpty().let { location ->
    location.ifEmpty {
        workStoryItem.account.let { account ->
            account?.location?.takeIf { it.isNotEmpty() }?.let {
                getUserSettedLoc(it)
            }.orEmpty().ifEmpty {
                account?.ipRegion?.city.orEmpty()
            }.ifEmpty {
                workStoryItem.profile?.region?.city.orEmpty()
            }
        }
    }
}

@Composable
private fun UserInfoRow(
    item: WorkStoryItem,
    model: MeetPageModel,
    isFriend: Boolean
) {
    Row(
        modifier = Modifier.padding(
            start = 15.dp,
            top = 15.dp,
            end = 15.dp,
            bottom = 12.dp
        ).fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Tapping the avatar opens the author's page only when the account id is non-null.
        AccountAvatar(
            item.account,
            40.dp,
            onClick = {
                item.account?.id?.let { navigate(PersonMainPage(it)) }
            }
        )
        Text(
            text = item.account?.name.orEmpty(),
            modifier = Modifier.padding(start = 12.dp, end = 12.dp).fillMaxWidth().weight(1f),
            color = color333,
            fontSize = 15.sp,
            fontWeight = FontWeight.Medium,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        // The add-friend button is shown only for authors who are not friends, have a non-empty
        // id, and are not the signed-in account.
        if (!isFriend && !(item.account?.id.isNullOrEmpty()) && item.account?.id != AccountManager.accountId) {
            AddFriendButton(item, model)
        }
    }
}

@Composable
private fun AddFriendButton(
    item: WorkStoryItem,
    model: MeetPageModel,
) {
    Box(
        modifier = Modifier.wrapContentSize().background(Color.White).border(
            BorderStyle(1.dp, orangeColor), RoundedCornerShape(15.dp)
        ).padding(horizontal = 12.dp, vertical = 6.dp).noIndicationClickable {
            // When validAccountStatus() returns true, the click ends here without opening the
            // dialog.
            if (validAccountStatus()) return@noIndicationClickable

            // The dialog gets the author id, or an empty string; its callback reports stats for
            // that same id with the value 3.
            showFriendApplyDialog(item.account?.id ?: "") {
                model.reportEventStats(item.account?.id ?: "", 3)
            }
        }
    ) {
        Text(
            text = stringResource(Res.string.home_meet_comment_sheet_add_friend),
            color = orangeColor,
            fontSize = 14.sp
        )
    }
}

@Composable
private fun PostInfoRow(item: WorkStoryItem, location: String) {
    Row(
        modifier = Modifier.padding(
            start = 15.dp,
            end = 15.dp,
            top = 12.dp,
            bottom = 10.dp
        ).fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A missing creation time is formatted from 0L.
        Text(
            text = time2Date(item.workStory?.time?.createdAt ?: 0L),
            color = color999,
            fontSize = 12.sp
        )
        Text(
            text = location, color = color999,
            fontSize = 12.sp
        )
    }
}
