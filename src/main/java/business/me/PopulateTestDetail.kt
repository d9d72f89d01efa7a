package business.me

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

import business.me.model.QuestionModel
import business.me.model.TestDetailModel

/**
 * 填充测试详情数据到各状态字段。
 *
 * 该函数将 [TestDetailModel] 中的题目列表和测试配置（背景图、标题等）
 * 写入各个 Compose 可观察状态，触发 UI 刷新。
 *
 * @param testDetail 测试详情数据模型
 * @param questions 目标问题列表状态（题目会被追加到列表中）
 * @param outAnswer 外部传入的答案，非 null 时不覆盖标题
 * @param testBg 测试背景图
 * @param testContent 首页背景图
 * @param testQuestion 答题背景图
 * @param testOption 选中背景图
 * @param testTitle 测试标题
 * @param title 顶部标题（仅当 [outAnswer] 为 null 时更新）
 * @param complete 完成情况
 */
fun populateTestDetail(
    testDetail: TestDetailModel,
    questions: SnapshotStateList<QuestionModel>,
    outAnswer: String?,
    testBg: MutableState<String>,
    testContent: MutableState<String>,
    testQuestion: MutableState<String>,
    testOption: MutableState<String>,
    testTitle: MutableState<String>,
    title: MutableState<String>,
    complete: MutableState<Int>
) {
    // Appends rather than replaces, so populating the same list twice duplicates every question.
    testDetail.items?.also { questions.addAll(it) }
    testDetail.bank?.run {
        // A missing image key becomes an empty string. Without bg_images, the four image states
        // keep their earlier values.
        bg_images?.also {
            testBg.value = it["background_img"] ?: ""
            testContent.value = it["home_bg_img"] ?: ""
            testQuestion.value = it["question_img"] ?: ""
            testOption.value = it["select_img"] ?: ""
        }
        testTitle.value = this.title
        // An outside answer leaves the top title alone, but the test title still updates.
        if (outAnswer == null) {
            title.value = testTitle.value
        }
        complete.value = completed
    }
}
