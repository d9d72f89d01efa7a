/*
 * Decodes a JSON element into an AskPlanetBean with the shared jsonUtil instance and that bean's
 * own serializer.
 */
package business.model.api

import business.find.bean.AskPlanetBean
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

object AskPlanetQuestionsDecoder : (JsonElement) -> AskPlanetBean {

    override fun invoke(data: JsonElement) = jsonUtil.decodeFromJsonElement(AskPlanetBean.serializer(), data)
}
