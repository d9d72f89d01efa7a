/*
 * Decodes a JSON element into one AskPlanetBean; GetQuestionSendByMeDecoder performs exactly the
 * same decoding.
 */
package business.model.api

import business.find.bean.AskPlanetBean
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

object GetQuestionAboutMeDecoder: (JsonElement) -> AskPlanetBean {
    override fun invoke(data: JsonElement): AskPlanetBean {
        return jsonUtil.decodeFromJsonElement(AskPlanetBean.serializer(), data)
    }
}
