/*
 * Holds four grade values as strings read from snake_case keys, and also implements
 * JavaSerializable.
 */
package business.me.model.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import platform.JavaSerializable

@Serializable
class AnchorGradeBean : JavaSerializable {
    /**
     * Each grade stays an empty string when its key is missing.
     */
    @SerialName("credits_grade")
    var creditsGrade: String = ""
    @SerialName("active_grade")
    var activeGrade: String = ""
    @SerialName("relation_grade")
    var relationGrade: String = ""
    @SerialName("total_grade")
    var totalGrade: String = ""
}
