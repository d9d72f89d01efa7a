/*
 * Reports light-up success, flags the question matching qid as the hot slot, then notifies
 * onSuccess.
 */
package business.find

import androidx.compose.runtime.MutableState

import business.find.bean.AskPlanetQuestion

import platform.util.toast

fun markHotSuccess(
    onSuccess: (AskPlanetQuestion?, Long) -> Unit,
    questions: MutableState<List<AskPlanetQuestion>>,
    qid: String,
) {
    toast("点亮成功")
    val question = questions.value.firstOrNull { it.id == qid }
    if (question != null) {
        question.resolveAccountId()
        question.isHotSlot = true
    }
    // question is null when qid is not in the list, and onSuccess still runs.
    onSuccess(question, 600L)
}
