/*
 * Decodes a MemberInfo from JSON using jsonUtil; fetchMemberInfo gives it to
 * HttpManager.parseResult as its decoder.
 */
package business.find

import business.model.bean.MemberInfo
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

internal object MemberInfoJsonDecoder : (JsonElement) -> MemberInfo? {
    override fun invoke(data: JsonElement): MemberInfo {
        return jsonUtil.decodeFromJsonElement(MemberInfo.serializer(), data)
    }
}
