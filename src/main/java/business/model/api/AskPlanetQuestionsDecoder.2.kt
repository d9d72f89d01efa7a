/*
 * Decodes a JSON tree into an AskPlanetBean using the shared jsonUtil configuration.
 */
package business.model.api

import business.find.bean.AskPlanetBean
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

object AskPlanetQuestionsDecoder: Function1<JsonElement, AskPlanetBean> {

    override fun invoke(data: JsonElement): AskPlanetBean {
        val json = jsonUtil
        // The target type is inferred from the return type.
        return json.decodeFromJsonElement(data)
    }
}
