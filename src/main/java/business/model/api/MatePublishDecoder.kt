package business.model.api

import business.find.bean.MatePublishBean
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

object MatePublishDecoder : (JsonElement) -> MatePublishBean {

    override fun invoke(data: JsonElement): MatePublishBean {
        // The output type MatePublishBean is fixed by the function type this object implements.
        return jsonUtil.decodeFromJsonElement(MatePublishBean.serializer(), data)
    }
}
