/*
 * Decodes a JSON element into an AccountMsgComment, using the shared jsonUtil instance together
 * with that type's serializer.
 */
package business.model.api

import business.community.model.AccountMsgComment
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

object CreateMsgCommentDecoder : (JsonElement) -> Any {
    override fun invoke(data: JsonElement): AccountMsgComment {
        return jsonUtil.decodeFromJsonElement(AccountMsgComment.serializer(), data)
    }
}
