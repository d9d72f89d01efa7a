/*
 * Decodes a JSON element into MemberInfo through jsonUtil. Being a function object, it can be
 * passed as a decoder to parseResult.
 */
package business.me

import business.model.bean.MemberInfo
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

/**
 * MemberInfo 解码器
 */
object MemberInfoDecoder : (JsonElement) -> MemberInfo {
    override fun invoke(data: JsonElement): MemberInfo =
        jsonUtil.decodeFromJsonElement(MemberInfo.serializer(), data)
}
