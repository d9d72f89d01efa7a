/*
 * Opens the same drawerState the close functions shut, launched in scope.
 */
package business.message.kinggame

import kotlinx.coroutines.launch

fun KingGamePageViewModel.openKingGameDrawer() {
    scope.launch {
        drawerState.open()
    }
}
