package business.model.api

import business.find.bean.AskPlanetBean
import kotlinx.serialization.json.JsonElement
import library.extension.getJsonUtil

object GetQuestionSendByMeDecoder: (JsonElement) -> AskPlanetBean {
    override fun invoke(data: JsonElement): AskPlanetBean {
        // Decoded the same way as GetQuestionAboutMeDecoder; both depend on AskPlanetBean's
        // fields.
        return getJsonUtil().decodeFromJsonElement(AskPlanetBean.serializer(), data)
    }
}
