/*
 * Decodes a JSON element into a single MateAccountInfo through the shared jsonUtil, and can be
 * passed as a function value.
 */
package business.model.api

import business.find.bean.MateAccountInfo
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

object MateListDecoder : (JsonElement) -> MateAccountInfo {

    override fun invoke(data: JsonElement): MateAccountInfo {
        return jsonUtil.decodeFromJsonElement(MateAccountInfo.serializer(), data)
    }
}
