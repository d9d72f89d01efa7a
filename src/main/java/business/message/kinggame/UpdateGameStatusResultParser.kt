/*
 * Decodes the status-update response JSON into an EnterGameResult with the shared jsonUtil, for
 * use as a result parser.
 */
package business.message.kinggame

import business.message.model.bean.EnterGameResult
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

object UpdateGameStatusResultParser : (JsonElement) -> EnterGameResult {

    override fun invoke(data: JsonElement): EnterGameResult {
        return jsonUtil.decodeFromJsonElement<EnterGameResult>(data)
    }
}
