package business.model.api

import business.find.bean.MatePublish
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

object MatePublishDecoder : (JsonElement) -> MatePublish {

    override fun invoke(data: JsonElement): MatePublish {
        // The output type MatePublish is fixed by the function type this object implements.
        return jsonUtil.decodeFromJsonElement(MatePublish.serializer(), data)
    }
}
