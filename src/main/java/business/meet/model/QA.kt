/*
 * Serializable question-and-answer holder with mutable nullable fields, built from a plain
 * question and answer pair or copied field by field from a Story.
 */
package business.meet.model

import business.model.bean.Story
import business.model.bean.Time
import kotlinx.serialization.Serializable

@Serializable
class QA {

    companion object {

        /**
         * The other fields keep their defaults: id and time null, type 0.
         */
        fun create(question: String, answer: String) = QA().also {
            it.question = question
            it.answer = answer
        }

        fun Story.toQA() = QA().also {
            it.id = id
            it.type = type
            it.time = time
            it.answer = answer
            it.question = question
        }

        /**
         * A null list yields null, not an empty list.
         */
        fun List<Story>?.toQAs() = this?.map { it.toQA() }

    }

    var id: String? = null
    var time: Time? = null
    var type: Int? = 0
    var question: String? = null
    var answer: String? = null

}
