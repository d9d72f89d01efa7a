/*
 * Replaces the received-questions list with the given questions, and refreshes the shown list only
 * while tab 1 is selected.
 */
package business.find

import business.find.bean.AskPlanetQuestion

/**
 * 处理已收到提问数据
 */
internal fun AskPlanetModel.requestQuestReceived(questions: ArrayList<AskPlanetQuestion>) {
    questions2Received.clear()
    questions2Received.addAll(questions)

    // 如果当前处于“已收到提问”分页，更新展示列表为已收到提问数据
    if (selectedOptionIndex == 1) {
        someQuestions.clear()
        someQuestions.addAll(questions2Received)
    }
}
