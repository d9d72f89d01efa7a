/*
 * Expands the bottom sheet of a scaffold, then records on the view model that the sheet is out.
 */
package business.community.feeddetail

import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.ExperimentalMaterial3Api

/**
 * 展开 BottomSheetScaffold
 */
@OptIn(ExperimentalMaterial3Api::class)
suspend fun expandBottomSheet(bottomSheetScaffoldState: BottomSheetScaffoldState, model: FeedDetailPage2ViewModel) {
    bottomSheetScaffoldState.bottomSheetState.expand()
    // Set only after expand() returns, so a cancelled or failed expansion leaves the flag
    // unchanged.
    model.isBottomSheetOut = true
}
