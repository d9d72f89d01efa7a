/*
 * Closes the view model's drawerState by launching close() in its scope.
 */
package business.message.kinggame

import kotlinx.coroutines.launch

fun KingGamePageViewModel.closeLevelSelectionDrawer() {
    scope.launch {
        drawerState.close()
    }
}
