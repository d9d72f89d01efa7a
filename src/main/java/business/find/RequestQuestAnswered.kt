/*
 * Rebuilds the answered list, resolving each item's question and accounts through the response's
 * lookup maps; missing map entries leave them null.
 */
package business.find

import business.find.bean.AskPlanetBean
import library.request.Result

/**
 * 处理回答列表的接口返回
 */
internal fun AskPlanetModel.requestQuestAnswered(bean: AskPlanetBean, result: Result<AskPlanetBean>) {
    questions3Answered.clear()
    val list = bean.items.orEmpty()
    list.forEach { item ->
        item.question = bean.questionMap?.get(item.question_id)
        item.question?.account = bean.accountMap?.get(item.question?.accountId)
        item.account = bean.accountMap?.get(item.accountId)
        // Each answer takes the item's id and question id; its account is looked up in
        // result.data's map rather than bean's.
        item.answers?.forEach { answer ->
            answer.account = result.data?.accountMap?.get(answer.accountId)
            answer.id = item.id
            answer.question_id = item.question_id
            // Keeps the answer's own time unless createdAt is missing.
            if (answer.time?.createdAt == null) {
                answer.time = item.time
            }
        }
    }
    questions3Answered.addAll(list)
    // 如果当前正好选中“回答”页签，直接刷新当前展示列表
    if (selectedOptionIndex == 2) {
        someQuestions.clear()
        someQuestions.addAll(questions3Answered)
    }
}
