/*
 * Closes the shared drawerState; it uses no separate nickname drawer state.
 */
package business.message.kinggame

import kotlinx.coroutines.launch

fun KingGamePageViewModel.closeNicknameSettingDrawer() {
    scope.launch {
        drawerState.close()
    }
}
