/*
 * Decodes a JSON element into MemberInfo with jsonUtil and its generated serializer;
 * fetchMemberInfo passes it as the parser.
 */
package business.community.relation

import business.model.bean.MemberInfo

import kotlinx.serialization.json.JsonElement

import library.extension.jsonUtil

internal object MemberInfoDecoder : (JsonElement) -> MemberInfo {
    override fun invoke(data: JsonElement): MemberInfo = jsonUtil.decodeFromJsonElement(MemberInfo.serializer(), data)
}
