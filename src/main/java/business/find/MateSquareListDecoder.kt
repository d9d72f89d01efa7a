/*
 * Decodes a JSON element into a MateSquareListContainer via jsonUtil, in the function shape
 * HttpManager.parseResult takes as its decoder.
 */
package business.find

import business.find.bean.MateSquareListContainer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

internal object MateSquareListDecoder : (JsonElement) -> Any? {
    override fun invoke(data: JsonElement): Any? {
        return jsonUtil.decodeFromJsonElement<MateSquareListContainer>(data)
    }
}
