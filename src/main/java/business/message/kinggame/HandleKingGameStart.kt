package business.message.kinggame

import business.account.model.singleton.AccountManager
import imlib.model.bean.Message
import imlib.model.content.message.KingGameStartContent

private fun KingGamePageViewModel.handleKingGameStart(message: Message) {
    val content = message.content as? KingGameStartContent ?: return

    // Ignored unless addressed to this account, gameStatus is 1 and questioner is non-empty.
    if (content.receiverId == AccountManager.accountId && gameStatus == 1) {
        if (questioner.isNotEmpty()) {
            handleStartGame(content)
        }
    }
}
