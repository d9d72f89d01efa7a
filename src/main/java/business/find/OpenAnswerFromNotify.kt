/*
 * Starts the answer flow from the notification popup, passing the question in two argument
 * positions plus the optional gift.
 */
package business.find

import business.find.bean.AskPlanetQuestion
import business.model.bean.ProductModel
import kotlinx.coroutines.CoroutineScope

/**
 * 从通知弹窗进入回答问题流程
 */
internal fun openAnswerFromNotify(
    question: AskPlanetQuestion,
    scope: CoroutineScope,
    gift: ProductModel?
) {
    answerQuestion(question, scope, "通知弹窗", question, gift)
}
