/*
 * Turns a JSON string back into a diary comment, reversing the string that DiaryCommentSaver
 * produces.
 */
package business.find

import kotlinx.serialization.builtins.nullable
import library.extension.jsonUtil

object DiaryCommentRestorer : Function1<Any, DiaryComment?> {
    override fun invoke(value: Any): DiaryComment? {
        // Non-string input, empty input and any decoding failure give null instead of throwing.
        val saveString = (value as? String) ?: return null

        return if (saveString.isNotEmpty()) {
            try {
                jsonUtil.decodeFromString(DiaryComment.serializer().nullable, saveString)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } else null
    }
}
