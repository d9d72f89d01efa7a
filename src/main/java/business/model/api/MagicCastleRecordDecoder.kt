/*
 * Decodes a JSON element into a MagicCastleRecord through the shared jsonUtil, and can be passed
 * as a plain function value.
 */
package business.model.api

import business.message.model.bean.MagicCastleRecord
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

object MagicCastleRecordDecoder : (JsonElement) -> MagicCastleRecord{
    override fun invoke(data: JsonElement): MagicCastleRecord {
        return jsonUtil.decodeFromJsonElement(MagicCastleRecord.serializer(),data)
    }
}
