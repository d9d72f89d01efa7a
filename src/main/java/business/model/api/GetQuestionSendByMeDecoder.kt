/*
 * Decodes a JSON element into one AskPlanetBean, using the same target type and serializer as
 * GetQuestionAboutMeDecoder.
 */
package business.model.api

import business.find.bean.AskPlanetBean
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

object GetQuestionSendByMeDecoder: (JsonElement) -> AskPlanetBean {
    override fun invoke(data: JsonElement): AskPlanetBean {
        return jsonUtil.decodeFromJsonElement(AskPlanetBean.serializer(), data)
    }
}
