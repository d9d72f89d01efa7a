/*
 * Decodes a JsonElement into BondDetailReply through jsonUtil as a function object.
 */
package business.model.api

import business.community.relation.model.BondDetailReply
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

object RelationBondDetailDecoder : (JsonElement) -> BondDetailReply {
    /**
     * The return type is inferred from the explicit type argument, which also picks the
     * serializer.
     */
    override fun invoke(data: JsonElement) = jsonUtil.decodeFromJsonElement<BondDetailReply>(data)
}
