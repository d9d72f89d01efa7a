/*
 * Serializable pair of a nullable bank and its nullable question list.
 */
package business.me.model

import kotlinx.serialization.Serializable

@Serializable
class TestDetailModel {
    var bank: TestModel? = null
    var items: List<QuestionModel>? = null
}
