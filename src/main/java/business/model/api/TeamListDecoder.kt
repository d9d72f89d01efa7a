/*
 * Decodes a JSON element into a TeamListPage with jsonUtil, giving the result back under the loose
 * Any? return type.
 */
package business.model.api

import business.message.model.bean.TeamListPage
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

object TeamListDecoder : (JsonElement) -> Any? {
    override fun invoke(data: JsonElement): Any? = jsonUtil.decodeFromJsonElement<TeamListPage>(data)
}
