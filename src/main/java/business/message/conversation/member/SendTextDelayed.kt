package business.message.conversation.member

import kotlinx.coroutines.delay

private suspend fun MemberIMPageModel.sendTextDelayed(textFieldValue: MemberIMPageModel) {
    // Suspends 500 ms first, so cancelling the coroutine skips the send.
    delay(500)
    this.sendText(textFieldValue)
}
