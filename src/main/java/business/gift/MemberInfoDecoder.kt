/*
 * Decodes a JSON element into a MemberInfo with the shared jsonUtil; MemberInfoLoader uses it as
 * the parse callback.
 */
package business.gift

import business.model.bean.MemberInfo

import kotlinx.serialization.json.JsonElement

import library.extension.jsonUtil

internal object MemberInfoDecoder : (JsonElement) -> MemberInfo {
    override fun invoke(data: JsonElement): MemberInfo {
        return jsonUtil.decodeFromJsonElement(MemberInfo.serializer(), data)
    }
}
