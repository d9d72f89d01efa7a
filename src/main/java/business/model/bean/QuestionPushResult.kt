package business.model.bean

import business.find.bean.AskPlanetQuestion
import kotlinx.serialization.Serializable
import platform.JavaSerializable

/**
 * Reply of v1/question push: a question someone asked the current account on Ask Planet, with
 * the asker. Both are null when there is nothing to push.
 */
@Serializable
class QuestionPushResult : JavaSerializable {
    var account: AccountDetail? = null
    var question: AskPlanetQuestion? = null
}
