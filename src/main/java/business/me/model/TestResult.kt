/*
 * Serializable test result holding an optional nested answer detail made of four string fields.
 */
package business.me.model

import kotlinx.serialization.Serializable

@Serializable
class TestResult {
    var answer : AnswerDetail? = null

    override fun toString(): String {
        // A null answer prints as 'null' inside the quotes.
        return "TestResult(answer='$answer')"
    }

    @Serializable
    class AnswerDetail {
        var select : String = ""
        var answer : String = ""
        var detail : String = ""
        var icon : String = ""
    }
}
