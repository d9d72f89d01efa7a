@file:OptIn(ExperimentalMaterial3Api::class)

package business.community.feeddetail

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetScaffold
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import business.common.widget.BottomPanelLayoutState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import platform.popWithResult

private const val KEY_OF_GO_TO_POST_DETAIL_PAGE = "feedDetailPage"

// Leaves the page and hands the current feed back to the previous screen.
private fun feedDetailPage2ContentBackPress(model: FeedDetailPage2ViewModel): Boolean {
    popWithResult(KEY_OF_GO_TO_POST_DETAIL_PAGE, model.feed)
    // True marks the back press as handled.
    return true
}

// Back handling: an open comment sheet is collapsed first, otherwise the page is left.
private fun feedDetailPage2ContentLambda5_0(
    model: FeedDetailPage2ViewModel,
    scope: CoroutineScope,
    state: BottomSheetScaffoldState,
): Boolean {
    if (model.isBottomSheetOut()) {
        // partialExpand suspends while the sheet animates, so it runs in the scope instead of
        // blocking the back callback.
        scope.launch {
            state.bottomSheetState.partialExpand()
        }
        // Returning true consumes this back press, so the page stays open and only the sheet
        // closes.
        return true
    }
    return feedDetailPage2ContentBackPress(model)
}

@Composable
private fun BoxScope.feedDetailPage2ContentLambda8_1(
    state: BottomSheetScaffoldState,
    model: FeedDetailPage2ViewModel,
    state1: BottomPanelLayoutState,
    requester: FocusRequester,
    scope: CoroutineScope,
    list: List<String>?,
) {
    // A peek height of 0 means the partially expanded state shows nothing, and with swiping off
    // the sheet moves only from code.
    BottomSheetScaffold(
        sheetContent = {
            feedDetailPage2ContentLambda8_1_0(model, state, state1, requester)
        },
        scaffoldState = state,
        sheetPeekHeight = 0.dp,
        sheetShape = RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp),
        sheetContainerColor = Color.White,
        sheetContentColor = Color.White,
        sheetTonalElevation = 5.dp,
         sheetShadowElevation = 5.dp,
        sheetDragHandle = {

        }, sheetSwipeEnabled = false,
        containerColor = Color.White,
        contentColor = Color.White
    ) {
        feedDetailPage2ContentLambda8_1_1(model, scope, state, list, state1, requester, it)
    }
}

@Composable
private fun ColumnScope.feedDetailPage2ContentLambda8_1_0(
    model: FeedDetailPage2ViewModel,
    state: BottomSheetScaffoldState,
    state1: BottomPanelLayoutState,
    requester: FocusRequester,
) {
    // Focuses the comment input and brings up the keyboard.
    val onClickComment: () -> Unit = remember(state1) {
        {
            // Focus goes to the comment input before the keyboard opens, so the keyboard types
            // into that input.
            requester.requestFocus()
            state1.showIme()
        }
    }
    FeedCommentBottomSheet2(model, state, onClickComment)
}
