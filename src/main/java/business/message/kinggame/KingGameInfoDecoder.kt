/*
 * Function object that turns a raw JSON element into a KingGameInfo through the shared jsonUtil
 * configuration.
 */
package business.message.kinggame

import business.message.model.bean.KingGameInfo
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

object KingGameInfoDecoder : (JsonElement) -> Any? {
    override fun invoke(data: JsonElement): Any? {
        // Input that does not match KingGameInfo's shape makes decoding throw rather than return
        // null.
        return jsonUtil.decodeFromJsonElement<KingGameInfo>(data)
    }
}
