/*
 * Decodes a saved JSON string into a QuestionModel list; input that is not a non-empty string, or
 * fails to decode, yields null.
 */
package business.me

import business.me.model.QuestionModel
import library.extension.jsonUtil

val QuestionListRestorer: Any.() -> List<QuestionModel>? = {
    try {
        val text = this as? String
        text?.takeIf { it.isNotEmpty() }?.let { jsonUtil.decodeFromString<List<QuestionModel>>(it) }
    } catch (e: Exception) {
        null
    }
}
