package business.message.kinggame

import business.message.model.bean.KingGameQuestion

private suspend fun KingGamePageViewModel.loadNewQuestions(
    type: Int,
    data: List<KingGameQuestion>,
    onSuccess: (() -> Unit)?
) {
    initializeQuestionList(type, data)
    // gameStatus becomes 2 before handleSendQuestion runs; onSuccess runs last.
    gameStatus = 2
    handleSendQuestion(type)
    onSuccess?.invoke()
}
