/*
 * Function object that decodes a JSON tree into a MemberInfo through jsonUtil; a shape mismatch
 * throws a serialization exception.
 */
package business.common

import business.model.bean.MemberInfo
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

object MemberInfoDecoder : (JsonElement) -> MemberInfo {
    override fun invoke(data: JsonElement): MemberInfo {
        return jsonUtil.decodeFromJsonElement(data)
    }
}
