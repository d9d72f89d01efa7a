/*
 * Function object that decodes a JSON array into a list of KingGameQuestion through the shared
 * jsonUtil.
 */
package business.message.kinggame

import business.message.model.bean.KingGameQuestion
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

object KingGameQuestionListDecoder : (JsonElement) -> Any? {
    /**
     * Narrows the return type to non-null Any, because decoding yields a list or throws.
     */
    override fun invoke(data: JsonElement): Any {
        return jsonUtil.decodeFromJsonElement<List<KingGameQuestion>>(data)
    }
}
