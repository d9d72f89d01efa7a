/*
 * Shows a feed's comments in a modal bottom sheet. The view model is either passed in by the
 * caller or resolved through Koin, and its state flow is collected here, so a new state makes the
 * sheet recompose. Nothing is drawn until that state holds a feed. The sheet is built from the
 * collected state, and top insets are measured separately on iOS. Inside it, a lazy list holds
 * keyed items, and tapping the list hides the soft keyboard through the view model's focus
 * manager. Dismissal always goes to the caller's onDismiss.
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

// Modal bottom sheet that displays the comment list of a video feed.
// Dismissal through the scrim, back press or swipe is reported via
// `onDismiss()` so the host can update its own state.
@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterial3Api::class)
@Composable
internal fun FeedVideosCommentBottomSheet(
    feedId: String,
    isVisible: Boolean,
    commentsViewModel: FeedCommentsViewModel? = null,
    /** Lets the caller pipe an updated comment count back. */
    onCommentCountChanged: ((feedId: String, count: Int) -> Unit)? = null,
    onDismiss: () -> Unit = {},
) {

    // A caller-supplied view model takes priority. Koin builds one only when commentsViewModel is
    // null, and it keeps that instance for the composition's view model owner, so the parameters
    // below are read only when that instance is created.
    val model = commentsViewModel ?: koinViewModel<FeedCommentsViewModel> {
        // parametersOf passes these values by position to the view model's Koin definition: the
        // feed id, the feed alignment, an image base URL chosen by OS (the width-based path on
        // iOS, the height-based path elsewhere) and the count callback, which may be null.
        parametersOf(
            feedId,
            Feeds.feedVideos.alignment,
            if ((platform.platform.os == "iOS")) MeetCardsImagePath.BASE_URL_WITH_MEDIA_WIDTH else MeetCardsImagePath.BASE_URL_WITH_MEDIA_HEIGHT,
            onCommentCountChanged,
        )
    }
    // collectAsState turns the view model's state flow into Compose state, so each new emission
    // recomposes this function with the latest value.
    val modelState by model.model.collectAsState()
    // This can be null where no software keyboard controller is provided, which is why the click
    // handler below checks it before hiding the keyboard.
    val keyboardController = LocalSoftwareKeyboardController.current
    // Returns early from the composable while the state, its response or its feed is null. No
    // sheet is shown until a response carrying a feed has arrived, even if isVisible is true.
    val feed = modelState?.feedCommentsResponse?.feed ?: return
    // skipPartiallyExpanded makes the sheet go straight between hidden and fully expanded.
    // confirmValueChange accepts every requested state change, so swipe-to-dismiss is never vetoed
    // here.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true, confirmValueChange = { true })

    // Stays at 0.dp unless the iOS branch below assigns it.
    var statusBarHeight = 0.dp

    if ((platform.platform.os == "iOS")) {
        // The top safe inset is read from the window info and divided by getDeviceDensity() to
        // turn it into dp. For example, 141 divided by a density of 3.0 gives 47.dp.
        statusBarHeight = (LocalWindowInfo.current.safeInsets.top / getDeviceDensity()).dp
    }

    PreventVerticalSwipe(
        enabled = false
    ) {
        // statusBarsPadding keeps the sheet below the status bar. contentWindowInsets is set to
        // zero so the sheet adds no insets of its own, leaving insets to the Box's
        // safeDrawingPadding. With dragHandle set to null, no handle is drawn above the content.
        ModalBottomSheet(
            modifier = Modifier
                .statusBarsPadding(),
            onDismissRequest = onDismiss,
            dragHandle = null,
            shape = RoundedCornerShape(topStart = 9.dp, topEnd = 9.dp),
            containerColor = white,
            contentWindowInsets = { WindowInsets(0, 0, 0, 0) },
            sheetState = sheetState,
        ) {
            // On iOS no extra top padding is added here. On other platforms statusBarHeight is
            // used, which keeps the 0.dp it was given above.
            val topPadding = if ((platform.platform.os == "iOS")) 0.dp else statusBarHeight
            // The sheet's content is a Column scope, so weight is available. With fill = false the
            // Box may take up to the remaining height but does not have to fill it, so it can stay
            // as short as the list. Content is pinned to the top centre.
            Box(
                modifier = Modifier.fillMaxWidth()
                    .safeDrawingPadding()
                    .weight(1f, false).padding(top = topPadding),
                contentAlignment = Alignment.TopCenter
            ) {
                // The clickable lets a tap anywhere on the list dismiss the soft keyboard. There
                // are no inner click targets here to take the tap first.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth().clickable {
                            // hideKeyboard receives both the controller and the view model's focus
                            // manager, so hiding the keyboard can also clear focus held by the
                            // view model's focus manager. It is skipped when no controller exists.
                            if (keyboardController != null) hideKeyboard(
                                keyboardController,
                                model.focusManager
                            )
                        },
                    verticalArrangement = Arrangement.spacedBy(0.dp),
                ) {
                    // Keys within one LazyColumn must be unique. Stable keys let Compose keep each
                    // item's state when items around it change. This header item emits no content.
                    item(
                        key = CommentSection.Header.value,
                    ) {
                    }
                    // The key here is the CommentSection.Space entry itself rather than a .value
                    // property as on the header. That entry must differ from the header's key
                    // value, or the LazyColumn rejects the duplicate key.
                    item(
                        key = CommentSection.Space,
                    ) {
                        // This fixed 400.dp spacer is the list's only sized content, so with the
                        // zero window insets it largely decides the sheet's height. The Box's
                        // safeDrawingPadding and top padding add to it.
                        Spacer(modifier = Modifier.height(400.dp).fillMaxWidth())
                    }
                }
            }
        }
    }
}
