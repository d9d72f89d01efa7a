/*
 * Hides the scaffold's bottom sheet, suspending until the hide finishes.
 */
package business.community.videofeeds

import androidx.compose.material3.BottomSheetScaffoldState

internal suspend fun HandleBackPressHideSheet(bottomSheetState: BottomSheetScaffoldState) {
    bottomSheetState.bottomSheetState.hide()
}
