/*
 * Loads the saved result of a test, identified by testId and the key held in result. When a reply
 * comes back, it turns the result view on, shows the answer detail (empty if missing) and relabels
 * the bottom button to retry. A null reply changes nothing.
 */
package business.me

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.me_testdetail_test_retry
import androidx.compose.runtime.MutableState
import business.model.api.UserApi
import kotlin.jvm.internal.Ref
import org.jetbrains.compose.resources.getString

suspend fun loadTestDetailResult(
    testId: String,
    result: Ref.ObjectRef<String>,
    showResult: MutableState<Boolean>,
    answer: MutableState<String>,
    bottomButton: MutableState<String>,
) {
    // 获取上次答案结果
    UserApi.getTestResult(testId, result.element)?.also {
        showResult.value = true
        answer.value = it.data?.answer?.detail.orEmpty()
        // 重新作答
        bottomButton.value = getString(Res.string.me_testdetail_test_retry)
    }
}
