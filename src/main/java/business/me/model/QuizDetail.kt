/*
 * A quiz entry for serialization; fields missing from the input keep their defaults of empty
 * strings or null.
 */
package business.me.model

import business.model.bean.Time
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import platform.JavaSerializable

@Serializable
class QuizDetail : JavaSerializable {
        var id: String = ""
        var time: Time? = null
        /**
         * Read and written under the key quiz_bank_id.
         */
        @SerialName("quiz_bank_id")
        var quizBankId: String = ""
        var icon: String? = null
        var answer: String? = null
        var detail: String? = null
}
