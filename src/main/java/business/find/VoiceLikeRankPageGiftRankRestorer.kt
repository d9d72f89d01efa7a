/*
 * Restore half of the gift rank saver: turns a saved JSON string back into a list of IntimacyRank.
 */
package business.find

import business.me.model.IntimacyRank
import kotlinx.serialization.serializer
import library.extension.jsonUtil

/**
 * gift rank恢复器
 */
internal val VoiceLikeRankPageGiftRankRestorer: (Any) -> List<IntimacyRank>? = { restored ->
    val value = restored as? String
    value
        ?.takeIf { it.isNotEmpty() }
        ?.let {
            try {
                jsonUtil.decodeFromString(serializer<List<IntimacyRank>>(), it)
            } catch (e: Exception) {
                // Input that is not a String, is empty, or is malformed JSON yields null instead
                // of throwing.
                null
            }
        }
}
