/*
 * Replaces the sent list with transformSendDatas output, and copies it into the shown list only
 * while tab 0 is selected.
 */
package business.find

import business.find.bean.AskPlanetBean

/**
 * 处理已发起提问数据
 */
internal fun AskPlanetModel.requestQuestionSend(bean:AskPlanetBean) {
    questions1Send.clear()
    questions1Send.addAll(transformSendDatas(bean))
    // 如果当前处于“已发起提问”分页，更新展示列表
    if (selectedOptionIndex == 0) {
        someQuestions.clear()
        someQuestions.addAll(questions1Send)
    }
}
