/*
 * Decodes a JsonElement into BondWithPartnerReply through jsonUtil.
 */
package business.model.api

import business.community.relation.model.BondWithPartnerReply
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

object RelationBondWithPartnerDecoder: (JsonElement) -> BondWithPartnerReply {
    /**
     * Raises a SerializationException when the JSON lacks fields BondWithPartnerReply requires or
     * has the wrong types.
     */
    override fun invoke(data: JsonElement): BondWithPartnerReply = jsonUtil.decodeFromJsonElement(data)
}
