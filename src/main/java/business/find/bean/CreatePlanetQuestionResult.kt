/*
 * Serializable holder that maps the JSON key question_id onto questionId, defaulting to empty.
 */
package business.find.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class CreatePlanetQuestionResult {
        @SerialName("question_id") var questionId:String = ""
}
