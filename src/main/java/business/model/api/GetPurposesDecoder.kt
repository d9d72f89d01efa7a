package business.model.api

import business.model.bean.Tag
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.JsonElement
import library.extension.getJsonUtil

object GetPurposesDecoder: (JsonElement) -> List<Tag> {
    override fun invoke(data: JsonElement): List<Tag> {
        // Expects data to be a bare JSON array, not a paged object, or decoding throws.
        return getJsonUtil().decodeFromJsonElement(ListSerializer(Tag.serializer()), data)
    }
}
