/*
 * Serializes a QuestionModel list to a JSON string for saved state, pairing with
 * QuestionListRestorer; on failure the stack trace is printed and null returned.
 */
package business.me

import androidx.compose.runtime.saveable.SaverScope
import business.me.model.QuestionModel
import kotlinx.serialization.encodeToString
import library.extension.jsonUtil

/**
 * 保存题目数据
 */
val QuestionListSaver: (SaverScope, List<QuestionModel>) -> Any? = { _, value ->
    try {
        jsonUtil.encodeToString(value)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}
