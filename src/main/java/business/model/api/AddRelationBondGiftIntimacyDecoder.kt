/*
 * Decodes a JSON element into a BondAddIntimacyReply with its serializer; a direct call returns
 * that type, but the function type only promises Any.
 */
package business.model.api

import business.community.relation.model.BondAddIntimacyReply
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

object AddRelationBondGiftIntimacyDecoder : (JsonElement) -> Any {
    override fun invoke(data: JsonElement): BondAddIntimacyReply {
        return jsonUtil.decodeFromJsonElement(BondAddIntimacyReply.serializer(), data)
    }
}
