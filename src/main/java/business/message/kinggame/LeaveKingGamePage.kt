package business.message.kinggame

import platform.pop

private fun KingGamePageViewModel.leaveKingGamePage() {
    // The leave is tracked before the page is popped.
    trackKingGamePageLeave()
    pop()
}
