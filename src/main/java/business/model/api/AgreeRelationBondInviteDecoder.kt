/*
 * Maps a JSON element onto a BondAgreeInviteReply through its serializer, so callers calling
 * invoke directly get the type without casting.
 */
package business.model.api

import business.community.relation.model.BondAgreeInviteReply
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

object AgreeRelationBondInviteDecoder : (JsonElement) -> Any {
    override fun invoke(data: JsonElement): BondAgreeInviteReply {
        return jsonUtil.decodeFromJsonElement(BondAgreeInviteReply.serializer(), data)
    }
}
