package business.community.videofeeds

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.comments
import and.composeapp.generated.resources.empty_place_holder
import and.composeapp.generated.resources.home_meet_comment_sheet_no_comments
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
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
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.community.feeddetail.CommentEnd
import business.community.model.Feed
import library.extension.HeightSpace
import library.extension.color999
import library.widget.darkTextColor
import library.widget.image.ResImage
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf
import platform.util.screenSize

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

    // An injected model takes priority. Otherwise Koin builds one from the feed id, the alignment
    // and a media base URL, which is width-based on iOS and height-based elsewhere.
    val model = commentsViewModel ?: koinViewModel<FeedCommentsViewModel> {
        parametersOf(
            feedId,
            Feeds.feedVideos.alignment,
            if (isIos()) MeetCardsImagePath.BASE_URL_WITH_MEDIA_WIDTH else MeetCardsImagePath.BASE_URL_WITH_MEDIA_HEIGHT,
            onCommentCountChanged,
        )
    }
    val modelState by model.model.collectAsState()
    val keyboardController = LocalSoftwareKeyboardController.current
    // Nothing is composed until the response carries a feed, so the sheet only appears once data
    // has loaded. The sheet state below is created only from that point.
    val feed = modelState?.feedCommentsResponse?.feed ?: return
    // The sheet opens straight to full height, and every state change, including hiding by swipe,
    // is accepted.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true, confirmValueChange = { true })

    // Stays 0.dp on every platform except iOS.
    var statusBarHeight = 0.dp

    if (isIos()) {
        // The inset is in pixels, so it is divided by density. For example, 141 px at density 3
        // gives 47.dp.
        statusBarHeight = (LocalWindowInfo.current.safeInsets.top / getDeviceDensity()).dp
    }

    PreventVerticalSwipe(
        enabled = false
    ) {
        // The content insets are zeroed here because the content Box applies safeDrawingPadding
        // itself.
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
            val topPadding = if (isIos()) 0.dp else statusBarHeight
            // weight(1f, false) caps the Box at the remaining height without forcing it to fill
            // that height.
            Box(
                modifier = Modifier.fillMaxWidth()
                    .safeDrawingPadding()
                    .weight(1f, false).padding(top = topPadding),
                contentAlignment = Alignment.TopCenter
            ) {
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth().clickable {
                            // Tapping the list hides the keyboard, but only when the platform
                            // provides a controller.
                            if (keyboardController != null) hideKeyboard(
                                keyboardController,
                                model.focusManager
                            )
                        },
                    verticalArrangement = Arrangement.spacedBy(0.dp),
                ) {
                    item(
                        key = CommentSection.Header.value,
                    ) {
                    }
                    item(
                        key = CommentSection.Space,
                    ) {
                        Spacer(modifier = Modifier.height(400.dp).fillMaxWidth())
                    }
                }
            }
        }
    }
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
    // Once no more pages can load, the footer shows the end marker if any comments exist and the
    // empty state if none do. While loading is still possible, it shows an empty spacer.
    when {
        model.polymerState.canLoadMore.not() && model.polymerItems.isNotEmpty() -> {
            CommentEnd()
        }

        model.polymerState.canLoadMore.not() && model.polymerItems.isEmpty() -> {
            EmptyCommentState(top = top)
        }

        else -> {
            Spacer(modifier = Modifier)
        }
    }
}

@Composable
private fun EmptyCommentState(top: Int) {
    // Remaining screen height below `top`, minus a quarter of the screen
    val screenHeight = screenSize.height - top - screenSize.height * 0.25f
    val density = LocalDensity.current
    // Continuing the example at density 3, the minimum height is 1500 / 3 = 500.dp, minus 120.dp,
    // which gives 380.dp.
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
