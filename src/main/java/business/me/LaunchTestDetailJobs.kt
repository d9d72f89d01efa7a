package business.me

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

import business.me.model.QuestionModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 启动测试详情的异步任务。
 *
 * 同时启动两个协程：
 * 1. [loadQuizResult] - 处理作答结果相关状态
 * 2. [fetchTestDetail] - 获取题目详情数据
 *
 * 两个任务彼此独立，均使用 IO 调度器执行。
 *
 * @param scope 协程作用域
 * @param testId 测试题库 ID
 * @param outAnswer 外部传入的答案
 * @param isMySelf 是否查看自己的作答结果
 * @param myAnswer 当前用户答案状态（输出）
 * @param answer 答案状态（输出）
 * @param showResult 结果展示状态（输出）
 * @param bottomButton 底部按钮文本状态（输出）
 * @param questions 目标问题列表状态（输出）
 * @param testBg 测试背景图状态（输出）
 * @param testContent 首页背景图状态（输出）
 * @param testQuestion 答题背景图状态（输出）
 * @param testOption 选中背景图状态（输出）
 * @param testTitle 测试标题状态（输出）
 * @param title 顶部标题状态（输出）
 * @param complete 完成情况状态（输出）
 * @param showButton 按钮可见性状态（输出）
 */
fun launchTestDetailJobs(
    scope: CoroutineScope,
    testId: String,
    outAnswer: String?,
    isMySelf: Boolean,
    myAnswer: MutableState<String>,
    answer: MutableState<String>,
    showResult: MutableState<Boolean>,
    bottomButton: MutableState<String>,
    questions: SnapshotStateList<QuestionModel>,
    testBg: MutableState<String>,
    testContent: MutableState<String>,
    testQuestion: MutableState<String>,
    testOption: MutableState<String>,
    testTitle: MutableState<String>,
    title: MutableState<String>,
    complete: MutableState<Int>,
    showButton: MutableState<Boolean>
) {
    // Neither job waits for the other, so their state writes can land in either order. loadQuizResult
    // cannot assume questions or titles are already filled. CoroutineStart.DEFAULT matches the
    // implicit start of the second launch.
    scope.launch(Dispatchers.IO, CoroutineStart.DEFAULT) {
        loadQuizResult(testId, outAnswer, isMySelf, myAnswer, answer, showResult, bottomButton)
    }
    // fetchTestDetail catches its own exceptions, so a failed request does not propagate into this
    // scope.
    scope.launch(Dispatchers.IO) {
        fetchTestDetail(testId, questions, outAnswer, testBg, testContent, testQuestion, testOption, testTitle, title, complete, showButton)
    }
}
