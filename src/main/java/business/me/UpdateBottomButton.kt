package business.me

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.me_testdetail_check_my_result
import and.composeapp.generated.resources.me_testdetail_my_result
import and.composeapp.generated.resources.me_testdetail_test_retry

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

import org.jetbrains.compose.resources.getString

/**
 * 更新底部按钮的显示文本和状态。
 *
 * 根据当前按钮文本决定切换行为：
 * - 当按钮文本非"查看我的测试结果"时：重置为测试状态，清空答案列表
 * - 当按钮文本为"查看我的测试结果"时：切换到结果展示状态
 *
 * @param answers 已作答的题目答案列表
 * @param bottomButton 底部按钮文本状态
 * @param myAnswer 当前用户答案状态
 * @param answer 答案状态
 * @param title 顶部标题状态
 * @param testTitle 测试标题状态
 * @param showResult 结果展示状态
 * @param currentIndex 当前题目索引状态
 */
suspend fun updateBottomButton(
    answers: SnapshotStateList<Char>,
    bottomButton: MutableState<String>,
    myAnswer: MutableState<String>,
    answer: MutableState<String>,
    title: MutableState<String>,
    testTitle: MutableState<String>,
    showResult: MutableState<Boolean>,
    currentIndex: MutableState<Int>
) {
    val currentText = bottomButton.value
    // The branch depends on the displayed text matching a localized resource. Any other text,
    // including the retry label, takes the reset path.
    if (currentText != getString(Res.string.me_testdetail_check_my_result)) {
        title.value = testTitle.value
        showResult.value = false
        // Clearing the answers and zeroing the index restarts the test at its first question.
        answers.clear()
        currentIndex.value = 0
    } else {
        // Shows the user's stored answer. showResult is left unchanged on this path.
        answer.value = myAnswer.value
        title.value = getString(Res.string.me_testdetail_my_result)
        bottomButton.value = getString(Res.string.me_testdetail_test_retry)
    }
}
