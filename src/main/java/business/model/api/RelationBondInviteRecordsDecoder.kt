/*
 * Converts a JsonElement into a BondInviteRecordReply via jsonUtil.
 */
package business.model.api

import business.community.relation.model.BondInviteRecordReply
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

object RelationBondInviteRecordsDecoder: (JsonElement) -> BondInviteRecordReply {
    /**
     * The serializer is chosen from the declared return type; mismatched JSON raises a
     * SerializationException.
     */
    override fun invoke(data: JsonElement): BondInviteRecordReply = jsonUtil.decodeFromJsonElement(data)
}
