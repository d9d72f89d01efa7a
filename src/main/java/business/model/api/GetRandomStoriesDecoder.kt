package business.model.api

import business.model.bean.Story
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.JsonElement
import library.extension.getJsonUtil

object GetRandomStoriesDecoder: (JsonElement) -> List<Story> {
    override fun invoke(data: JsonElement): List<Story> {
        // Data must be a bare JSON array; an empty array yields an empty list.
        return getJsonUtil().decodeFromJsonElement(ListSerializer(Story.serializer()), data)
    }
}
