/*
 * Fetches a test result by id and passes its quiz to applyQuizResult on the main dispatcher, so
 * the Compose state writes happen there.
 */
package business.me

import androidx.compose.runtime.MutableState
import business.model.api.UserApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadQuizResult(
    testId: String,
    outAnswer: String?,
    isMySelf: Boolean,
    myAnswer: MutableState<String>,
    answer: MutableState<String>,
    showResult: MutableState<Boolean>,
    bottomButton: MutableState<String>
) {
    val queryTestResult = UserApi.queryTestResult(testId)
    // A null response, data or quiz ends the call without touching any state.
    val quiz = queryTestResult?.data?.quiz ?: return
    withContext(Dispatchers.Main) {
        applyQuizResult(quiz, outAnswer, isMySelf, myAnswer, answer, showResult, bottomButton)
    }
}
