/*
 * Encodes a DiaryComment list as one JSON string for Compose state saving, which
 * DiaryCommentListRestorer reverses.
 */
package business.find

import androidx.compose.runtime.saveable.SaverScope
import kotlinx.serialization.builtins.ListSerializer
import library.extension.jsonUtil

// 评论列表序列化 Saver
val DiaryCommentListSaver: SaverScope.(List<DiaryComment>) -> Any? = { value ->
    try {
        jsonUtil.encodeToString(ListSerializer(DiaryComment.serializer()), value)
    } catch (e: Exception) {
        e.printStackTrace()
        // Encoding failure is logged and returns null instead of throwing.
        null
    }
}
