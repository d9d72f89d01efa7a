/*
 * Hides the bottom sheet of the given scaffold, suspending until the hide finishes.
 */
package business.home.meetComment

import androidx.compose.material3.BottomSheetScaffoldState

private suspend fun hideBottomSheet(scaffoldState: BottomSheetScaffoldState) {
//<editor-fold defaultstate="collapsed" desc="逻辑">
    scaffoldState.bottomSheetState.hide()
//</editor-fold>
}
