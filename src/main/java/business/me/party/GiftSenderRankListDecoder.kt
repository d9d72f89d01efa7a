/*
 * Rebuilds a GiftSenderRank list from a saved JSON string, giving null for a non-string value, an
 * empty string or any decoding error.
 */
package business.me.party

import business.me.model.GiftSenderRank

import kotlinx.serialization.builtins.ListSerializer

import library.extension.jsonUtil

private object GiftSenderRankListDecoder : (Any)-> List<GiftSenderRank>?{
    override fun invoke(saved: Any): List<GiftSenderRank>? = try {
        if (saved is String) {
            if (saved.isNotEmpty()) {
                jsonUtil.run {
                    decodeFromString(ListSerializer(GiftSenderRank.serializer()), saved)
                }
            } else null
        } else null
    } catch (e: Exception) {
        // Malformed JSON yields the same null as a missing value, so callers cannot tell the two
        // apart.
        null
    }
}
