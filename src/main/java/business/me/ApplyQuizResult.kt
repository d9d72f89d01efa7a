/*
 * Fills the quiz detail screen's state from a fetched quiz. When the quiz has an id, the user's
 * own result is stored, and then either that result is shown or a follow-up button label is
 * picked. Otherwise only the bottom button label is set. Labels come from the suspending resource
 * getString, so this must run in a coroutine.
 */
package business.me

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.me_testdetail_check_my_result
import and.composeapp.generated.resources.me_testdetail_i_want_test
import and.composeapp.generated.resources.me_testdetail_i_want_test_too
import and.composeapp.generated.resources.me_testdetail_test_retry
import androidx.compose.runtime.MutableState
import business.me.model.QuizDetail
import org.jetbrains.compose.resources.getString

internal suspend fun applyQuizResult(
    quiz: QuizDetail,
    outAnswer: String?,
    isMySelf: Boolean,
    myAnswer: MutableState<String>,
    answer: MutableState<String>,
    showResult: MutableState<Boolean>,
    bottomButton: MutableState<String>
) {
    if (quiz.id.isNotEmpty()) {
        myAnswer.value = quiz.detail.orEmpty()
        // With no outAnswer, the quiz's own detail becomes the displayed answer and the result is
        // shown; otherwise only the button label changes.
        if (outAnswer == null) {
            answer.value = quiz.detail.orEmpty()
            showResult.value = true
        } else {
            bottomButton.value =
                if (isMySelf) {
                    getString(Res.string.me_testdetail_test_retry)
                } else {
                    getString(Res.string.me_testdetail_check_my_result)
                }
        }
    } else {
        // An empty id chooses between the two invite labels by whether outAnswer is present.
        bottomButton.value =
            if (outAnswer == null) {
                getString(Res.string.me_testdetail_i_want_test)
            } else {
                getString(Res.string.me_testdetail_i_want_test_too)
            }
    }
}
