package business.community.feeddetail

import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.ExperimentalMaterial3Api

/**
 * 隐藏 BottomSheetScaffold
 */
@OptIn(ExperimentalMaterial3Api::class)
suspend fun hideBottomSheet(bottomSheetScaffoldState: BottomSheetScaffoldState) {
    // Unlike expandBottomSheet, this leaves model.isBottomSheetOut untouched.
    bottomSheetScaffoldState.bottomSheetState.hide()
}
