package business.message.kinggame

import kotlinx.coroutines.launch
import platform.popWithResult

fun KingGamePageViewModel.handleExitGameUpdate(msgCount: Int) {
    scope.launch {
        // Loading is cleared, leave tracked and page popped only inside this callback.
        updateGameStatus(3, true) {
            isLoading = false
            trackKingGamePageLeave()
            // Report back whether any message was sent during the game
            popWithResult("tavernPage", msgCount > 0)
        }
    }
}
