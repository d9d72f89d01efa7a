package business.community.videofeeds

import androidx.compose.material3.BottomSheetScaffoldState

/**
 * Hides the bottom sheet.
 */
internal suspend inline fun VideoOverlayHideSheet(bottomSheetState: BottomSheetScaffoldState) =
    bottomSheetState.bottomSheetState.hide()
