package business.me

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

import business.me.model.QuestionModel
import business.model.api.UserApi

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import library.request.ResultException

import platform.util.toast

/**
 * 从网络获取测试详情并更新各状态。
 *
 * 调用 [UserApi.getTestDetail] 获取测试数据，成功后在主线程通过
 * [populateTestDetail] 填充各 Compose 状态字段。
 * 失败时若为 [ResultException] 则弹 Toast 提示，并隐藏按钮。
 *
 * @param testId 测试题库 ID
 * @param questions 目标问题列表状态
 * @param outAnswer 外部传入的答案
 * @param testBg 测试背景图状态
 * @param testContent 首页背景图状态
 * @param testQuestion 答题背景图状态
 * @param testOption 选中背景图状态
 * @param testTitle 测试标题状态
 * @param title 顶部标题状态
 * @param complete 完成情况状态
 * @param showButton 按钮可见性状态
 */
suspend fun fetchTestDetail(
    testId: String,
    questions: SnapshotStateList<QuestionModel>,
    outAnswer: String?,
    testBg: MutableState<String>,
    testContent: MutableState<String>,
    testQuestion: MutableState<String>,
    testOption: MutableState<String>,
    testTitle: MutableState<String>,
    title: MutableState<String>,
    complete: MutableState<Int>,
    showButton: MutableState<Boolean>
) {
    try {
        val result = UserApi.getTestDetail(testId)
        // A response without data returns quietly. No state changes and the button stays visible.
        val detail = result.data ?: return
        // Compose state is written on the main dispatcher because the caller runs this on IO.
        withContext(Dispatchers.Main) {
            populateTestDetail(detail, questions, outAnswer, testBg, testContent, testQuestion, testOption, testTitle, title, complete)
        }
    } catch (e: Exception) {
        if (e is ResultException) e.toast()
        showButton.value = false
    }
}
