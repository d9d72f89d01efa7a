/*
 * Decoded question record; time and options default to null when absent, and status defaults to 1.
 */
package business.me.model

import business.model.bean.Time
import kotlinx.serialization.Serializable

@Serializable
class QuestionModel {
    var id: String = ""
    var time: Time? = null
    var subject: String = ""
    var options: MutableList<String>? = null
    var status: Int = 1
}
