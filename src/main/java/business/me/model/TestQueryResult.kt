/*
 * Serializable wrapper whose quiz stays null when the input omits it.
 */
package business.me.model

import kotlinx.serialization.Serializable
import platform.JavaSerializable

@Serializable
class TestQueryResult: JavaSerializable {
    var quiz: QuizDetail? = null
}
