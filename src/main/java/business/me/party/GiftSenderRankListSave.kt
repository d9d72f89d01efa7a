/*
 * Serializes a list of GiftSenderRank entries to a JSON string for Compose saved state; an empty
 * list still encodes, as an empty JSON array.
 */
package business.me.party

import androidx.compose.runtime.saveable.SaverScope
import business.me.model.GiftSenderRank
import kotlinx.serialization.encodeToString
import library.extension.jsonUtil

object GiftSenderRankListSave : (SaverScope, List<GiftSenderRank>) -> String? {
    override fun invoke(scope: SaverScope, value: List<GiftSenderRank>): String? {
        return try {
            jsonUtil.encodeToString(value)
        } catch (e: Exception) {
            // A serialization failure is printed and yields null instead of throwing.
            e.printStackTrace()
            null
        }
    }
}
