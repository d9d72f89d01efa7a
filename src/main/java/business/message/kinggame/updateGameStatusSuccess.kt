/*
 * Stores the questioner from a status-update result and passes it to onSuccess.
 */
package business.message.kinggame

import business.message.model.bean.EnterGameResult

fun KingGamePageViewModel.updateGameStatusSuccess(
    info: EnterGameResult,
    onSuccess: ((String) -> Unit)?
) {
    questioner = determineQuestionerId(info)
    onSuccess?.invoke(questioner)
}
