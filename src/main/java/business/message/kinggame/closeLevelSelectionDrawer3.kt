/*
 * Closes the same drawerState as closeLevelSelectionDrawer, launched in scope.
 */
package business.message.kinggame

import kotlinx.coroutines.launch

fun KingGamePageViewModel.closeLevelSelectionDrawer3() {
    scope.launch {
        drawerState.close()
    }
}
