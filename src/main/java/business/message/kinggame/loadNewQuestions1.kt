/*
 * Fetches 20 questions for the given type and the current level, then rebuilds the question
 * ranges. The new questions are put in front of questionList, and entries are shuffled once per
 * mHighCardCount before onSuccess runs. List and range updates happen on the main dispatcher, and
 * an empty or failed fetch changes nothing.
 */
package business.message.kinggame

import business.model.api.BaseAPI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil
import library.extension.requestAsString
import library.http.HttpManager
import platform.util.log
import platform.util.toast
import java.util.concurrent.CancellationException
import kotlin.random.Random

suspend fun KingGamePageViewModel.loadNewQuestions(type: Int, onSuccess: () -> Unit) {
    val request = BaseAPI.path("v1/play/list_config")
        .addQuery("count", 20)
        .addQuery("play_type", type)
        .addQuery("king_level", mLevel)
    // Request failures are logged and shown as a toast, then treated as an empty result
    val questions = try {
        HttpManager.parseResult<List<Question>>(
            request.requestAsString(false),
            false,
            null,
            parser = {
                return@parseResult jsonUtil.decodeFromJsonElement<List<Question>>(it)
            })
    } catch (e: CancellationException) {
        // Cancellation is rethrown so that the coroutine still stops.
        throw e
    } catch (e: Exception) {
        log(e)
        toast(e)
        null
    }?.data
    if (!questions.isNullOrEmpty()) withContext(Dispatchers.Main) {
        mRanges.clear()
        // Example: with 20 questions, the ranges become (0, 0) and (0, 20), and
        // mLastQuestionNumber becomes 0.
        mRanges.add(0, QuestionRange(0, 0, type))
        mQuestionNumber.intValue = 1
        mRanges.add(
            1,
            QuestionRange(
                0,
                mRanges.last().last + questions.size,
                type
            )
        )
        mLastQuestionNumber = mRanges.first().last
        questionList.addAll(0, questions)

        repeat(mHighCardCount.intValue) {
            // The upper bound is exclusive, so target lies in 5..50, capped so both moves stay in the list.
            val target = Random.nextInt(from = 5, until = 51).coerceAtMost(questionList.size - 2)
            // A negative target only happens when fewer than two questions are in the list, and
            // then the pass is skipped.
            if (target < 0) return@repeat
            // The first question moves to index target. The next add and remove pair works near
            // the tail, and together the two pairs leave the list size unchanged.
            questionList.add(target, questionList.first())
            questionList.removeAt(0)
            questionList.add(questionList.size, questionList[questionList.lastIndex - target - 1])
            questionList.removeAt(questionList.lastIndex - target - 1)
        }
        onSuccess()
    }
}
