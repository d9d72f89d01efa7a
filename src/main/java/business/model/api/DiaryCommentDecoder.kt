package business.model.api

import business.find.DiaryComment
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

/**
 * Decodes a raw transport payload to [DiaryComment] using the initialized JSON module.
 */
object DiaryCommentDecoder : (JsonElement) -> DiaryComment {
    /**
     * Throws a SerializationException when the element does not match the DiaryComment shape.
     */
    override fun invoke(data: JsonElement): DiaryComment {
        return jsonUtil.decodeFromJsonElement(DiaryComment.serializer(), data)
    }
}
