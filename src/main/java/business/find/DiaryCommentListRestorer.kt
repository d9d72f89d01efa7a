/*
 * Rebuilds the comment list that DiaryCommentListSaver stored as a JSON string.
 */
package business.find

import kotlinx.serialization.builtins.ListSerializer
import library.extension.jsonUtil

/**
 * Non-string or empty values give null without any decoding.
 */
val DiaryCommentListRestorer: (Any) -> List<DiaryComment>? = { value ->
    (value as? String)?.takeIf { it.isNotEmpty() }?.let {
        try {
            jsonUtil.decodeFromString(ListSerializer(DiaryComment.serializer()), it)
        } catch (e: Exception) {
            // Malformed JSON also yields null.
            null
        }
    }
}
